/*
 * Tells whether two millisecond timestamps lie more than twelve whole hours apart, in either
 * order.
 */
package com.valnorix.app.utils;

public class TimeUtils {
    private static TimeUtils instance;
    public static boolean isOverTwelveHoursApart(long time1, long time2) {
        LogUtils.log("getDistanceTime()",time1+"timel");
        LogUtils.log("getDistanceTime()",time2+"time2");
        long diff;
        if (time1 < time2) {
            diff = time2 - time1;
        } else {
            diff = time1 - time2;
        }
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = diff / (60 * 60 * 1000);
        long min = diff / (60 * 1000);
        long s = diff / 1000;
        // The absolute gap is cut to whole hours, so only a gap of 13 hours or more returns true;
        // 12h59m gives 12 and false.
        if (hour != 0) {
            if (hour > 12) {
                return true;
            }
            return false;
        } else {
            return false;
        }

    }
}
