package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.google.gson.JsonObject;
import com.valnorix.ijo.R;
import com.valnorix.ijo.fragment.EntertainmentFragment;
import com.valnorix.ijo.fragment.NearbyClass2Fragment;
import com.valnorix.server.Backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import q.rorbin.badgeview.QBadgeView;

/**
 * Jobs "home shell" (the message tab's badge counts the unread greetings, the tabs switch their fragments, the
 * entertainment tab's titles, the match tab counts the video cards, the RTC log goes up when the config or the server asks,
 * a newer version's update dialog) and "the anchor side" (a woman's home lists the men, and her greeting reaches one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeShellTest {
    private Backend backend;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
    }

    @After
    public void tearDown() {
        home.destroy();
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void theBadgeCountsGreetingsAndTheTabsSwitch() throws Exception {
        TestSession.login(backend, "13900000001");
        sayHi("10002");
        TestSession.login(backend, "13900000002");
        UserPrefs.getInstance().putString("userType", "1");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = home.get();
        await(() -> "1".equals(badge(activity.findViewById(R.id.message_check_layout))));

        activity.findViewById(R.id.entertainment_rb).performClick();
        idle(500, 0);
        Fragment shown = visible(activity);
        assertTrue(String.valueOf(shown), shown instanceof EntertainmentFragment);
        List<String> titles = texts(shown.getView().findViewById(R.id.rct_nearby_title));
        assertTrue(titles.toString(), titles.contains("动态") && titles.contains("短视频") && !titles.contains("直播"));
        activity.findViewById(R.id.tongcheng_rb).performClick();
        idle(500, 0);
        assertTrue(String.valueOf(visible(activity)), visible(activity) instanceof com.valnorix.ijo.fragment.NearbyUserV2Fragment);
    }

    @Test
    public void theAnchorListsTheMenAndGreetsOne() throws Exception {
        TestSession.login(backend, "13900000001");
        UserPrefs.getInstance().putString("userType", "2");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        Fragment nearby = visible(home.get());
        assertTrue(String.valueOf(nearby), nearby instanceof NearbyClass2Fragment);
        RecyclerView list = nearby.getView().findViewById(R.id.recycler_view_two);
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("阿杰", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nick_name_tv)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgV_user_chat).performClick();
        await(() -> backend.messages.size() == 1);
        JsonObject hi = backend.messages.get(0);
        assertEquals("10001", hi.getAsJsonObject("fromUser").get("uid").getAsString());
        assertEquals("10002", hi.getAsJsonObject("toUser").get("uid").getAsString());
    }

    @Test
    public void theMatchTabCountsTheVideoCardsAndTheRtcLogIsUploadedWhenAsked() throws Exception {
        String me = TestSession.login(backend, "13800000082");
        UserPrefs.getInstance().putString("userType", "1");
        backend.as(me, "api/User.Info/registerCoupon");
        backend.as(me, "api/User.Info/registerCoupon");  // the new user's video card comes once
        // the OSS bucket and host the login's config left, and the RTC log the last call wrote
        cn.valnorix.api.SharedPrefsHelper.getInstance().putString("ossBucket", "files");
        cn.valnorix.api.SharedPrefsHelper.getInstance().putString("ossHost", backend.httpBase() + "/files");
        java.io.File log = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "agorasdk.log");
        java.nio.file.Files.write(log.toPath(), "joined".getBytes());
        UserPrefs.getInstance().putString("rtc_log_path", log.getPath());

        backend.setConfig("agora_log_upload", "1");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> "1".equals(badge(home.get().findViewById(R.id.match_check_layout))));
        await(() -> backend.user(me).has("agora_log"));
        assertTrue(backend.user(me).get("agora_log").getAsString().startsWith(backend.httpBase() + "/files/"));

        // the server asks again through the socket
        backend.user(me).remove("agora_log");
        await(() -> backend.online(me));
        backend.push(me, "agora.log", new JsonObject());
        await(() -> backend.user(me).has("agora_log"));
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogThatAForcedOneCannotClose() throws Exception {
        backend.setConfig("upgrade.version", "2");
        backend.setConfig("upgrade.force", "1");
        TestSession.login(backend, "13900000002");
        UserPrefs.getInstance().putString("userType", "1");
        // Home fetches the config itself and saves its upgrade
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> upgradeDialog() != null);
        assertEquals("1. 通话更清晰\n2. 修复已知问题", ((TextView) upgradeDialog().findViewById(com.valnorix.app.R.id.tvUpdateInfo)).getText().toString());
        assertEquals(View.GONE, upgradeDialog().findViewById(com.valnorix.app.R.id.close_img).getVisibility());
    }

    private static android.app.Dialog upgradeDialog() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof app.ui.ForceUpgradeDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** The logged-in user says hi to another, as the nearby list's greeting button does. */
    private static void sayHi(String to) throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", to);
        boolean[] done = new boolean[1];
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                done[0] = true;
            }

            @Override
            public void onFail(Object err) {
            }
        }, "post", params, "api/Room.Message/sendHi");
        await(() -> done[0]);
    }

    private static Fragment visible(HomeActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static String badge(View v) {
        if (v instanceof QBadgeView) {
            return ((QBadgeView) v).getBadgeText();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String text = badge(((ViewGroup) v).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View v) {
        List<String> into = new ArrayList<>();
        if (v instanceof TextView) {
            into.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                into.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return into;
    }
}
