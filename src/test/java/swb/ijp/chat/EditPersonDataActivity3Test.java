package swb.ijp.chat;

import static cn.valnorix.api.TestSession.saveConfig;
import static cn.valnorix.api.TestSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import cn.valnorix.api.TestSession;

import com.google.gson.JsonObject;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "complete the profile after registration" (server code 1007): the screen refuses a save without an avatar; a
 * random nickname, an uploaded avatar, birthday and hobbies are saved; a woman is put up for certification and goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPersonDataActivity3Test {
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
    public void randomNicknameAvatarBirthdayAndHobbiesAreSavedThenHome() throws Exception {
        // the seeded user whose profile the server asks to complete
        String uid = TestSession.login(backend, "13900000401");
        JsonObject user = backend.user(uid);
        saveConfig();
        // a request answered with code 1007 opens the screen by its alias IO
        TestSession.call("post", "api/User.Info/getInfo", new HashMap<>());
        Intent io = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditPersonDataActivity3.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(io, 0).activityInfo.targetActivity);
        Activity activity = Robolectric.buildActivity(EditPersonDataActivity3.class, io).setup().get();
        TextView nickname = activity.findViewById(R.id.tv_nickname);
        assertTrue(settle(() -> nickname.getText().length() > 0));
        activity.findViewById(R.id.tv_ok).performClick();
        assertEquals("请先选择心仪头像", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.imgV_sex_women).performClick();

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.imgV_avator).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
        File photo = new File(activity.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        assertTrue(settle(() -> !user.get("avatar").getAsString().isEmpty()));
        settle(500);

        activity.findViewById(R.id.tv_birthday).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_config).performClick();
        activity.findViewById(R.id.tv_hobby).performClick();
        Intent hobby = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HobbyEditActivity.class.getName(), hobby.getComponent().getClassName());
        shadowOf(activity).receiveResult(hobby, Activity.RESULT_OK, new Intent().putExtra("hobbyTag", "[[\"旅行\",\"美食\"],[],[]]"));
        assertEquals("旅行、美食", ((TextView) activity.findViewById(R.id.tv_hobby)).getText().toString());

        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.tv_ok).performClick();
        assertTrue(settle(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(nickname.getText().toString(), user.get("nickname").getAsString());
        assertEquals("2", user.get("sex").getAsString());
        assertTrue(user.get("birthday").getAsString().matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
        assertEquals("[[\"旅行\",\"美食\"],[],[]]", user.get("user_tags").getAsString());
        assertEquals("1", user.get("auth_status").getAsString());
        // the profile is complete: requests are answered again
        assertTrue(TestSession.call("post", "api/User.Info/getInfo", new HashMap<>()).contains("\"code\":\"0\""));
    }
}
