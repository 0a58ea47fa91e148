package cn.valnorix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.valnorix.api.TestSession;
import com.valnorix.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs "one-key login" and "route after login": the carrier's token logs in through loginByThird type 11, getConfig routes by sex status. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {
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
    public void oneKeyLoginWithTheSimsNumber() throws Exception {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setLine1Number("13900000011");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new LoginHelper(activity).startOneKeyLogin();

        Intent next = TestSession.nextStarted(null);
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        assertFalse(uid.isEmpty());
        assertEquals(backend.user(uid).get("token").getAsString(), UserPrefs.getInstance().getString("user_token", ""));
        // a new account has no sex yet: the gender screen comes next; once it has one, home
        assertEquals("swb.ijp.ab.FW", next.getComponent().getClassName());
        backend.user(uid).addProperty("sex", "2");
        new LoginHelper(activity).startOneKeyLogin();
        assertEquals("swb.ijp.ab.FT", TestSession.nextStarted(null).getComponent().getClassName());
        assertEquals(uid, UserPrefs.getInstance().getString("user_uid", ""));
    }
}
