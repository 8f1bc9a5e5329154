/*
 * Null-tolerant readers over HashMaps that return "", 0 or an empty list instead of throwing.
 */
package com.elvitro.news.util2;

import java.util.ArrayList;
import java.util.HashMap;

public class MapUtils {

	public static String getString(HashMap<String, ?> map, String key){
		String value = "";
		if (map != null && map.containsKey(key)) {
			if(map.get(key) != null){
				value = map.get(key).toString();
			}else{
				value = "";
			}
		}
		// A missing key, a stored null or the text "null" all yield "".
		return "null".equals(value) ? "" : value;
	}
	
	public static int getInt(HashMap<String, ?> map, String key){
		int value = 0;
		if (map != null && map.containsKey(key) && map.get(key) != null) {
			try {
				// "12" gives 12, while "12.5" or "abc" gives 0.
				value = Integer.parseInt(map.get(key).toString());
			} catch (NumberFormatException e) {
				value = 0;
			}
		}
		return value;
	}
	
	public static ArrayList<HashMap<String, String>> getList(HashMap<String,ArrayList<HashMap<String, String>>> map, String key) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
		if (map != null && map.containsKey(key)) {
			// A key that is present but mapped to null returns null, not the empty list.
			list = map.get(key);
		}
		return list;
	}
}
