package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.SystemConfigurationBean;

import com.valnorix.app.utils.CallOverlayManager;
import com.valnorix.ijo.PhoneMedia;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.LiveCallBean;
import com.valnorix.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowSettings;

/**
 * CALL's jobs from the home screen, whose socket brings the other side's live.call: dialling (refused without the
 * anchor's price in coins), waiting and cancelling; answering; the call records; the anchor's prices.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    private static final String ANCHOR = "10001";  // 小美, 60 coins a minute for video (set in setUp)
    private Backend backend;
    private String me;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SharedPrefsHelper.getInstance().putString("gift_doneload_delay", "0");
        backend.user(ANCHOR).addProperty("video_coin", "60");
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.destroy();
        }
        SocketManager.getInstance().release();
        backend.stop();
    }

    /** Logs in (a man, or an anchor) and opens the home screen, whose socket takes the calls. */
    private void homeAs(String phone, boolean anchor) throws Exception {
        home = TestSession.homeAs(backend, phone, anchor);
        me = UserPrefs.getInstance().getString("user_uid", "");
    }

    @Test
    public void aManWithoutTheCoinsIsRefusedThenDialsWaitsAndCancels() throws Exception {
        homeAs("13800000061", false);
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra("toUid", ANCHOR);
        Activity page = Robolectric.buildActivity(PersonalCenterActivity.class, profile).setup().get();
        page.findViewById(R.id.rl_person_call).performClick();
        TestSession.quiet();  // the server has answered the call (1004) before the coins come
        assertTrue(backend.calls.isEmpty());

        backend.setCoins(me, 60);
        page.findViewById(R.id.rl_person_call).performClick();
        Intent waiting = nextStarted(InviteCallActivity.class);
        Activity invite = Robolectric.buildActivity(InviteCallActivity.class, waiting).setup().get();
        assertEquals("小美", ((TextView) invite.findViewById(R.id.nick_name_tv)).getText().toString());
        assertEquals("calling", backend.calls.get("1").get("status").getAsString());

        invite.findViewById(R.id.cancel_call_tv).performClick();
        await(() -> "cancel".equals(backend.calls.get("1").get("status").getAsString()));
    }

    @Test
    public void theAnchorAnswersOnTheCallScreenAndFollowsTheCaller() throws Exception {
        homeAs("13900000001", true);
        String[] caller = backend.signIn("13900000002");
        backend.setCoins(caller[0], 600);
        backend.as(caller, "api/Room.Live/call", "to_uid=" + me + "&room_type=0");
        Activity screen = Robolectric.buildActivity(CallScreen.class, nextStarted(CallScreen.class)).setup().get();
        await(() -> screen.findViewById(R.id.iv_follow).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.iv_follow).performClick();
        String[] self = {me, backend.user(me).get("token").getAsString()};
        await(() -> call(self, "groupchat/Room/openCard", "to_uid=" + caller[0]).contains("\"is_attention\":\"1\""));
        screen.findViewById(R.id.agree_tv).performClick();
        Intent room = nextStarted(LiveAnchorActivity.class);
        assertEquals("agree", backend.calls.get("1").get("status").getAsString());
        assertNotNull(room.getSerializableExtra("matchInfo"));
    }

    @Test
    @Config(shadows = PhoneMedia.Player.class)
    public void theCallRingsForHalfAMinuteThenIsAnswered() throws Exception {
        backend.setConfig("home_call_timeout", "60");
        homeAs("13900000001", true);
        String[] caller = backend.signIn("13900000002");
        backend.setCoins(caller[0], 600);
        backend.as(caller, "api/Room.Live/call", "to_uid=" + me + "&room_type=0");
        Activity screen = Robolectric.buildActivity(CallScreen.class, nextStarted(CallScreen.class)).setup().get();
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        for (int second = 1; second <= 30; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // the ring tone starts again every second: its next event stands once in the queue, not twice as many each loop
            assertTrue("queue after " + second + " s: " + queue.internalGetSize(), queue.internalGetSize() < 100);
        }
        screen.findViewById(R.id.agree_tv).performClick();
        nextStarted(LiveAnchorActivity.class);
        assertEquals("agree", backend.calls.get("1").get("status").getAsString());
    }

    @Test
    public void aVoiceCallAnsweredOnTheCallScreenOpensTheRoom() throws Exception {
        homeAs("13900000001", true);
        String[] caller = backend.signIn("13900000002");
        backend.setCoins(caller[0], 600);
        backend.as(caller, "api/Room.Live/call", "to_uid=" + me + "&room_type=1");
        Activity screen = Robolectric.buildActivity(CallScreen.class, nextStarted(CallScreen.class)).setup().get();
        screen.findViewById(R.id.agree_tv).performClick();
        assertNotNull(nextStarted(LiveRoomActivity.class).getSerializableExtra("matchInfo"));
    }

    /** A man who lets the app draw over other apps gets a call on the floating view, not the call screen. */
    @Test
    public void aManWhoAllowsTheOverlayIsRungOnTheFloatingView() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        homeAs("13800000063", false);
        backend.as(backend.signIn("13900000001"), "api/Room.Live/call", "to_uid=" + me + "&room_type=0");
        CallOverlayManager overlay = CallOverlayManager.getInstance(home.get());
        await(() -> overlay.getCallState() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));  // the floating view is laid out and drawn
        assertEquals(1, overlay.getCallState());
        overlay.dismiss();
        CallOverlayManager.release();
    }

    /** Home callers answered within a day are kept together, each answer counted in the hour. */
    @Test
    public void answeredHomeCallersAreAddedToTheStoredOnes() throws Exception {
        homeAs("13900000001", true);
        CallOverlayManager overlay = CallOverlayManager.getInstance(home.get());
        overlay.recordCallId("10002");
        overlay.recordCallId("10003");
        assertEquals(Arrays.asList("10002", "10003"), PrefsCache.getInstance().getList("call_id_list", String.class));
        assertEquals(2, PrefsCache.getInstance().getList("call_time_list", Long.class).size());
        CallOverlayManager.release();
    }

    @Test
    public void theCallersWaitingScreenOpensTheRoomOfAnAnsweredVoiceCall() throws Exception {
        homeAs("13800000062", false);
        backend.setCoins(me, 600);
        String[] self = {me, backend.user(me).get("token").getAsString()};
        backend.as(self, "api/Room.Live/call", "to_uid=" + ANCHOR + "&room_type=1");
        Robolectric.buildActivity(InviteCallActivity.class, nextStarted(InviteCallActivity.class)).setup();
        backend.as(backend.signIn("13900000001"), "api/Room.Live/agree", "call_id=1");
        assertNotNull(nextStarted(LiveRoomActivity.class).getSerializableExtra("matchInfo"));
    }

    @Test
    public void refusingTellsTheCaller() throws Exception {
        homeAs("13900000001", true);
        String[] caller = backend.signIn("13900000002");
        backend.setCoins(caller[0], 600);
        backend.as(caller, "api/Room.Live/call", "to_uid=" + me + "&room_type=0");
        Activity screen = Robolectric.buildActivity(CallScreen.class, nextStarted(CallScreen.class)).setup().get();
        screen.findViewById(R.id.refuse_tv).performClick();
        await(screen::isFinishing);
        assertEquals("refuse", backend.calls.get("1").get("status").getAsString());
    }

    /** FillCallActivity, the full screen of a system-assigned call (nothing in the code starts it), and the recommended video. */
    @Test
    public void systemCallAndRecommendedVideoAreRefused() throws Exception {
        homeAs("13900000001", true);
        String[] caller = backend.signIn("13900000002");
        backend.as(caller, "api/Room.Live/homeCall", "");
        LiveCallBean call = new com.google.gson.Gson().fromJson(homeCallPush(), LiveCallBean.class);
        Intent fill = new Intent(RuntimeEnvironment.getApplication(), FillCallActivity.class).putExtra("liveCallBean", call);
        Activity screen = Robolectric.buildActivity(FillCallActivity.class, fill).setup().get();
        screen.findViewById(R.id.refuse_tv).performClick();
        await(() -> "cancel".equals(backend.calls.get("1000000001").get("status").getAsString()));

        Intent video = new Intent(RuntimeEnvironment.getApplication(), InviteVideoActivity.class)
                .putExtra("fromuser_invite_form_touid", "10002").putExtra("fromuser_nickname", "阿杰")
                .putExtra("fromuser_video_url", backend.httpBase() + "/v/1.mp4");
        Activity invite = Robolectric.buildActivity(InviteVideoActivity.class, video).setup().get();
        invite.findViewById(R.id.refuse_tv).performClick();
        await(() -> backend.user(me).has("refused_recommend_10002"));
    }

    /** Each system call answered on its own screen adds its time to those stored before, as the home calls' do. */
    @Test
    public void systemCallsAnsweredOnNewScreensAreAddedToTheStoredOnes() throws Exception {
        homeAs("13900000001", true);
        LiveCallBean call = new com.google.gson.Gson().fromJson(homeCallPush(), LiveCallBean.class);
        Intent fill = new Intent(RuntimeEnvironment.getApplication(), FillCallActivity.class).putExtra("liveCallBean", call);
        for (int i = 0; i < 2; i++) {
            Robolectric.buildActivity(FillCallActivity.class, fill).setup().get().saveCallRecords();
        }
        assertEquals(2, PrefsCache.getInstance().getList("call_time_list", Long.class).size());
    }

    /** An anchor's video invites a man on Home once a login (recommend.video); answering asks for the recharge, a refusal is kept. */
    @Test
    public void aRecommendedVideoInvitesOnceALoginUntilRefused() throws Exception {
        backend.as(ANCHOR, "api/User.Video/add?video_url=" + backend.httpBase() + "/files/v/a.mp4&video_cover_url=a.png&video_time=15");
        backend.as("10003", "api/User.Video/add?video_url=" + backend.httpBase() + "/files/v/c.mp4&video_cover_url=c.png&video_time=20");
        homeAs("13800000064", false);
        Activity invite = invitation();
        assertEquals("小雨", ((TextView) invite.findViewById(R.id.tv_fake_name)).getText().toString());
        invite.findViewById(R.id.agree_tv).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_config) != null);
        assertEquals("去充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_config)).getText().toString());
        invite.findViewById(R.id.refuse_tv).performClick();
        await(() -> backend.user(me).has("refused_recommend_10003"));

        // a new login: 小美's older video, not 小雨's again
        home.destroy();
        SocketManager.getInstance().release();
        homeAs("13800000064", false);
        assertEquals("小美", ((TextView) invitation().findViewById(R.id.tv_fake_name)).getText().toString());
    }

    /** The invitation Home opens 10 to 15 s after the push (its own random delay, longer than one await). */
    private Activity invitation() throws InterruptedException {
        TestSession.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(InviteVideoActivity.class, nextStarted(InviteVideoActivity.class)).setup().get();
    }

    @Test
    public void callRecordsListSearchAndDelete() throws Exception {
        homeAs("13800000062", false);
        backend.setCoins(me, 600);
        backend.as(new String[]{me, backend.user(me).get("token").getAsString()}, "api/Room.Live/call", "to_uid=" + ANCHOR + "&room_type=0");
        backend.as(new String[]{me, backend.user(me).get("token").getAsString()}, "api/Room.Live/call", "to_uid=10002&room_type=1");
        Activity records = Robolectric.buildActivity(CallRecordsActivity2.class).setup().get();
        android.support.v7.widget.RecyclerView list = records.findViewById(R.id.recycler_view_two);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        android.widget.EditText search = records.findViewById(R.id.edt_search_text);
        search.setText("小美");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getItemCount() == 1);
        // the typed text's own search comes 500 ms later (debounced): let it land in this test, not in the next one's login
        Thread.sleep(700);
        await(() -> list.getAdapter().getItemCount() == 1);
        // calling back from the record dials the same anchor again
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.imgV_call).performClick();
        await(() -> backend.calls.size() == 3);
        assertEquals(ANCHOR, backend.calls.get("3").get("to_uid").getAsString());

        // the older records screen deletes the record shown (the newest) on its own
        Activity older = Robolectric.buildActivity(CallRecordsActivity.class).setup().get();
        android.support.v7.widget.RecyclerView cards = older.findViewById(R.id.call_records_rv);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
        older.findViewById(R.id.img_record_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_config).performClick();
        await(() -> cards.getAdapter().getItemCount() == 2);
        assertTrue(backend.calls.get("3").has("deleted_" + me));
        assertTrue(!backend.calls.get("2").has("deleted_" + me));

        records.findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.tv_config).performClick();
        await(() -> records.findViewById(R.id.img_video_no_data).getVisibility() == View.VISIBLE);
        assertTrue(backend.calls.get("1").has("deleted_" + me));
    }

    /** The older records screen, its last card chosen and deleted: the list comes back one shorter and shows the card before. */
    @Test
    public void deletingTheLastCallRecordShowsTheOneBefore() throws Exception {
        homeAs("13800000063", false);
        backend.setCoins(me, 600);
        String[] self = {me, backend.user(me).get("token").getAsString()};
        backend.as(self, "api/Room.Live/call", "to_uid=" + ANCHOR + "&room_type=0");
        backend.as(self, "api/Room.Live/call", "to_uid=10002&room_type=0");
        Activity older = Robolectric.buildActivity(CallRecordsActivity.class).setup().get();
        android.support.v7.widget.RecyclerView cards = older.findViewById(R.id.call_records_rv);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        cards.scrollToPosition(1);
        cards.measure(0, 0);
        cards.layout(0, 0, 720, 1280);
        cards.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("小美", ((TextView) older.findViewById(R.id.tv_nickname)).getText().toString());

        older.findViewById(R.id.img_record_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_config).performClick();
        await(() -> cards.getAdapter().getItemCount() == 1);
        assertTrue(backend.calls.get("1").has("deleted_" + me));
        assertEquals(backend.user("10002").get("nickname").getAsString(), ((TextView) older.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void theAnchorSetsHerVideoPriceAndCallersPayIt() throws Exception {
        homeAs("13900000001", true);
        String anchor = me;
        // the price levels come with Home's getConfig, which may land after the socket's login
        await(() -> !PrefsCache.getInstance().getList("callVideoRangeV2", SystemConfigurationBean.AnchorQuote.class).isEmpty());
        Activity quote = Robolectric.buildActivity(MyQuoteV2Activity.class).setup().get();
        quote.findViewById(R.id.video_price_tv).performClick();
        // the levels come with the server's answer
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.loop_view) != null
                && ((com.weigan.loopview.LoopView) ShadowDialog.getLatestDialog().findViewById(R.id.loop_view)).getCount() > 2);
        Dialog levels = ShadowDialog.getLatestDialog();
        com.weigan.loopview.LoopView wheel = levels.findViewById(R.id.loop_view);
        wheel.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        levels.findViewById(R.id.confirm_tv).performClick();
        await(() -> ShadowDialog.getLatestDialog() != levels);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_config).performClick();
        await(() -> "80".equals(((TextView) quote.findViewById(R.id.video_price_tv)).getText().toString()));
        assertEquals("80", backend.user(anchor).get("video_coin").getAsString());

        String[] caller = backend.signIn("13900000002");
        backend.setCoins(caller[0], 60);
        assertTrue(backend.as(caller, "api/Room.Live/call", "to_uid=" + anchor + "&room_type=0").contains("\"1004\""));
    }

    private String homeCallPush() {
        return "{\"liveCall\":\"home.call\",\"fromUser\":" + backend.userBase("10002") + ",\"toUser\":" + backend.userBase(me)
                + ",\"data\":{\"callId\":\"1000000001\",\"roomType\":\"0\",\"coin\":\"0\",\"applyWait\":\"30\"}}";
    }

    private String call(String[] user, String path, String body) {
        try {
            return backend.as(user, path, body);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
