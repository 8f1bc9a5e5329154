/*
 * Prepares request values: null fields become empty strings, and a parameter map becomes one JSON
 * object string through org.json, which does all escaping.
 */
package com.galvovex.mobile.common;

import java.util.Map;

import org.json.JSONObject;

public class JSONHelper {

	/**
	 * 稿件字段转为请求值：null转为""。转义由getJSONByMap统一完成
	 */
	public static String String2Json(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 请求参数转为JSON字符串（字符串、数字、列表、JSONObject）
	 */
	public static String getJSONByMap(Map<Object, Object> map) {
		return new JSONObject(map).toString();
	}
}
