/*
 * Turns timestamps into display strings. It produces a relative Chinese label for recent times: a
 * blank, a clock time, 昨天, a weekday name or a month-day date. It also formats fixed patterns for
 * dates, clock times and file-name stamps, and durations as mm:ss or HH:mm. The two relative
 * formatters first scale a seconds value to milliseconds through normalizeToMillis, then compare
 * calendar fields of now and of the given time in the default time zone, narrowing from year to
 * month to day difference. isFirstStartToday keeps the last day it answered true in
 * SharedPreferences. Each call builds its own SimpleDateFormat or Calendar, so no formatter is
 * shared between calls.
 */
package com.valnorix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间工具类
 */
public class DateUtils {
    public static List<String> cachedList = new ArrayList<>();
    private static DateUtils instance = null;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since that field runs from 1 for Sunday to 7 for
     * Saturday.
     */
    String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateUtils() {
    }

    /**
     * 获取工具类的实例对象
     */
    public static DateUtils getInstance() {
        // Created lazily on the first call; later calls return the same object.
        if (null == instance) {
            instance = new DateUtils();
        }
        return instance;
    }

    public static long lastUpdateTime = 0;
    public static long lastSyncTime = 0;
    public static long lastRefreshTime = 0;

    /**
     * 根据传入的时间，返回相对当前时间的显示格式
     *
     * @param timestamp 单位秒
     */
    public String formatRelativeTime(long timestamp) {
        String time;

        // The input is taken as seconds: normalizeToMillis appends three zeros to its decimal
        // digits, so 1700000000 becomes 1700000000000, and the string is parsed back to a long.
        timestamp = Long.parseLong(normalizeToMillis("" + timestamp));

        //获取当前系统时间
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());

        //获取传入的时间，并判断
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(timestamp);
        LogUtils.log("davi", "getyeartime "
                + DateUtils.formatMillisWithPattern(timestamp, "yyyy-MM-dd HH:mm"));

        // A different year gives yyyy-MM-dd HH:mm, and a different month in the same year gives
        // MM月dd日 HH:mm. Only within the same month does the day difference pick a finer label.
        if (currentCalendar.get(Calendar.YEAR) == timeCalendar.get(Calendar.YEAR)) {
            if (currentCalendar.get(Calendar.MONTH) == timeCalendar.get(Calendar.MONTH)) {
                // This is a difference of day-of-month numbers, not of elapsed days: 23:50
                // yesterday and 00:10 today give 1. A time later in the month than today gives a
                // negative value that falls to the default branch.
                int subNum = currentCalendar.get(Calendar.DAY_OF_MONTH) -
                        timeCalendar.get(Calendar.DAY_OF_MONTH);
                switch (subNum) {
                    case 0: //今天
                        formatHourMinute(timestamp);
                        // Within the same hour, a minute gap of at most one in either direction
                        // yields an empty string, so a time from moments ago shows nothing;
                        // otherwise HH:mm is shown.
                        if (currentCalendar.get(Calendar.HOUR_OF_DAY) - timeCalendar.get(Calendar.HOUR_OF_DAY) == 0) {
                            LogUtils.log("davi", "othercalendar.get(Calendar.MINUTE) "
                                    + timeCalendar.get(Calendar.MINUTE));
                            if (Math.abs(currentCalendar.get(Calendar.MINUTE) - timeCalendar.get(Calendar.MINUTE)) <= 1) {
                                time = "";
                            } else {
                                time = formatHourMinute(timestamp);
                            }

                        } else {
                            time = formatHourMinute(timestamp);
                        }
                        break;
                    case 1: //昨天
                        time = "昨天" + " " + formatHourMinute(timestamp);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // For two to six days back, when both dates fall in the same WEEK_OF_MONTH
                        // and the given day is not a Sunday (DAY_OF_WEEK 1), the weekday name is
                        // joined to HH:mm with no space. For example, a Tuesday at 09:30 gives
                        // 周二09:30; otherwise the month-day pattern is used.
                        if (timeCalendar.get(Calendar.WEEK_OF_MONTH) == currentCalendar.get(Calendar.WEEK_OF_MONTH)) {
                            if (timeCalendar.get(Calendar.DAY_OF_WEEK) != 1) {
                                time = weekNames[timeCalendar.get(Calendar.DAY_OF_WEEK) - 1] + "" + formatHourMinute(timestamp);
                            } else {
                                time = formatWithPattern(timestamp, "MM月dd日 HH:mm");
                            }
                        } else {
                            time = formatWithPattern(timestamp, "MM月dd日 HH:mm");
                        }
                        break;
                    default:
                        time = formatWithPattern(timestamp, "MM月dd日 HH:mm");
                        break;
                }
            } else {
                time = formatWithPattern(timestamp, "MM月dd日 HH:mm");
            }
        } else {
            time = formatMillisWithPattern(timestamp, "yyyy-MM-dd HH:mm");
        }
        return time;
    }


    /**
     * Returns an empty string when the flag is false or the timestamp is 0. Otherwise it labels
     * only today (HH:mm, never blank) and yesterday, then falls back to the same date patterns as
     * formatRelativeTime, with no weekday case.
     */
    public String formatRelativeTimeIfEnabled(boolean should, long timestamp) {
        if (timestamp == 0 || !should) {
            return "";
        }

        // Scaled from seconds to milliseconds exactly as in formatRelativeTime.
        timestamp = Long.parseLong(normalizeToMillis("" + timestamp));

        String time;

        //获取当前系统时间
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());

        //获取传入的时间，并判断
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(timestamp);

        LogUtils.log("davi", "getyeartime "
                + DateUtils.formatMillisWithPattern(timestamp, "yyyy-MM-dd HH:mm"));

        if (currentCalendar.get(Calendar.YEAR) == timeCalendar.get(Calendar.YEAR)) {
            if (currentCalendar.get(Calendar.MONTH) == timeCalendar.get(Calendar.MONTH)) {
                int subNum = currentCalendar.get(Calendar.DAY_OF_MONTH) -
                        timeCalendar.get(Calendar.DAY_OF_MONTH);
                switch (subNum) {
                    case 0: //今天
                        time = formatHourMinute(timestamp);
                        break;
                    case 1: //昨天
                        time = "昨天" + " " + formatHourMinute(timestamp);
                        break;
                    default:
                        time = formatWithPattern(timestamp, "MM月dd日 HH:mm");
                        break;
                }
            } else {
                time = formatWithPattern(timestamp, "MM月dd日 HH:mm");
            }
        } else {
            time = formatMillisWithPattern(timestamp, "yyyy-MM-dd HH:mm");
        }
        return time;

    }


    /**
     * 将传入的时间戳格式化为小时和分钟
     *
     * @return 例如13:05
     */
    public String formatHourMinute(long timestamp) {
        // SimpleDateFormat uses the default time zone and locale, the same ones
        // Calendar.getInstance uses for the relative comparisons.
        return new SimpleDateFormat("HH:mm").format(new Date(timestamp));
    }

    /**
     * 将传入的时间搓格式化为传入的时间格式
     *
     * @param timestamp    单位毫秒
     * @param formatString 时间转为字符串的格式
     */
    public String formatWithPattern(long timestamp, String formatString) {
        return new SimpleDateFormat(formatString).format(new Date(timestamp));
    }

    /**
     * 获得当前时间，并格式化为什么样子的形式（yyyy-MM-dd-HH-mm-ss）
     */
    public String formatNowForFileName() {
        // Every field is separated by a hyphen, with no spaces or colons.
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
    }

    /**
     * 获得当前时间，并格式化为什么样子的形式(to millisencond)
     */
    public String formatNowForFileNameMillis() {
        // SSSS pads the milliseconds to four digits, so 45 ms prints as 0045.
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSSS").format(new Date());//new Date()为获取当前系统时间
    }

    /**
     * 将传入的时间搓格式化为传入的时间格式
     *
     * @param timestamp    单位毫秒
     * @param formatString 时间转为字符串的格式
     */
    public static String formatMillisWithPattern(long timestamp, String formatString) {
        return new SimpleDateFormat(formatString).format(new Date(timestamp));
    }

    /**
     * 将秒级时间戳转为毫秒时间戳字符串，无法解析时原样返回
     *
     * @param timestamp 单位秒
     */
    private String normalizeToMillis(String timestamp) {

        // Null gives an empty string.
        if (timestamp == null) return "";
        Calendar c = Calendar.getInstance();
        // Appending "000" multiplies by 1000 in decimal. If the result does not parse, for
        // instance because so many digits overflow a long, the input string is returned unscaled.
        try {
            c.setTime(new Date(Long.parseLong(timestamp + "000")));
        } catch (NumberFormatException ex) {
            return timestamp;
        }

        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);

        // The Calendar round trip returns the same millisecond value that was parsed.
        Date date = c.getTime();
        return "" + date.getTime();
    }

    /**
     * 格式化分钟内容为时间样式，例如HH:mm格式
     */
    public String formatMinutesAsClock(int durationMinutes) {
        // Integer division splits the total, so 125 minutes gives 02:05; hours above 99 simply
        // print with more digits.
        int hoursPart = durationMinutes / 60;
        int minutesPart = durationMinutes % 60;
        return String.format("%02d:%02d", hoursPart, minutesPart);
    }

    /**
     * 判断今天是否被执行过，没有则执行一次并返回true
     */
    public static boolean isFirstStartToday(Context mContext) {
        try {
            // Mode 0 is MODE_PRIVATE. The file holds one key with the last day, as yyyy-MM-dd, on
            // which this method returned true.
            SharedPreferences time = mContext.getSharedPreferences("NB_TODAY_FIRST_START_APP", 0);
            // Before anything is stored, the fixed default string is compared instead.
            String currentDay = time.getString("startAppTime", "2022-04-27");//读取存入的某个值
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(currentDay)) {
                // A stored day equal to today means an earlier call today already answered true.
                if (currentDay.equals(date)) {
                    return false;
                } else {
                    // commit writes synchronously, so the new day is saved before true is returned
                    // and a second call the same day returns false.
                    time.edit().putString("startAppTime", date).commit();
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null context, is treated as a first start.
            return true;
        }
        // Reached only when the stored day string is empty.
        return false;
    }



    /**
     * Gives whole minutes and remaining whole seconds, each padded to two digits. Minutes are not
     * wrapped at 60: 125000 ms gives 02:05 and 3725000 ms gives 62:05.
     */
    public static String formatDurationMinSec(long durationInMilli) {
        String minStr = "" + durationInMilli / (1000 * 60);
        String secStr = "" + (durationInMilli%(1000*60)) / (1000);
        if (minStr.length() < 2) {
            minStr = "0" + minStr;
        }
        if (secStr.length() < 2) {
            secStr = "0" + secStr;
        }
        return minStr + ":" + secStr;
    }


    /**
     * 格式化日期
     *
     * @param srcDate 秒或毫秒时间戳字符串
     * @return 例如2021-1-9
     */
    public String formatDateOnly(String srcDate) {
        if (TextUtils.isEmpty(srcDate)) {
            return "";
        }
        // A 10-character string is treated as seconds and scaled to milliseconds. Any other length
        // is parsed as milliseconds, and non-numeric text throws NumberFormatException.
        if (srcDate.length() == 10) {
            srcDate = srcDate + "000";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(srcDate));
        // Month and day are not zero-padded; MONTH is zero-based, hence the +1.
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * 格式化时间
     *
     * @param srcDate 秒或毫秒时间戳字符串
     * @return 例如14:00
     */
    public String formatTimeOnly(String srcDate) {
        if (TextUtils.isEmpty(srcDate)) {
            return "";
        }
        // Same seconds-or-milliseconds rule as formatDateOnly.
        if (srcDate.length() == 10) {
            srcDate = srcDate + "000";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(srcDate));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String hourStr = "" + hour;
        // Hour and minute are each padded to two digits, so 9 and 5 give 09:05.
        if (hour < 10) {
            hourStr = "0" + hourStr;
        }
        String minuteStr = "";
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "" + minute;
        }
        return hourStr + ":" + minuteStr;
    }
}
