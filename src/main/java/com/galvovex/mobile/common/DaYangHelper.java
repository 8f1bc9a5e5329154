/*
 * Wraps calls to a paper-layout web service behind static helpers. Each helper reads the login
 * state from SharedPreferences, builds a request map, posts it through the supplied
 * HttpRequestInterface and turns the reply into maps, lists, strings or booleans. Network helpers
 * need both the "serverIP" and "token" preferences: the token goes into the request, and the
 * server address is put in front of a fixed service path. When getErrorInfo yields "result" and
 * autoLog is true, DocHelper.autoLoginSaveInfo runs, and if it returns true the same helper is
 * called once more with autoLog false, so the retry never recurses further. Failures come back as
 * sentinel keys or values rather than exceptions, and a dialog helper runs the unsign call off the
 * UI thread.
 */
package com.galvovex.mobile.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields; every call gets its context, request object and
 * preferences as arguments.
 */
public class DaYangHelper {
	/**
	 * Returns one string map per paper, or a one-element list whose map is a status entry.
	 * "paperInfo" means no usable papers or a parse failure, "result" means login preferences are
	 * missing, and a service error puts the error text in as both key and value. Unlike the other
	 * fetchers, it passes the server address and the path separately to the request object's
	 * getPagerList.
	 */
	public static ArrayList<Map<String, String>> getPagerList(Context appContext, HttpRequestInterface HttpRequest, SharedPreferences loginMsg, boolean autoLog) {
		
		Map<String, String> sMap = new HashMap<String, String>();
		ArrayList<Map<String, String>> listInfo = new ArrayList<Map<String, String>>();
		Map<Object, Object> bMap;
		Map<Object, Object> map = new HashMap<Object, Object>();
		String url = "";
		String errorMsg = "";
		
		// Only the presence of both keys is checked, not whether their values are empty.
		if (loginMsg.contains("token") && loginMsg.contains("serverIP")) {
			url = "/Service/v1/PaperLayout.mvc/GetPaperList" + "?format=json";
			map.put("token", loginMsg.getString("token", ""));
			bMap = HttpRequest.getPagerList(loginMsg.getString("serverIP", ""), map, url);

			if (bMap.containsKey("papers")) {
				// The papers value arrives as JSON array text. The outer brackets are cut off and
				// the rest is split into one piece per object, e.g. [{"id":1},{"id":2}] gives
				// {"id":1 and {"id":2}.
				String str = bMap.get("papers").toString();
				int numArray = str.length();

				// Only a completely empty papers text counts as having no papers here.
				if (numArray > 0) {
					// The reply map is not needed once the papers text has been copied into str.
					bMap.clear();
					String[] arr = StringUtils.split(str.substring(1, numArray - 1), "},");
					int len = arr.length;
					for (int i = 0; i < len; i++) {
						Map<String, String> paperMap = new HashMap<String, String>();
						JSONObject json_ms;
						try {
							// The separator takes the closing brace from every piece but the last,
							// so only pieces without one get it added back before parsing.
							if (!arr[i].endsWith("}")) {
								json_ms = new JSONObject(arr[i] + "}");
							} else {
								json_ms = new JSONObject(arr[i]);
							}
							
							// Each value is stored in its toString form, so numbers become strings
							// and nested objects or arrays stay as JSON text.
							Iterator<?> ite = json_ms.keys();
							while (ite.hasNext()) {
								String key = ite.next().toString();
								paperMap.put(key, json_ms.get(key).toString());
							}
							listInfo.add(paperMap);
						} catch (JSONException e) {
							// One bad piece discards every paper parsed so far and leaves only the
							// status map, but later pieces in the loop are still appended after
							// it.
							listInfo.clear();
							sMap.put("paperInfo", "paperList is empty!");
							listInfo.add(0, sMap);
						}
					}
				} else {
					sMap.put("paperInfo", "paperList is empty!");
					listInfo.add(0, sMap);
				}
			} else {
				errorMsg = HttpRequest.getErrorInfo(bMap);
				// Callers detect this error by its key. The text "result" is the one value that
				// triggers the re-login retry below.
				sMap.put(errorMsg, errorMsg);
				listInfo.add(0, sMap);
			}
		} else {
			// The "result" key is set here too, but errorMsg stays empty, so missing preferences
			// never trigger an auto-login retry.
			sMap.put("result", "登录信息无效");
			listInfo.add(0, sMap);
		}
		
		// The retry runs with autoLog false and returns whatever the second attempt produces, even
		// another error.
		if (!StringUtils.isBlank(errorMsg) && errorMsg.equals("result") && autoLog) {
			if (DocHelper.autoLoginSaveInfo(loginMsg)) {
				listInfo.clear();
				listInfo = getPagerList(appContext, HttpRequest, loginMsg, false);
			}
		}
		return listInfo;
	}

	/**
	 * Requests a page of layouts. The caller's map must already hold paperID, columnDate, begin
	 * and count. The token is written into that same map, which the retry then reuses. On success,
	 * element 0 holds "totalCount" and the layouts start at index 1.
	 */
	public static ArrayList<Map<String, String>> getLayoutList(Context appContext, HttpRequestInterface HttpRequest, SharedPreferences loginMsg, Map<Object, Object> map, boolean autoLog) {
		Map<String, String> sMap = new HashMap<String, String>();
		ArrayList<Map<String, String>> listInfo = new ArrayList<Map<String, String>>();
		Map<Object, Object> bMap;
		String url = "";
		String errMsgStr = "";
		
		// A missing request field is reported the same way as missing login data, with a "result"
		// status map.
		if (loginMsg.contains("token") && loginMsg.contains("serverIP") && map.containsKey("paperID") && map.containsKey("columnDate") && map.containsKey("begin") && map.containsKey("count")) {
			map.put("token", loginMsg.getString("token", ""));
			bMap = new HashMap<Object, Object>();
			url = loginMsg.getString("serverIP", "");
			url += "/Service/v1/PaperLayout.mvc/GetLayoutList" + "?format=json";
			// Unlike getPagerList, the full URL is built here and sent through doRequestPost.
			bMap = HttpRequest.doRequestPost(url, map);

			if (bMap.containsKey("layouts")) {
				listInfo = strToArrayList(bMap.get("layouts").toString());
				// Callers iterating layouts must skip element 0, because the count map is put in
				// front of the parsed entries.
				if (listInfo.size() > 0) {
					sMap.put("totalCount", bMap.get("totalCount").toString());
					listInfo.add(0, sMap);
				} else {
					// An empty or fully unparseable layouts text leaves only this status map in
					// the list.
					sMap.put("paperInfo", "paperInfo is empty!");
					listInfo.add(0, sMap);
				}
			} else {
				errMsgStr = HttpRequest.getErrorInfo(bMap);
				sMap.put(errMsgStr, errMsgStr);
				listInfo.add(0, sMap);
			}
		} else {
			sMap.put("result", "登录信息无效");
			listInfo.add(0, sMap);
		}
		
		if (!StringUtils.isBlank(errMsgStr) && errMsgStr.equals("result") && autoLog) {
			if (DocHelper.autoLoginSaveInfo(loginMsg)) {
				listInfo.clear();
				listInfo = DaYangHelper.getLayoutList(appContext, HttpRequest, loginMsg, map, false);
			}
		}

		return listInfo;
	}

	/**
	 * Fetches one layout by pageID and flattens its JSON object into a string map. On problems the
	 * map holds a status key instead: "paperInfo" for bad JSON, "result" for a missing pageID or
	 * login data, or the service error text as key and value.
	 */
	public static Map<String, String> getPageLayout(Context appContext, HttpRequestInterface HttpRequest, SharedPreferences loginMsg, Map<Object, Object> map, boolean autoLog) {
		Map<Object, Object> bMap;
		Map<String, String> mapPageIno = new HashMap<String, String>();
		Map<String, String> sMap = new HashMap<String, String>();
		String url = "";
		String errorMsg = "";
		
		if (map.containsKey("pageID") && loginMsg.contains("token") && loginMsg.contains("serverIP")) {
			url = loginMsg.getString("serverIP", "");
			url += "/Service/v1/PaperLayout.mvc/GetLayout" + "?format=json";
			// The token is written into the caller's map and stays there after the call.
			map.put("token", loginMsg.getString("token", ""));
			bMap = HttpRequest.doRequestPost(url, map);

			if (bMap.containsKey("layout")) {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(bMap.get("layout").toString());
					Iterator<?> ite = jsonObj.keys();
					while (ite.hasNext()) {
						String key = ite.next().toString();
						mapPageIno.put(key, jsonObj.get(key).toString());
					}
				} catch (JSONException e) {
					mapPageIno.put("paperInfo", "paperInfo");
				}
			} else {
				errorMsg = HttpRequest.getErrorInfo(bMap);
				mapPageIno.put(errorMsg, errorMsg);
			}
		} else {
			sMap.put("result", "result");
			mapPageIno.put("result", "result");
		}
		
		// Only a "result" error text from the service leads to the single retry with autoLog
		// false.
		if (!StringUtils.isBlank(errorMsg) && errorMsg.equals("result") && autoLog) {
			if (DocHelper.autoLoginSaveInfo(loginMsg)) {
				mapPageIno.clear();
				mapPageIno = DaYangHelper.getPageLayout(appContext, HttpRequest, loginMsg, map, false);
			}
		}
		return mapPageIno;
	}
	
	/**
	 * Parses JSON-array text into one string map per object. It cuts the brackets and splits on
	 * ",{", which takes the opening brace from every piece after the first, e.g. [{"a":1},{"b":2}]
	 * gives {"a":1} and "b":2}, and the second piece becomes {"b":2} once its brace is restored.
	 * An empty input returns an empty list.
	 */
	public static ArrayList<Map<String, String>> strToArrayList(String str) {
		ArrayList<Map<String, String>> listInfo = new ArrayList<Map<String, String>>();
		JSONObject jsonObj;
		int j = str.length();
		if (j > 0) {
			String[] s = StringUtils.split(str.substring(1, j - 1), ",{");
			int len = s.length;
			for (int i = 0; i < len; i++) {
				Map<String, String> mapPageIno = new HashMap<String, String>();
				try {
					// Only the first piece still starts with a brace, so every other piece gets
					// one added before parsing.
					if (s[i].startsWith("{")) {
						jsonObj = new JSONObject(s[i]);
					} else {
						jsonObj = new JSONObject("{" + s[i]);
					}
					Iterator<?> ite = jsonObj.keys();
					while (ite.hasNext()) {
						String key = ite.next().toString();
						mapPageIno.put(key, jsonObj.get(key).toString());
					}
					listInfo.add(mapPageIno);
				} catch (JSONException e) {
					e.getMessage();
					// A failed piece empties the list built so far, but pieces after it are still
					// parsed and added.
					listInfo.clear();
				}
			}
		}
		return listInfo;
	}
	
	/**
	 * Flattens a single JSON object text into a string map. A blank input or a JSON error returns
	 * a map holding just the "Exception" key with a message, so callers should check for that key
	 * before using the data.
	 */
	public static Map<String, String> strJsonToMap(String str) {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonObj;
		try {
			if(!StringUtils.isBlank(str)){
				jsonObj = new JSONObject(str);
				Iterator<?> ite = jsonObj.keys();
				while (ite.hasNext()) {
					String key = ite.next().toString();
						map.put(key, jsonObj.get(key).toString());
				}
			}else{
				Log.i("strToJson", "string is null");
				map.put("Exception", "转换字符为空");
			}
		}catch (JSONException e) {
			// Clearing first drops any keys already copied before the failure, leaving only the
			// error entry.
			map.clear();
			map.put("Exception", e.getMessage());
			Log.i("strToJson:JSONException", e.getMessage());
		}
		return map;
	}
	
	/**
	 * Drops the first and last characters, splits on the given separator and strips every double
	 * quote from each item, e.g. ["A","B"] with "," gives A and B. Quotes inside item text are
	 * removed as well. An empty input gives an empty list.
	 */
	public static List<String> strToArrayList(String str, String split) {
		List<String> listInfo = new ArrayList<String>();
		int j = str.length();
		if (j > 0) {
			String[] s = StringUtils.split(str.substring(1, j - 1), split);
			int len = s.length;
			for (int i = 0; i < len; i++) {
				listInfo.add(s[i].replace("\"", ""));
			}
		}
		return listInfo;
	}

	/**
	 * Shared by the sign, unsign and notation helpers. It posts the caller's map to the server
	 * address plus strUrl and returns "success" when the reply has a "success" or "result200" key.
	 * Missing login data returns "result". A service error is logged and returns an empty string,
	 * unless the re-login retry replaces it.
	 */
	public static String doLayoutInfo(Context appContext, HttpRequestInterface HttpRequest, SharedPreferences loginMsg, Map<Object, Object> map, String strUrl, boolean autoLog) {
		String errorMsg = "";
		String url = "";
		String msg = "";
		Map<Object, Object> bMap;
		
		if (loginMsg.contains("serverIP") && loginMsg.contains("token")) {
			url = loginMsg.getString("serverIP", "");
			url += strUrl;
			map.put("token", loginMsg.getString("token", ""));
			bMap = new HashMap<Object, Object>();
			bMap = HttpRequest.doRequestPost(url, map);
			if (bMap.containsKey("success") || bMap.containsKey("result200")) {
				msg = "success";
			} else {
				errorMsg = HttpRequest.getErrorInfo(bMap);
				Log.i("doLayoutInfo:" + errorMsg, errorMsg);
			}
		} else {
			// This sets the return value, not errorMsg, so missing preferences never lead to an
			// auto-login attempt.
			msg = "result";
			Log.i("doLayoutInfo:resutl", "登录信息有误");
		}
		if (!StringUtils.isBlank(errorMsg) && errorMsg.equals("result") && autoLog) {
			if (DocHelper.autoLoginSaveInfo(loginMsg)) {
				// Only the retried outcome is kept. If auto-login fails, msg stays empty and
				// callers see failure.
				msg = doLayoutInfo(appContext, HttpRequest, loginMsg, map, strUrl, false);
			} else {
				Log.i("doLayoutInfo:autoLogin", "自动登录失败");
			}
		}
		return msg;
	}
	
	/**
	 * Needs pageID, targetLayoutName and mark in the map and stamps signTime with the current
	 * local time. It returns true only when doLayoutInfo yields "success"; a missing field gives
	 * false without sending any request.
	 */
	public static boolean doSignLayout(Context appContext, HttpRequestInterface HttpRequest, SharedPreferences loginMsg, Map<Object, Object> map, boolean autoLog) {
		String msg = "";
		String strUrl = "/Service/v1/PaperLayout.mvc/SignLayout?format=json";
		if (map.containsKey("pageID") && map.containsKey("targetLayoutName") && map.containsKey("mark")) {
			// signTime is added to the caller's map before the post and remains there afterwards.
			map.put("signTime", getCurrentDate("yyyy-MM-dd HH:mm:ss"));
			msg = doLayoutInfo(appContext, HttpRequest, loginMsg, map, strUrl, autoLog);
		} else {
			msg = "paperInfo";
		}
		if (msg.equals("success")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns false when pageID is missing, when login data is missing, or on any service error
	 * the retry does not recover.
	 */
	public static boolean doUnSignLayout(Context appContext, HttpRequestInterface HttpRequest, SharedPreferences loginMsg, Map<Object, Object> map, boolean autoLog) {
		String msg = "";
		String strUrl = "/Service/v1/PaperLayout.mvc/UnSignLayout?format=json";
		if (map.containsKey("pageID")) {
			msg = doLayoutInfo(appContext, HttpRequest, loginMsg, map, strUrl, autoLog);
		} else {
			msg = "paperInfo";
		}
		if (msg.equals("success")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Follows the unsign pattern, but both pageID and notation must be present before a request is
	 * sent.
	 */
	public static boolean doSubmitNotation(Context appContext, HttpRequestInterface HttpRequest, SharedPreferences loginMsg, Map<Object, Object> map, boolean autoLog) {
		String msg = "";
		String strUrl = "/Service/v1/PaperLayout.mvc/SubmitLayoutNotation?format=json";
		if (map.containsKey("pageID") && map.containsKey("notation")) {
			msg = doLayoutInfo(appContext, HttpRequest, loginMsg, map, strUrl, autoLog);
		} else {
			msg = "paperInfo";
		}
		if (msg.equals("success")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Formats the current time in the default locale and time zone. An empty pattern falls back to
	 * year-month-day hours:minutes:seconds. A null pattern throws on equals, and an invalid one
	 * throws from the SimpleDateFormat constructor.
	 */
	public static String getCurrentDate(String str) {
		if (str.equals("")) {
			str = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(str);
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * Posts through doRequestPostList and returns its raw list. When isErroInfo flags element 0 as
	 * error text, that text drives the same re-login retry. Missing login data returns a list
	 * holding only "result", with no retry.
	 */
	public static List doLayoutList(Context appContext, HttpRequestInterface HttpRequest, SharedPreferences loginMsg, Map<Object, Object> map, String strUrl, boolean autoLog) {
		List list = new ArrayList();
		String errorMsg = "";
		String url = "";
		if (loginMsg.contains("serverIP") && loginMsg.contains("token")) {
			url = loginMsg.getString("serverIP", "");
			url += strUrl;
			map.put("token", loginMsg.getString("token", ""));
			list = HttpRequest.doRequestPostList(url, map);
			// Element 0 is read directly, so doRequestPostList is expected to return at least one
			// element.
			if (HttpRequest.isErroInfo(list.get(0).toString())) {
				errorMsg = list.get(0).toString();
				Log.i("doLayoutList:" + errorMsg, errorMsg);
			}

		} else {
			list.add("result");
			Log.i("doLayoutList:resutl", "登录信息有误");
		}
		if (!StringUtils.isBlank(errorMsg) && errorMsg.equals("result") && autoLog) {
			if (DocHelper.autoLoginSaveInfo(loginMsg)) {
				list.clear();
				list = DaYangHelper.doLayoutList(appContext, HttpRequest, loginMsg, map, strUrl, false);
			} else {
				Log.i("doLayoutList:autoLogin", "自动登录失败");
			}
		}
		return list;
	}

	/**
	 * Fetches flow records for pageID as string maps. A service error comes back as one map under
	 * "error". Missing login data and an empty records text both return an empty list, and missing
	 * login data triggers no retry.
	 */
	public static ArrayList<Map<String, String>> getDYFlowRecords(Context appContext, HttpRequestInterface HttpRequest, SharedPreferences loginMsg, String pageID, boolean autoLog) {
		ArrayList<Map<String, String>> listInfo = new ArrayList<Map<String, String>>();
		Map<Object, Object> map = new HashMap<Object, Object>();
		Map<Object, Object> bMap = new HashMap<Object, Object>();
		Map<String, String> EMap = new HashMap<String, String>();
		String url = "";
		String errorMsg = "";
		
		if (loginMsg.contains("serverIP") && loginMsg.contains("token")) {
			url = loginMsg.getString("serverIP", "");
			url += "/Service/v1/PaperLayout.mvc/GetLayoutFlowRecords?format=json";
			map.put("token", loginMsg.getString("token", ""));
			map.put("pageID", pageID);
			bMap = new HashMap<Object, Object>();
			bMap = HttpRequest.doRequestPost(url, map);
			if (bMap.containsKey("layoutFlowRecords")) {
				if (bMap.get("layoutFlowRecords").toString().length() > 0) {
					listInfo = strToArrayList(bMap.get("layoutFlowRecords").toString());
					if (listInfo.size() <= 0) {
						Log.i("getDYFlowRecords", "getDYFlowRecords is empty");
					}
				}
			} else {
				errorMsg = HttpRequest.getErrorInfo(bMap);
				EMap.put("error", errorMsg);
				listInfo.add(EMap);
			}

		}

		if (!StringUtils.isBlank(errorMsg) && errorMsg.equals("result") && autoLog) {
			if (DocHelper.autoLoginSaveInfo(loginMsg)) {
				listInfo.clear();
				listInfo = DaYangHelper.getDYFlowRecords(appContext, HttpRequest, loginMsg, pageID, false);
			} else {
				Log.i("getDYFlowRecords:autoLogin", "自动登录失败");
			}
		}
		return listInfo;
	}

	/**
	 * Mirrors the flow-record fetch for "layoutFiles" but handles a "result" error differently.
	 * After a successful auto-login, the list is replaced by the retried call. If auto-login
	 * fails, it holds a single "error" map with "result". If retry is not allowed, the single map
	 * holds "listInfo".
	 */
	public static ArrayList<Map<String, String>> getDYFileList(Context appContext, HttpRequestInterface HttpRequest, SharedPreferences loginMsg, String pageID, boolean autoLog) {
		ArrayList<Map<String, String>> listInfo = new ArrayList<Map<String, String>>();
		Map<Object, Object> map = new HashMap<Object, Object>();
		Map<Object, Object> bMap = new HashMap<Object, Object>();
		String url = "";
		Map<String, String> EMap = new HashMap<String, String>();
		String errorMsg = "";

		if (loginMsg.contains("serverIP") && loginMsg.contains("token")) {
			url = loginMsg.getString("serverIP", "");
			url += "/Service/v1/PaperLayout.mvc/GetLayoutFileList?format=json";
			map.put("token", loginMsg.getString("token", ""));
			map.put("pageID", pageID);
			bMap = new HashMap<Object, Object>();
			bMap = HttpRequest.doRequestPost(url, map);
			if (bMap.containsKey("layoutFiles")) {
				if (bMap.get("layoutFiles").toString().length() > 0) {
					listInfo = strToArrayList(bMap.get("layoutFiles").toString());
					if (listInfo.size() <= 0) {
						Log.i("getDYFileList", "getDYFileList is empty");
					}
				}
			} else {
				errorMsg = HttpRequest.getErrorInfo(bMap);
				EMap.put("error", errorMsg);
				listInfo.add(EMap);
			}

		}

		if (!StringUtils.isBlank(errorMsg) && errorMsg.equals("result")) {
			if (autoLog) {
				if (DocHelper.autoLoginSaveInfo(loginMsg)) {
					listInfo.clear();
					listInfo = DaYangHelper.getDYFileList(appContext, HttpRequest, loginMsg, pageID, false);
				} else {
					listInfo.clear();
					EMap.put("error", "result");
					listInfo.add(EMap);
					Log.i("getDYFileList :autoLogin", "自动登录失败");
				}
			} else {
				// This branch also runs inside the retried call itself, so a second "result" error
				// comes back as "listInfo".
				listInfo.clear();
				EMap.put("error", "listInfo");
				listInfo.add(EMap);
			}

		}
		return listInfo;
	}
	
	/**
	 * Returns sign-layout names for pageID, parsed by the separator overload with ",". A service
	 * error yields only the error text. Missing login data sets errorMsg to "result" directly, so
	 * unlike the other helpers it tries auto-login, and returns an empty list if that fails.
	 */
	public static List<String> getSignLayoutList(Context appContext, HttpRequestInterface HttpRequest, SharedPreferences loginMsg, String pageID, boolean autoLog) {
		List<String> listInfo = new ArrayList<String>();
		String errorMsg = "";
		Map<Object, Object> map = new HashMap<Object, Object>();
		Map<Object, Object> bMap = new HashMap<Object, Object>();
		String url = "";
		
		if (loginMsg.contains("serverIP") && loginMsg.contains("token")) {
			url = loginMsg.getString("serverIP", "");
			url += "/Service/v1/PaperLayout.mvc/GetSignLayoutList?format=json";
			map.put("token", loginMsg.getString("token", ""));
			map.put("pageID", pageID);
			bMap = new HashMap<Object, Object>();
			bMap = HttpRequest.doRequestPost(url, map);
			if (bMap.containsKey("layoutNameList")) {
				listInfo = strToArrayList(bMap.get("layoutNameList").toString(), ",");
			} else {
				errorMsg = HttpRequest.getErrorInfo(bMap);
				listInfo.add(0, errorMsg);
			}
		} else {
				errorMsg = "result";
		}
		
		if (!StringUtils.isBlank(errorMsg) && errorMsg.equals("result") && autoLog) {
			if (DocHelper.autoLoginSaveInfo(loginMsg)) {
				listInfo.clear();
				listInfo = DaYangHelper.getSignLayoutList(appContext, HttpRequest, loginMsg, pageID, false);
			} else {
				Log.i("getSignLayoutList :autoLogin", "自动登录失败");
			}

		}
		return listInfo;
	}
	
	/**
	 * Fetches the text document for docID. The reply map is returned when it carries "sysTopic" or
	 * "author". Otherwise the result is a map whose "result" entry is getErrorMsg applied to the
	 * error text. On the retry path, the recursive call's map is returned.
	 */
	public static Map<Object, Object> getSignLayoutListMsg(Context appContext, HttpRequestInterface HttpRequest, SharedPreferences loginMsg, String docID, boolean autoLog){
		Map<Object, Object> listInfo = new HashMap<Object, Object>();
		Map<Object, Object> map = new HashMap<Object, Object>();
		String errorMsg = "";
		
		if (loginMsg.contains("serverIP") && loginMsg.contains("token")) {
			String url = null;
			Map<Object, Object> bMap = new HashMap<Object, Object>();
			url = loginMsg.getString("serverIP", "");
			url += "/Service/v1/PaperLayout.mvc/GetLayoutTextDoc?format=json";
			map.put("token", loginMsg.getString("token", ""));
			map.put("docID", docID);

			bMap = HttpRequest.doRequestPost(url, map);

			if (bMap.containsKey("sysTopic") || bMap.containsKey("author")) {
				// The reply map itself is returned, with whatever keys the request object put in
				// it.
				listInfo = bMap;
			} else {
				errorMsg = HttpRequest.getErrorInfo(bMap);
				listInfo.put("result", HttpRequest.getErrorMsg(errorMsg));
			}
		} else {
			listInfo.put("result", "登录信息有误");
		}
		if (!StringUtils.isBlank(errorMsg) && errorMsg.equals("result") && autoLog) {
			if (DocHelper.autoLoginSaveInfo(loginMsg)) {
				listInfo.clear();
				listInfo = DaYangHelper.getSignLayoutListMsg(appContext, HttpRequest, loginMsg, docID, false);
			} else {
				Log.i("getSignLayoutList :autoLogin", "自动登录失败");
			}
		}
		return listInfo;
	}
	
	/**
	 * Works like the text-document fetch, with the same checks and sentinel shape but the
	 * image-document service path.
	 */
	public static Map<Object, Object> getSignLayoutListMsgImg(Context appContext, HttpRequestInterface HttpRequest, SharedPreferences loginMsg, String docID, boolean autoLog){
		Map<Object, Object> listInfo = new HashMap<Object, Object>();
		Map<Object, Object> map = new HashMap<Object, Object>();
		String errorMsg = "";
		
		if (loginMsg.contains("serverIP") && loginMsg.contains("token")) {
			String url = null;
			Map<Object, Object> bMap = new HashMap<Object, Object>();
			url = loginMsg.getString("serverIP", "");
			url += "/Service/v1/PaperLayout.mvc/GetLayoutImageDoc?format=json";
			map.put("token", loginMsg.getString("token", ""));
			map.put("docID", docID);

			bMap = HttpRequest.doRequestPost(url, map);

			if (bMap.containsKey("sysTopic") || bMap.containsKey("author")) {
				listInfo = bMap;
			} else {
				errorMsg = HttpRequest.getErrorInfo(bMap);
				listInfo.put("result", HttpRequest.getErrorMsg(errorMsg));
			}
		} else {
			listInfo.put("result", "登录信息有误");
		}
		if (!StringUtils.isBlank(errorMsg) && errorMsg.equals("result") && autoLog) {
			if (DocHelper.autoLoginSaveInfo(loginMsg)) {
				listInfo.clear();
				listInfo = DaYangHelper.getSignLayoutListMsgImg(appContext, HttpRequest, loginMsg, docID, false);
			} else {
				Log.i("getSignLayoutList :autoLogin", "自动登录失败");
			}
		}
		return listInfo;
	}
	
	/**
	 * Builds an explicit intent for class c, copies the bundle's extras into it and starts it from
	 * the given activity.
	 */
	public static void startActivity(Activity activity, Bundle bundle, Class<?> c) {
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(activity, c);
		activity.startActivity(intent);
	}
	/**
	 * 仅当 signType 为"签发大样"时弹出撤消签发确认框
	 * **/
	public static void doUnSignLayout(final Activity activity, HttpRequestInterface HttpRequest, String pageID, String signType, final String paperPlateInfoText) {
		// For any other signType, no dialog is shown and no request is sent.
		AlertDialog.Builder delDialog = new AlertDialog.Builder(activity);
		// The application context is used for preferences and toasts inside the callbacks, which
		// can run after the dialog is gone.
		final Context appContext =activity.getApplicationContext();
		String msg = "";
		if (signType.equals("签发大样")) {
			// Copied into a final local so the anonymous listener can capture it.
			final HttpRequestInterface HttpRequest0 =HttpRequest;
			final Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("pageID", pageID);
			delDialog.setTitle("撤消签发");
			msg = "是否撤消签发?";
			delDialog.setMessage(msg);
			// 确定按钮
			delDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 关闭窗口
					dialog.dismiss();
					// 撤签请求在后台线程发出，结果回到界面线程提示
					new Thread() {
						@Override
						public void run() {
							// Opens the private "loginMsg" preferences and calls the boolean
							// unsign helper with autoLog true, which allows one re-login retry.
							SharedPreferences loginMsg = appContext.getSharedPreferences("loginMsg", Context.MODE_PRIVATE);
							final boolean unsigned = DaYangHelper.doUnSignLayout(appContext, HttpRequest0, loginMsg, map, true);
							// The request runs on this worker thread, but toasts belong on the UI
							// thread, so the final flag is handed to a runnable posted back there.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (unsigned) {
										Toast toast = Toast.makeText(appContext, "撤签成功。", Toast.LENGTH_SHORT);
										toast.show();
									} else {
										Toast toast = Toast.makeText(appContext, "撤签失败！", Toast.LENGTH_SHORT);
										toast.show();
									}
								}
							});
						}
					}.start();
				}
			});
			// 取消按钮
			delDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			delDialog.create().show();
		}
	}
	
	/**
	 * Builds a new map holding only pageID and returns getPageLayout's map with auto-login
	 * enabled, status keys included.
	 */
	public static Map<String, String> getPageData(Context appContext, HttpRequestInterface HttpRequest, SharedPreferences loginMsg, String pageID) {

		Map<String, String> pageData = new HashMap<String, String>();
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("pageID", pageID);

        pageData=getPageLayout(appContext, HttpRequest, loginMsg, map, true);
		return pageData;
	}
	
}
