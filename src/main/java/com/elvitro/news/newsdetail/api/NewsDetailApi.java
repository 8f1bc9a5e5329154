/*
 * Thin wrapper that turns a URL string, or a URL plus form fields, into a Retrofit Call built from
 * the ApiService that RetrofitClient.create4 returns. getInstance creates the single instance, and
 * both request methods build a fresh ApiService before each call. Callers enqueue or execute the
 * returned Call themselves.
 */
package com.elvitro.news.newsdetail.api;

import android.util.Log;

import com.elvitro.news.core.network.api.ApiService;
import com.elvitro.news.core.network.api.RetrofitClient;

import java.util.HashMap;

import retrofit2.Call;

public class NewsDetailApi {

    private static volatile NewsDetailApi instance;

    /**
     * Static and shared by all callers; it is assigned in getInstance and again in each request
     * method.
     */
    private static ApiService networkApi;

    private NewsDetailApi() {
    }

    public static NewsDetailApi getInstance() {
        if (null == instance) {
            synchronized (NewsDetailApi.class) {
                if (null == instance) {
                    instance = new NewsDetailApi();
                    networkApi = RetrofitClient.create4(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call getNewsDetail(String urlParams) {
        Log.i("getNewsDetail", "--getNewsDetail--urlParams:" + urlParams);
        networkApi = RetrofitClient.create4(ApiService.class);
        // urlParams is the full request address handed to ApiService.getString; the log line
        // records it under the tag getNewsDetail.
        return networkApi.getString(urlParams);
    }

    public Call getNewsDetailWithParams(String url, HashMap params) {
        networkApi = RetrofitClient.create4(ApiService.class);
        // params are sent as form-encoded fields of a POST to url.
        return networkApi.postFormEncoded(url, params);
    }

}
