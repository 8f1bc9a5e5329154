/*
 * Builds welcome-page request URLs from the app_global_address string resource and creates
 * Retrofit calls for them through ApiService. The calls come back unexecuted, and TemplateManager
 * enqueues them.
 */
package com.elvitro.news.welcome.model;

import android.util.Log;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.network.api.ApiService;
import com.elvitro.news.core.network.api.RetrofitClient;

import retrofit2.Call;

/**
 * Welcome Page Api
 */
public class WelcomeApi {


    private static volatile WelcomeApi instance;
    /**
     * Static service, first set in getInstance and replaced by each fetch method before it is
     * used.
     */
    private static ApiService service;

    private WelcomeApi() {
    }

    /**
     * Double-checked locking; the service is created together with the first instance, inside the
     * lock.
     */
    public static WelcomeApi getInstance() {
        if (instance == null) {
            synchronized (WelcomeApi.class) {
                if (instance == null) {
                    instance = new WelcomeApi();
                    service = RetrofitClient.create4(ApiService.class);
                }
            }
        }
        return instance;
    }

    /**
     * Get Config Info
     */
    public Call fetchConfig(String url) {

        // A new ApiService is created on every call and stored in the shared field.
        service = RetrofitClient.create4(ApiService.class);
        return service.getString(url);
    }

    /**
     * Get Url of WelcomeInfo
     */
    public String getConfigUrl(String appId) {
        String url = "";

        // The result is the base address followed by the query, so appId 3 gives the base address
        // plus getConfig?appID=3.
        url = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) +
                "getConfig?appID=" + appId;

        return url;
    }

    public Call fetchAllColumns(String columnUrl) {

        Log.i("getAllColumns", "-getAllColumns-:" + columnUrl);
        service = RetrofitClient.create4(ApiService.class);
        return service.getString(columnUrl);
    }

    /**
     * Get Url of Columns
     */
    public String getColumnsUrl(String siteId, String parentColumnId, String version) {
        String url = "";

        // Values are concatenated as given and columnType is fixed at -1: siteId 3, parentColumnId
        // 0 and version 5 give getColumns?siteId=3&parentColumnId=0&version=5&columnType=-1 after
        // the base address.
        url = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) +
                "getColumns?siteId=" + siteId + "&parentColumnId=" + parentColumnId + "&version=" + version + "&columnType=-1";

        return url;
    }


    /**
     * Download Template File
     */
    public Call downloadTemplate(String fileUrl, String fileName) {
        Log.e("dTemplateFileUrl:", "url: " + fileUrl);
        service = RetrofitClient.create4(ApiService.class);
        // Returns the download call for fileUrl; TemplateManager reads the ResponseBody stream
        // from it.
        return service.downloadFile(fileUrl);
    }

}
