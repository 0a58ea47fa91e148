/*
 * Static logging front end: every public method ends in debug, info, warn or error. Each of those
 * does nothing while enabled is false and drops null or empty messages. Otherwise it writes to
 * android.util.Log and passes the same text to writeToFile.
 */
package com.valnorix.app.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;

public class LogUtils {
    private static String logFileName = "log.txt";
    private static String logTag = "PA-VTM";
    /**
     * Starts false and nothing in this class sets it, so as shown every call returns at once.
     */
    private static boolean enabled = false;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static void writeToFile(String level, String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
        if (!enabled) return;
        if (!TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
            writeToFile("debug", tag, msg);
        }
    }

    /**
     * logd, log and d are plain aliases for debug; e and i forward to error and info.
     */
    public static void logd(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (!enabled) return;
        if (!TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
            writeToFile("info", tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (!enabled) return;
        if (!TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
            writeToFile("warn", tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (!enabled) return;
        if (!TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
            writeToFile("error", tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }
}
