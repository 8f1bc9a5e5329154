/*
 * Runs one search request asynchronously and reports it through a DataCallback. search signals
 * onStart, takes a call from SearchApi for the built URL, enqueues it and returns the call to the
 * caller. Retrofit then invokes onResponse or onFailure, which forward the body text to onSuccess
 * or an error text to onFail.
 */
package com.elvitro.news.search.model;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.digital.epaperapi.DigitalDataService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchLoader{
    private static volatile SearchLoader instance;
    public CacheManager cache;

    private SearchLoader() {
        cache = CacheManager.getInstance(ReaderApplication.appContext);
    }

    public static SearchLoader getInstance() {
        if(instance == null){
            synchronized(DigitalDataService.class){
                if(instance == null){
                    instance= new SearchLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 使用Retrofit回调方式去获取效果
     * @param columnId 搜索的频道ID
     * @param callback
     */
    public Call search(String searchKey, int startIndex, String columnId , final DataCallback callback) { //触发搜索--Loader层
        // Every callback use is guarded, so a null callback still sends the request but reports
        // nothing.
        if (callback != null) {
            callback.onStart();
        }
        Call call = SearchApi.getInstance().request(SearchApi.getInstance().buildSearchUrl(searchKey,startIndex, columnId));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        // 失败响应没有body
                        callback.onFail(String.valueOf(response.body()));
                    }
                    return;
                }

                // A successful response with a null body triggers no callback, so the caller sees
                // onStart with no matching success or failure.
                if (response.body() != null && response.body().toString() != null) {
                    if (callback != null) {
                        callback.onSuccess(response.body().toString());
                    }
                }
            }
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    // Network and conversion errors arrive here; the callback receives the
                    // Throwable's toString, its class name plus message.
                    callback.onFail(t.toString());
                }
            }
        });
        return call;
    }
}
