package swb.ijp.chat;

import static cn.valnorix.api.TestSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job "bind phone number", opened by its alias GT: the code sent by SMS binds the phone; a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theSentCodeBindsThePhoneAndAWrongOneIsRefused() throws Exception {
        String uid = TestSession.login(backend, "13800000041");
        Intent gt = new Intent().setClassName(RuntimeEnvironment.getApplication(), "swb.ijp.ab.GT");
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(gt, 0).activityInfo.targetActivity;
        Activity activity = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), gt).setup().get();
        ((EditText) activity.findViewById(R.id.et_telephone)).setText("13800000042");
        activity.findViewById(R.id.tv_get_verification_code).performClick();
        settle(500);
        String code = backend.lastSmsCode("13800000042");

        ((EditText) activity.findViewById(R.id.et_input_content)).setText(code.equals("1000") ? "1001" : "1000");
        activity.findViewById(R.id.tv_bind).performClick();
        settle(500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("13800000041", backend.user(uid).get("phone").getAsString());

        ((EditText) activity.findViewById(R.id.et_input_content)).setText(code);
        activity.findViewById(R.id.tv_bind).performClick();
        settle(500);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800000042", backend.user(uid).get("phone").getAsString());
        assertEquals("13800000042", UserPrefs.getInstance().getString("user_telephone", ""));
    }
}
