package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.SocketManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * LIVE's room from the start of a call the anchor (小美, at 60 coins a minute) answers: joining, the heartbeat that
 * charges each started minute, hanging up and the anchor's income; the man's coins run out as the code handles it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private static final String ANCHOR = "10001";
    private Backend backend;
    private String me;
    private String[] anchor;
    private ActivityController<HomeActivity> home;
    private ActivityController<LiveRoomActivity> room;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SharedPrefsHelper.getInstance().putString("gift_doneload_delay", "0");
        home = TestSession.homeAs(backend, "13800000081", false);
        me = UserPrefs.getInstance().getString("user_uid", "");
        await(() -> !UserPrefs.getInstance().getString("coinNum", "").isEmpty());
        anchor = backend.signIn("13900000001");
        backend.user(ANCHOR).addProperty("video_coin", "60");
    }

    @After
    public void tearDown() {
        if (room != null) {
            room.destroy();
        }
        home.destroy();
        SocketManager.getInstance().release();
        backend.stop();
    }

    /** The call is answered: both sides get the room (live.create_by_call); the man's home screen opens it, she joins. */
    private Activity enterRoom(String[] caller, String callee) throws Exception {
        backend.as(caller, "api/Room.Live/call", "to_uid=" + callee + "&room_type=0");
        String[] answerer = caller == anchor ? new String[]{me, backend.user(me).get("token").getAsString()} : anchor;
        backend.as(answerer, "api/Room.Live/agree", "call_id=1");
        room = Robolectric.buildActivity(LiveRoomActivity.class, nextStarted(LiveRoomActivity.class)).setup();
        // her app joins the channel and the room
        io.agora.rtc2.RtcEngine.create(RuntimeEnvironment.getApplication(), "", new io.agora.rtc2.IRtcEngineEventHandler() {
        }).joinChannel(null, "channel-100001", "AgoraWithBeauty", Integer.parseInt(ANCHOR.equals(callee) ? callee : caller[0]));
        backend.as(anchor, "api/Room.Live/joinRoom", "room_id=100001&close_type=1");
        await(() -> backend.rooms.get("100001").has("joined_" + me));
        return room.get();
    }

    @Test
    public void eachStartedMinuteIsPaidAndTheManHangsUp() throws Exception {
        backend.setCoins(me, 150);
        Activity live = enterRoom(new String[]{me, backend.user(me).get("token").getAsString()}, ANCHOR);
        await(() -> "90".equals(backend.user(me).get("coin").getAsString()));
        assertEquals("60", backend.user(ANCHOR).get("points").getAsString());

        live.findViewById(R.id.close_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        await(live::isFinishing);
        assertTrue(backend.rooms.get("100001").has("closed"));
        assertTrue(backend.as(anchor, "api/Room.Live/getIncomeInfo", "room_id=100001").contains("\"points\":\"60\""));
    }

    @Test
    public void theCallEndsWhenTheManCannotPayTheNextMinute() throws Exception {
        Activity live = enterRoom(anchor, me);
        await(live::isFinishing);
        assertTrue(backend.rooms.get("100001").has("closed"));
        assertEquals("0", backend.user(ANCHOR).get("points").getAsString());
    }

    @Test
    public void aGiftCostsTheManCoinsAndPaysTheAnchor() throws Exception {
        backend.setCoins(me, 150);
        Activity live = enterRoom(new String[]{me, backend.user(me).get("token").getAsString()}, ANCHOR);
        await(() -> "90".equals(backend.user(me).get("coin").getAsString()));
        live.findViewById(R.id.send_gift_img).performClick();
        android.app.Dialog gifts = ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView grid = gifts.findViewById(R.id.rcy_gifts);
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        gifts.findViewById(R.id.tv_gift_send).performClick();
        await(() -> "80".equals(backend.user(me).get("coin").getAsString()));
        assertEquals("70", backend.user(ANCHOR).get("points").getAsString());
        assertTrue(backend.as(anchor, "api/Room.Gift/receive", "_request_id=0&_rows=20").contains("\"num\":\"1\""));
    }

    @Test
    public void theManBuysHerGuardWhenHisCoinsCoverIt() throws Exception {
        backend.setCoins(me, 60);
        Activity live = enterRoom(new String[]{me, backend.user(me).get("token").getAsString()}, ANCHOR);
        live.findViewById(R.id.iv_open_guard).performClick();
        android.app.Dialog guard = ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView packages = guard.findViewById(R.id.rv_guard_buy_list);
        await(() -> packages.getAdapter().getItemCount() == 2);
        await(() -> "0".equals(backend.user(me).get("coin").getAsString()));
        // the app shows its server dialogs only over the top task's activity: too few coins, the recharge packages
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = live.getComponentName();
        shadowOf((android.app.ActivityManager) live.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(top));
        guard.findViewById(R.id.tv_open_guard).performClick();
        await(() -> ShadowDialog.getLatestDialog() != guard && ShadowDialog.getLatestDialog().findViewById(R.id.rv_amount) != null);
        assertTrue(!backend.user(ANCHOR).has("guard_uid"));
        // the shortfall's other events don't open the WeChat offer
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(!d.isShowing() || d.findViewById(R.id.wechat_num_cover_img) == null);
        }

        backend.setCoins(me, 600);
        guard.findViewById(R.id.tv_open_guard).performClick();
        await(() -> "80".equals(backend.user(me).get("coin").getAsString()));
        // the app takes the answer after the server has spent the coins; its toast must not come after the next one
        await(() -> "购买成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(me, backend.user(ANCHOR).get("guard_uid").getAsString());
        // her guard can't compete for her again
        live.findViewById(R.id.tv_compete_guard).performClick();
        await(() -> "暂无可抢的守护".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void herGameReachesTheManWhoAnswersItOnce() throws Exception {
        backend.setCoins(me, 60);
        enterRoom(new String[]{me, backend.user(me).get("token").getAsString()}, ANCHOR);
        assertTrue(backend.as(anchor, "api/Room.Game/send", "game_id=1&room_id=100001&to_uid=" + me).contains("\"code\":\"1004\""));
        backend.setCoins(ANCHOR, 20);
        backend.as(anchor, "api/Room.Game/send", "game_id=1&room_id=100001&to_uid=" + me);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.receive_tv) != null);
        android.app.Dialog game = ShadowDialog.getLatestDialog();
        assertEquals("猜拳", ((android.widget.TextView) game.findViewById(R.id.game_content_tv)).getText().toString());
        game.findViewById(R.id.receive_tv).performClick();
        await(() -> "agree".equals(backend.gameLogs.get("1").get("status").getAsString()));
        assertEquals("0", backend.user(ANCHOR).get("coin").getAsString());
        assertTrue(backend.as(new String[]{me, backend.user(me).get("token").getAsString()}, "api/Room.Game/refuse", "log_id=1").contains("游戏已失效"));
    }

    @Test
    public void wordsTypedInTheRoomReachHerAndHersShowInHisList() throws Exception {
        backend.setCoins(me, 70);
        Activity live = enterRoom(new String[]{me, backend.user(me).get("token").getAsString()}, ANCHOR);
        await(() -> "10".equals(backend.user(me).get("coin").getAsString()));
        android.widget.EditText input = live.findViewById(R.id.input_edt);
        input.setText("你好呀");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        await(() -> input.getText().length() == 0);
        assertEquals("0", backend.user(me).get("coin").getAsString());
        assertTrue(backend.as(anchor, "api/Room.message/lists", "to_uid=" + me + "&_request_id=0&_rows=20").contains("你好呀"));

        android.widget.ListView list = live.findViewById(R.id.message_rv);
        backend.as(anchor, "api/Room.message/sendText", "room_id=100001&to_uid=" + me + "&message=很高兴认识你");
        await(() -> list.getAdapter().getCount() > 0 && "很高兴认识你".equals(((com.valnorix.ijo.bean.LiveIMMsg)
                list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getMessage()));

        // follow her from the room, then unfollow
        live.findViewById(R.id.follow_btn).performClick();
        await(() -> live.getString(R.string.add_attention_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(following("1"));
        live.findViewById(R.id.follow_btn).performClick();
        await(() -> following("0"));
    }

    /** Nothing in the app opens the rating screen; it is opened as open: would, with the room it rates. */
    @Test
    public void afterTheCallHeRatesHerOnlyWithStars() throws Exception {
        backend.setCoins(me, 60);
        Activity live = enterRoom(new String[]{me, backend.user(me).get("token").getAsString()}, ANCHOR);
        live.findViewById(R.id.close_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        await(live::isFinishing);
        LiveEvaluateActivity rate = Robolectric.buildActivity(LiveEvaluateActivity.class,
                new Intent().putExtra("roomId", "100001").putExtra("toUid", ANCHOR)).setup().get();
        await(() -> "小美".equals(((android.widget.TextView) rate.findViewById(R.id.name_tv)).getText().toString()));
        ((android.widget.RatingBar) rate.findViewById(R.id.evaluat_rating_bar)).setRating(0);
        rate.findViewById(R.id.submit_btn).performClick();
        await(() -> "请选择评分".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        ((android.widget.RatingBar) rate.findViewById(R.id.evaluat_rating_bar)).setRating(5);
        ((android.widget.EditText) rate.findViewById(R.id.input_edit)).setText("很好聊");
        rate.findViewById(R.id.submit_btn).performClick();
        await(rate::isFinishing);
        assertEquals("5", backend.rooms.get("100001").get("score_" + me).getAsString());
    }

    /** Nothing in the app opens the received-gifts screen; it is opened as open: would. */
    @Test
    public void hisReceivedGiftsListWhoGaveThem() throws Exception {
        backend.setCoins(me, 60);
        enterRoom(new String[]{me, backend.user(me).get("token").getAsString()}, ANCHOR);
        assertTrue(backend.as(anchor, "api/Room.gift/sendGift", "gift_id=1&repeat_num=1&room_id=100001&to_uid=" + me).contains("1004"));
        backend.setCoins(ANCHOR, 104);
        backend.as(anchor, "api/Room.gift/sendGift", "gift_id=2&repeat_num=2&room_id=100001&to_uid=" + me);
        assertEquals("0", backend.user(ANCHOR).get("coin").getAsString());
        GiftsReceivedActivity received = Robolectric.buildActivity(GiftsReceivedActivity.class).setup().get();
        android.support.v7.widget.RecyclerView rows = received.findViewById(R.id.gifts_rv);
        await(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("小美", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
    }

    /** A second page of received gifts follows the first: 21 gifts show as 20, then 21 rows. */
    @Test
    public void hisReceivedGiftsLoadTheirSecondPage() throws Exception {
        backend.setCoins(ANCHOR, 52 * 21);
        for (int i = 0; i < 21; i++) {
            backend.as(anchor, "api/Room.gift/sendGift", "gift_id=2&repeat_num=1&room_id=&to_uid=" + me);
        }
        GiftsReceivedActivity received = Robolectric.buildActivity(GiftsReceivedActivity.class).setup().get();
        android.support.v7.widget.RecyclerView rows = received.findViewById(R.id.gifts_rv);
        await(() -> rows.getAdapter().getItemCount() == 20);
        com.scwang.smartrefresh.layout.SmartRefreshLayout list = received.findViewById(R.id.swipeLayout);
        TestSession.quiet();
        list.autoLoadMore();
        await(() -> rows.getAdapter().getItemCount() > 20);
        TestSession.quiet();
        assertEquals(21, rows.getAdapter().getItemCount());
    }

    /** Her WeChat id (approved) shows to him in the room when she sends it, once their gifts reached the intimacy. */
    @Test
    public void sheSendsHerWechatInTheRoomOnceTheirGiftsReachTheIntimacy() throws Exception {
        String[] him = {me, backend.user(me).get("token").getAsString()};
        backend.user(ANCHOR).addProperty("wx", "xiaomei_520");
        backend.user(ANCHOR).addProperty("wx_status", "2");
        backend.setCoins(me, 224);
        backend.as(him, "api/Room.gift/sendGift", "gift_id=2&repeat_num=2&room_id=&to_uid=" + ANCHOR);
        Activity live = enterRoom(him, ANCHOR);
        await(() -> "60".equals(backend.user(me).get("coin").getAsString()));
        await(() -> {
            live.findViewById(R.id.rlly_weixin).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx_content) != null;
        });
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.img_close).performClick();
        // she sends him her WeChat (recommend.wx): his room shows it
        backend.as(anchor, "api/Room.Live/recommendWx", "to_uid=" + me);
        await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("xiaomei_520", text(ShadowDialog.getLatestDialog(), R.id.tv_wx_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_option).performClick();
        assertEquals("复制成功。", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** His coins were too few for the gift: no intimacy, so her WeChat stays hidden behind its note. */
    @Test
    public void withTooFewCoinsForGiftsHerWechatStaysHidden() throws Exception {
        String[] him = {me, backend.user(me).get("token").getAsString()};
        backend.user(ANCHOR).addProperty("wx", "xiaomei_520");
        backend.user(ANCHOR).addProperty("wx_status", "2");
        backend.setCoins(me, 60);
        assertTrue(backend.as(him, "api/Room.gift/sendGift", "gift_id=2&repeat_num=2&room_id=&to_uid=" + ANCHOR).contains("1004"));
        Activity live = enterRoom(him, ANCHOR);
        await(() -> {
            live.findViewById(R.id.rlly_weixin).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_sorry) != null;
        });
        android.app.Dialog note = ShadowDialog.getLatestDialog();
        assertEquals("亲密度达到100℃可查看TA的微信，当前0℃", text(note, R.id.tv_tip_sorry));
        assertEquals("", text(note, R.id.tv_wx_content));
        note.findViewById(R.id.tv_option).performClick();
        assertTrue(!note.isShowing());
    }

    /** A man who never recharged sees the first-charge offer in the room with its time left; it opens the packages. */
    @Test
    public void theFirstChargeOfferShowsInTheRoom() throws Exception {
        backend.setCoins(me, 60);
        Activity live = enterRoom(new String[]{me, backend.user(me).get("token").getAsString()}, ANCHOR);
        await(() -> live.findViewById(R.id.rl_recharge).getVisibility() == android.view.View.VISIBLE);
        live.findViewById(R.id.img_first_recharge).performClick();
        android.support.v7.widget.RecyclerView packages = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        await(() -> packages.getAdapter().getItemCount() > 0);
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }

    private boolean following(String relation) {
        try {
            return backend.as(new String[]{me, backend.user(me).get("token").getAsString()}, "api/User.Info/getInfo", "to_uid=" + ANCHOR)
                    .contains("\"relation_attention\":\"" + relation + "\"");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
