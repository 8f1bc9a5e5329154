/*
 * Thin wrappers over android.util.Log at the info, warning and error levels, each taking a tag and
 * a message.
 */
package com.elvitro.news.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

	public static void logInfo(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logWarn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}
}
