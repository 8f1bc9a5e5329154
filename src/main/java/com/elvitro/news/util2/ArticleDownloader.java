/*
 * Fetches a URL over HttpURLConnection, reads the whole body and hands it to FileUtils to store
 * under a group and article id, and can also write a JavaScript template built from that body. The
 * overloads of downloadArticleToFile and downloadArticle all end in the eight-argument
 * downloadArticleToFile. That method returns 0 when the save succeeds, 1 when a cached column list
 * is still fresh, and -1 otherwise. Each getInputStreamFromUrl call overwrites the url field, so
 * concurrent calls on one instance share it, and ReaderApplication.forceRefreshColumns is a static
 * flag that is read and cleared here.
 */
package com.elvitro.news.util2;

import android.content.Context;
import android.util.Log;

import com.elvitro.news.ReaderApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDownloader {

    private static final String TAG = ArticleDownloader.class.getSimpleName();
    
    private String cookieFilePath = "/data/data/com.elvitro.news/files/FounderReader/cookie.txt";
    
    private URL url = null;
    

    /**
     * 下载文章
     */
    public int downloadArticle(Context context, String urlString, String group, String articleId, int type) {
    	// Passes no template name and no extra parameters, so only the article body is saved, and
    	// JSON validation is off.
    	return downloadArticleToFile(context, urlString, group, articleId, type, null, null) ;
    }
   
    public InputStream getInputStreamFromUrl(String urlString) {
		InputStream inputStream = null;
		HttpURLConnection urlConnection = null;
		// Returns the raw response stream or null, and the caller must close it.
		Log.i(TAG, "getInputStreamFromUrl:--->" + urlString);
		
		// An empty string passes this check but then fails in new URL as a MalformedURLException,
		// so it also yields null.
		if (urlString == null || !("".equals(urlString) || urlString.startsWith("http://") || urlString.startsWith("https://"))) {
			Log.i(TAG, "getInputStreamFromUrl: url error, url=== " + urlString);
			return null;
		}

		try {
			url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			// Both timeouts are in milliseconds, and a timeout surfaces as an IOException, which
			// gives a null result.
			urlConnection.setConnectTimeout(5000);//连接超时5秒,
			urlConnection.setReadTimeout(10000);// 读超时10秒
			inputStream = urlConnection.getInputStream();

		} catch (MalformedURLException e) {
			Log.i(TAG, "getInputStreamFromUrl:MalformedURLException, url=== " + urlString);
			inputStream = null;
		} catch (IOException e) {
			Log.i(TAG, "getInputStreamFromUrl: IOException, " + e.toString());
			inputStream = null;
		}

		return inputStream;
	}
	
	/**
	 * 添加文章json模板的方法
	 */
	public boolean saveLocalTemplate(String realJson, Context context, String filename, Map<String, String> tempParams, String fileGroup) {
		// If realJson is not a JSON object the exception is only printed, isAttentionJson stays
		// null and the script starts with "var articleJson =null;".
		String isAttentionJson = null;
		String json = null;
		try {
			JSONObject tempObj = new JSONObject(realJson);
			// For example {"a":1} becomes an object with a and isAttention=false, written as "var
			// articleJson ={...};".
			tempObj.put("isAttention", false);
			isAttentionJson = tempObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		json = "var articleJson =" + isAttentionJson + ";";

		// real article content json, 多添加一些参数
		StringBuilder tempJson = new StringBuilder();
		tempJson.append(json);
		if (tempParams != null) {
			for (String key : tempParams.keySet()) {
				tempJson.append("var " + key + "=" + "'" + escapeJsString(String.valueOf(tempParams.get(key))) + "';");
			}
		}
		// The same script is written twice, once into fileGroup and once into the
		// localClientTemplate folder, and only the second save's result is returned.
		FileUtils.saveFile(context, fileGroup, filename, tempJson.toString().getBytes(), FileUtils.getDefaultMode());
		// 更新本地的客户端模板
		boolean resultTemp = FileUtils.saveFile(context, "FounderReader" + File.separator + "localClientTemplate", filename, tempJson.toString().getBytes(),
				FileUtils.getDefaultMode());

		return resultTemp;
	}

    // 将文章写到相关的目录, return 0: 处理完毕
    //                             1: 已经存在了
    //                             -1: 处理异常或失败
    /**
     * 判断文章是否缓存过，栏目列表缓存未超过5分钟时直接返回，否则下载文章并保存。
     */
    public int downloadArticleToFile(Context context, String urlString, String group, String articleId, int type, String templateFilename, Map<String, String> tempParams) {
        return downloadArticleToFile(context, urlString, group, articleId, type, templateFilename, tempParams, false);
    }
    
    private static String escapeJsString(String value) {
    	StringBuilder sb = new StringBuilder(value.length());
    	for (int i = 0; i < value.length(); i++) {
    		char c = value.charAt(i);
    		if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&'
    				|| c == '\u2028' || c == '\u2029') {
    			sb.append(String.format("\\u%04x", (int) c));
    		} else {
    			sb.append(c);
    		}
    	}
    	return sb.toString();
    }

    private boolean isJsonLike(String result) {
    	// Checks only that the first and last characters pair up, not a full parse: "[1,2]"
    	// passes, while "{}x", "null" and "" fail.
    	if (result.startsWith("[")) {
    		return result.endsWith("]");
    	} else if (result.startsWith("{")) {
    		return result.endsWith("}");
    	}
    		
    	return false;
    }

    public int downloadArticleToFile(Context context, String urlString, String group, String articleId, int type, String templateFilename, Map<String, String> tempParams,boolean jsonValidate) {
        // Starts at -1, so an early return or a caught exception reports failure.
        int ret = -1;
        InputStream is = null;

        try {
            // 已缓存时，栏目列表在5分钟内且无需强制刷新则不再下载
            if (FileUtils.isCached(context, group, articleId, type)) {
            	Log.e("AAA", "AAA---download-column-0:" + urlString);
				 // The age of the cached file decides freshness: a file written 3 minutes ago
				 // gives 180000 ms, which is below the 300000 ms limit.
				 File ret_file = FileUtils.getCacheFile(context, group, articleId, type);
				 Date ret_date = new Date(ret_file.lastModified());
				 Date service_date = new Date();
				 long time_diff = service_date.getTime()-ret_date.getTime();
				 long time_diff_limit = 5*60*1000L;
				 // Only ids containing "getArticles_columnId_" get the five-minute shortcut, other
				 // cached items are always downloaded again, and a set forceRefreshColumns
				 // bypasses it.
				 if(articleId.indexOf("getArticles_columnId_") != -1&&time_diff<time_diff_limit && !ReaderApplication.forceRefreshColumns){
					 Log.e("AAA", "AAA-download-column-0.1:");
					 ret = 1;
					 return ret;
				 }
				 // Cleared on every pass that skips the shortcut, even for non-column items, so
				 // one forced refresh affects only the next download.
				 ReaderApplication.forceRefreshColumns = false;
				 Log.e("AAA", "AAA-download-column-0.2:");
				
                is = getInputStreamFromUrl(urlString);

                // If the download fails here, ret stays -1 and the existing cached file is left
                // untouched.
                if (is != null) {
                    // 写入内容
                    byte[] bytes = FileUtils.readStream(is);

                    // The decoded and trimmed text is used only for the checks, and the raw bytes
                    // are what gets saved.
                    String str=new String(bytes, "UTF-8");
                    str=str.trim();
                    // 增加一个json格式验证，避免json异常不应该保存
                    if (jsonValidate && !isJsonLike(str)) {
                        return ret;
                    }
                    // A body that is literally "null" counts as failure in this branch.
                    if(bytes != null && bytes.length >0 && !str.equals("null"))
                    {
                    	boolean result = FileUtils.saveFile(context, group, articleId, bytes, type);
                    	// 保存模板
                    	if (templateFilename != null) {
                    		// The template's save result does not affect ret.
                    		saveLocalTemplate(new String(bytes, "UTF-8"), context, templateFilename, tempParams, group);
                    	}
                    	if(result){
	                        Log.e("AAA", "AAA-download-column-0.3:");
	                		ret =0;
                    	}else{
                    		ret = -1;
                    	}
                    }else{
                    	ret = -1;
                    }
                }

            } else {
            	Log.e("AAA", "AAA---download-column-1:" + urlString);
                is = getInputStreamFromUrl(urlString);
                byte[] bytes = FileUtils.readStream(is);
                // An empty body saves nothing and leaves ret at -1.
                if (bytes != null && bytes.length > 0) {
                	// bytes转换成字符串
                	String resultStr = new String(bytes, "UTF-8").trim();
                	// 增加一个json格式验证，避免json异常不应该保存
                	if (jsonValidate && !isJsonLike(resultStr)) {
                		return ret;
                	}
                	boolean result = FileUtils.saveFile(context, group, articleId, bytes, type);
                	// 保存模板
                	if (templateFilename != null) {
                		// This branch passes the trimmed text to the template, while the cached
                		// branch passes the untrimmed body.
                		saveLocalTemplate(resultStr, context, templateFilename, tempParams, group);
                	}
                	if(result){
                		ret = 0;
                	}else{
                		ret = -1;
                	}
                }
            }

        } catch (Exception e) {
            // Exceptions from reading, decoding or saving are swallowed, and ret keeps its last
            // value.
            e.printStackTrace();
        } finally {
        	// Runs on every path, including the early returns, so the stream is always closed once
        	// it was opened.
        	if (is != null) {
        		try {
        			is.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        	
        }

        return ret;
    }
 
}
