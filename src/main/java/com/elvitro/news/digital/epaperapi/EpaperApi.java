/*
 * Builds form-encoded POST calls for the e-paper endpoints. Each method appends an endpoint name
 * to a base URL read from app resources, puts the site id and its own parameters into a form map,
 * and returns an unexecuted Call from the shared ApiService. DigitalDataService enqueues these
 * calls. baseUrl is set only inside getInstance, so the instance should come from there.
 */
package com.elvitro.news.digital.epaperapi;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.network.api.ApiService;
import com.elvitro.news.core.network.api.RetrofitClient;

import java.util.HashMap;

import retrofit2.Call;

public class EpaperApi {

    private static volatile EpaperApi instance;
    /**
     * Both static fields are filled when the instance is created; each request method also
     * rebuilds apiService if it is null.
     */
    private static ApiService apiService;
    private static String baseUrl;

    public static EpaperApi getInstance() {
        if (instance == null) {
            synchronized (EpaperApi.class) {
                if (instance == null) {
                    instance = new EpaperApi();
                    apiService = RetrofitClient.create4(ApiService.class);
                    baseUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
                }
            }
        }

        return instance;
    }

    public Call getPapers() {

        // The base string is joined with no separator, so its resource value must end with one to
        // form a valid path.
        String url = baseUrl + "getPapers";

        HashMap<String, String> param = new HashMap<>();
        // Concatenating with "" turns the numeric site id into the string form value every
        // endpoint sends.
        param.put("siteID", "" + ReaderApplication.siteId);
        if (apiService == null) {
            apiService = RetrofitClient.create4(ApiService.class);
        }
        return apiService.postFormEncoded(url, param);
    }

    public Call getPaperDates(String id) {

        String url = baseUrl + "getPaperDates";

        HashMap<String, String> param = new HashMap<>();
        param.put("siteID", "" + ReaderApplication.siteId);
        param.put("id", id);
        if (apiService == null) {
            apiService = RetrofitClient.create4(ApiService.class);
        }
        return apiService.postFormEncoded(url, param);
    }

    public Call getPaperLayouts(String id, String date) {

        String url = baseUrl + "getPaperLayouts";

        HashMap<String, String> param = new HashMap<>();
        param.put("siteID", "" + ReaderApplication.siteId);
        param.put("id", id);
        // The layout request identifies the paper by id and the issue by date, the same pair used
        // in the layout cache key.
        param.put("date", date);
        if (apiService == null) {
            apiService = RetrofitClient.create4(ApiService.class);
        }

        return apiService.postFormEncoded(url, param);
    }

    public Call getPaperArticle(String id) {

        String url = baseUrl + "getPaperArticle";

        HashMap<String, String> param = new HashMap<>();

        param.put("siteID", "" + ReaderApplication.siteId);
        // The article id arrives as a string, built by the caller from an int.
        param.put("id", id);
        if (apiService == null) {
            apiService = RetrofitClient.create4(ApiService.class);
        }
        return apiService.postFormEncoded(url, param);
    }
}
