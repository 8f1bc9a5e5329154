/*
 * Wraps Apache HttpClient for form POSTs and for GETs whose JSON object response is unpacked into
 * a map. The constructors build one HttpParams with timeouts and redirects, and every request
 * reuses it. Each request stores a new DefaultHttpClient in the shared httpClient field and shuts
 * its connection manager down in finally, so overlapping calls on one instance share that field.
 */
package com.elvitro.news.util2;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpUtils {

	private HttpParams params = null; 
	private HttpClient httpClient = null; 
	private String logTag = "HttpUtils";
	/******** 公开函数 ********/
	
	public HttpUtils() {
		// Defaults to 5000 ms for both the connect timeout and the read timeout.
		this(5000,5000);
	}

	public HttpUtils(int connectTimeout, int readTimeout) {
		configureTimeouts(connectTimeout, readTimeout);
	}
	
	/**
	 * A body of "true" or "false" maps to the success key, and any other body is parsed as a JSON
	 * object. A 200 with no entity counts as success, while a non-200 status, a parse error or any
	 * exception gives success=false.
	 */
	public HashMap<String,String> postForm (String urlString, ArrayList<NameValuePair> nameValuePairs) {
		HashMap<String,String> hashmap=new HashMap<String, String>();
		
		try {
			HttpPost httpPost = new HttpPost(urlString);
			httpClient = new DefaultHttpClient(params);
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

			HttpResponse httpResponse = httpClient.execute(httpPost);
			int responseState = httpResponse.getStatusLine().getStatusCode();
			Log.i("AAA","AAA-responseState:"+responseState);
			if (HttpStatus.SC_OK == responseState) {
				HttpEntity entity = httpResponse.getEntity();
				if(entity!=null)
				{
					String result=EntityUtils.toString(entity,HTTP.UTF_8);
					Log.i("AAA","AAA-EntityUtils:"+result);
					if(result.equals("true"))
					{
						hashmap.put("success","true");
					}
					else if(result.equals("false"))
					{
						hashmap.put("success","false");
					}
					else
					{
						JSONObject jo=new JSONObject(result);
						Iterator<?> it=jo.keys();
						while(it.hasNext())
						{
							// For example {"code":1,"msg":"ok"} yields code→"1" and msg→"ok" with
							// no success key.
							String key=it.next().toString();
							// Nested objects become their JSON text and JSON null becomes "null",
							// which MapUtils.getString later reads as "".
							String value=jo.get(key).toString();
							hashmap.put(key,value);
						}
					}
				}
				else
				{
					hashmap.put("success","true");
				}
			} else {
				hashmap.put("success","false");
			}
		} catch (Exception e) {
			e.getStackTrace();
			hashmap.put("success","false");
		}
		finally
		{
			if(httpClient != null){
				httpClient.getConnectionManager().shutdown();
			}
		}
		return hashmap;
	}

	
	
	/**
	 * Values keep their JSONObject types, and every failure returns an empty map, so callers
	 * cannot tell an empty object from an error.
	 */
	public Map<String, Object> getJsonMap(String urlString) {
		
		Map<String, Object> map = new HashMap<String, Object>();

		if (urlString == "" && urlString == null) {
			map.clear();
			return map;
		}

		try {
			
			HttpGet httpGet = new HttpGet(urlString);
			httpClient = new DefaultHttpClient(params);
			
			HttpResponse httpResponse = httpClient.execute(httpGet);
			
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				
				if (httpResponse.getEntity() != null) {
					String result = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
					
					if(result == "" && result == null) {
						map.clear();
						return map;
					}
						
					
					JSONObject oJsonObj = new JSONObject(result);
					Log.i(logTag, "get请求oJsonObj===" + oJsonObj);
					Iterator<?> it = oJsonObj.keys();

					while (it.hasNext()) {
						String key = it.next().toString();
						Object value = oJsonObj.get(key);
						map.put(key, value);
					}
				} else {
					map.clear();
				}
			} else {
				map.clear();
			}

		} catch (Exception e) {
			e.printStackTrace();
			map.clear();
		}finally{
			if(httpClient != null){
				httpClient.getConnectionManager().shutdown();
			}
			
		}

		return map;
	}
	
	
	/******** 内置函数 ********/

	private void configureTimeouts(int connectTimeout, int readTimeout) {
		 params = new BasicHttpParams();
		
		// 设置建立和读取超时,不对时,由调用这设置
		if (connectTimeout >= 0) {
			// A negative value leaves the library default in place, while 0 passes through and
			// means no timeout.
			HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
		}
		if (readTimeout >= 0) {
			HttpConnectionParams.setSoTimeout(params, readTimeout);
		}
		
		// 允许重定向
		HttpClientParams.setRedirecting(params, true);
	}
	
	/**
	 * 返回字符串
	 */
	public String postFormForString(String urlString, ArrayList<NameValuePair> nameValuePairs) {
		// Returns the body unchanged for a 200 response, and null for any other status or any
		// exception.
		String result = null;
		try {
			HttpPost mHttpPost = new HttpPost(urlString);
			httpClient = new DefaultHttpClient(params);
			mHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse httpResponse = httpClient.execute(mHttpPost);
			int responseState = httpResponse.getStatusLine().getStatusCode();

			if (HttpStatus.SC_OK == responseState) {
				// A 200 response without an entity makes EntityUtils throw, which is caught, so
				// the result stays null.
				result = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if(httpClient != null){
				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}

}
