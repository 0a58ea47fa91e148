package swb.ijp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.FreshPrefs;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.ijo.fragment.GrabchatFragment;
import com.valnorix.server.Backend;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
        FreshPrefs.reset();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        backend = Backend.start();
        backend.pointApp(RuntimeEnvironment.getApplication());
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
        me = TestSession.login(backend, phone);
        UserPrefs.getInstance().putString("userType", anchor ? "2" : "1");
        UserPrefs.getInstance().putString("gender", anchor ? "2" : "1");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> backend.online(me));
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
        as(anchor, "api/Room.Live/applyMatch", "room_type=0&match_type=0&overseas_anchors=0");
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

        shadowOf(Looper.getMainLooper()).idle();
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
        as(anchor, "api/User.Video/add", "video_url=" + backend.httpBase() + "/v/1.mp4&video_cover_url=" + backend.httpBase() + "/v/1.png");
        homeAs("13800000072", false);
        as(new String[]{me, backend.user(me).get("token").getAsString()}, "api/User.Info/registerCoupon", "");
        match();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
        Activity waiting = Robolectric.buildActivity(MatchingActivity.class, nextStarted(MatchingActivity.class)).setup().get();
        Activity video = Robolectric.buildActivity(MatchVideoActivity.class, nextStarted(MatchVideoActivity.class)).setup().get();
        assertTrue(waiting.isFinishing());
        assertEquals("小美", ((TextView) video.findViewById(R.id.nick_name_tv)).getText().toString());
        await(() -> backend.user(me).has("novice_used"));
        String[] self = {me, backend.user(me).get("token").getAsString()};
        assertTrue(as(self, "api/Home.Novice/isUseCoupon", "").contains("\"is_use\":\"1\""));
        assertFalse(as(self, "api/Home.Novice/useCoupon", "").contains("\"code\":\"0\""));
    }

    /** The anchor's grab-chat list (GrabchatFragment, which nothing in the code shows, hosted on her home screen). */
    @Test
    public void theAnchorGrabsAWaitingUser() throws Exception {
        String[] user = backend.signIn("13900000002");
        backend.setCoins(user[0], 60);
        as(user, "api/Room.Live/applyMatch", "room_type=0&match_type=0&overseas_anchors=0");
        homeAs("13900000001", true);
        GrabchatFragment grab = new GrabchatFragment();
        home.get().getSupportFragmentManager().beginTransaction().add(grab, "grab").commitNow();
        ((android.view.ViewGroup) home.get().findViewById(android.R.id.content)).addView(grab.getView());
        RecyclerView list = grab.getView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getLayoutManager().findViewByPosition(0).performClick();
        nextStarted(LiveAnchorActivity.class);
        assertEquals(me, backend.rooms.get("100001").get("to_uid").getAsString());
        assertEquals(user[0], backend.rooms.get("100001").get("from_uid").getAsString());
        assertTrue(as(backend.signIn("13900000004"), "api/Room.Live/selectMatch", "to_uid=" + user[0]).contains("对方已被抢走"));
    }

    private String as(String[] user, String path, String body) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(backend.httpBase() + "/" + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("Cookie", "uid=" + user[0] + ";token=" + user[1] + ";")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    /** The next screen of that class the app starts; others started before it are passed over. */
    private static Intent nextStarted(Class<?> screen) throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && (screen.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName())
                || shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
