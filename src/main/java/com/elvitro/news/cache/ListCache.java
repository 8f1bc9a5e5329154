/*
 * In-memory list cache held in ReaderApplication's listCacheMap and keyed by the level as a
 * string, so level 3 is stored under "3"; saving a level again replaces its list.
 */
package com.elvitro.news.cache;

import android.app.Activity;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.util2.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 列表数据缓存
 */
public class ListCache
{
	/**
	 * 保存列表对象
	 */
	public static void saveList(Activity activity, ArrayList<HashMap<String,String>> list, int level)
	{
		ReaderApplication.getInstance().listCacheMap.put(String.valueOf(level), list);
	}

	public static ArrayList<HashMap<String,String>> loadList(Activity activity, int level)
	{
		return MapUtils.getList(ReaderApplication.getInstance().listCacheMap,String.valueOf(level));
	}
}
