package com.elvitro.news.home.api;

import android.util.Log;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.network.api.ApiService;
import com.elvitro.news.core.network.api.RetrofitClient;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 栏目与订阅相关网络服务类
 * 处理订阅相关的请求与链接构建
 */
public class ColumnApi {
    
    private static volatile ColumnApi instance;
    private static ApiService api;
    
    /**
     * This constructor is package-private, unlike ArticleService's private one.
     */
    ColumnApi() {
        
    }
    
    /**
     * 获取单例实例
     * @return ColumnApi单例实例
     */
    public static ColumnApi getInstance() {
        if (instance == null) {
            synchronized (ColumnApi.class) {
                if (instance == null) {
                    instance = new ColumnApi();
                    api = RetrofitClient.create(ApiService.class);
                }
            }
        }
        return instance;
    }
    
    /**
     * 带参数获取订阅新闻列表
     * @param url 请求URL
     * @param params 请求参数
     * @return Call对象用于执行请求
     */
    public Call fetchWithParams(String url, HashMap<String, String> params) {
        // A fresh ApiService is built on every call. This sends the params form-encoded, whereas
        // ArticleService.fetchArticlesWithParams sends them as JSON.
        api = RetrofitClient.create(ApiService.class);
       return api.postFormEncoded(url, params);
    }
    
    /**
     * 获取订阅新闻列表
     * @param url 请求URL
     * @return Call对象用于执行请求
     */
    public Call fetch(String url) {
        // Plain GET of the full URL. A fresh ApiService replaces the shared one on each call.
        api = RetrofitClient.create(ApiService.class);
        return api.getString(url);
    }
    
    /**
     * 构建订阅栏目API请求URL
     * @param baseApi 接口基础地址
     * @param siteId 站点ID
     * @param userID 用户ID
     * @param device 设备标识
     * @return 完整的API请求URL
     */
    public static String buildSubscribeViewUrl(String baseApi, int siteId, String userID, String device) {
        // userID and device are concatenated as given, without URL encoding, so a null becomes the
        // text "null". count is fixed at 2. The site key is spelled "siteID" here.
        String urlSubScribed = baseApi + "subcribeView?siteID=" + siteId
                + "&userID=" + userID
                + "&device=" + device
                + "&count=2";
        Log.i("AAA","AAA:urlSB:"+urlSubScribed);
        return urlSubScribed;
    }
    
    /**
     * 构建订阅操作请求参数
     * @param siteId 站点ID
     * @param columnId 栏目ID
     * @param longitude 经度
     * @param latitude 纬度
     * @param location 位置信息
     * @param userId 用户ID
     * @param userName 用户名
     * @param device 设备标识
     * @return 请求参数HashMap
     */
    public static HashMap<String, String> buildSubscribeParams(String siteId, int columnId, 
                                                             String longitude, String latitude, 
                                                             String location, String userId, 
                                                             String userName, String device) {
        // Every value is a String. columnId becomes text, so 7 gives "7". type is always "1". A
        // null argument is stored as a null value rather than left out.
        HashMap<String, String> subscribeParams = new HashMap<String, String>();
        subscribeParams.put("siteID", siteId);
        subscribeParams.put("id", columnId + "");
        subscribeParams.put("type", "1");
        subscribeParams.put("longitude", longitude);
        subscribeParams.put("latitude", latitude);
        subscribeParams.put("location", location);
        subscribeParams.put("userID", userId);
        subscribeParams.put("userName", userName);
        subscribeParams.put("device", device);
        return subscribeParams;
    }
    
    /**
     * 构建栏目操作请求参数
     * @param siteId 站点ID
     * @param columnId 栏目ID
     * @param device 设备标识
     * @return 请求参数HashMap
     */
    public static HashMap<String, String> buildColumnParams(String siteId, int columnId, String device) {
        // This uses the same siteID, id and type keys as buildSubscribeParams, without the
        // location and user fields.
        HashMap<String, String> columnParams = new HashMap<String, String>();
        columnParams.put("siteID", siteId);
        columnParams.put("id", columnId + "");
        columnParams.put("type", "1");
        columnParams.put("device", device);
        return columnParams;
    }
    
    /**
     * 构建获取栏目列表的API链接
     * @param parentId 父栏目ID
     * @return 栏目列表API URL
     */
    public static String buildColumnsUrl(int parentId) {
        // Site and base address come from ReaderApplication rather than from parameters. version
        // is fixed at 0 and columnType at -1.
        String url = ReaderApplication.getInstance().apiUrl + "getColumns";
        StringBuffer urlSB = new StringBuffer();
        
        urlSB.append(url)
              .append("?siteId=") .append(ReaderApplication.siteId)
              .append("&parentColumnId=") .append(parentId)
              .append("&version=") .append("0")
              .append("&columnType=") .append("-1");
        
        return urlSB.toString();
    }

    /**
     * 构建"我的订阅"栏目列表API链接
     * @param userId 用户ID
     * @param columnId 栏目ID
     * @return 我的订阅栏目列表API URL
     */
    public static String buildSubscribedColumnsUrl(String userId, int columnId) {
        // The user id is sent under the key "key". The site parameter is spelled "siteId", not
        // "siteID" as in buildSubscribeViewUrl.
        String url = ReaderApplication.getInstance().apiUrl + "getSubcribeCols";
        StringBuffer urlSB = new StringBuffer();
        
        urlSB.append(url)
              .append("?siteId=") .append(ReaderApplication.siteId)
              .append("&colID=") .append(columnId)
              .append("&key=") .append(userId);
        
        return urlSB.toString();
    }
}
