/*
 * Receives JPush broadcasts and dispatches on the intent action. Registration, custom message,
 * notification, rich push and connection changes are logged, and an opened notification leads to
 * handlePushMessage. That method parses the notification's extra JSON into a PushMessage and picks
 * a target activity from its type. It marks the intent when the app is not in the foreground, then
 * starts it. Exceptions in either path are printed rather than propagated.
 */
package swb.ijp.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.valnorix.ijo.bean.PushMessage;
import com.valnorix.app.utils.LogUtils;

import java.util.List;

import swb.ijp.chat.FriendChatActivity;
import swb.ijp.chat.SystemMessageActivity2;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // Intents without extras give a null bundle; branches that read it then throw and end
            // in the catch below.
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                LogUtils.d("FN", "[FN] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                LogUtils.d("FN", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                onMessageReceived(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                LogUtils.d("FN", "[MyReceiver] 接收到推送下来的通知, id为： " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                onNotificationReceived(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                LogUtils.d("FN", "[MyReceiver] 用户点击打开了通知");
                handlePushMessage(context, bundle);

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                LogUtils.d("FN", "[FN] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // The connection state is read from the intent itself and defaults to false when
                // absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                LogUtils.i("FN", "[FN]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.d("FN", "[FN] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * 解析推送消息的内容并打开对应页面
     */
    private void handlePushMessage(Context context, Bundle bundle) {
        try {
            String jsonObject = bundle.getString(JPushInterface.EXTRA_EXTRA);
            PushMessage pushMessage = new JsonParser().fromJson(jsonObject, new TypeToken<PushMessage>() {
            }.getType());
            String type = pushMessage.getPushData().getType();
            Intent intent = new Intent();
            // NEW_TASK is needed to start an activity from a receiver's non-activity context;
            // CLEAR_TOP drops activities above an existing instance of the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            boolean inForeground = isAppInForeground(context);
            if (!inForeground) {
                // The flag is added only when no listed task has this package at both its root and
                // its top.
                intent.putExtra("isStartByPush", true);
            }
            // Only "system.msg" and "message.send" set a target activity; a null type throws here
            // and is caught below.
            switch (type) {

                case "system.msg":
                    intent.setClass(context, SystemMessageActivity2.class);

                    break;

                case "message.send":
                    String from_uid = pushMessage.getPushData().getData().getFromUser().getUid();
                    String from_nickname = pushMessage.getPushData().getData().getFromUser().getNickname();
                    pushMessage.getPushData().getData().getFromUser().getLevel();

                    intent.setClass(context, FriendChatActivity.class);
                    // The chat opens with the sender of the message, passed under the extras toUid
                    // and to_nickname.
                    intent.putExtra("toUid", from_uid);
                    intent.putExtra("to_nickname", from_nickname);
                    break;
            }
            context.startActivity(intent);

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }


    private void onNotificationReceived(Context context, Bundle bundle) {

    }

    private void onMessageReceived(Context context, Bundle bundle) {

    }


    private boolean isAppInForeground(Context context) {
        //获取当前context所处应用的包名
        String packageName = context.getPackageName();
        //获取Activity所在的栈
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 100 tasks are checked. The app counts as in the foreground as soon as one task has
        // both its base and top activity in this package, and an empty list gives false.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.getPackageName().equals(packageName) && task.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
