/*
 * Converts between JSON text and Java objects using one shared Gson instance, with typed helpers
 * for lists of Column.
 */
package com.elvitro.news.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvitro.news.bean.Column;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Json转换工具类
 */
public class JsonUtils {
	static Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}

	public static String toJson(ArrayList<Column> list) {
		// The anonymous TypeToken keeps the element type Column, which ArrayList.class alone would
		// lose to erasure, so Gson writes and reads real Column objects.
		Type type = new TypeToken<ArrayList<Column>>() {
		}.getType();
		return gson.toJson(list, type);
	}

	public static ArrayList<Column> parseColumnList(String content) {
		Type type = new TypeToken<ArrayList<Column>>() {
		}.getType();
		return gson.fromJson(content, type);
	}
}
