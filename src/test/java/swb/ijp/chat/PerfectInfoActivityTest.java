package swb.ijp.chat;

import static cn.valnorix.api.TestSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.google.gson.JsonObject;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job "full profile form": getInfo fills the form, a nickname typed in the popup is saved, the completed form is submitted and goes home. */
@RunWith(RobolectricTestRunner.class)
public class PerfectInfoActivityTest {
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
    public void savedNicknameCompletesTheFormWhichIsSubmitted() throws Exception {
        String uid = TestSession.login(backend, "13800000061");
        JsonObject user = backend.user(uid);
        // filled in earlier on the profile screens: everything but the nickname
        for (String[] kv : new String[][]{{"avatar", "a.jpg"}, {"page_cover", "c.jpg"}, {"text_signature", "你好"}, {"birthday", "2000-5-18"},
                {"age", "26"}, {"hobby", "旅行"}, {"profession", "教师"}, {"voice_signature_status", "2"}, {"album_count", "3"}}) {
            user.addProperty(kv[0], kv[1]);
        }
        for (int i = 0; i < 3; i++) {
            JsonObject video = new JsonObject();
            video.addProperty("uid", uid);
            backend.videos.add(video);
        }
        Activity activity = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
        TextView phone = activity.findViewById(R.id.telephone);
        assertTrue(settle(() -> phone.getText().length() > 0));
        assertEquals("13800000061", phone.getText().toString());
        assertEquals("教师", ((TextView) activity.findViewById(R.id.et_professional)).getText().toString());
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());

        activity.findViewById(R.id.rl_nickname).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_nick_name)).setText("晚风");
        popup.findViewById(R.id.tv_save).performClick();
        assertTrue(settle(() -> activity.findViewById(R.id.btn_submit).isEnabled()));
        assertEquals("晚风", user.get("nickname").getAsString());

        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(settle(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", user.get("handheld_photo").getAsString());
        assertEquals("2", UserPrefs.getInstance().getString("userType", ""));
    }

    @Test
    public void aTakenNicknameIsRefusedUnderTheField() throws Exception {
        String uid = TestSession.login(backend, "13800000062");
        Activity activity = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
        activity.findViewById(R.id.rl_nickname).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_nick_name)).setText("小美");
        popup.findViewById(R.id.tv_save).performClick();
        TextView hint = activity.findViewById(R.id.tv_nickname_hint);
        assertTrue(settle(() -> hint.getVisibility() == View.VISIBLE));
        assertEquals("昵称已被使用", hint.getText().toString());
        assertEquals("", backend.user(uid).get("nickname").getAsString());
    }
}
