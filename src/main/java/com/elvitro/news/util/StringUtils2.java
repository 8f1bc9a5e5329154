/*
 * A null-safe emptiness check; strings of only whitespace count as non-empty.
 */
package com.elvitro.news.util;

/**
 * 字符串工具
 */
public class StringUtils2 {

	/** null或长度为0 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
