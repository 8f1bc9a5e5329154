/*
 * Static helpers with no state of their own: a version check, a once-per-version help flag in
 * SharedPreferences, unit conversion, asset lookup, and checks and masking for contact details.
 */
package com.elvitro.news.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.elvitro.news.ReaderApplication;

import java.io.IOException;

/**
 * 通用工具
 */
public class CommonUtil {

	/** 系统版本高于Android 4.1 */
	public static boolean isAndroidVersionAbove41() {
		// The comparison is strict, so JELLY_BEAN (API 16) itself returns false.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * 是否显示引导页：每个版本首次启动时显示一次（记录在helpMsg中）
	 * @param defValue 尚未记录时的返回值
	 */
	public static boolean shouldShowHelp(Context context, boolean defValue) {
		SharedPreferences helpPrefs = context.getSharedPreferences("helpMsg", Context.MODE_PRIVATE);
		String key = "showHelp_" + ReaderApplication.versionName;
		// The first true read writes false under the same key, so later calls for this versionName
		// return false; a new versionName uses a new key and starts again from defValue.
		boolean showHelp = helpPrefs.getBoolean(key, defValue);
		if (showHelp) {
			helpPrefs.edit().putBoolean(key, false).commit();
		}
		return showHelp;
	}

	/** 设备标识（ANDROID_ID） */
	public static String getDeviceId3(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel; for example, 3dp at density
		// 1.5 is 4.5, and 4.5 plus 0.5 truncates to 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 天气图标：assets/icon/day 或 assets/icon/night 中文件名包含icon的图片，返回Glide可加载的地址；没有时返回null
	 */
	public static String findIconPath(Context context, boolean isDay, String icon) {
		String path = "icon/" + (isDay ? "day" : "night");
		try {
			String[] files = context.getAssets().list(path);
			for (int i = 0; i < files.length; i++) {
				// This is a substring match, so the first listed file that contains icon wins; for
				// example, icon "1" also matches a name containing "12".
				if (files[i].contains(icon)) {
					return "file:///android_asset/" + path + "/" + files[i];
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/** 11位手机号 */
	public static boolean isMobileNumber(String mobile) {
		return mobile != null && mobile.matches("^1\\d{10}$");
	}

	/** 手机号中间四位显示为* */
	public static String maskMobileNumber(String mobile) {
		if (isMobileNumber(mobile)) {
			// Keeps the first three and the last four of the eleven digits, with four stars
			// between them.
			return mobile.substring(0, 3) + "****" + mobile.substring(7);
		}
		// Null and anything that is not an eleven-digit number starting with 1 come back
		// unchanged.
		return mobile;
	}
}
