package cn.valnorix.api;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.server.Backend;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The socket: logs in with uid/token, turns a message another user sends into an EventBus event. */
@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    private Backend backend;
    private final List<SocketBaseBean> messages = new ArrayList<>();

    @Subscribe
    public void onMessage(SocketBaseBean event) {
        messages.add(event);
    }

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        SocketManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void messageFromAnotherUserArrivesAsEvent() throws Exception {
        String[] me = backend.signIn("13800000001");
        connect(me[0], me[1]);
        await(() -> backend.online(me[0]));

        String[] anchor = backend.signIn("13900000001");
        backend.as(anchor, "api/Room.message/sendText", "to_uid=" + me[0] + "&message=hello");
        await(() -> !messages.isEmpty());

        assertEquals("message.send", messages.get(0).getType());
        MessageSocketBean message = (MessageSocketBean) messages.get(0).getData();
        assertEquals(anchor[0], message.getFromUser().getUid());
        assertEquals("hello", message.getData().getMsg());
    }

    @Test
    public void refusedSocketLoginClearsTheUserAndOpensLogin() throws Exception {
        connect(backend.signIn("13800000002")[0], "stale");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valnorix.majiabao.login.activity.VestLoginActivity", next.getComponent().getClassName());
        assertEquals("", UserPrefs.getInstance().getString("user_token", ""));
    }

    private void connect(String uid, String token) {
        UserPrefs.getInstance().putString("user_uid", uid);
        UserPrefs.getInstance().putString("user_token", token);
        SocketManager.getInstance().connect(Robolectric.buildActivity(Activity.class).setup().get());
    }
}
