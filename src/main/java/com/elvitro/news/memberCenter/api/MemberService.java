/*
 * Wraps MemberApi calls in asynchronous requests and reports progress through DataCallback:
 * onStart fires at once on the calling thread, then onSuccess or onFail fires when the response
 * arrives. The discussion list is cached by start offset. Signed posts and file uploads decode the
 * body into ResultBean and choose onSuccess or onFail from its success flag. Every callback may be
 * null, and each step checks for that.
 */
package com.elvitro.news.memberCenter.api;

import android.util.Log;

import com.google.gson.Gson;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.digital.epaperapi.DigitalDataService;
import com.elvitro.news.memberCenter.beans.ResultBean;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提供与会员中心服务相关的方法<br>
 * （包括网络，缓存）
 */
public class MemberService {
    private String TAG = "MemberCenterService";
    /**
     * Shared cache bound to the application context; loadMyDiscuss writes successful bodies into
     * it.
     */
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.appContext);

    private MemberService(){

    }

    private volatile static MemberService instance;

    public static MemberService getInstance() {
        if (instance == null) {
            synchronized (DigitalDataService.class) {
                if (instance == null) {
                    instance = new MemberService();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the enqueued call so the caller can cancel it.
     */
    public Call loadMyDiscuss(final int start, String id, final int lastFileId, final DataCallback callback)
    {
        if (callback != null) {
            callback.onStart();
        }

        // One entry per page offset, e.g. start=20 gives key "my_comment20".
        final String cacheKey = "my_comment" + start;
        String contentCache = cache.getAsString(cacheKey);
        if (contentCache != null && !"null".equalsIgnoreCase(contentCache)
                && contentCache.length() > 0) {
            if (callback != null) {
            }
        }
        String url = MemberApi.getInstance().buildDiscussUrl(start, id, lastFileId);
        Call result = MemberApi.getInstance().requestByPath(url);
        result.enqueue(new Callback(){
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    // A successful response whose body is null or empty stores nothing and calls
                    // neither onSuccess nor onFail.
                    if (response.body() != null && !response.body().toString().equals("")) {
                        cache.put(cacheKey, response.body().toString());
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (callback != null) {
                        // For a non-2xx response Retrofit leaves body() null, so onFail receives
                        // null here.
                        callback.onFail(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFail(t.toString());
                }
            }
        });

        return result;
    }

    /**
     * Fields such as devid and token, if put in paramsMap, are signed and also sent as headers by
     * postSignedRequest.
     */
    public void postRequest(String url, HashMap<String, String> paramsMap, final DataCallback callback, String version){
        if (callback != null) {
            callback.onStart();
        }
        Call result = MemberApi.getInstance().postSignedRequest(url,paramsMap, version);
        Log.d(TAG, "调用接口：" + url);
        result.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && !response.body().toString().equals("")) {
                        // The raw body is decoded into ResultBean; HTTP success alone does not
                        // reach onSuccess.
                        ResultBean resultBean = new Gson().fromJson(response.body().toString(), ResultBean.class);
                        if (callback != null){
                            if (resultBean.isSuccess()){
                                callback.onSuccess(response.body().toString());
                                Log.d(TAG, "成功！result.isSuccess()，response：" + response.body().toString());
                                Log.d(TAG, "成功！result.isSuccess()，result.code：" + resultBean.code);
                            } else {
                                Log.d(TAG, "失败！result.isSuccess()" + response.body().toString());
                                Log.d(TAG, "失败！result.isSuccess()，result.code：" + resultBean.code);
                                // The server's msg field becomes the failure text.
                                callback.onFail(resultBean.msg);
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.body());
                        Log.d(TAG, "失败！response=null");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFail(t.toString());
                    Log.d(TAG, "失败！onFailure" + t.toString());
                }
            }
        });
    }

    /**
     * Uploads one file as the "data" part, signed with uid only.
     */
    public void uploadFile(String uid, String url, String filepath, final DataCallback callback, String version){
        if (callback != null) {
            callback.onStart();
        }

        Log.d(TAG, "调用接口：" + url);

        HashMap<String, RequestBody> fileMap = new HashMap<>();
        File file = new File(filepath);
        // If the file is missing, no request is made and only onStart has been called.
        if(file.exists()){
            String uploadFileName = file.getName();
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The key closes the part name after data and adds a filename attribute, e.g.
            // photo.jpg gives data"; filename="photo.jpg, so a header built as name="<key>" reads
            // name="data"; filename="photo.jpg".
            fileMap.put("data\"; filename=\"" + uploadFileName, imageBody);
            Call result = MemberApi.getInstance().uploadMultipart(url,fileMap, version, uid);
            result.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response != null && response.isSuccessful()) {
                        if (response.body() != null && !response.body().toString().equals("")) {
                            ResultBean resultBean = new Gson().fromJson(response.body().toString(), ResultBean.class);
                            if (callback != null){
                                if (resultBean.isSuccess()){
                                    callback.onSuccess(response.body().toString());
                                    Log.d(TAG, "成功！result.isSuccess()，response：" + response.body().toString());
                                } else {
                                    callback.onFail(resultBean.msg);
                                    Log.d(TAG, "失败！result.isSuccess()，result：" + resultBean.isSuccess());
                                }
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(response.body());
                            Log.d(TAG, "失败！onFail" + response.body());
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    if (callback != null) {
                        callback.onFail(t.toString());
                    }
                }
            });
        }
    }
}
