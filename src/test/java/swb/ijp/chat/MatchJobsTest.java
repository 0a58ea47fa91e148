package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.ijo.fragment.GrabchatFragment;
import com.valnorix.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * CALL's matching from the home screen's Match tab: queueing (refused without the price in coins), being paired with
 * a waiting anchor or cancelling, the new user's free video with a video card, and the anchor grabbing a waiting user.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {
    private Backend backend;
    private String me;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SharedPrefsHelper.getInstance().putString("gift_doneload_delay", "0");
        // the Match tab animates without end: frames run only as the clock moves on
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        home.destroy();
        SocketManager.getInstance().release();
        backend.stop();
    }

    private void homeAs(String phone, boolean anchor) throws Exception {
        home = TestSession.homeAs(backend, phone, anchor);
        me = UserPrefs.getInstance().getString("user_uid", "");
    }

    /** The Match tab's match button. */
    private void match() throws InterruptedException {
        home.get().findViewById(R.id.match_rb).performClick();
        await(() -> home.get().findViewById(R.id.tv_match) != null && home.get().findViewById(R.id.tv_match).isShown());
        home.get().findViewById(R.id.tv_match).performClick();
    }

    @Test
    public void aUserIsPairedWithAWaitingAnchorOrCancelsHisTurn() throws Exception {
        String[] anchor = backend.signIn("13900000001");
        backend.as(anchor, "api/Room.Live/applyMatch", "room_type=0&match_type=0&overseas_anchors=0");
        homeAs("13800000071", false);
        match();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, backend.matchQueue.size());

        backend.setCoins(me, 60);
        shadowOf(Looper.getMainLooper()).idle();
        home.get().findViewById(R.id.tv_match).performClick();
        Intent room = nextStarted(LiveRoomActivity.class);
        assertNotNull(room.getSerializableExtra("matchInfo"));
        assertEquals(anchor[0], backend.rooms.get("100001").get("to_uid").getAsString());
        assertFalse(backend.matchQueue.contains(anchor[0]));
        // the matched answer opens a waiting screen too, one that can't be cancelled: pass it over
        TestSession.quiet();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        home.get().findViewById(R.id.tv_match).performClick();
        Activity waiting = Robolectric.buildActivity(MatchingActivity.class, nextStarted(MatchingActivity.class)).setup().get();
        await(() -> backend.matchQueue.contains(me));
        waiting.findViewById(R.id.cancel_img).performClick();
        await(waiting::isFinishing);
        assertTrue(backend.matchQueue.isEmpty());
    }

    @Test
    public void theFreeVideoWithAVideoCardIsUsedOnce() throws Exception {
        String[] anchor = backend.signIn("13900000001");
        backend.as(anchor, "api/User.Video/add", "video_url=" + backend.httpBase() + "/v/1.mp4&video_cover_url=" + backend.httpBase() + "/v/1.png");
        homeAs("13800000072", false);
        backend.as(new String[]{me, backend.user(me).get("token").getAsString()}, "api/User.Info/registerCoupon", "");
        match();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
        Activity waiting = Robolectric.buildActivity(MatchingActivity.class, nextStarted(MatchingActivity.class)).setup().get();
        Activity video = Robolectric.buildActivity(MatchVideoActivity.class, nextStarted(MatchVideoActivity.class)).setup().get();
        assertTrue(waiting.isFinishing());
        assertEquals("小美", ((TextView) video.findViewById(R.id.nick_name_tv)).getText().toString());
        await(() -> backend.user(me).has("novice_used"));
        String[] self = {me, backend.user(me).get("token").getAsString()};
        assertTrue(backend.as(self, "api/Home.Novice/isUseCoupon", "").contains("\"is_use\":\"1\""));
        assertFalse(backend.as(self, "api/Home.Novice/useCoupon", "").contains("\"code\":\"0\""));
    }

    /** The anchor's grab-chat list (GrabchatFragment, which nothing in the code shows, hosted on her home screen). */
    @Test
    public void theAnchorGrabsAWaitingUser() throws Exception {
        String[] user = backend.signIn("13900000002");
        backend.setCoins(user[0], 60);
        backend.as(user, "api/Room.Live/applyMatch", "room_type=0&match_type=0&overseas_anchors=0");
        homeAs("13900000001", true);
        GrabchatFragment grab = new GrabchatFragment();
        home.get().getSupportFragmentManager().beginTransaction().add(grab, "grab").commitNow();
        ((android.view.ViewGroup) home.get().findViewById(android.R.id.content)).addView(grab.getView());
        RecyclerView list = grab.getView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getLayoutManager().findViewByPosition(0).performClick();
        // he is asked first (match.confirm) and says yes
        await(() -> backend.confirms.containsKey("1"));
        backend.as(user, "api/room.live/confirm_match", "confirm_id=1&status=1");
        nextStarted(LiveAnchorActivity.class);
        assertEquals(me, backend.rooms.get("100001").get("to_uid").getAsString());
        assertEquals(user[0], backend.rooms.get("100001").get("from_uid").getAsString());
        assertTrue(backend.as(backend.signIn("13900000004"), "api/Room.Live/selectMatch", "to_uid=" + user[0]).contains("对方已被抢走"));
    }
}
