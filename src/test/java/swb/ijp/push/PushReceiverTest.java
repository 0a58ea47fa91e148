package swb.ijp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        Intent chat = open("{\"pushData\":{\"type\":\"message.send\",\"data\":{\"fromUser\":{\"uid\":\"10086\",\"nickname\":\"Lily\"}}}}");
        assertEquals(FriendChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10086", chat.getStringExtra("toUid"));
        assertEquals("Lily", chat.getStringExtra("to_nickname"));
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
