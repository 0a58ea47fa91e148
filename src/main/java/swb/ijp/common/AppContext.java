package swb.ijp.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valnorix.majiabao.MjApplication;

import java.lang.ref.WeakReference;

import app.main.common.BaseApplication;
import cn.valnorix.api.VideoCache;

/**
 * The application: creates the two init listeners and hands itself to them.
 */
public class AppContext extends BaseApplication {
    public static String appOpenId = "";
    public static boolean versionAboveServer;
    public static boolean ignoreVersionStatus;
    public static boolean hiddenEntryUsed;

    private static AppContext instance;
    private static WeakReference<Activity> activityRef = new WeakReference<>(null);
    private static VideoCache videoCache;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityRef = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        new app.main.AppContext().init(this);
        new MjApplication().init(this);
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public static VideoCache getVideoCache() {
        if (videoCache == null) {
            videoCache = new VideoCache(instance);
        }
        return videoCache;
    }
}
