package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.google.gson.JsonObject;
import com.valnorix.ijo.PhoneMedia;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.time.Duration;
import java.util.Collections;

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
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs of the 1:1 chat: the history shows, a sent text reaches the peer and the peer's text arrives through the socket;
 * an empty text is not sent; a user without coins gets the recharge packages; a burn-after-read picture costs the
 * viewer its price, and one without enough coins is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendChatActivityTest {
    private Backend backend;
    private ActivityController<FriendChatActivity> chat;
    private String me;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        me = TestSession.login(backend, "13900000555");
        backend.user(me).addProperty("sex", "1");
        UserPrefs.getInstance().putString("userType", "1");
    }

    @After
    public void tearDown() {
        chat.destroy();
        SocketManager.getInstance().release();
        backend.stop();
    }

    private void open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendChatActivity.class)
                .putExtra("toUid", "10001").putExtra("to_nickname", "小美");
        chat = Robolectric.buildActivity(FriendChatActivity.class, intent).setup();
        // the app shows its server dialogs only over the top task's activity
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = chat.get().getComponentName();
        shadowOf((ActivityManager) chat.get().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // Home connects the socket before any chat opens
        SocketManager.getInstance().connect(chat.get());
        await(() -> backend.online(me));
    }

    @Test
    public void textsGoBothWaysAndCostCoins() throws Exception {
        backend.as("10001", "api/Room.message/sendText?to_uid=" + me + "&message=你好呀");
        open();
        await(() -> shows("你好呀"));
        int stored = backend.messages.size();

        send("");
        idle(500);
        assertEquals(stored, backend.messages.size());

        send("你好");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(stored, backend.messages.size());
        ShadowDialog.getLatestDialog().dismiss();

        backend.setCoins(me, 100);
        send("你好");
        await(() -> shows("你好"));
        JsonObject sent = backend.messages.get(stored);
        assertEquals("10001", sent.getAsJsonObject("toUser").get("uid").getAsString());
        assertEquals("90", backend.user(me).get("coin").getAsString());

        backend.as("10001", "api/Room.message/sendText?to_uid=" + me + "&message=在吗");
        await(() -> shows("在吗"));

        // the peer reads them: my text shows as read
        JsonObject read = new JsonObject();
        read.add("fromUser", backend.userBase("10001"));
        read.add("toUser", backend.userBase(me));
        backend.push(me, "message.side_send", read);
        await(() -> chat.get().chatMessages.stream().anyMatch(m -> me.equals(m.getFromUser().getUid()) && "1".equals(m.getData().getStatus())));
    }

    @Test
    public void aBurnAfterReadPictureCostsTheViewer() throws Exception {
        backend.as("10001", "api/Room.Message/sendBurnImageV2?to_uid=" + me + "&image_url=http://x/a.jpg&image_width=10&image_height=10&coin=20");
        open();
        RecyclerView rv = chat.get().findViewById(R.id.friend_chat_rv);
        await(() -> rv.getAdapter().getItemCount() > 0);
        View burn = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.content);

        burn.performClick();
        confirm();
        idle(1000);
        assertEquals("0", backend.user("10001").get("coin").getAsString());

        backend.setCoins(me, 50);
        burn.performClick();
        confirm();
        await(() -> "30".equals(backend.user(me).get("coin").getAsString()));
        assertEquals("20", backend.user("10001").get("coin").getAsString());
    }

    /** I am an anchor in the chat and open the burn-after-read picker (the bottom bar's fifth tool). */
    private void anchorOpensTheBurnPicker() throws Exception {
        backend.user(me).addProperty("user_type", "2");
        UserPrefs.getInstance().putString("userType", "2");
        cn.valnorix.api.SharedPrefsHelper.getInstance().putString("ossBucket", "files");
        open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView bottom = chat.get().findViewById(R.id.friend_chat_bottom_rv);
        await(() -> bottom.getChildCount() > 4);
        bottom.getChildAt(4).performClick();
    }

    @Test
    public void anAnchorPricesABurnPictureAndThePeerPaysThatPrice() throws Exception {
        anchorOpensTheBurnPicker();
        pickPicture(false);
        ActivityController<BurnAfterActivity> burn = Robolectric.buildActivity(BurnAfterActivity.class, shadowOf(chat.get()).getNextStartedActivity()).setup();
        TextView price = burn.get().findViewById(R.id.burn_price_tv);
        await(() -> "20".contentEquals(price.getText()));
        price.performClick();
        Dialog prices = ShadowDialog.getLatestDialog();
        android.widget.ListView wheel = prices.findViewById(R.id.loop_view);
        wheel.performItemClick(null, 3, 3);
        prices.findViewById(R.id.confirm_tv).performClick();
        assertEquals("40", price.getText().toString());
        int stored = backend.messages.size();
        burn.get().findViewById(R.id.tv_send).performClick();
        await(() -> backend.messages.size() == stored + 1 && burn.get().isFinishing());
        JsonObject sent = backend.messages.get(stored).getAsJsonObject("data");
        assertEquals("burnv2", sent.get("type").getAsString());
        String id = sent.get("_request_id").getAsString();

        // the peer without enough coins is refused; with them, pays the anchor the price set
        assertTrue(backend.as("10001", "api/Room.Message/burnV2?message_id=" + id).contains("\"1004\""));
        backend.setCoins("10001", 50);
        backend.as("10001", "api/Room.Message/burnV2?message_id=" + id);
        assertEquals("10", backend.user("10001").get("coin").getAsString());
        assertEquals("40", backend.user(me).get("coin").getAsString());
        burn.destroy();
    }

    @Test
    @Config(shadows = PhoneMedia.Decoder.class)
    public void anAnchorSendsABurnAfterReadVideo() throws Exception {
        anchorOpensTheBurnPicker();
        // the gallery hands over a five-second video
        java.io.File video = new java.io.File(chat.get().getCacheDir(), "clip.mp4");
        PhoneMedia.writeVideo(video, 5000, 320, 240);
        Robolectric.setupContentProvider(PhoneMedia.Gallery.class, "media");
        Intent request = shadowOf(chat.get()).getNextStartedActivityForResult().intent;
        shadowOf(chat.get()).receiveResult(request, android.app.Activity.RESULT_OK, new Intent().setData(PhoneMedia.Gallery.add(video)));
        ActivityController<BurnAfterActivity> burn = Robolectric.buildActivity(BurnAfterActivity.class, TestSession.nextStarted(BurnAfterActivity.class)).setup();
        int stored = backend.messages.size();
        burn.get().findViewById(R.id.tv_send).performClick();
        await(() -> backend.messages.size() == stored + 1 && burn.get().isFinishing());
        JsonObject sent = backend.messages.get(stored).getAsJsonObject("data");
        assertEquals("burn_video", sent.get("type").getAsString());
        assertEquals("5", sent.getAsJsonObject("info").get("video_time").getAsString());
        assertTrue(backend.as("10001", "api/Room.message/lists?to_uid=" + me).contains("\"type\":\"burn_video\""));
        burn.destroy();
    }

    @Test
    public void aShotAndAPrivatePictureReachThePeerAndCostCoins() throws Exception {
        cn.valnorix.api.SharedPrefsHelper.getInstance().putString("ossBucket", "files");
        open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView bottom = chat.get().findViewById(R.id.friend_chat_bottom_rv);
        await(() -> bottom.getChildCount() > 4);
        int stored = backend.messages.size();
        // without coins the private picture is not sent
        bottom.getChildAt(4).performClick();
        pickPicture(false);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof app.ui.LoadingDialog2));
        assertEquals(stored, backend.messages.size());
        ShadowDialog.getLatestDialog().dismiss();

        backend.setCoins(me, 100);
        bottom.getChildAt(3).performClick();
        pickPicture(true);
        await(() -> backend.messages.size() == stored + 1);
        bottom.getChildAt(4).performClick();
        pickPicture(false);
        await(() -> backend.messages.size() == stored + 2);
        assertEquals("80", backend.user(me).get("coin").getAsString());
        String peer = backend.as("10001", "api/Room.message/lists?to_uid=" + me);
        assertTrue(peer.contains("\"type\":\"image\"") && peer.contains("\"type\":\"private_image\""));
    }

    /** The person takes a shot with the camera (left where asked) or picks a picture in the system picker. */
    private void pickPicture(boolean camera) throws Exception {
        Intent request = shadowOf(chat.get()).getNextStartedActivityForResult().intent;
        java.io.File png = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        try (java.io.OutputStream out = camera
                ? RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))
                : new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat.get()).receiveResult(request, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
    }

    @Test
    @Config(shadows = PhoneMedia.Microphone.class)
    public void aHeldVoiceIsSentAndAShortOneIsNot() throws Exception {
        cn.valnorix.api.SharedPrefsHelper.getInstance().putString("ossBucket", "files");
        backend.setCoins(me, 100);
        open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        chat.get().findViewById(R.id.iv_voice).performClick();
        View talk = chat.get().findViewById(R.id.tv_send_voice);
        int stored = backend.messages.size();
        TestSession.hold(talk, 300);
        idle(1000);
        assertEquals(stored, backend.messages.size());
        // one dragged off the button is dropped, and the input stays open when the peer then writes
        long t = android.os.SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(1500, 0);
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1500, android.view.MotionEvent.ACTION_MOVE, 1, -500, 0));
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1500, android.view.MotionEvent.ACTION_UP, 1, -500, 0));
        backend.as("10001", "api/Room.message/sendText?to_uid=" + me + "&message=在吗");
        await(() -> shows("在吗"));
        assertEquals(stored + 1, backend.messages.size());
        assertTrue(chat.get().findViewById(R.id.iv_send).isClickable() && chat.get().findViewById(R.id.iv_voice).isClickable());
        TestSession.hold(talk, 2500);
        await(() -> backend.messages.size() == stored + 2);
        JsonObject voice = backend.messages.get(stored + 1).getAsJsonObject("data");
        assertEquals("voice", voice.get("type").getAsString());
        assertEquals("2", voice.getAsJsonObject("info").get("voice_time").getAsString());
        assertEquals("90", backend.user(me).get("coin").getAsString());
    }

    @Test
    public void aVoiceFromThePeerPlaysAndIsMarkedHeard() throws Exception {
        backend.as("10001", "api/Room.message/sendVoice?to_uid=" + me + "&voice_url=http://x/v.amr&voice_time=3");
        // the voice plays silently
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        open();
        RecyclerView rv = chat.get().findViewById(R.id.friend_chat_rv);
        await(() -> rv.getAdapter().getItemCount() > 0);
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.rl_content).performClick();
        awaitServer(() -> backend.as(me, "api/Room.message/lists?to_uid=10001").contains("\"voice_time\":\"3\",\"status\":\"1\""));
    }

    @Test
    public void thePeersOpenPhotoOpensAndALockedOneAsksForVip() throws Exception {
        backend.as("10001", "api/User.Album/add?image_url=http://x/1.jpg");
        String locked = backend.as("10001", "api/User.Album/add?image_url=http://x/2.jpg").replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
        backend.as("10001", "api/User.Album/setLockStatus?album_id=" + locked + "&lock_status=2");
        UserPrefs.getInstance().putString("gender", "1");
        open();
        RecyclerView album = chat.get().findViewById(R.id.recy_album);
        await(() -> album.getAdapter() != null && album.getAdapter().getItemCount() == 2);
        album.measure(0, 0);
        album.layout(0, 0, 720, 300);
        int open = "1".equals(((com.common.sns.bean.MyPhotoItemBean) ((com.valnorix.ijo.adapter.PersonalPhotoAdapter) album.getAdapter()).getItem(0)).getAlbum_status()) ? 0 : 1;
        album.getChildAt(open).performClick();
        Intent viewer = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(PersonalPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, ((java.util.List<?>) viewer.getSerializableExtra("data")).size());
        album.getChildAt(1 - open).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.vip_package_rv) != null);
    }

    @Test
    public void aGiftInChatCostsCoinsAndReachesThePeer() throws Exception {
        backend.setCoins(me, 100);
        open();
        RecyclerView bottom = chat.get().findViewById(R.id.friend_chat_bottom_rv);
        await(() -> bottom.getChildCount() > 2);
        bottom.getChildAt(2).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog gifts = ShadowDialog.getLatestDialog();
        RecyclerView.Adapter<?> shown = chat.get().<RecyclerView>findViewById(R.id.friend_chat_rv).getAdapter();
        int before = shown.getItemCount();
        RecyclerView list = gifts.findViewById(R.id.rcy_gifts);
        list.getChildAt(0).performClick();
        gifts.findViewById(R.id.tv_gift_send).performClick();
        await(() -> "90".equals(backend.user(me).get("coin").getAsString()));
        JsonObject sent = backend.messages.get(backend.messages.size() - 1);
        assertEquals("gift", sent.getAsJsonObject("data").get("type").getAsString());
        assertEquals("10001", sent.getAsJsonObject("toUser").get("uid").getAsString());
        await(() -> shown.getItemCount() == before + 1);
    }

    @Test
    public void aBlockedSideCantWriteAndTheChatBlocksAndUnblocks() throws Exception {
        backend.setCoins(me, 100);
        backend.as("10001", "api/User.Black/add?to_uid=" + me);
        open();
        int stored = backend.messages.size();
        send("你好");
        await(() -> "对方已将你拉黑，无法发送消息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(stored, backend.messages.size());
        backend.as("10001", "api/User.Black/del?to_uid=" + me);

        chat.get().findViewById(R.id.lnly_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_black).performClick();
        confirm();
        awaitServer(() -> backend.as(me, "api/User.Black/lists").contains("\"10001\""));
        send("你好");
        await(() -> "你已将对方拉黑，无法发送消息".equals(ShadowToast.getTextOfLatestToast()));

        chat.get().findViewById(R.id.lnly_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_black).performClick();
        awaitServer(() -> !backend.as(me, "api/User.Black/lists").contains("\"10001\""));
        send("你好");
        await(() -> backend.messages.size() == stored + 1);
    }

    @Test
    public void fromTheChatTheUserFollowsAndCalls() throws Exception {
        open();
        chat.get().findViewById(R.id.imgV_follow).performClick();
        awaitServer(() -> backend.as(me, "groupchat/Room/openCard?to_uid=10001").contains("\"is_attention\":\"1\""));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        RecyclerView bottom = chat.get().findViewById(R.id.friend_chat_bottom_rv);
        await(() -> bottom.getChildCount() > 1);
        bottom.getChildAt(1).performClick();
        // the call is placed (Home, which the socket's live.call reaches, shows the calling screen)
        await(() -> !backend.calls.isEmpty());
        assertTrue(backend.calls.values().iterator().next().toString().contains("\"10001\""));
    }

    @Test
    public void phrasesFillTheInputAndOneKeyGreetAnswersOnce() throws Exception {
        backend.setCoins(me, 100);
        backend.as(me, "api/Room.Greet/addText?content=很高兴认识你");
        backend.as("10001", "api/Room.message/sendText?to_uid=" + me + "&message=你好呀");
        open();
        View oneKey = chat.get().findViewById(R.id.iv_okey_replay);
        await(() -> oneKey.getVisibility() == View.VISIBLE);
        int stored = backend.messages.size();
        oneKey.performClick();
        await(() -> backend.messages.size() == stored + 1 && oneKey.getVisibility() == View.GONE);
        assertTrue(backend.as(me, "api/room.greet/oneKeyGreet?to_uid=10001").contains("已打过招呼"));

        RecyclerView bottom = chat.get().findViewById(R.id.friend_chat_bottom_rv);
        bottom.getChildAt(0).performClick();
        RecyclerView phrases = chat.get().findViewById(R.id.friend_chat_cyy_rl).findViewById(R.id.recyclerView);
        await(() -> phrases.getAdapter() != null && phrases.getAdapter().getItemCount() == 1);
        phrases.measure(0, 0);
        phrases.layout(0, 0, 720, 400);
        phrases.getChildAt(0).performClick();
        await(() -> "很高兴认识你".equals(((EditText) chat.get().findViewById(R.id.et_input_content)).getText().toString()));
        RecyclerView.Adapter<?> shown = chat.get().<RecyclerView>findViewById(R.id.friend_chat_rv).getAdapter();
        int before = shown.getItemCount();
        chat.get().findViewById(R.id.iv_send).performClick();
        await(() -> shown.getItemCount() == before + 1);
        assertEquals("很高兴认识你", backend.messages.get(stored + 1).getAsJsonObject("data").get("msg").getAsString());
    }

    /** A sent text or picture marked for resending (status 2) goes out again: the same words, the picture at its size. */
    @Test
    public void aMessageMarkedForResendIsSentAgain() throws Exception {
        backend.setCoins(me, 100);
        backend.as(me, "api/Room.message/sendText?to_uid=10001&message=还在吗");
        backend.as(me, "api/Room.message/sendImage?to_uid=10001&image_url=" + backend.httpBase()
                + "/avatar/1.png&image_width=300&image_height=400");
        int stored = backend.messages.size();
        backend.messages.get(stored - 2).getAsJsonObject("data").addProperty("status", "2");
        backend.messages.get(stored - 1).getAsJsonObject("data").addProperty("status", "2");
        open();
        RecyclerView rv = chat.get().findViewById(R.id.friend_chat_rv);
        await(() -> shows("还在吗") && rv.getChildCount() == 2);

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_state).performClick();
        await(() -> backend.messages.size() == stored + 1);
        assertEquals("还在吗", backend.messages.get(stored).getAsJsonObject("data").get("msg").getAsString());
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_state).performClick();
        await(() -> backend.messages.size() == stored + 2);
        JsonObject picture = backend.messages.get(stored + 1).getAsJsonObject("data").getAsJsonObject("info");
        assertEquals("300", picture.get("image_width").getAsString());
        assertEquals("400", picture.get("image_height").getAsString());
    }

    @Test
    public void aGiftFromThePeerShowsThoughTheGiftListDidNotLoad() throws Exception {
        backend.handle("api/Room.gift/lists_new", r -> {
            throw new RuntimeException("down");
        });
        backend.setCoins("10001", 100);
        open();
        RecyclerView.Adapter<?> shown = chat.get().<RecyclerView>findViewById(R.id.friend_chat_rv).getAdapter();
        backend.as("10001", "api/Room.gift/sendGift?to_uid=" + me + "&gift_id=1&repeat_num=1");
        // the gift shows, and the intimacy it brings
        await(() -> shown.getItemCount() == 1 && "1℃".equals(TestSession.text(chat.get(), R.id.tv_chat_intimacy)));
    }

    /** A build newer than the server's approved one shows phrases, camera and album only; each opens what it shows. */
    @Test
    public void theReducedMenuOpensWhatItShows() throws Exception {
        cn.valnorix.api.SharedPrefsHelper.getInstance().putString("androidStatus", "0");
        open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView bottom = chat.get().findViewById(R.id.friend_chat_bottom_rv);
        await(() -> bottom.getChildCount() == 3);
        bottom.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, chat.get().findViewById(R.id.friend_chat_cyy_rl).getVisibility());
        bottom.getChildAt(1).performClick();
        assertTrue(shadowOf(chat.get()).getNextStartedActivityForResult().intent.hasExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        bottom.getChildAt(2).performClick();
        Intent album = shadowOf(chat.get()).getNextStartedActivityForResult().intent;
        assertFalse(album.hasExtra(android.provider.MediaStore.EXTRA_OUTPUT));
    }

    /** A first chat offers my own greetings in a popup, beside the quick phrases; its send greets with the one chosen. */
    @Test
    public void theGreetingPopupSendsMyGreeting() throws Exception {
        backend.setCoins(me, 100);
        backend.as(me, "api/Room.Greet/addText?content=很高兴认识你");
        int stored = backend.messages.size();
        open();
        await(() -> chat.get().oftenLanguageAdapter != null && chat.get().oftenLanguageAdapter.getData().size() == 1
                && chat.get().helloLanguageAdapter.getData().size() == 3);
        chat.get().popupWindow.getContentView().findViewById(R.id.tv_send).performClick();
        await(() -> backend.messages.size() == stored + 1);
        assertEquals("很高兴认识你", backend.messages.get(stored).getAsJsonObject("data").get("msg").getAsString());
    }

    private void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.tv_config).performClick();
    }

    private void send(String text) {
        ((EditText) chat.get().findViewById(R.id.et_input_content)).setText(text);
        chat.get().findViewById(R.id.iv_send).performClick();
    }

    private boolean shows(String text) {
        return contains(chat.get().findViewById(R.id.friend_chat_rv), text);
    }

    private static boolean contains(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private interface Check {
        boolean holds() throws Exception;
    }

    private static void awaitServer(Check check) throws Exception {
        await(() -> {
            try {
                return check.holds();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
