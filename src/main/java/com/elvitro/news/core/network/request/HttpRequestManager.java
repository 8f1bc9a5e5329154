/*
 * Runs asynchronous HTTP calls through ApiService and reports each one to a DataCallback: onStart
 * right away, then onSuccess with the body text or onFail with a message. The public methods only
 * build the Call. enqueue owns the callback wiring and returns the Call so the caller can cancel
 * it. A single lazily created instance serves the whole process.
 */
package com.elvitro.news.core.network.request;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.core.network.api.ApiService;
import com.elvitro.news.core.network.api.RetrofitClient;
import com.elvitro.news.digital.epaperapi.DataCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通用网络请求：onStart，然后以字符串回调 onSuccess，或 onFail
 */
public class HttpRequestManager {

    /**
     * volatile so that the double-checked lock in getInstance never hands out a half-built
     * instance.
     */
    private static volatile HttpRequestManager instance;
    public CacheManager cache;

    private HttpRequestManager() {
        cache = CacheManager.getInstance(ReaderApplication.getInstance());
    }

    /**
     * Checks first without the lock, then again under the class lock, so only the first callers
     * pay for synchronization.
     */
    public static HttpRequestManager getInstance() {
        if (instance == null) {
            synchronized (HttpRequestManager.class) {
                if (instance == null) {
                    instance = new HttpRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * GET 请求
     */
    public Call request(String url, DataCallback callback) {
        return enqueue(RetrofitClient.create4(ApiService.class).getString(url), callback);
    }

    /**
     * POST JSON 请求
     */
    public Call postJson(String url, HashMap params, DataCallback callback) {
        return enqueue(RetrofitClient.create4(ApiService.class).postJson(url, params), callback);
    }

    /**
     * POST 表单请求
     */
    public Call postForm(String url, HashMap<String, String> params, DataCallback<String> callback) {
        return enqueue(RetrofitClient.create4(ApiService.class).postFormEncoded(url, params), callback);
    }

    /**
     * 上传本地文件（multipart）
     */
    public Call uploadFiles(String url, ArrayList<String> filePaths, DataCallback callback) {
        // Files with the same name overwrite one another here, because the map key is built from
        // the name alone.
        HashMap<String, RequestBody> fileMap = new HashMap<>();
        for (String path : filePaths) {
            File file = new File(path);
            // Retrofit wraps the key as form-data; name="KEY". For a path ending in a.jpg this
            // gives name="data"; filename="a.jpg", so every file goes under the part name data.
            fileMap.put("data\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        return enqueue(RetrofitClient.create4(ApiService.class).uploadFiles(url, fileMap), callback);
    }

    /**
     * onStart runs on the calling thread before the request is queued. The result callbacks come
     * later, on Retrofit's callback thread.
     */
    private Call enqueue(Call<String> call, final DataCallback callback) {
        callback.onStart();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any non-2xx reply, or a 2xx reply with no body, goes to onFail as the code
                // followed by the message. For example, 404 with the message Not Found gives "404
                // Not Found".
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFail(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network errors, timeouts and cancellations arrive here as the Throwable's
                // toString text.
                callback.onFail(t.toString());
            }
        });
        return call;
    }
}
