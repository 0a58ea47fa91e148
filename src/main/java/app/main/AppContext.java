/*
 * Stores a BaseApplication handed in through init and uses it as the context for all static SDK
 * and UI setup. The static initializer registers default pull-to-refresh header and footer
 * factories. initSdks must run after init, since every call in it reads the stored context. It
 * starts phone verification with a pre-login, social keys from PrefsCache, push, crash reporting,
 * analytics through initUmeng, a persisted uuid, install-channel tracing and a floating match
 * window. showMatchConfirm picks the top activity and shows a confirm dialog, and
 * reportConfirmStatus posts the user's choice to the server, possibly hiding the floating window.
 */
package app.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;
import cn.valnorix.api.ActivityStack;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.Analytics;
import cn.valnorix.api.AppInitListener;
import cn.valnorix.api.EmojiManager;
import cn.valnorix.api.FooterCreator;
import cn.valnorix.api.HeaderCreator;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.RefreshComponent;
import cn.valnorix.api.RefreshFooter;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.RefreshStyle;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.blankj.utilcode.util.Utils;
import com.common.sns.R;
import com.common.sns.bean.BaseBean;
import com.dk.floatingview.DkFloatingView;
import com.dk.floatingview.FloatWindow;
import com.valnorix.app.utils.MatchStateManager;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.bean.MatchingCallEvent;
import app.main.common.BaseApplication;
import app.ui.DialogHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.socialize.PlatformConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class AppContext extends Application implements AppInitListener
{
    /**
     * Set only by init(); getAppContext throws while it is still null, and every SDK call in this
     * class passes it as the context, so init has to come first.
     */
    private static BaseApplication appContext;
    /**
     * Becomes true only when the pre-login callback reports code 7000; nothing in this class ever
     * sets it back to false.
     */
    public static boolean loginPreFetched;

    /**
     * Runs once when the class loads, so SmartRefreshLayout instances created afterwards build
     * their default header and footer through these creators.
     */
    static
    {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((new HeaderCreator() {
            @Override
            @NonNull
            public RefreshComponent createHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Applied to the layout each time a header is created, giving it the app's primary
                // color and white.
                layout.setPrimaryColorIds(R.color.colorPrimary, android.R.color.white);
                // Translate style moves the header together with the content while pulling.
                return (RefreshComponent)(new ClassicsHeader(context)).setSpinnerStyle(RefreshStyle.Translate);
            }
        }));
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new FooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return (new ClassicsFooter(context)).setSpinnerStyle(RefreshStyle.Translate);
            }
        });
    }
    /**
     * Public mutable labels with defaults; nothing in this class changes them.
     */
    public static String dynamicLabel="DynamicLabel";
    public static String currentLabel="NearbyLabel";
    @Override
    public void init(BaseApplication appContext) {
        // Writes the static field through the instance, so the latest call decides the context for
        // every static method below.
        this.appContext = appContext;
    }

    public static void initSdks() {
        JVerificationInterface.setDebugMode(true);
        // The callback arrives asynchronously; only a result code of 8000 goes on to pre-login,
        // and any other code is only logged.
        JVerificationInterface.init(appContext, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String msg) {
                handleInitResult(code, msg);
            }

            public void handleInitResult(int code, String msg) {
                Log.e("fwj", "init:code = " + code + "msg =" + msg);
                if (code == 8000) {
                    // Pre-fetches the number with a 3000 ms timeout; any result other than 7000
                    // leaves loginPreFetched unchanged.
                    JVerificationInterface.preLogin(appContext, 3000, new PreLoginListener() {
                        @Override
                        public void onResult(int code, String message, String token, String operator) {
                            Log.e("fwj", "极光登录预取号[" + code + "]message=" + message + "," + token + "," + operator);
                            if (code == 7000) {
                                loginPreFetched = true;
                            }
                        }
                    });
                }

            }
        });
        // A platform is registered only when both appid and key hold a value other than the "0"
        // default, so a missing pref counts as unset. For example, a stored weixin_appid with no
        // weixin_key reads the key as "0" and skips the call.
        if(!PrefsCache.getInstance().getString("weixin_key", "0").equals("0")&&!PrefsCache.getInstance().getString("weixin_appid", "0").equals("0")){
            PlatformConfig.setWeixin(PrefsCache.getInstance().getString("weixin_appid", "0"),
                    PrefsCache.getInstance().getString("weixin_key", "0"));
        }
        if(!PrefsCache.getInstance().getString("qq_key", "0").equals("0")&&!PrefsCache.getInstance().getString("qq_appid", "0").equals("0")){
            PlatformConfig.setQQZone(PrefsCache.getInstance().getString("qq_appid", "0"),
                    PrefsCache.getInstance().getString("qq_key", "0"));
        }
        // 初始化一些工具类
        Utils.init(appContext);
        EmojiManager.init(appContext);
        // Granted before JPushInterface.init below, so the push SDK starts with collection
        // authorization already set.
        JCollectionAuth.setAuth(appContext, true);
        // 极光SDK
        JPushInterface.setDebugMode(false);
        JCoreInterface.setWakeEnable(appContext, false);
        JPushInterface.init(appContext);

        // The crash-report app id comes from a string resource; the false argument leaves Bugly's
        // debug mode off.
        String appId = appContext.getString(com.valnorix.ijo.R.string.bugly_release_key);
        CrashReport.initCrashReport(appContext, appId, false);
        // initUmeng may return early on a pref check, so analytics can stay uninitialized while
        // the rest of this method still runs.
        initUmeng();
        // 初始化 uuid
        if (TextUtils.isEmpty(PrefsCache.getInstance().getString("uuid","")))
            PrefsCache.getInstance().putString("uuid", UUID.randomUUID().toString());
        //杀死剪切板
        ShareTrace.disableClipboard();
        //初始化shareTrace
        ShareTrace.init(appContext);
        // Parses the install parameters as "&"-separated key=value pairs and keeps only "channel".
        // For example, "from=share&channel=store1" stores "store1" under app_channel, and a later
        // channel pair would overwrite an earlier one.
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                String paramsData = appData.getParamsData();
                if(paramsData!=null&&!TextUtils.isEmpty(paramsData.toString())){
                    String pamArr[] = paramsData.toString().split("&");
                    if (pamArr != null && pamArr.length > 0) {
                        for (int i = 0; i < pamArr.length; i++) {
                            int index = pamArr[i].indexOf("=");
                            // Pairs without "=", such as "flag", are skipped.
                            if (index < 0) {
                                continue;
                            }
                            String k = pamArr[i].substring(0, index);
                            // Splits at the first "=", so "channel=a=b" yields the value "a=b".
                            String v = pamArr[i].substring(index + 1);
                            if(TextUtils.equals(k, "channel")){
                                if (TextUtils.isEmpty(v)) {
                                    // An empty channel value leaves onInstall entirely, so pairs
                                    // after it are not examined and app_channel keeps its previous
                                    // value.
                                    return;
                                }
                                PrefsCache.getInstance().putString("app_channel", v);
                            }
                        }
                    }
                }

            }

            // Errors are ignored, and app_channel keeps whatever value it had.
            @Override
            public void onError(int i, String s) {

            }
        });
        // Anchors the floating view at the bottom-right with a bottom margin of 110 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.bottomMargin = 110;

        // Builds the shared FloatWindow instance; FloatWindow.get() below and in
        // reportConfirmStatus depend on this having run first.
        FloatWindow.with(appContext).setLayoutId(com.valnorix.ijo.R.layout.popup_matching)
                .setLayoutParam(params).build();
        // Only a click on iv_img reacts: it calls hide() on the shared instance and posts
        // MatchingCallEvent. Other ids are ignored.
        FloatWindow.get().setOnClickListener(new DkFloatingView.ViewClickListener() {
            @Override
            public void onClick(int viewId) {
                if (viewId==com.valnorix.ijo.R.id.iv_img){
                    FloatWindow.get().hide();
                    EventBus.getDefault().post(new MatchingCallEvent());
                }
            }
        });
    }
    /**
     * Posts an empty parameter map to a channel-specific endpoint; both outcomes are only logged.
     */
    public static void loadVivoAd(){
        java.util.Map<String,String> map = new HashMap();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Log.e("TAG","我成功了");
            }

            @Override
            public void onFail(Object result) {
                Log.e("TAG","我失败了");
            }

        }, "post", map, "api/home.Domain/vivoad");
    }
    /**
     * Same as loadVivoAd but with a different endpoint path.
     */
    public static void loadOppoAd(){
        java.util.Map<String,String> map = new HashMap();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Log.e("TAG","我成功了");
            }

            @Override
            public void onFail(Object result) {
                Log.e("TAG","我失败了");
            }

        }, "post", map, "api/Home.Domain/oppoad");
    }
    /**
     * Throws RuntimeException if init has not stored a context yet; otherwise it returns the
     * stored BaseApplication.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            throw new RuntimeException("Please AndroidManifest.XML configuration LU");
        }
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext, which runs before onCreate, so the watchdog is stopped as
        // early as the Application allows.
        disableOppoFinalizerWatchdog();
    }

    /**
     * Only for the brand checked below: looks up the FinalizerWatchdogDaemon singleton in
     * java.lang.Daemons and invokes its stop method, so slow finalizers no longer trigger the
     * watchdog. Any reflection failure is caught and only printed, so startup continues on
     * runtimes without these members.
     */
    private void disableOppoFinalizerWatchdog() {
        try {
            if ("OPPO".equalsIgnoreCase(Build.BRAND)) {
                Class<?> daemons = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                // stop is looked up on the watchdog's superclass rather than on the watchdog class
                // itself.
                Method stopMethod = daemons.getSuperclass().getDeclaredMethod("stop");
                stopMethod.setAccessible(true);
                Field instance = daemons.getDeclaredField("INSTANCE");
                instance.setAccessible(true);
                // INSTANCE is static, so get(null) reads it without an object.
                stopMethod.invoke(instance.get(null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断app是否在后台
     */
    public static boolean isAppInBackground(Context context) {
        // The first process entry whose name equals the package name decides the result: true when
        // its importance is anything but IMPORTANCE_FOREGROUND, otherwise false. If no entry
        // matches, the method also returns false.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获取当前运行的进程结合
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            //如果相等就判断
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }
    /**
     * The main-process check runs before the early return. Unless the isShowLoginTips pref is
     * true, none of the analytics, OAID or channel ad requests happen. In the main process
     * Analytics.init runs on a new thread, and in other processes it runs on the caller's thread.
     */
    public static void initUmeng() {
        UMConfigure.setLogEnabled(false);
        boolean mainProgress = UMUtils.isMainProgress(appContext);
        if(!PrefsCache.getInstance().getBoolean("isShowLoginTips", false))return;

        if (mainProgress) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Analytics.init(appContext);
                }
            }).start();
        } else {
            Analytics.init(appContext);
        }
        // The authority is the package name plus ".fileprovider", for example "com.example"
        // becomes "com.example.fileprovider".
        PlatformConfig.setWXFileProvider(appContext.getPackageName() + ".fileprovider");
        Tencent.setIsPermissionGranted(true);
        // The OAID arrives asynchronously and overwrites the stored "oaid" on each callback.
        UMConfigure.getOaid(appContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                PrefsCache.getInstance().putString("oaid",oaid);
            }
        });
        // Exact, case-sensitive matches on "oppo" or "vivo"; any other channel sends no ad
        // request.
        String channel = ScreenUtils.getChannel(appContext);
        if(TextUtils.equals(channel ,"oppo")){
            loadOppoAd();
        }else if(TextUtils.equals(channel ,"vivo")){
            loadVivoAd();
        }
    }

    public static void showMatchConfirm(final String message, final String confirmId) {
        //获取ActivityManager
        ActivityManager am = (ActivityManager) BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Takes the class name of the top task's top activity, then keeps the last ActivityStack
        // entry whose local class name contains the part from the last dot. For example,
        // "app.ui.HomeActivity" gives ".HomeActivity". With no match, the stack's current activity
        // is used.
        String cls = am.getRunningTasks(1).get(0).topActivity.getClassName();
        //获得当前运行的activity（上下文）
        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        int index = cls.lastIndexOf(".");
        for (int i = 0; i < ActivityStack.getInstance().getActivityStack().size(); i++) {
            if (ActivityStack.getInstance().getActivityStack().get(i).getLocalClassName().contains(cls.substring(index))) {
                currentActivity = ActivityStack.getInstance().getActivityStack().get(i);
            }
        }
        DialogHelper dialogHelper = new DialogHelper(currentActivity);
        // A final copy is needed because the listeners below cannot capture currentActivity, which
        // the loop reassigns.
        final Activity currentActivity2 = currentActivity;
        dialogHelper.showMatchConfirmDialog(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three listeners report statuses "1", "2" and "3". Each dismisses the dialog
                // only while its activity is neither destroyed nor finishing.
                reportConfirmStatus(confirmId, "1");
                if (isActivityAlive(currentActivity2)) {
                    dialogHelper.dismissDialog();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportConfirmStatus(confirmId, "2");
                if (isActivityAlive(currentActivity2)) {
                    dialogHelper.dismissDialog();
                }

            }
        }, new DialogHelper.MessageListener() {
            @Override
            public void getMessage(String string) {
                reportConfirmStatus(confirmId, "3");
                if (isActivityAlive(currentActivity2)) {
                    dialogHelper.dismissDialog();
                }

            }
        });
    }

    /**
     * Scans the whole activity stack for a CallScreen that is not finishing; the activity argument
     * is not read.
     */
    public static boolean isCallScreenShowing(Activity activity) {
        for (Activity open : ActivityStack.getInstance().getActivityStack()) {
            if (open instanceof swb.ijp.chat.CallScreen && !open.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Activity.isDestroyed requires API level 17 or later.
     */
    public static boolean isActivityAlive(Activity activity) {
        return !activity.isDestroyed() && !activity.isFinishing();
    }


    private static void reportConfirmStatus(final String confirmId, final String status) {
        // Stops and releases the match state before the request, whatever the server answers.
        MatchStateManager.getInstance().stop();
        MatchStateManager.getInstance().release();
        java.util.Map<String, String> map = new HashMap();
        map.put("confirm_id", confirmId);
        map.put("status", status);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                // The result is cast to String and parsed into BaseBean before its code is
                // checked.
                BaseBean bean = parser.fromJson((String) result, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    // On code "0", every status except "1" calls hide() on the shared floating
                    // view instance. Any other code shows the server's message, and network
                    // failures are ignored.
                    if (!TextUtils.equals("1", status)) {
                        FloatWindow.get().hide();
                    }
                } else {
                    ToastUtils.showToast(appContext, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", map, "api/room.live/confirm_match");
    }

}
