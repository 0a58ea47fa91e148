/*
 * Formats timestamps for display. getFriendChatTime takes a time in seconds, scales it to
 * milliseconds, and compares its calendar fields with the current time to pick a relative label, a
 * weekday label, a month-day label or a full date. secondsToHMS turns a duration in seconds into a
 * zero-padded clock string. One shared instance is created lazily through getInstance, and every
 * formatter builds a new SimpleDateFormat in the default time zone.
 */
package com.valnorix.majiabao.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MTimeUtils {
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static MTimeUtils timeUtils;

    private MTimeUtils() {
    }

    public static MTimeUtils getInstance() {
        if (timeUtils == null) {
            timeUtils = new MTimeUtils();
        }
        return timeUtils;
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 through
     * Saturday as 7.
     */
    String[] daynames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * The input is in seconds. Same year and month are required before any relative label is used.
     * A different month in the same year gives MM-dd HH:mm, and a different year gives yyyy-MM-dd
     * HH:mm.
     */
    public String getFriendChatTime(long m) {
        String showTime = null;
        // Goes through a string so that appending "000" multiplies by 1000, e.g. 1500000000
        // becomes 1500000000000. If that product would overflow a long, the parse fails and m is
        // kept unchanged, as if it were already in milliseconds.
        m = Long.valueOf(serverToClientTime(m + ""));
        Calendar nowDate = Calendar.getInstance();
        nowDate.setTimeInMillis(System.currentTimeMillis());
        Calendar mesDate = Calendar.getInstance();
        mesDate.setTimeInMillis(m);
        // Computed on every call but used only when the years differ.
        String yearshow = getyeartime(m, "yyyy-MM-dd HH:mm");
        boolean yearequal =
                nowDate.get(Calendar.YEAR) == mesDate.get(Calendar.YEAR) ? true : false;
        if (yearequal) {
            if (nowDate.get(Calendar.MONTH) == mesDate.get(Calendar.MONTH)) {
                // Compares only the day of the month, which is valid because the months already
                // match. A time later in the month than now gives a negative value and falls to
                // the default case.
                int dayminus = nowDate.get(Calendar.DAY_OF_MONTH) - mesDate.get(Calendar.DAY_OF_MONTH);
                switch (dayminus) {
                    case 0:
                        showTime = gethourandmin(m);
                        // When the hour also matches, the label becomes a minute count, e.g. now
                        // 14:25 and message 14:20 gives 5. Otherwise the HH:mm set just above is
                        // kept.
                        int hourminus = nowDate.get(Calendar.HOUR_OF_DAY) - mesDate.get(Calendar.HOUR_OF_DAY);
                        if (hourminus == 0) {
                            int mininus = nowDate.get(Calendar.MINUTE) - mesDate.get(Calendar.MINUTE);
                            showTime = mininus + "分钟前";
                            // The same minute gives the "just now" style label instead of 0
                            // minutes.
                            if (mininus == 0) {
                                showTime = "刚刚";
                            }
                        }
                        break;
                    case 1:
                        showTime = "昨天 " + gethourandmin(m);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:

                        boolean weekequal =
                                mesDate.get(Calendar.WEEK_OF_MONTH) == nowDate.get(Calendar.WEEK_OF_MONTH) ? true : false;
                        if (weekequal) {
                            // A Sunday message (DAY_OF_WEEK 1) in the same week falls back to the
                            // month-day format. Other days get the weekday name with the time
                            // appended directly, with no space.
                            if (mesDate.get(Calendar.DAY_OF_WEEK) != 1)
                                showTime =
                                        daynames[mesDate.get(Calendar.DAY_OF_WEEK) - 1] + gethourandmin(m);
                            else
                                showTime = gettime(m, "MM-dd HH:mm");

                        } else {
                            showTime = gettime(m, "MM-dd HH:mm");
                        }


                        break;


                    // Also catches negative differences and gaps of 7 or more days.
                    default:
                        showTime = gettime(m, "MM-dd HH:mm");
                        break;
                }

            } else {
                showTime = gettime(m, "MM-dd HH:mm");

            }

        } else
            showTime = yearshow;
        return showTime;
    }

    /**
     * Formats the time of day only, in 24-hour form.
     */
    public String gethourandmin(long times) {
        Date dt = new Date(times);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String time = sdf.format(dt);
        return time;
    }

    /**
     * The pattern comes from the caller; an invalid pattern makes the SimpleDateFormat constructor
     * throw.
     */
    public String gettime(long times, String parten) {
        Date dt = new Date(times);
        SimpleDateFormat sdf = new SimpleDateFormat(parten);
        String time = sdf.format(dt);
        return time;
    }

    /**
     * Formats exactly as gettime does. It is used here for the different-year case.
     */
    public String getyeartime(long times, String parten) {
        Date dt = new Date(times);
        SimpleDateFormat sdf = new SimpleDateFormat(parten);
        String time = sdf.format(dt);
        return time;
    }

    /**
     * Treats the given string as seconds and returns it as milliseconds.
     */
    private String serverToClientTime(String timeString) {
        if (timeString == null)
            return "";
        Calendar now = Calendar.getInstance();
        try {
            // Appending "000" to the decimal text scales seconds to milliseconds. The Calendar
            // round trip then returns the same millisecond value as a string.
            now.setTime(new Date(Long.parseLong(timeString + "000")));
        } catch (NumberFormatException e) {
            return timeString;
        }
        int hours = now.get(Calendar.HOUR_OF_DAY);
        int minutes = now.get(Calendar.MINUTE);

        return ((now.getTime().getTime()) + "");
    }

    /**
     * Takes a duration in seconds. Under 60 seconds it gives 00:ss, under an hour mm:ss, and
     * otherwise hh:mm:ss, padding each part below 10 with a leading zero.
     */
    public String secondsToHMS(int duration) {
        if (duration < 10) {
            return "00:0" + duration;
        } else if (duration < 60) {
            return "00:" + duration;
        } else if (duration < 3600) {
            // Example: 754 seconds gives minite 12 and second 34, which becomes "12:34".
            int minite = duration / 60;
            int second = duration - (60 * minite);
            if (minite < 10) {
                if (second < 10) {
                    return "0" + minite + ":0" + second;
                }else {
                    return "0" + minite + ":" + second;
                }
            } else {
                if (second < 10) {
                    return minite + ":0" + second;
                }else {
                    return minite + ":" + second;
                }
            }
        } else {
            // Example: 3725 seconds gives hour 1, temp 125, minite 2 and second 5, which becomes
            // "01:02:05".
            int hour = duration / 3600;
            int temp = duration - (3600 * hour);
            int minite = temp / 60;
            int second = temp - (60 * minite);
            if (hour < 10) {
                if (minite < 10) {
                    if (second < 10) {
                        return "0" + hour + ":0" + minite + ":0" + second;
                    }else {
                        return "0" + hour + ":0" + minite + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        return "0" + hour + ":" + minite + ":0" + second;
                    }else {
                        return "0" + hour + ":" + minite + ":" + second;
                    }
                }
            } else {
                if (minite < 10) {
                    if (second < 10) {
                        return hour + ":0" + minite + ":0" + second;
                    }else {
                        return hour + ":0" + minite + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        return hour + ":" + minite + ":0" + second;
                    }else {
                        return hour + ":" + minite + ":" + second;
                    }
                }
            }
        }
    }
}
