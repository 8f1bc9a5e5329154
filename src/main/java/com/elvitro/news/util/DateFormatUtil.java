/*
 * Turns server timestamps into display text: formatPublishTime parses the time and, when it is
 * less than seven days old, asks getTimeDiff for a relative label; otherwise it prints only the
 * date.
 */
package com.elvitro.news.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发布时间显示：一周内显示相对时间（刚刚、N分钟前、N小时前、N天前），更早显示日期
 */
public class DateFormatUtil {
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * @param time 服务器时间，格式 yyyy-MM-dd HH:mm:ss；无法解析时原样返回
	 */
	public static String formatPublishTime(String time) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			long now = System.currentTimeMillis();
			// A future time gives a negative difference, so it takes this branch, and getTimeDiff
			// treats it as under a minute.
			if (now - date.getTime() < 7 * DAY) {
				return getTimeDiff(now, date.getTime());
			}
			return new SimpleDateFormat("yyyy-MM-dd").format(date);
		} catch (Exception e) {
			return time;
		}
	}

	/**
	 * 两个时间的差：刚刚、N分钟前、N小时前、N天前
	 */
	public static String getTimeDiff(long now, long time) {
		long diff = now - time;
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			// Integer division rounds down; for example, 119 seconds shows as 1 minute and 25
			// hours as 1 day.
			return diff / MINUTE + "分钟前";
		} else if (diff < DAY) {
			return diff / HOUR + "小时前";
		}
		return diff / DAY + "天前";
	}
}
