package swb.ijp.chat;

import static cn.valnorix.api.TestSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;

import com.valnorix.ijo.PhoneMedia;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.server.Backend;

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

/** Jobs "group chat" and "moderation": seeded group 1 (owner 10001, member 10002) through GroupChatActivity and the socket. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
    }

    @After
    public void tearDown() {
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void historySendAndRecall() throws Exception {
        String[] member = backend.signIn("13900000002");
        backend.as(member, "api/multichat.Message/sendText", "room_id=1&message=hi");
        GroupChatActivity chat = open("13900000001");
        assertTrue(settle(() -> chat.messages.size() == 1 && chat.tvGroupName.length() > 0));
        assertEquals("交友群", chat.tvGroupName.getText().toString());
        assertEquals("2", chat.tvUserNums.getText().toString());

        // typing and the keyboard's send key: the message comes back through the socket
        chat.etInputContent.setText("@10002hello");
        chat.etInputContent.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(settle(() -> chat.messages.size() == 2));
        assertEquals("@阿杰 hello", chat.messages.get(1).getData().getMsg());
        assertEquals(1, chat.messages.get(1).getItemType());
        assertTrue(backend.as(member, "api/multichat.Message/roomMemberList", "room_id=1").contains("\"at_count\":\"1\""));

        // long press on my own message: delete and recall; recall leaves a notice for everyone
        menu(chat, 1, "撤回");
        assertTrue(settle(() -> chat.messages.size() == 2 && chat.messages.get(1).getItemType() == 77));
        assertEquals("小美撤回了一条消息", chat.messages.get(1).getData().getMsg());
        menu(chat, 0, "删除");
        assertTrue(settle(() -> chat.messages.size() == 1));
    }

    @Test
    public void ownerMutesAndUnmutesAMember() throws Exception {
        String[] member = backend.signIn("13900000002");
        backend.as(member, "api/multichat.Message/sendText", "room_id=1&message=hi");
        GroupChatActivity chat = open("13900000001");
        // the history and the room's info (my role) both loaded
        assertTrue(settle(() -> chat.messages.size() == 1 && chat.tvGroupName.length() > 0));

        menu(chat, 0, "禁言");
        assertTrue(settle(() -> chat.messages.size() == 2 && chat.messages.get(0).getFromUser().getBanned_post().equals("1")));
        assertTrue(backend.as(member, "api/multichat.Message/sendText", "room_id=1&message=again").contains("你已被禁言"));

        menu(chat, 0, "解禁");
        assertTrue(settle(() -> chat.messages.size() == 3 && chat.messages.get(0).getFromUser().getBanned_post().equals("0")));
        assertTrue(backend.as(member, "api/multichat.Message/sendText", "room_id=1&message=again").contains("\"code\":\"0\""));
    }

    @Test
    @Config(shadows = PhoneMedia.Microphone.class)
    public void aHeldVoiceGoesToTheGroupAndATooShortOneDoesNot() throws Exception {
        cn.valnorix.api.SharedPrefsHelper.getInstance().putString("ossBucket", "files");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        GroupChatActivity chat = open("13900000001");
        assertTrue(settle(() -> chat.tvGroupName.length() > 0));
        chat.findViewById(R.id.iv_voice).performClick();
        View talk = chat.findViewById(R.id.tv_send_voice);
        TestSession.hold(talk, 300);
        TestSession.idle(1000);
        assertEquals(0, chat.messages.size());
        TestSession.hold(talk, 2500);
        assertTrue(settle(() -> chat.messages.size() == 1));
        String history = backend.as(backend.signIn("13900000002"), "api/multichat.Message/lists", "room_id=1");
        assertTrue(history.contains("\"type\":\"voice\"") && history.contains("\"voice_time\":\"2\""));
    }

    @Test
    @Config(shadows = PhoneMedia.Microphone.class)
    public void aVoiceDraggedOffIsDroppedAndTheNextHeldOneIsSent() throws Exception {
        cn.valnorix.api.SharedPrefsHelper.getInstance().putString("ossBucket", "files");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        GroupChatActivity chat = open("13900000001");
        assertTrue(settle(() -> chat.tvGroupName.length() > 0));
        chat.findViewById(R.id.iv_voice).performClick();
        View talk = chat.findViewById(R.id.tv_send_voice);
        // pressed, held, dragged off the button and let go there: dropped
        long t = android.os.SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        TestSession.idle(2500, 0);
        long now = android.os.SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(t, now, android.view.MotionEvent.ACTION_MOVE, -100, -100, 0));
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(t, now, android.view.MotionEvent.ACTION_UP, -100, -100, 0));
        TestSession.idle(1000);
        assertEquals(0, chat.messages.size());
        // the next one is held and let go on the button without moving: sent
        TestSession.hold(talk, 2500);
        assertTrue(settle(() -> chat.messages.size() == 1));
        assertEquals("voice", chat.messages.get(0).getData().getType());
    }

    @Test
    public void aMutedMemberLeavesTheScreenAndCannotType() throws Exception {
        GroupChatActivity chat = open("13900000002");
        assertTrue(settle(() -> chat.tvGroupName.getText().length() > 0));
        backend.as(backend.signIn("13900000001"), "api/multichat.Message/estoppel", "room_id=1&to_uid=10002");
        assertTrue(settle(chat::isFinishing));
        assertEquals("你被禁言", ShadowToast.getTextOfLatestToast());

        GroupChatActivity again = open(null);
        assertTrue(settle(() -> again.tvStopInput.getVisibility() == View.VISIBLE));
        assertFalse(again.etInputContent.isEnabled());
        assertEquals("你已被禁言", again.tvStopInput.getText().toString());
    }

    @Test
    public void aGiftToChosenMembersIsPaidAndShownToTheGroup() throws Exception {
        GroupChatActivity chat = open("13900000002");
        assertTrue(settle(() -> chat.groupMembers.size() == 2));
        Dialog gifts = openGiftDialog(chat);
        // no member chosen yet
        gifts.findViewById(R.id.tv_gift_send).performClick();
        assertEquals("请先选择礼物对象", ShadowToast.getTextOfLatestToast());

        // the member list (type 4) hands the chosen owner back; without coins the recharge packages show
        gifts.findViewById(R.id.rlly_group_sel).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        GroupUserListActivity list = Robolectric.buildActivity(GroupUserListActivity.class, pick).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcy_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewById(R.id.tv_ok).performClick();
        shadowOf(chat).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // the app shows its server dialogs only over the top task's activity
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = chat.getComponentName();
        shadowOf((ActivityManager) chat.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        send(gifts);
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != gifts && ShadowDialog.getLatestDialog().findViewById(R.id.rv_amount) != null));
        assertEquals("0", backend.user("10002").get("coin").getAsString());

        backend.setCoins("10002", 100);
        send(openGiftDialog(chat));
        assertTrue(settle(() -> "90".equals(backend.user("10002").get("coin").getAsString())));
        assertEquals("10", backend.user("10001").get("points").getAsString());
        assertTrue(settle(() -> !chat.messages.isEmpty() && "gift".equals(chat.messages.get(chat.messages.size() - 1).getData().getType())));
    }

    private static Dialog openGiftDialog(GroupChatActivity chat) {
        RecyclerView tools = chat.friendChatBottomRv;
        tools.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        tools.layout(0, 0, 1080, 300);
        tools.findViewHolderForAdapterPosition(0).itemView.performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the first gift of the shown dialog and sends it. */
    private static void send(Dialog gifts) {
        RecyclerView grid = gifts.findViewById(R.id.rcy_gifts);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        gifts.findViewById(R.id.tv_gift_send).performClick();
    }

    /** Logs in (unless null: the same user again), connects the socket as HomeActivity does and opens group 1 as the inbox does. */
    private GroupChatActivity open(String phone) throws Exception {
        if (phone != null) {
            String uid = TestSession.login(backend, phone);
            ActivityController<GroupChatActivity> probe = Robolectric.buildActivity(GroupChatActivity.class,
                    new Intent().putExtra("groupId", "1"));
            SocketManager.getInstance().connect(probe.get());
            assertTrue(settle(() -> backend.online(uid)));
        }
        return Robolectric.buildActivity(GroupChatActivity.class, new Intent().putExtra("groupId", "1")).setup().get();
    }

    /** Long-presses the message at position and picks an item of the menu it opens. */
    private static void menu(GroupChatActivity chat, int position, String item) throws InterruptedException {
        RecyclerView list = chat.groupChatRv;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = popup.getContentView().findViewById(R.id.recy_pop);
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 200);
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            if (item.equals(((TextView) row.findViewById(R.id.tv_text)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no " + item + " in the menu of " + items.getAdapter().getItemCount() + "/" + items.getChildCount());
    }
}
