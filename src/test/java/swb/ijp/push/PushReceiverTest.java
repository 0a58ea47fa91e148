package swb.ijp.push;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TestSession;

import com.valnorix.server.Backend;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import swb.ijp.chat.FriendChatActivity;
import swb.ijp.chat.SystemMessageActivity2;

/** Job "open the right screen from a push notification": the notification-open broadcast JPush sends reaches the receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void openedNotificationStartsTheScreenOfItsType() {
        Intent system = open("{\"pushData\":{\"type\":\"system.msg\"}}");
        assertEquals(SystemMessageActivity2.class.getName(), system.getComponent().getClassName());
        assertTrue(system.getBooleanExtra("isStartByPush", false));
    }

    @Test
    public void anOpenedMessagePushOpensTheChatShowingIt() throws Exception {
        Backend backend = TestSession.startBackend();
        try {
            String me = TestSession.login(backend, "13900000556");
            backend.as("10001", "api/Room.message/sendText?to_uid=" + me + "&message=你好");

            Intent chat = open(backend.notification(me, "message.send", "10001"));
            assertEquals("小美", chat.getStringExtra("to_nickname"));
            ActivityController<FriendChatActivity> screen = Robolectric.buildActivity(FriendChatActivity.class, chat).setup();
            await(() -> {
                ArrayList<View> found = new ArrayList<>();
                screen.get().getWindow().getDecorView().findViewsWithText(found, "你好", View.FIND_VIEWS_WITH_TEXT);
                return found.stream().anyMatch(v -> "你好".equals(((TextView) v).getText().toString()));
            });
            screen.destroy();
        } finally {
            SocketManager.getInstance().release();
            backend.stop();
        }
    }

    private static Intent open(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
