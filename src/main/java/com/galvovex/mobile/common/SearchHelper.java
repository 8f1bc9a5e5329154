/*
 * Fetches search results and document text or binary content from the server named by the
 * "serverIP" preference. Each call posts the stored "token". If no token is stored, or
 * HttpRequestInterface.getErrorInfo returns "result", and isAutoRetry is true, the call tries
 * DocHelper.autoLoginSaveInfo and then repeats once with retry turned off. getSearchDocs splits
 * the returned docs text into JSON objects and flattens each one through getDocMap into a string
 * map.
 */
package com.galvovex.mobile.common;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchHelper {
    public static Map<String,Object> getSearchDocs(SharedPreferences sharedPreferences,String stringKeyword,int intBegin,int intCount,boolean isAutoRetry){
        Map<String,Object> rsltsMap = new HashMap<String, Object>();
        HttpRequestInterface hri = new HttpRequestInterface();
        //设置搜索Url
        String url  = sharedPreferences.getString("serverIP", "")+"/Service/v1/Search.mvc/Search?format=json";
        //设置Post提交字段 
        Map<Object,Object> postMap = new HashMap<Object, Object>();
        //读取配置文件中登录的token
        String token = sharedPreferences.getString("token", "");
        // retery holds the error text; only the value "result" starts the re-login path.
        String retery = "";
        // Without a token no request is sent, and rsltsMap stays empty, with neither a rows nor a
        // docs key.
        if(sharedPreferences.contains("token")){
          postMap.put("token", token);
          //设置其他相关提交字段
          postMap.put("keyword", stringKeyword);
          postMap.put("begin", intBegin);
          postMap.put("count", intCount);
          List<JSONObject> jsons = new ArrayList<JSONObject>();
          String strongRows="0";
          Map<Object,Object> retMap = hri.doRequestPost(url, postMap);
          if((retMap!=null)&&(retMap.containsKey("rows"))&&(retMap.containsKey("docs"))){
             strongRows = retMap.get("rows").toString();
             String strongDocs = retMap.get("docs").toString();
             // Drops the first and last characters of the docs text, which are expected to be the
             // enclosing array brackets.
             strongDocs = strongDocs.substring(1,strongDocs.length()-1);
             // A malformed piece stops the parsing; objects parsed before it are kept, and the
             // exception is dropped.
             try {
              // Splitting on "}," removes the closing brace from every piece but the last, so the
              // brace is put back: "{a:1},{b:2}" yields "{a:1}" and "{b:2}".
              String[] strongDoc = StringUtils.split(strongDocs, "},");
              if(strongDoc!=null){
                 for(int i=0;i<strongDoc.length;i++){
                     if(i!=strongDoc.length-1){
                         JSONObject tmp = new JSONObject(strongDoc[i] + "}");
                         jsons.add(tmp);
                     }else{
                         JSONObject tmp = new JSONObject(strongDoc[i]);
                         jsons.add(tmp);
                     }
                 }
              }
          } catch (JSONException e) {
          }
             
          }else {
              retery = hri.getErrorInfo(retMap);
          }
          List<Map<String, String>> listMap = new ArrayList<Map<String, String>>();
          for(int i=0;i<jsons.size();i++){
              listMap.add(getDocMap(jsons.get(i)));
          }
          // After a failed request, rows is "0" and docs is an empty list, so callers find both
          // keys whenever a token exists.
          rsltsMap.put("rows", strongRows);
          rsltsMap.put("docs", listMap);
        }else{
          retery = "result";
        }
        if(retery.equals("result")){
            //如果自动登录，则取得参数重新登陆。
            if(isAutoRetry){
                if(DocHelper.autoLoginSaveInfo(sharedPreferences)==true){
                    // The retry passes false, so this recursion happens at most once.
                    return getSearchDocs(sharedPreferences,stringKeyword,intBegin,intCount,false);
                }else{
                    return rsltsMap;
                }
            }
        }
        
        
        return rsltsMap;
    }

    private static Map<String, String> getDocMap(JSONObject jsonDoc) {
        Map<String, String> docMap = new HashMap<String, String>();
       // <使用迭代器遍历JSON对象>
        Iterator<String> iterator = jsonDoc.keys();
        while (iterator.hasNext()) {
            try {
                Object key = iterator.next();
                // Every value is read through getString, so numbers and nested objects arrive in
                // their string form.
                String value = jsonDoc.getString(key.toString());
                docMap.put(key.toString(), value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return docMap;
    }

    public static Map<String, String> getDocContent(SharedPreferences sharedPreferences, String strDocID,boolean isAutoRetry) {
        Map<String, String> mapContent = new HashMap<String, String>();
        String retery = "";
        HttpRequestInterface hri = new HttpRequestInterface();
        //设置文档内容Url
        String url  = sharedPreferences.getString("serverIP", "")+"/Service/v1/Article.mvc/GetDocTextContent?format=json";
        //设置Post提交字段 
        Map<Object,Object> postMap = new HashMap<Object, Object>();
        //读取配置文件中登录的token
        String token = sharedPreferences.getString("token", "");
        // A missing token leads to the same re-login path as a "result" error.
        if(sharedPreferences.contains("token")){
          postMap.put("token", token);
          postMap.put("docID", strDocID);
          Map<Object,Object> retMap = hri.doRequestPost(url, postMap);
          // Only sysTopic is checked, so wordCount, author and content must also be present; a
          // missing one makes toString throw.
          if((retMap!=null)&&(retMap.containsKey("sysTopic"))){
              mapContent.put("wordCount", retMap.get("wordCount").toString());
              mapContent.put("sysTopic", retMap.get("sysTopic").toString());
              mapContent.put("author", retMap.get("author").toString());
              mapContent.put("content", retMap.get("content").toString());
          }else{
              retery=hri.getErrorInfo(retMap);
          }
        }else{
          retery = "result";
        }
        if(retery.equals("result")){
            //如果自动登录，则取得参数重新登陆。
            if(isAutoRetry){
                if(DocHelper.autoLoginSaveInfo(sharedPreferences)==true){
                    return getDocContent(sharedPreferences,strDocID,false);
                }else{
                    return mapContent;
                }
            }
       }
        return mapContent;
    }

    public static String getDocBinary(SharedPreferences sharedPreferences,String docId,boolean isAutoRetry) {
        // Stays empty on any failure, and that empty string is what callers get when re-login is
        // off or fails.
        String content = "";
        String retery = "";
        HttpRequestInterface hri = new HttpRequestInterface();
        //设置文档内容Url
        String url  = sharedPreferences.getString("serverIP", "")+"/Service/v1/Article.mvc/GetDocBinaryContent?format=json";
        //设置Post提交字段 
        Map<Object,Object> postMap = new HashMap<Object, Object>();
        //读取配置文件中登录的token
        String token = sharedPreferences.getString("token", "");
        if(sharedPreferences.contains("token")){
          postMap.put("token", token);
          postMap.put("docID", docId);
          Map<Object,Object> retMap = hri.doRequestPost(url, postMap);
          if((retMap!=null)&&(retMap.containsKey("content"))){
              content=retMap.get("content").toString();
          }else{
              retery=hri.getErrorInfo(retMap);
          }
        }else{
          retery = "result";
        }
        if(retery.equals("result")){
            //如果自动登录，则取得参数重新登陆。
            if(isAutoRetry){
                if(DocHelper.autoLoginSaveInfo(sharedPreferences)==true){
                    // Retries once with auto-retry off, so a second failure returns the empty
                    // content.
                    return getDocBinary(sharedPreferences, docId, false);
                }else{
                    return content;
                }
            }
        }
        return content;
    }
}
