/*
 * Holds process-wide settings as mutable static fields that any code may read or overwrite, plus
 * two fixed storage paths. The paths are built once, when the class first loads, from the external
 * storage root and the package name, so AppContext.getContext() must already return a context by
 * then.
 */
package cn.valnorix.api;

import android.os.Environment;

import java.io.File;

import swb.ijp.common.AppContext;

public class AppConfig {

    public static String lastUrl = "";
    public static boolean isFirstLaunch;
    public static String imagePath;
    public static String videoTag = "video_tag";
    public static String gameTag = "game_tag";
    public static int versionCode;
    public static int maxCacheSize;
    public static boolean debugMode;
    public static String userId = "";
    public static String token = "";
    public static String deviceUuid;
    public static boolean firstRecharge;
    public static boolean firstChargeShowing;
    public static boolean homeVisible;
    public static boolean blockCallRouting;
    public static String defaultTag = "";
    public static int uploadType;
    public static int currentTab;
    /**
     * For a package named p this gives the storage root followed by "/p/SVGA/"; the GIF path
     * differs only in its last folder.
     */
    public static final  String svgaDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + AppContext.getContext().getPackageName() + File.separator + "SVGA" + File.separator;
    public static final  String gifDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + AppContext.getContext().getPackageName() + File.separator + "GIF" + File.separator;

}
