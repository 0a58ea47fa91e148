package app.main;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.MatchingCallEvent;
import com.valnorix.server.Backend;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import swb.ijp.chat.HomeActivity;
import swb.ijp.chat.LiveRoomActivity;
import swb.ijp.chat.MatchingActivity2;
import swb.ijp.chat.SplashActivity;

/**
 * Jobs "start the SDKs after consent" (a store build reports its install) and "confirm a matched call": an anchor's
 * pick brings match.confirm on the socket, which shows the confirm dialog; its answer opens the room or ends the match.
 */
@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        // the device plays the ring tone
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void aPickedUserConfirmsTheRoomOrRefusesWithTheNote() throws Exception {
        // the start after consent (its floating matching button among the SDKs)
        AppContext.initSdks();
        ActivityController<HomeActivity> home = TestSession.homeAs(backend, "13800000041", false);
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        backend.setCoins(uid, 120);

        // waiting on the matching screen, picked by 小美 from her grab-chat list: yes opens the room
        ActivityController<MatchingActivity2> first = picked(uid);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind).performClick();
        assertNotNull(TestSession.nextStarted(LiveRoomActivity.class).getSerializableExtra("matchInfo"));
        assertEquals("10001", backend.rooms.get("100001").get("to_uid").getAsString());
        first.destroy();

        // a second pick, refused: the matching screen closes with the note, and no room opens
        MatchingActivity2 matching = picked(uid).get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        await(matching::isFinishing);
        assertEquals("已拒绝本次匹配", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.rooms.size());
        home.destroy();
    }

    /** The user waits on the matching screen that his floating button opens (the device reports it on top) until 小美 picks him. */
    private ActivityController<MatchingActivity2> picked(String uid) throws Exception {
        backend.as(new String[]{uid, backend.user(uid).get("token").getAsString()}, "api/Room.Live/applyMatch",
                "room_type=0&match_type=0&overseas_anchors=0");
        EventBus.getDefault().post(new MatchingCallEvent());
        ActivityController<MatchingActivity2> matching = Robolectric.buildActivity(MatchingActivity2.class,
                TestSession.nextStarted(MatchingActivity2.class)).setup();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(matching.get(), MatchingActivity2.class);
        shadowOf((ActivityManager) matching.get().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Dialog before = ShadowDialog.getLatestDialog();
        backend.as("10001", "api/Room.Live/selectMatch?to_uid=" + uid);
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind) != null);
        assertEquals("是（10s）", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind)).getText().toString());
        return matching;
    }

    @Test
    public void consentStartsTheSdksAndAnOppoBuildReportsItsInstall() throws Exception {
        // a build for the OPPO store carries its channel in the manifest
        Bundle meta = new Bundle();
        meta.putString("UMENG_CHANNEL", "oppo_store");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(backend.reports.isEmpty());

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_config).performClick();
        await(() -> {
            synchronized (backend) {
                return backend.reports.stream().anyMatch(r -> "api/Home.Domain/oppoad".equals(r.get("path").getAsString()));
            }
        });
    }
}
