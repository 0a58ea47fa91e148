package swb.ijp.chat;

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
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valnorix.api.FreshPrefs;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.server.Backend;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs "group chat" and "moderation": seeded group 1 (owner 10001, member 10002) through GroupChatActivity and the socket. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
        backend = Backend.start();
        backend.pointApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void historySendAndRecall() throws Exception {
        String[] member = backend.signIn("13900000002");
        post(backend, member, "api/multichat.Message/sendText", "room_id=1&message=hi");
        GroupChatActivity chat = open("13900000001");
        await(() -> chat.messages.size() == 1 && chat.tvGroupName.length() > 0);
        assertEquals("交友群", chat.tvGroupName.getText().toString());
        assertEquals("2", chat.tvUserNums.getText().toString());

        // typing and the keyboard's send key: the message comes back through the socket
        chat.etInputContent.setText("@10002hello");
        chat.etInputContent.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> chat.messages.size() == 2);
        assertEquals("@阿杰 hello", chat.messages.get(1).getData().getMsg());
        assertEquals(1, chat.messages.get(1).getItemType());
        assertTrue(post(backend, member, "api/multichat.Message/roomMemberList", "room_id=1").contains("\"at_count\":\"1\""));

        // long press on my own message: delete and recall; recall leaves a notice for everyone
        menu(chat, 1, "撤回");
        await(() -> chat.messages.size() == 2 && chat.messages.get(1).getItemType() == 77);
        assertEquals("小美撤回了一条消息", chat.messages.get(1).getData().getMsg());
        menu(chat, 0, "删除");
        await(() -> chat.messages.size() == 1);
    }

    @Test
    public void ownerMutesAndUnmutesAMember() throws Exception {
        String[] member = backend.signIn("13900000002");
        post(backend, member, "api/multichat.Message/sendText", "room_id=1&message=hi");
        GroupChatActivity chat = open("13900000001");
        // the history and the room's info (my role) both loaded
        await(() -> chat.messages.size() == 1 && chat.tvGroupName.length() > 0);

        menu(chat, 0, "禁言");
        await(() -> chat.messages.size() == 2 && chat.messages.get(0).getFromUser().getBanned_post().equals("1"));
        assertTrue(post(backend, member, "api/multichat.Message/sendText", "room_id=1&message=again").contains("你已被禁言"));

        menu(chat, 0, "解禁");
        await(() -> chat.messages.size() == 3 && chat.messages.get(0).getFromUser().getBanned_post().equals("0"));
        assertTrue(post(backend, member, "api/multichat.Message/sendText", "room_id=1&message=again").contains("\"code\":\"0\""));
    }

    @Test
    public void aMutedMemberLeavesTheScreenAndCannotType() throws Exception {
        GroupChatActivity chat = open("13900000002");
        await(() -> chat.tvGroupName.getText().length() > 0);
        post(backend, backend.signIn("13900000001"), "api/multichat.Message/estoppel", "room_id=1&to_uid=10002");
        await(chat::isFinishing);
        assertEquals("你被禁言", ShadowToast.getTextOfLatestToast());

        GroupChatActivity again = open(null);
        await(() -> again.tvStopInput.getVisibility() == View.VISIBLE);
        assertFalse(again.etInputContent.isEnabled());
        assertEquals("你已被禁言", again.tvStopInput.getText().toString());
    }

    @Test
    public void aGiftToChosenMembersIsPaidAndShownToTheGroup() throws Exception {
        GroupChatActivity chat = open("13900000002");
        await(() -> chat.groupMembers.size() == 2);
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
        await(() -> ShadowDialog.getLatestDialog() != gifts && ShadowDialog.getLatestDialog().findViewById(R.id.rv_amount) != null);
        assertEquals("0", backend.user("10002").get("coin").getAsString());

        backend.setCoins("10002", 100);
        send(openGiftDialog(chat));
        await(() -> "90".equals(backend.user("10002").get("coin").getAsString()));
        assertEquals("10", backend.user("10001").get("points").getAsString());
        await(() -> !chat.messages.isEmpty() && "gift".equals(chat.messages.get(chat.messages.size() - 1).getData().getType()));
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
            await(() -> backend.online(uid));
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

    /** What another user's app asks the backend (they are logged in elsewhere). */
    static String post(Backend backend, String[] who, String path, String body) {
        HttpRequest request = HttpRequest.newBuilder(URI.create(backend.httpBase() + "/" + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("Cookie", "uid=" + who[0] + ";token=" + who[1] + ";")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        try {
            return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        } catch (java.io.IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
