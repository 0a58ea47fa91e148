/*
 * Wraps a Context and, from Android 8.0, registers two notification channels at construction, both
 * labelled with the app name. "default" uses default importance and private lock-screen
 * visibility. "second" uses high importance and public visibility.
 */
package com.valnorix.app.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.valnorix.ijo.R;

public class CallWindowManager extends ContextWrapper {


    private NotificationManager notificationManager;


    @RequiresApi(api = 26)
    public CallWindowManager(Context base) {
        super(base);
        // The runtime check guards the channel calls even though the annotation already restricts
        // the constructor to API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  // 普通通知
            NotificationChannel notificationChannel = new NotificationChannel("default", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getNotificationManager().createNotificationChannel(notificationChannel);

            NotificationChannel notificationVideo = new NotificationChannel("second", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationVideo.setLightColor(Color.BLUE);
            notificationVideo.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getNotificationManager().createNotificationChannel(notificationVideo);

        }
    }

    private NotificationManager getNotificationManager() {
        // Looked up on first use and cached for later calls.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
