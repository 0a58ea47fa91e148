package com.valnorix.ijo.fragment;

import static cn.valnorix.api.TestSession.await;
import static cn.valnorix.api.TestSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import swb.ijp.chat.CustomerServiceActivity2;
import swb.ijp.chat.FriendChatActivity;
import swb.ijp.chat.HomeActivity;
import swb.ijp.chat.PersonalCenterActivity;
import swb.ijp.chat.SystemMessageActivity2;

/**
 * Job "the conversation list": the Messages tab lists each peer who wrote, newest first, with the last message and the
 * unread count; a pinned conversation comes first; a deleted one is gone until the next message.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageList1FragmentTest {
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
    public void conversationsListPinAndDelete() throws Exception {
        String me = TestSession.login(backend, "13900000666");
        UserPrefs.getInstance().putString("userType", "1");
        backend.as("10001", "api/Room.message/sendText?to_uid=" + me + "&message=你好呀");
        backend.as("10003", "api/Room.message/sendText?to_uid=" + me + "&message=在吗");
        backend.as("10003", "api/Room.message/sendText?to_uid=" + me + "&message=人呢");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.message_rb).performClick();
        await(() -> home.get().findViewById(R.id.greeter_rv) != null);
        RecyclerView rv = home.get().findViewById(R.id.greeter_rv);
        // customer service heads the list
        await(() -> rows(rv).size() == 3);
        assertEquals("官方客服", rows(rv).get(0).trim());
        assertEquals("小雨 人呢 2", rows(rv).get(1));
        assertEquals("小美 你好呀 1", rows(rv).get(2));

        TestSession.quiet();  // the tab asks twice as it opens: both answers land before the server changes
        backend.as(me, "api/User.Addressbook/settop?to_uid=10001&status=1");
        backend.as(me, "api/User.Addressbook/del?to_uid=10003");
        home.pause().resume();
        await(() -> rows(rv).size() == 2);
        assertEquals("小美 你好呀 1", rows(rv).get(1));

        // a row opens the chat with that peer; the service row, customer service
        rows(rv);
        rowView(rv, 1).performClick();
        idle(300);
        assertEquals(FriendChatActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        rows(rv);
        rowView(rv, 0).performClick();
        idle(300);
        assertEquals(CustomerServiceActivity2.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChattedTabListsOnlyTwoWayChats() throws Exception {
        String me = TestSession.login(backend, "13900000667");
        UserPrefs.getInstance().putString("userType", "1");
        backend.setCoins(me, 100);
        backend.as("10001", "api/Room.message/sendText?to_uid=" + me + "&message=你好呀");
        backend.as(me, "api/Room.message/sendText?to_uid=10001&message=你好");
        backend.as("10003", "api/Room.message/sendText?to_uid=" + me + "&message=在吗");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.message_rb).performClick();
        await(() -> home.get().findViewById(R.id.talked_rb) != null);
        home.get().findViewById(R.id.talked_rb).performClick();
        await(() -> home.get().findViewById(R.id.recycler_view_two) != null);
        RecyclerView rv = home.get().findViewById(R.id.recycler_view_two);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1);
        assertTrue(backend.as(me, "api/user.addressbook/chatted").contains("小美"));
        assertTrue(!backend.as(me, "api/user.addressbook/chatted").contains("小雨"));

        backend.as(me, "api/user.addressbook/delChatted?to_uid=10001");
        assertTrue(backend.as(me, "api/user.addressbook/chatted").contains("\"list\":[]"));
    }

    @Test
    public void theVisitorsStripShowsWhoOpenedMyPage() throws Exception {
        String me = TestSession.login(backend, "13900000668");
        UserPrefs.getInstance().putString("userType", "1");
        // opening her page is a visit she sees in her strip
        ActivityController<PersonalCenterActivity> page = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent().putExtra("toUid", "10001")).setup();
        String myName = backend.user(me).get("nickname").getAsString();
        await(() -> {
            try {
                return backend.as("10001", "api/System.Msg/recent_visitors").contains(myName + "看过你");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        page.destroy();

        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.message_rb).performClick();
        await(() -> home.get().findViewById(R.id.greeter_rv) != null);
        RecyclerView rv = home.get().findViewById(R.id.greeter_rv);
        await(() -> strip(rv).equals("最近访客 暂无访客"));
        TestSession.quiet();
        backend.as("10003", "api/User.Info/getInfo?to_uid=" + me);
        home.pause().resume();
        await(() -> strip(rv).equals("最近访客 小雨看过你"));
    }

    @Test
    public void theSystemMessagesRowShowsTheNewestAndOpensThem() throws Exception {
        String me = TestSession.login(backend, "13900000669");
        UserPrefs.getInstance().putString("userType", "1");
        backend.as(me, "api/Room.Greet/addText?content=你好呀");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.message_rb).performClick();
        await(() -> home.get().findViewById(R.id.greeter_rv) != null);
        RecyclerView rv = home.get().findViewById(R.id.greeter_rv);
        await(() -> rows(rv).size() == 2);
        assertEquals("系统消息 你的招呼已提交，审核通过后即可使用 1", rows(rv).get(1));
        rowView(rv, 1).performClick();
        idle(300);
        assertEquals(SystemMessageActivity2.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSystemMessagesCountStopsAt99PlusAsMoreArrive() throws Exception {
        String me = TestSession.login(backend, "13900000670");
        UserPrefs.getInstance().putString("userType", "1");
        for (int i = 0; i < 99; i++) {
            backend.as(me, "api/Room.Greet/addText?content=你好呀");
        }
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> backend.online(me));
        home.get().findViewById(R.id.message_rb).performClick();
        await(() -> home.get().findViewById(R.id.greeter_rv) != null);
        RecyclerView rv = home.get().findViewById(R.id.greeter_rv);
        await(() -> rows(rv).size() == 2 && rows(rv).get(1).endsWith(" 99"));
        TestSession.quiet();
        // the 100th system message reaches the open list through the socket, then one more
        backend.as(me, "api/Room.Greet/addText?content=在吗");
        await(() -> rows(rv).get(1).endsWith(" 99+"));
        backend.as(me, "api/Room.Greet/addText?content=人呢");
        idle(1000);
        assertEquals("系统消息 你的招呼已提交，审核通过后即可使用 99+", rows(rv).get(1));
        // EventBus logs and swallows a handler's exception: the list took both messages
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.msg.contains(MessageList1Fragment.class.getName())));
    }

    /** The visitors strip heading the list: "title newest-visitor". */
    private static String strip(RecyclerView rv) {
        rows(rv);
        View strip = rv.getChildAt(0);
        return text(strip, R.id.tv_name) + " " + text(strip, R.id.tv_message);
    }

    /** The conversation rows (after the visitors strip): "name last-message unread". */
    private static List<String> rows(RecyclerView rv) {
        // the test screen is short: lay the list out tall enough for every row
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; rowView(rv, i) != null; i++) {
            View row = rowView(rv, i);
            out.add(text(row, R.id.tv_name) + " " + text(row, R.id.tv_message) + " " + text(row, R.id.tv_number));
        }
        return out;
    }

    private static View rowView(RecyclerView rv, int n) {
        int found = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i).findViewById(R.id.rl_img_bg);
            if (row != null && found++ == n) {
                return (View) row.getParent();
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
