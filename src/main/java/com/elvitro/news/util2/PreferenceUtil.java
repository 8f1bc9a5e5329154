/*
 * Writes a map of values to SharedPreferences with one editor and a single synchronous commit.
 */
package com.elvitro.news.util2;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences批量保存
 */
public class PreferenceUtil {

	/**
	 * 保存values中的值（Integer、String、Boolean）
	 */
	public static void saveValues(SharedPreferences prefs, HashMap<String, Object> values) {
		SharedPreferences.Editor editor = prefs.edit();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object value = entry.getValue();
			// Values of other types, such as Long or Float, and null values are skipped without
			// notice.
			if (value instanceof Integer) {
				editor.putInt(entry.getKey(), (Integer) value);
			} else if (value instanceof Boolean) {
				editor.putBoolean(entry.getKey(), (Boolean) value);
			} else if (value instanceof String) {
				editor.putString(entry.getKey(), (String) value);
			}
		}
		// commit blocks until the values are written, so calling this on the main thread waits on
		// disk.
		editor.commit();
	}
}
