/*
 * Turns timestamps into display strings. getFriendChatTime takes a time in seconds and converts it
 * to milliseconds through serverToClientTime. It then compares calendar fields of now and that
 * time to pick a label: 刚刚, minutes ago, HH:mm, 昨天 with time, a weekday with time, MM-dd HH:mm, or
 * a full date when the year differs. The format helpers build a new SimpleDateFormat on each call,
 * using the default time zone. secondsToHMS renders a duration with two-digit fields.
 */
package com.valnorix.majiabao.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
	private static TimeUtils timeUtils;

	private TimeUtils() {

	}

	public static TimeUtils getInstance() {
		if (timeUtils == null) {
			timeUtils = new TimeUtils();
		}
		return timeUtils;
	}

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (value 1) maps to index 0.
	 */
	String[] daynames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	public String getFriendChatTime(long timestamp) {
		String time = "" + timestamp;
		time = serverToClientTime(time);
		timestamp = Long.parseLong(time);
		Calendar a = Calendar.getInstance();
		a.setTimeInMillis(System.currentTimeMillis());
		Calendar b = Calendar.getInstance();
		b.setTimeInMillis(timestamp);
		getyeartime(timestamp, "yyyy-MM-dd HH:mm");

		String result = "1";

		if (a.get(Calendar.YEAR) == b.get(Calendar.YEAR)) {
			if (a.get(Calendar.MONTH) == b.get(Calendar.MONTH)) {
				// Day-of-month difference within the same month: now on the 15th and the message
				// on the 14th gives 1, hence 昨天. A future day gives a negative number and falls to
				// default.
				switch (a.get(Calendar.DAY_OF_MONTH) - b.get(Calendar.DAY_OF_MONTH)) {
					case 0:
						result = gethourandmin(timestamp);
						// A different hour keeps plain HH:mm. Within the same hour, 10:42 against
						// 10:30 gives 12分钟前, and a zero-minute gap gives 刚刚.
						if (a.get(Calendar.HOUR_OF_DAY) - b.get(Calendar.HOUR_OF_DAY) != 0) {
							break;
						}
						int now = a.get(Calendar.MINUTE);
						int before = b.get(Calendar.MINUTE);
						result = now - before + "分钟前";
						if (now - before != 0) {
							break;
						}
						result = "刚刚";
						break;

					case 1:
						result = "昨天 " + gethourandmin(timestamp);
						break;
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						// Two to six days back shows a weekday name only within the same week of
						// the month, and a Sunday message falls back to the date form.
						if (b.get(Calendar.WEEK_OF_MONTH) == a.get(Calendar.WEEK_OF_MONTH)) {
							if (b.get(Calendar.DAY_OF_WEEK) != 1) {
								result = daynames[b.get(Calendar.DAY_OF_WEEK) - 1] + gethourandmin(timestamp);
							} else {
								result = gettime(timestamp, "MM-dd HH:mm");
							}
						} else {
							result = gettime(timestamp, "MM-dd HH:mm");
						}
						break;
					default:
						result = gettime(timestamp, "MM-dd HH:mm");
						break;
				}
			} else {
				result = gettime(timestamp, "MM-dd HH:mm");
			}
		} else {
			result = getyeartime(timestamp, "yyyy-MM-dd HH:mm");
		}
		return result;
	}

	public String gethourandmin(long time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date d1 = new Date(time);
		String t1 = format.format(d1);
		return t1;
	}

	public String gettime(long time, String formatString) {
		SimpleDateFormat format = new SimpleDateFormat(formatString);
		Date d1 = new Date(time);
		String t1 = format.format(d1);
		return t1;
	}

	public String getyeartime(long time, String formatString) {
		SimpleDateFormat format = new SimpleDateFormat(formatString);
		Date d1 = new Date(time);
		String t1 = format.format(d1);
		return t1;
	}


	/**
	 * Appending "000" turns seconds into milliseconds, so 1700000000 becomes 1700000000000. Null
	 * yields an empty string, and a non-numeric string comes back unchanged.
	 */
	private String serverToClientTime(String serverTime) {
		if (serverTime == null) {
			return "";
		}
		Calendar mCalendar = Calendar.getInstance();
		try {
			mCalendar.setTime(new Date(Long.parseLong(serverTime + "000")));
		} catch (NumberFormatException e) {
			return serverTime;
		}
		mCalendar.get(Calendar.HOUR_OF_DAY);
		mCalendar.get(Calendar.MINUTE);
		return mCalendar.getTime().getTime() + "";
	}


	/**
	 * 将秒转化成时分秒
	 */
	public String secondsToHMS(int seconds) {
		// 时
		int hh;
		int _hh;
		int mm;
		int ss;

		String result = "";
		// Under an hour gives MM:SS, so 125 becomes 02:05. From 3600 up gives HH:MM:SS: 3725
		// splits into hh 1, remainder 125, mm 2 and ss 5, giving 01:02:05.
		if (seconds < 10) {
			result = "00:0" + seconds;
		} else if (seconds < 60) {
			result = "00:" + seconds;
		} else if (seconds >= 60 && seconds < 3600) {
			mm = seconds / 60;
			ss = seconds - (60 * mm);
			if (mm < 10) {
				if (ss < 10) {
					result = "0" + mm + ":0" + ss;
				} else {
					result = "0" + mm + ":" + ss;
				}
			} else {
				if (ss < 10) {
					result = (mm + ":0" + ss);
				} else {
					result = (mm + ":" + ss);
				}
			}
		} else {
			hh = seconds / 3600;
			_hh = seconds - (3600 * hh);
			mm = _hh / 60;
			ss = _hh - mm * 60;

			if (hh < 10) {
				if (mm < 10) {
					if (ss < 10) {
						result = "0" + hh + ":0" + mm + ":0" + ss;
					} else {
						result = "0" + hh + ":0" + mm + ":" + ss;
					}
				} else {
					if (ss < 10) {
						result = ("0" + hh + ":" + mm + ":0" + ss);
					} else {
						result = ("0" + hh + ":" + mm + ":" + ss);
					}
				}
			} else {
				if (mm < 10) {
					if (ss < 10) {
						result = (hh + ":0" + mm + ":0" + ss);
					} else {
						result = (hh + ":0" + mm + ":" + ss);
					}
				} else {
					if (ss < 10) {
						result = (hh + ":" + mm + ":0" + ss);
					} else {
						result = (hh + ":" + mm + ":" + ss);
					}
				}
			}


		}
		return result;
	}

}
