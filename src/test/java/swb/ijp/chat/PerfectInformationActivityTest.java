package swb.ijp.chat;

import static cn.valnorix.api.TestSession.saveConfig;
import static cn.valnorix.api.TestSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.google.gson.JsonObject;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job "full form with verification video": getInfo fills the form, the picked video is uploaded, submit saves it and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PerfectInformationActivityTest {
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
    public void uploadedVideoIsSubmittedWithTheForm() throws Exception {
        String uid = TestSession.login(backend, "13800000071");
        saveConfig();
        JsonObject user = backend.user(uid);
        user.addProperty("nickname", "清欢");
        user.addProperty("avatar", "a.jpg");
        user.addProperty("sex", "2");
        user.addProperty("age", "24");
        Activity activity = Robolectric.buildActivity(PerfectInformationActivity.class).setup().get();
        TextView nickname = activity.findViewById(R.id.my_nickname);
        assertTrue(settle(() -> nickname.getText().length() > 0));
        assertEquals("13800000071", ((TextView) activity.findViewById(R.id.telephone)).getText().toString());
        assertEquals("女", ((TextView) activity.findViewById(R.id.gender)).getText().toString());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.video_upload).performClick();
        File video = new File(activity.getCacheDir(), "me.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        Intent cover = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoCoverActivity.class.getName(), cover.getComponent().getClassName());
        shadowOf(activity).receiveResult(cover, Activity.RESULT_OK, new Intent().putExtra("url", "cover.jpg").putExtra("time", 8000));
        assertTrue(settle(() -> activity.findViewById(R.id.rl_video).getVisibility() == View.VISIBLE));

        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.submit).performClick();
        assertTrue(settle(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(main.MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(user.get("handheld_photo").getAsString().startsWith(backend.httpBase() + "/files/" + uid + "/"));
        assertEquals("清欢", user.get("nickname").getAsString());
        assertTrue(UserPrefs.getInstance().getBoolean("auto_login", false));
    }
}
