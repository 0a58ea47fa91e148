package cn.net.shoot.sharetracesdk;

import android.app.Application;

/**
 * Stand-in for ShareTrace (install attribution host service, not served). No attribution
 * server is reached, so an install carries no parameters.
 */
public class ShareTrace {
    public static void disableClipboard() {
    }

    public static void init(Application application) {
    }

    public static void getInstallTrace(ShareTraceInstallListener listener) {
        listener.onInstall(new AppData(""));
    }
}
