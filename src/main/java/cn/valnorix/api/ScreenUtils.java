/*
 * Static Android helpers for display size, package data, device identifiers, network, audio and
 * activity state, plus one window flag. Nothing is kept between calls; each method queries the
 * system through the Context or Activity it is given. Package and network lookup failures are
 * caught and become defaults such as 0, an empty string, null or false. getDeviceId chains three
 * sources: the Wi-Fi manager MAC below API 23, then the wlan0 or eth0 interface address, then
 * Build.SERIAL.
 */
package cn.valnorix.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class ScreenUtils {
    /**
     * 以像素为单位获取屏幕的宽和高
     */
    public static int[] getScreenSize(Context context) {
        // getMetrics reports the size available to the app, which can leave out system bars;
        // getRealScreenSize uses getRealSize for the whole panel.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static long getVersionCode(Context context) {
        // Stays 0 if the package lookup throws, so a failed lookup looks the same as version code
        // 0.
        long versionName = 0;
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getMetaData(final Context context, final String name) {
        // Returns null for a null context or an empty name, and also when the lookup fails or the
        // app declares no meta-data.
        if (context == null || TextUtils.isEmpty(name))
            return null;
        String msg = null;
        try {
            final PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                final ApplicationInfo info = packageManager.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != info && null != info.metaData) {
                    // Bundle.getString returns null when the key is missing or holds a non-string
                    // value, such as a number declared in the manifest.
                    msg = info.metaData.getString(name);
                }
            }
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static String getChannel(final Context context) {
        String channel = getMetaData(context, "UMENG_CHANNEL");
        if (!TextUtils.isEmpty(channel)) {
            // Keeps the text before the first underscore: abc_01_x gives abc, while _abc gives an
            // empty string because split keeps the leading empty piece.
            if (channel.contains("_"))
                channel = channel.split("_")[0];
        } else {
            // Missing or empty meta-data becomes an empty string, so callers never get null.
            channel = "";
        }
        return channel;
    }


    /**
     * 获得屏幕宽度
     */

    public static int getScreenWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    /**
     * 获得屏幕高度
     */

    public static int getScreenHeight(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * 获得真实的宽和高
     */
    public static Point getRealScreenSize(Activity activity) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        // getRealSize includes system decoration areas, so this can be larger than what
        // getScreenSize reports.
        defaultDisplay.getRealSize(point);
        return point;
    }

    public static String getDeviceId(Context context) {
        String macAddr = "";
        // The Wi-Fi manager is asked only below API 23; from 23 on the code goes straight to the
        // network interfaces.
        if (Build.VERSION.SDK_INT < 23) {
            macAddr = getWifiMac(context);
        }

        // A null or empty result from either source falls through to the next one, ending at
        // Build.SERIAL.
        if (TextUtils.isEmpty(macAddr)) {
            macAddr = getMacFromInterfaces();
            if (TextUtils.isEmpty(macAddr)) {
                macAddr = Build.SERIAL;
            }
        }
        // Strips separators, so 0a:1b:2c:3d:4e:5f becomes 0a1b2c3d4e5f.
        return macAddr.replaceAll(":", "");
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    private static String getMacFromInterfaces() {
        String wifiIp = null;
        try {
            final Enumeration<NetworkInterface> interfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                final NetworkInterface networkInterface = interfaces.nextElement();
                final String name = networkInterface.getDisplayName();
                if (null == name)
                    continue;
                // Takes the first interface named wlan0 or eth0 in enumeration order and stops. It
                // returns null if neither is present or if the enumeration throws SocketException.
                if (name.equals("wlan0")) {
                    wifiIp = bytesToMac(networkInterface.getHardwareAddress());
                    if (wifiIp != null && wifiIp.startsWith("0:")) {
                        wifiIp = "0" + wifiIp;
                    }
                    break;
                } else if (name.equals("eth0")) {
                    wifiIp = bytesToMac(networkInterface.getHardwareAddress());
                    if (wifiIp != null && wifiIp.startsWith("0:")) {
                        wifiIp = "0" + wifiIp;
                    }
                    break;
                }
            }
        } catch (final SocketException e) {
            e.printStackTrace();
        }
        return wifiIp;
    }

    private static String bytesToMac(byte[] mac) {
        StringBuilder sb = new StringBuilder();
        try {

            // A null hardware address makes mac.length throw inside the try; the empty catch
            // absorbs it, so the result is an empty string.
            for (int i = 0; i < mac.length; i++) {
                // Bytes are signed: 5 gives 05 and 42 gives 2a, while a negative byte such as -86
                // is shifted by 256 to 170 and printed as aa.
                if (mac[i] >= 0 && mac[i] <= 16) {
                    sb.append("0" + Integer.toHexString(mac[i]));
                } else if (mac[i] > 16) {
                    sb.append(Integer.toHexString(mac[i]));
                } else {
                    sb.append(Integer.toHexString(256 + mac[i]));
                }
                if (i != mac.length - 1) {
                    sb.append(":");
                }
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }

    private static String getWifiMac(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // Returns an empty string rather than null when there is no connection info or MAC, which
        // getDeviceId tests with isEmpty.
        if (info != null) {
            String macAddr = info.getMacAddress();
            if (macAddr != null) {
                return macAddr;
            }

        }
        return "";
    }


    public static String getVersionName(Context context) {
        String version = "";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取系统最上层显示的activity，并判定是否当前activity已处于最上层
     */
    public static boolean isTopActivity(Activity activity) {
        String activityName = activity.getComponentName().getClassName();
        Log.d("SystemUtils1", "SystemUtils: " + activityName);
        String topActivityName = "";
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the top task; a null or empty list leaves
        // topActivityName empty, so the method returns false.
        List<ActivityManager.RunningTaskInfo> rti = manager.getRunningTasks(1);
        if (rti != null && !rti.isEmpty()) {
            ComponentName componentName = rti.get(0).topActivity;
            topActivityName = componentName.getClassName();
        }
        // The system permission-request screen also counts as on top, so a pending permission
        // dialog does not make the calling activity look covered.
        return activityName.equals(topActivityName) || topActivityName.equals("com.android.packageinstaller.permission.ui.GrantPermissionsActivity");
    }


    /**
     * 设置 android:keepScreenOn="true"
     */
    public static void keepScreenOn(Activity activity) {
        // The flag keeps the screen awake only while this window is visible; nothing in this class
        // clears it.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Only sets the keep-screen-on flag; no layout or size is changed.
     */
    public static void adaptToScreen(Activity activity) {
        keepScreenOn(activity);
    }

    public static boolean isActivityValid(Activity activity) {
        // Valid means on top, or covered only by the permission screen, exactly as isTopActivity
        // decides.
        return isTopActivity(activity);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, and the height
        // is then reported as 0 pixels.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether a phone or VoIP call holds the audio.
     */
    public static boolean isInCall(Context context) {
        int mode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        boolean flag = false;//默认网络未连接
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null) {
                    // Counts as connected only when the active network both reports isConnected
                    // and is in state CONNECTED; no active network, or any exception, leaves
                    // false.
                    if (info != null && info.isConnected()) {
                        if (info.getState() == NetworkInfo.State.CONNECTED) {
                            flag = true;//网络已连接
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;

    }

    public static boolean isAppForeground(Context context) {
        //获取ActivityManager
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获得当前运行的进程
        List<ActivityManager.RunningAppProcessInfo> processList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo app : processList) {
            // Matches only the process whose name equals the package name, so processes with
            // suffixed names are ignored; false is returned if that process is not listed.
            if (app.processName.equals(context.getPackageName())) {
                // 本应用进程不在前台时返回 true
                return app.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isSamsung() {
        String manufacturer = Build.MANUFACTURER;
        // Case-insensitive, so SAMSUNG and Samsung both match.
        if ("samsung".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        return false;
    }

}
