/*
 * Builds search URLs and wraps them in Retrofit calls. getInstance lazily creates the single
 * SearchApi under double-checked locking, and request assigns service from RetrofitClient.create4
 * on every call and returns its getString call for the URL without enqueuing it.
 */
package com.elvitro.news.search.model;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.network.api.ApiService;
import com.elvitro.news.core.network.api.RetrofitClient;

import retrofit2.Call;

public class SearchApi {

    private static final String TAG = SearchApi.class.getSimpleName();

    private static String baseUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
    /**
     * volatile so that a thread that skips the lock in getInstance sees a fully built instance.
     */
    private static volatile SearchApi instance;
    private static ApiService service;

    private SearchApi(){}

    public static SearchApi getInstance(){
        if(instance == null){
            synchronized(SearchApi.class){
                if(instance == null){
                    instance= new SearchApi();
                    service = RetrofitClient.create4(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call request(String url){
        service = RetrofitClient.create4(ApiService.class);
        Call call =  service.getString(url);
        return call;
    }

    /**
     * @param searchkey 搜索的关键字
     * @param start 搜索开始的index
     * @param columnId 搜索的频道ID
     */
    public String buildSearchUrl(String searchkey,int start, String columnId){
        // For key news, start 40 and column 7 the URL ends in
        // &columnId=7&key=news&start=40&count=20, so each page asks for 20 rows; the key is
        // concatenated exactly as given.
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address)+"searchAll?siteID="+ ReaderApplication.siteId+"&columnId="+columnId+"&key=" + searchkey + "&start="+start+"&count=20";
    }
}
