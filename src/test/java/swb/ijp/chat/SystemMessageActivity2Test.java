package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;
import cn.valnorix.api.UserPrefs;

import com.google.gson.JsonObject;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job "system messages": what the server tells the user (here: a greeting sent for review; an empty one is refused)
 * is listed newest first, and opening the list marks them read (message.systemMsgRead); a row's link carries the
 * session (uid, token) only to the app's own web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivity2Test {
    private Backend backend;
    private ActivityController<SystemMessageActivity2> screen;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
    }

    @After
    public void tearDown() {
        screen.destroy();
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void theUsersSystemMessagesShowAndAreRead() throws Exception {
        String me = TestSession.login(backend, "13900000777");
        assertTrue(backend.as(me, "api/Room.Greet/addText?content=").contains("内容不能为空"));
        assertTrue(backend.systemMsgs.isEmpty());
        backend.as(me, "api/Room.Greet/addText?content=你好呀");
        backend.as("10001", "api/Room.Greet/addText?content=在吗");
        // Home connects the socket before
        SocketManager.getInstance().connect(Robolectric.buildActivity(HomeActivity.class).get());
        await(() -> backend.online(me));
        screen = Robolectric.buildActivity(SystemMessageActivity2.class).setup();
        RecyclerView rv = screen.get().findViewById(R.id.system_rv);
        await(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1600);
        assertEquals("招呼审核", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        await(() -> "1".equals(backend.systemMsgs.get(0).get("read").getAsString()));
        assertEquals("0", backend.systemMsgs.get(1).get("read").getAsString());
    }

    @Test
    public void tappingTheAvatarOfAMessageWithoutALinkLeavesTheListOpen() throws Exception {
        String me = TestSession.login(backend, "13900000778");
        // a user card (style 2) that tells of someone, with no link to follow
        JsonObject card = new JsonObject();
        card.addProperty("nickname", "小美");
        card.addProperty("avatar", "");
        card.addProperty("desc", "看过你的资料");
        JsonObject content = new JsonObject();
        content.addProperty("title", "访客提醒");
        content.addProperty("icon", "");
        content.addProperty("style_type", "2");
        content.add("content", card);
        JsonObject message = new JsonObject();
        synchronized (backend) {
            message.addProperty("id", backend.systemMsgs.size() + 1);
            message.addProperty("_request_id", String.valueOf(backend.systemMsgs.size() + 1));
            message.addProperty("uid", me);
            message.addProperty("create_at", String.valueOf(System.currentTimeMillis() / 1000));
            message.add("content", content);
            message.addProperty("read", "0");
            backend.systemMsgs.add(message);
        }
        screen = Robolectric.buildActivity(SystemMessageActivity2.class).setup();
        RecyclerView rv = screen.get().findViewById(R.id.system_rv);
        await(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1600);
        rv.getChildAt(0).findViewById(R.id.head_img).performClick();
        assertFalse(screen.get().isFinishing());
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void aLinkToAnotherHostOpensWithoutTheSessionAndTheAppsOwnPageWithIt() throws Exception {
        String me = TestSession.login(backend, "13900000779");
        link(me, "http://news.example/page?id=1");
        link(me, backend.httpBase() + "/help.html");
        screen = Robolectric.buildActivity(SystemMessageActivity2.class).setup();
        RecyclerView rv = screen.get().findViewById(R.id.system_rv);
        await(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1600);
        rv.getChildAt(0).findViewById(R.id.rl_jump).performClick();
        assertEquals(backend.httpBase() + "/help.html?uid=" + me + "&token=" + UserPrefs.getInstance().getString("user_token", ""),
                shadowOf(screen.get()).getNextStartedActivity().getStringExtra("url"));
        rv.getChildAt(1).findViewById(R.id.rl_jump).performClick();
        assertEquals("http://news.example/page?id=1", shadowOf(screen.get()).getNextStartedActivity().getStringExtra("url"));
    }

    /** A greeting sent for review leaves uid a system message (as the server tells it), whose row links to uri. */
    private void link(String uid, String uri) throws Exception {
        backend.as(uid, "api/Room.Greet/addText?content=" + uri.length());
        synchronized (backend) {
            JsonObject content = backend.systemMsgs.get(backend.systemMsgs.size() - 1).getAsJsonObject("content");
            content.addProperty("uri", uri);
            content.addProperty("uri_txt", "查看详情");
        }
    }
}
