/*
 * Caches news data on disk and reads it back. requestColumns, requestArticles and requestColumn
 * download server responses into cache files through the shared downloader, keyed by the same
 * builders that the load methods use to find those files again. Column data flows requestColumns,
 * then loadColumnsFromCache (which also records the list version), then syncCustomColumns, which
 * merges the server list with the saved chosen and unchosen lists, rewrites both files and sets
 * the static columnsChanged flag. Articles flow requestArticles, then loadArticlesFromCache, then
 * parseArticles. The remaining helpers post forms, fetch weather and parse strings, without
 * touching the cache.
 */
package com.elvitro.news.util2;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.bean.Column;
import com.elvitro.news.bean.NewsColumnAttBean;
import com.elvitro.news.bean.Weather;
import com.elvitro.news.provider.NewsColumnAttDao;
import com.elvitro.news.util.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报纸阅读帮助类
 * 功能：缓存读写
 * 
 */
public class ReaderHelper {
	/**
	 * One downloader instance is shared by every request method, so all cache writes in this class
	 * go through it.
	 */
	private static ArticleDownloader cachedLoader = new ArticleDownloader();
	/**
	 * Static and shared by all callers; each branch of syncCustomColumns assigns it, so it
	 * reflects only the most recent sync.
	 */
	public static boolean columnsChanged=false;
	
	/**
	 * 获取缓存关键字
	 * 
	 * @param prefix
	 * @param columnId
	 * @param lastFileId
	 * @param count
	 * @return
	 */
	public static String getArticleCacheKey(String prefix, int columnId,
			int lastFileId, int count) {
		// For example, ("getArticles", 12, 0, 20) gives
		// "getArticles_columnId_12_lastFileId_0_count_20". requestArticles and
		// loadArticlesFromCache must build the key with the same arguments to reach the same file.
		StringBuffer sb = new StringBuffer();
		sb.append(prefix).append("_columnId_").append(columnId)
				.append("_lastFileId_").append(lastFileId).append("_count_")
				.append(count);
		return sb.toString();
	}

	/**
	 * 获取缓存关键字
	 * 
	 * @param prefix
	 * @param siteId
	 * @param parentColumnId
	 * @return
	 */
	public static String getColumnCacheKey(String prefix, int siteId,
			int parentColumnId) {
		// For example, ("getColumns", 1, 5) gives "getColumns_siteId_1_parentColumnId_5", the name
		// shared by requestColumns and loadColumnsFromCache.
		StringBuffer sb = new StringBuffer();
		sb.append(prefix).append("_siteId_").append(siteId)
				.append("_parentColumnId_").append(parentColumnId);
		return sb.toString();
	}
	

	/**
	 * siteId is used only as the folder name. syncCustomColumns passes parentColumnId here, and it
	 * saves to that same folder.
	 */
	public static ArrayList<Column> loadChosenColumns(Context context,int siteId) {
		ArrayList<Column> tempCustomEditColumns = new ArrayList<Column>();

		File cacheFile = FileUtils.getCacheFile(context, siteId+ File.separator+"CustomColumn",
				"chosenColumn", FileUtils.getDefaultMode());
		Log.i("ReaderHelper", "自定义栏目文件是否存在==" + cacheFile.exists());
		// With no file, the empty list is returned. Otherwise the result is whatever
		// JsonUtils.parseColumnList gives, and the null check below shows that callers may receive
		// null.
		if (cacheFile.exists()) {
			String tempString = FileUtils.readFile(cacheFile);
			Log.i("ReaderHelper", "读取自定义栏目文件中的数据==" + tempString);
			if (tempString != null) {
				tempCustomEditColumns = JsonUtils.parseColumnList(tempString);
				if (tempCustomEditColumns != null
						&& tempCustomEditColumns.size() > 0) {
					for (int i = 0; i < tempCustomEditColumns.size(); i++) {
						Log.i("ReaderHelper", "读取自定义栏目文件," + i + "=="
								+ tempCustomEditColumns.get(i).toString());
					}
				}
			}
		}

		return tempCustomEditColumns;
	}
	/**
	 * Mirrors loadChosenColumns, but reads the "unChosenColumn" file in the same folder.
	 */
	public static ArrayList<Column> loadUnchosenColumns(Context context, int siteId) {
		ArrayList<Column> tempCustomUnEditColumns = new ArrayList<Column>();

		File cacheFile = FileUtils.getCacheFile(context, siteId + File.separator + "CustomColumn",
				"unChosenColumn", FileUtils.getDefaultMode());
		Log.i("ReaderHelper", "自定义栏目文件是否存在==" + cacheFile.exists());
		if (cacheFile.exists()) {
			String tempString = FileUtils.readFile(cacheFile);
			Log.i("ReaderHelper", "读取自定义栏目中没有选择的数据==" + tempString);
			if (tempString != null) {
				tempCustomUnEditColumns = JsonUtils.parseColumnList(tempString);
				if (tempCustomUnEditColumns != null
						&& tempCustomUnEditColumns.size() > 0) {
					for (int i = 0; i < tempCustomUnEditColumns.size(); i++) {
						Log.i("ReaderHelper", "读取自定义栏目中没有选择的数据," + i
								+ "==" + tempCustomUnEditColumns.get(i).toString());
					}
				}
			}
		}
		return tempCustomUnEditColumns;
	}
	
	/**
	 * Reads the file that requestColumns stores for the same siteId and parentColumnId. The folder
	 * uses parentColumnId, just as requestColumns uses its columnId.
	 */
	public static ArrayList<Column> loadColumnsFromCache(Context context,
			int siteId,int parentColumnId) {
		ArrayList<Column> columns = new ArrayList<Column>();
		JSONArray columnArray = new JSONArray();

		long version = 0;

		InputStream in = null;
		String cacheKey = getColumnCacheKey("getColumns",siteId, parentColumnId);
		File cacheFile = FileUtils.getCacheFile(context,"FounderReader" + File.separator
				+ parentColumnId, cacheKey, FileUtils.getDefaultMode());
		try {
			if (cacheFile.exists()) {
				in = new FileInputStream(cacheFile);
				String tempString = new String(FileUtils.readStream(in), "UTF-8");

				System.out.println("getColumnsByAttId：strColumns==="+tempString);
				
				Log.i("ReaderHelper", "getColumnsByAttId：strColumns==="+tempString);
				if (tempString != null) {
					// The cached JSON must hold a numeric "version" and a "columns" array. A
					// missing key throws, the catch below handles it, and the empty list is
					// returned.
					JSONObject jsonObject = new JSONObject(tempString);
					version = jsonObject.getLong("version");
					columnArray = (JSONArray) jsonObject.get("columns");
					
					Log.i("ReaderHelper", "getColumnsByAttId===columnArray==="+columnArray);
					
				}

				// parse columns
				int versionLen = columnArray != null ? columnArray.length() : 0;

				if (versionLen != 0) {

					// A new list is made before parsing. If a later element lacks the required
					// columnId, columnName or topCount, the columns parsed before it are still
					// returned and the version is not saved.
					columns = new ArrayList<Column>();
					for (int i = 0; i < versionLen; i++) {
						JSONObject obj = (JSONObject) columnArray.get(i);
						Column column = new Column();
						column.setColumnId(obj.getInt("columnId"));
						column.setColumnName(obj.getString("columnName"));
						column.setColumnImgUrl(obj.optString("phoneIcon", ""));
						column.setHighColumnImgUrl(obj.optString("padIcon", ""));
						column.setLinkUrl(obj.optString("linkUrl", ""));
						column.setColumnTopNum(obj.getInt("topCount"));
						column.setColumnType(obj.optString("columnType", "0"));
						column.setColumnStyle(obj.optString("columnStyle", "0"));
						column.setColumnValue(obj.optString("columnvalue", ""));
						// The show flag is read from the "noShowcolumn" key as stored.
						// syncCustomColumns uses it to put a column into its select group.
						boolean showcolumn = obj.optBoolean("noShowcolumn",
								false);
						column.setShowcolumn(showcolumn);
						column.setForbidden(obj.optBoolean("isForbidden", false));
						column.setDescription(obj.optString("description", ""));
						column.setFullNodeName(obj.optString("fullNodeName", ""));
						columns.add(column);
					}
					// The version is recorded only when at least one column was parsed, so an
					// empty cached list leaves the stored version untouched.
					NewsColumnAttBean att = new NewsColumnAttBean();
					att.setNewsColumnAttType(parentColumnId);
					att.setNewsColumnAttVersion(version);
					att.setNewsSiteId(siteId);
					ReaderHelper.saveColumnAtt(context, att, version);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			String err = e.getMessage();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e1) {

			}

		}
		return columns;
	}
	
	/**
	 * 比较请求回来的数据和本地数据
	 * 
	 * @param context
	 * @param siteId
	 * @param parentColumnId
	 * @return
	 */
	public static ArrayList<Column> syncCustomColumns(Context context,
			int siteId, int parentColumnId) {
		// temp counts server columns that have a matching template entry. Only the equal-size
		// branch uses it.
		int temp=0;
		ArrayList<Column> returnColumns = new ArrayList<Column>();
		ArrayList<Column> deleteRows = new ArrayList<Column>();
		ArrayList<Column> tempTableArrColumns = new ArrayList<Column>();// 转换的模板数据

		// Both saved lists are looked up by parentColumnId, which becomes their folder, and are
		// written back to that folder at the end.
		ArrayList<Column> tempLocalColumns = ReaderHelper.loadChosenColumns(
				context, parentColumnId);
		ArrayList<Column> tempCustomUnChosenColumn = ReaderHelper
				.loadUnchosenColumns(context, parentColumnId);
		// -----------以上是应用中自定义栏目本地数据文件里的数据，一个是选中的一个是没有选中的-----------------//
		
		ArrayList<Column> allColumns = loadColumnsFromCache(context, siteId,
				parentColumnId);
		ArrayList<Column> selectColumns = new ArrayList<Column>();
		ArrayList<Column> unSelectColumns = new ArrayList<Column>();

		// The placeholder with id -1 is always put at index 0 of the select group. The comparison
		// and the update loops below therefore start the unchosen list at index 1.
		Column mlightColumn = new Column();
		mlightColumn.setColumnId(-1);
		mlightColumn.setColumnName("测试");
		mlightColumn.setShowcolumn(true);
		selectColumns.add(0, mlightColumn);
		for (int j = 0; j < allColumns.size(); j++) {
			Column unColumn = allColumns.get(j);						
			if(unColumn.isShowcolumn()){
				selectColumns.add(unColumn);
			}else {
				unSelectColumns.add(unColumn);
			}
		}
		// If there is no saved unchosen list, as on first use, the unchosen list becomes the
		// placeholder plus the server columns flagged by isShowcolumn, and the chosen list becomes
		// the rest.
		if(selectColumns!=null&&selectColumns.size()>0&&( tempCustomUnChosenColumn==null||tempCustomUnChosenColumn.size()<=0)){
			tempCustomUnChosenColumn = selectColumns;
			tempLocalColumns = unSelectColumns;
		}
		
		if (tempTableArrColumns != null) {
			if (tempCustomUnChosenColumn != null) {
				tempTableArrColumns.addAll(tempCustomUnChosenColumn);
			}
			if (tempLocalColumns != null) {
				tempTableArrColumns.addAll(tempLocalColumns);
			}
		}
		if (allColumns != null && allColumns.size() > 0) {//服务器返回的栏目
			if (tempTableArrColumns != null && tempTableArrColumns.size() > 0) {//本地的模板数据
				// The template holds the unchosen list (placeholder first) followed by the chosen
				// list. For example, server A,B,C against template [placeholder,A,B,C] gives 3 ==
				// 4-1, so the two are compared entry by entry.
				if (allColumns.size() == (tempTableArrColumns.size() - 1)) {
					Log.i("AAA", "AAAA-1");
					// 比较栏目名称、类型和置顶数，统计完全相同的栏目个数，模板第0个是默认添加的，不参与比较
					for (int j = 0; j < allColumns.size(); j++) {//服务器栏目
						Log.i("AAA", "AAAA-1.0");
						// The loop starts at 1 to skip the template's index 0. A server column
						// counts once, on its first template entry with the same name, type and
						// topNum.
						for (int j2 = 1; j2 < tempTableArrColumns.size(); j2++) {
							Log.i("ReaderHelper", "sColumnName===" + allColumns.get(j).getColumnName()
									+ ",tColumnName===" + tempTableArrColumns.get(j2).getColumnName());

							if (allColumns.get(j).getColumnName()
									.equals(tempTableArrColumns.get(j2).getColumnName())
									&& TextUtils.equals(allColumns.get(j).getColumnType(), tempTableArrColumns
											.get(j2).getColumnType())
									&& allColumns.get(j).getColumnTopNum() == tempTableArrColumns.get(j2).getColumnTopNum()) {
								temp++;
								break;
							}
						}
					}
					Log.i("AAA", "AAAA-1.1:"+temp);
					Log.i("AAA", "AAAA-1.2:"+allColumns.size());
					// If any server column has no match, the server list replaces the local one.
					// For example, if C's topCount changed, temp is 2 and 2 < 3.
					if (temp < allColumns.size()) {
						Log.i("AAA", "AAAA-1.3");
						columnsChanged = true;
						returnColumns = allColumns;
					} else {
						Log.i("AAA", "AAAA-1.4");
						// 用服务器的栏目名称和类型更新本地栏目
						for (int i = 0; i < tempLocalColumns.size(); i++) {
							for (int i2 = 0; i2 < allColumns.size(); i2++) {//服务器栏目
								if (allColumns.get(i2).getColumnId() == tempLocalColumns.get(i).getColumnId()) {
									tempLocalColumns.get(i)
											.setColumnName(allColumns.get(i2).getColumnName());
									tempLocalColumns.get(i).setColumnType(allColumns.get(i2).getColumnType());
									break;
								}
							}
						}

						// Index 0 is skipped here because it is the placeholder slot.
						for (int i = 1; i < tempCustomUnChosenColumn.size(); i++) {
							for (int i2 = 0; i2 < allColumns.size(); i2++) {
								if (allColumns.get(i2).getColumnId() == tempCustomUnChosenColumn
										.get(i).getColumnId()) {
									
									tempCustomUnChosenColumn
											.get(i)
											.setColumnName(
													allColumns.get(i2)
															.getColumnName());
									tempCustomUnChosenColumn.get(i)
											.setColumnType(
													allColumns.get(i2)
															.getColumnType());
									break;
								}
							}
							
						}
						
						columnsChanged = true;
						
						returnColumns = tempLocalColumns;
					}
				} else {
					Log.i("AAA", "AAAA-0");
					// 服务器栏目中已在列表里的栏目（第0个不算），从服务器栏目中移除
					if (tempCustomUnChosenColumn != null && tempCustomUnChosenColumn.size() > 0) {
						for (int i = 1; i < tempCustomUnChosenColumn.size(); i++) {
							for (int i2 = 0; i2 < allColumns.size(); i2++) {
								if (tempCustomUnChosenColumn.get(i).getColumnId() == allColumns.get(i2).getColumnId()) {
									deleteRows.add(allColumns.get(i2));
								}
							}
						}
					}

					// deleteRows is filled first and removal happens afterwards, so allColumns is
					// not modified while the nested loop reads it.
					for (Column temColumn : deleteRows) {
						allColumns.remove(temColumn);
					}
					columnsChanged = false;
					returnColumns = allColumns;
				}
			} else {
				columnsChanged = false;
				returnColumns = allColumns;
			}
		} else {
			// No server columns (for example, no cache file or a parse failure) means the saved
			// chosen list is kept and the flag is set.
			columnsChanged = true;
			returnColumns = tempLocalColumns;
		}
		
		// Whichever list was chosen overwrites the chosen file. The next sync reads it back as the
		// local chosen list.
		String above = JsonUtils.toJson(returnColumns);
		Log.i("ReaderHelper", "above===" + above);
				FileUtils.saveFile(context, parentColumnId + File.separator
						+ "CustomColumn", "chosenColumn",
						above.getBytes(), FileUtils.getDefaultMode());

		// The unchosen list, possibly replaced at the first-use step, is persisted so that next
		// time the first-use branch is skipped.
		String under = JsonUtils.toJson(tempCustomUnChosenColumn);
		Log.i("ReaderHelper", "under===" + under);

		FileUtils.saveFile(context, parentColumnId + File.separator
				+ "CustomColumn", "unChosenColumn", under.getBytes(),
				FileUtils.getDefaultMode());

		for (int i = 0; i < returnColumns.size(); i++) {
			Log.i("BBB", "BBB--chosenColumn--"+returnColumns.get(i).getColumnName());
		}
		for (int i = 0; i < tempCustomUnChosenColumn.size(); i++) {
			Log.i("BBB", "BBB--tempCustomUnChosenColumn--"+tempCustomUnChosenColumn.get(i));
		}
		return returnColumns;
	}
	
	
	

	/**
	 * load from cache
	 * 
	 * @param context
	 * @param columnId
	 * @param lastFileId
	 * @param count
	 * @param filterType
	 * @param siteId
	 * @return
	 */
	public static HashMap<String, Object> loadArticlesFromCache(
			Context context, int columnId, int lastFileId, int count,
			int filterType, int siteId) {
		// Returns an empty map when the file is missing, blank, lacks "list" text, or fails to
		// parse. parseArticles then yields an empty list.
		HashMap<String, Object> results = new HashMap<String, Object>();
		String cacheKey = ReaderHelper.getArticleCacheKey("getArticles",
				columnId, lastFileId, count);
		// Folder and key match requestArticles for the same siteId, columnId, lastFileId and
		// count. filterType is passed in the mode slot, where requestArticles passes
		// FileUtils.getDefaultMode().
		File cacheFile = FileUtils.getCacheFile(context, "FounderReader"
				+ File.separator + siteId, cacheKey, filterType);

		InputStream in = null;
		try {
			if (cacheFile.exists()) {
				in = new FileInputStream(cacheFile);

				String tempString = new String(FileUtils.readStream(in), "UTF-8");

				// The contains("list") check is a plain text test run before JSON parsing.
				// getString then still requires a real "list" key.
				if (!StringUtils.isBlank(tempString)
						&& tempString.contains("list")) {
					JSONObject jsonObject = new JSONObject(tempString);
					/** 获取返回的文章 */
					String articles = jsonObject.getString("list");

					if (!StringUtils.isBlank(articles)) {
						// "articles" holds the raw JSON array text of "list", which parseArticles
						// expects as a String. "version" and "hasMore" are fixed values here.
						results.put("version", "0");
						results.put("hasMore", false);
						results.put("articles", articles);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {

			}
		}

		return results;
	}

	/**
	 * 解析文件
	 * 
	 * @param results
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> parseArticles(
			HashMap results) {
		// Each array element becomes a map of its keys to string values, and nested objects or
		// arrays become their JSON text. Elements with no keys are skipped.
		ArrayList<HashMap<String, String>> articles_return = new ArrayList<HashMap<String, String>>();
		if (results != null && results.containsKey("articles")) {
			try {
				JSONArray articles = new JSONArray((String) results
						.get("articles"));
				if (articles != null && articles.length() > 0) {
					int nlen = articles.length();
					for (int i = 0; i < nlen; i++) {
						JSONObject jsonObject = new JSONObject(articles.get(i)
								.toString());
						HashMap<String, String> article_info = new HashMap<String, String>();
						Iterator<String> it = jsonObject.keys();
						while (it.hasNext()) {
							String key = it.next().toString(); // 获得key
							String value = jsonObject.get(key).toString();
							article_info.put(key, value);
						}
						if (article_info.size() > 0) {
							articles_return.add(article_info);
						}
					}
				}
			} catch (Exception e) {
				e.getStackTrace();
				String err = e.getMessage();
			}
		}
		return articles_return;
	}

	/**
	 * 请求栏目
	 * 
	 * @param context
	 * @param columnId
	 * @param version
	 * @return
	 */
	public static int requestColumns(Context context, String disServer,
			int siteId, int columnId, long version) {
		int requestStatus = -1;
		String urlApi = disServer + "getColumns";
		StringBuffer urlSB = new StringBuffer();

		// The query asks for columnType -1, which the inline comment describes as all column
		// types.
		urlSB.append(urlApi).append("?siteId=").append(siteId)
				.append("&parentColumnId=").append(columnId).append("&version=")
				.append(version).append("&columnType=")// 需要什么样的栏目,-1表示全部
				.append(-1);
		// This folder and key are what loadColumnsFromCache later uses with parentColumnId equal
		// to this columnId.
		String cacheKey = getColumnCacheKey("getColumns", siteId, columnId);
		String cacheFolder = "FounderReader" + File.separator + columnId;
		Log.i("ReaderHelper", "AAA----url-1= " + urlSB.toString());
		// The status comes straight from the downloader and is returned unchanged. This method
		// starts it at -1 only until that call returns.
		requestStatus = cachedLoader.downloadArticleToFile(context,
				urlSB.toString(), cacheFolder, cacheKey, FileUtils.getDefaultMode(), null,
				null, true);
		Log.i("lcy", "AAA----url-1-result= " + requestStatus);
		return requestStatus;
	}

	/**
	 * 请求指定栏目的文章
	 * 
	 * @param context
	 * @param disServer
	 * @param columnId
	 * @param version
	 * @param lastFileId
	 * @param rowNumber
	 * @param count
	 * @param siteId
	 * @return
	 */
	public static int requestArticles(Context context, String disServer,
			int columnId, long version, int lastFileId, int rowNumber,
			int count, int siteId) {
		int requestStatus = -1;

		String urlApi = disServer + "getArticles";
		StringBuffer urlSB = new StringBuffer();
		// The query carries count and lastFileId, which also go into the cache key, and rowNumber,
		// which does not. Requests that differ only in rowNumber share one cache file.
		urlSB.append(urlApi).append("?columnId=").append(columnId)
				.append("&version=").append(version).append("&lastFileId=")
				.append(lastFileId).append("&count=").append(count)
				.append("&rowNumber=").append(rowNumber).append("&adv=1");

		Log.i("ReaderHelper", "获取栏目稿件urlSB===" + urlSB);

		String cacheKey = getArticleCacheKey("getArticles", columnId,
				lastFileId, count);
		String cacheFolder = "FounderReader" + File.separator + siteId;
		Log.i("AAA", "AAA:urlSB:" + urlSB);
		requestStatus = cachedLoader.downloadArticleToFile(context,
				urlSB.toString(), cacheFolder, cacheKey, FileUtils.getDefaultMode(), null,
				null, true);

		return requestStatus;
	}

	/**
	 * Opens a DAO per call and closes it after saveOrUpdate. An exception from saveOrUpdate would
	 * skip the close.
	 */
	public static void saveColumnAtt(Context context, NewsColumnAttBean att,
			long version) {
		NewsColumnAttDao dao = new NewsColumnAttDao(context);
		dao.open();
		dao.saveOrUpdate(att, version);
		dao.close();
	}

	/**
	 * 上报事件
	 * 
	 */
	public static HashMap<String, String> postEvent(String disServer,
			ArrayList<NameValuePair> values) {
		// With null values no request is made and the map reports "success" as "false". Otherwise
		// the map is whatever postForm returns.
		HashMap mHashMap = new HashMap();
		HttpUtils httpUtils = new HttpUtils();
		if (null != values) {
			String urlApi = disServer + "event";

			mHashMap = httpUtils.postForm(urlApi, values);

			Log.i("AAA", "AAA-----values----" + values);
			Log.i("AAA", "AAA-----disServer----" + urlApi);

		} else {
			mHashMap.put("success", "false");
		}

		return mHashMap;
	}

	/**
	 * Posts device and license details to the server's "loginfo" endpoint and returns only the
	 * "success" entry of the response map.
	 */
	public static String uploadUserInfo(Context context,
			ReaderApplication readerApplication, String token, String userID,
			String license) {
		String url = readerApplication.serverUrl + "loginfo";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appID", ReaderApplication.appId));
		params.add(new BasicNameValuePair("siteID", String
				.valueOf(ReaderApplication.siteId)));
		params.add(new BasicNameValuePair("device", userID));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("deviceType", String.valueOf(1)));
		params.add(new BasicNameValuePair("license", license));
		HttpUtils httpUtils = new HttpUtils();
		Log.i("AAA", "AAA-uploadUserInfo-00:" + url.toString());
		Log.i("AAA", "AAA-uploadUserInfo-01:" + params.toString());
		HashMap<String, String> results = httpUtils.postForm(url, params);

		Log.i("AAA", "AAA-uploadUserInfo-1:" + results);

		Log.i("AAA", "AAA-uploadUserInfo-2:" + results.get("success"));

		return results.get("success");
	}

	/**
	 * 请求栏目信息并缓存到本地
	 * 
	 * @param context
	 * @param disServer
	 * @param siteId
	 * @param columnId
	 * @return
	 */
	public static int requestColumn(Context context, String disServer,
			int siteId, int columnId) {
		int requestStatus = -1;

		String urlApi = disServer + "getColumn";
		StringBuffer urlSB = new StringBuffer();
		urlSB.append(urlApi).append("?siteId=").append(siteId)
				.append("&columnId=").append(columnId);

		Log.i("ReaderHelper", "获取栏目稿件urlSB===" + urlSB);

		// This key and the "_columnInfo" folder match loadColumnInfo, which reads the file back.
		String cacheKey = "getColumn" + "_" + columnId;
		String cacheFolder = "FounderReader" + File.separator
				+ "_columnInfo";

		// This uses downloadArticle rather than the downloadArticleToFile call that the list
		// requests use.
		requestStatus = cachedLoader.downloadArticle(context, urlSB.toString(),
				cacheFolder, cacheKey, FileUtils.getDefaultMode());

		return requestStatus;
	}

	/**
	 * load from cache
	 * 
	 * @param context
	 * @param columnId
	 * @return
	 */
	public static HashMap<String, String> loadColumnInfo(Context context,
			int columnId) {
		HashMap<String, String> result_column_info = new HashMap<String, String>();
		String cacheKey = "getColumn" + "_" + columnId;
		File cacheFile = FileUtils.getCacheFile(context, "FounderReader"
				+ File.separator + "_columnInfo", cacheKey, FileUtils.getDefaultMode());

		InputStream in = null;
		try {
			if (cacheFile.exists()) {
				in = new FileInputStream(cacheFile);

				String tempString = new String(FileUtils.readStream(in), "UTF-8");

				if (tempString != null) {
					
					TypeReference<HashMap<String, String>> mTypeReference = new TypeReference<HashMap<String, String>>() {
					};
					result_column_info = JSON.parseObject(tempString,
							mTypeReference);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {

			}
		}

		return result_column_info;
	}

	/**
	 * 解析参数
	 * 
	 * @param param
	 * @return
	 */
	public static HashMap<String, String> parseParamString(String param) {
		HashMap<String, String> param_map = new HashMap<String, String>();
		try {
			if (!StringUtils.isBlank(param)) {
				// The first and last characters are dropped, as with braces around Map text. A
				// one-character input makes substring throw, and the catch returns an empty map.
				String param_temp = param.substring(1, param.length() - 1);
				String[] param_s = param_temp.split(",");
				if (param_s != null && param_s.length > 0) {
					for (int i = 0; i < param_s.length; i++) {
						String param_value = param_s[i];
						if (!StringUtils.isBlank(param_value)) {
							if (param_value.contains("contentUrl")) {
								int key_value_index = param_value.indexOf("=");

								String key = param_value.substring(0,
										key_value_index);
								String value = param_value
										.substring(key_value_index + 1);
								param_map.put(key.trim(), value.trim());

							} else {
								// Other entries split on every '=' and take the first two pieces,
								// so "b=c=d" maps b to "c", and a lone "flag" maps to "".
								String[] param_value_s = param_value.split("=");
								if (param_value_s != null
										&& param_value_s.length > 1) {
									param_map.put(param_value_s[0].trim(),
											param_value_s[1].trim());

								} else if (param_value_s != null
										&& param_value_s.length == 1) {
									param_map.put(param_value_s[0].trim(), "");
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return param_map;
	}

	/**
	 * 天气部分的内容
	 * 
	 * @param disServer
	 * @param areaID
	 * @return
	 */
	public static Weather fetchWeather(String disServer, String areaID) {
		// Returns null when the JSON map is null or empty. Otherwise all six keys must be present,
		// because a missing one makes toString throw.
		Weather mWeather = null;
		HttpUtils httpUtils = new HttpUtils();
		HashMap<String, String> results = new HashMap<String, String>();
		String urlApi = disServer + "getWeatherByAreaID";
		StringBuffer urlSB = new StringBuffer();
		urlSB.append(urlApi).append("?areaId=").append(areaID);

		Log.i("ReaderHelper", "天气请求urlSB===" + urlSB.toString());

		Map json_map = httpUtils.getJsonMap(urlSB.toString());
		if (json_map != null && json_map.size() > 0) {
			mWeather = new Weather();

			mWeather.setCityCode(json_map.get("cityCode").toString());
			mWeather.setCityName(json_map.get("cityName").toString());
			mWeather.setIcon(json_map.get("icon").toString());

			mWeather.setTemperature(json_map.get("temperature").toString());
			mWeather.setUpdateTime(json_map.get("updateTime").toString());
			mWeather.setWeather(json_map.get("weather").toString());

		}

		return mWeather;
	}

	/**
	 * 根据当前时间判断是否为白天（5点到18点）
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isDaytime(Context context) {
		boolean result = false;

		String strTimeFormat = Settings.System.getString(context.getContentResolver(), 
				Settings.System.TIME_12_24); 
		 Date currentTime = new Date(); 
		 // "HH" gives the hour from 00 to 23 in the default time zone, whatever the device's 12/24
		 // setting is.
		 SimpleDateFormat formatter = new SimpleDateFormat("HH"); 
		 String  dateString = formatter.format(currentTime); 
		 Log.i("ReaderHelper", "24小时制，hour===" + dateString);
		// Hours 5 to 18 count as daytime. For example, 18 is true, while 19 and 4 are false.
		if (Integer.parseInt(dateString) > 4 && Integer.parseInt(dateString) < 19) {//白天
			result = true;
		}else if(Integer.parseInt(dateString) < 19 && Integer.parseInt(dateString) <= 4){//晚上
		}

		return result;
	}

	/**
	 * 获取城市天气编码
	 * @param city
	 * @return
	 */
	public static String getCityCode(String city) {
		// The city names are matched by substring in this order. A blank input gets the same code
		// as the first branch, and an unmatched city returns "".
		String str = "";
		if (!StringUtils.isBlank(city)) {
			if (city.contains("北京")) {
				str = "101010100";
			} else if (city.contains("天津")) {
				str = "101030100";
			} else if (city.contains("上海")) {
				str = "101020100";
			}
		} else {
			str = "101010100";
		}

		return str;
	}
	
	
}
