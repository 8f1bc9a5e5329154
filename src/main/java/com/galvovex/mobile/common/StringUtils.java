/*
 * Small string helpers for form and request handling: a blank test, a literal splitter that drops
 * empty pieces, null-safe trimming, and literal replacement with optional case folding.
 */
package com.galvovex.mobile.common;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * 是否为空：null、""或只含空白字符。字符串"null"不算空。
	 */
	public static boolean isBlank(String str) {
		if (str == null) {
			return true;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 按整个分隔串（原样，非正则）拆分，不保留空段。str为null时返回null。
	 */
	public static String[] split(String str, String separator) {
		if (str == null) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		int start = 0;
		int end;
		// An empty separator skips the loop, so the whole string comes back as one element.
		// Example: split(",a,,b,", ",") skips the empty pieces before, between and after
		// separators and yields [a, b]; split("", ",") yields an empty array.
		while (separator.length() > 0 && (end = str.indexOf(separator, start)) >= 0) {
			if (end > start) {
				list.add(str.substring(start, end));
			}
			start = end + separator.length();
		}
		if (start < str.length()) {
			list.add(str.substring(start));
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 表单字段整理：null转为""，去掉首尾空白
	 */
	public static String StringToString(String str) {
		return str == null ? "" : str.trim();
	}

	/**
	 * 替换source中所有的find（原样，非正则）
	 * @param ignoreCase 是否忽略大小写
	 */
	public static String replaceString(String source, String find, String replacement, boolean ignoreCase) {
		if (!ignoreCase) {
			// String.replace is literal; a null source, find or replacement throws
			// NullPointerException.
			return source.replace(find, replacement);
		}
		// quote makes find literal and quoteReplacement keeps any $ or backslash in replacement
		// literal; UNICODE_CASE extends case-insensitive matching beyond ASCII letters.
		return Pattern.compile(Pattern.quote(find), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
				.matcher(source).replaceAll(Matcher.quoteReplacement(replacement));
	}
}
