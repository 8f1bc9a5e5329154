/*
 * Requests a news special by URL and passes the raw response text to a DataCallback, following the
 * same flow as NewsDetailLoader. loadNewsSpecial signals onStart synchronously, then enqueues a
 * GET through NewsDetailApi.getNewsDetail. The outcome arrives later in onResponse or onFailure.
 */
package com.elvitro.news.newsdetail.api;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.digital.epaperapi.DataCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsSpecialLoader {

    private static volatile NewsSpecialLoader instance;

    public CacheManager cache;

    private NewsSpecialLoader() {
        cache = CacheManager.getInstance(ReaderApplication.appContext);
    }

    /**
     * Lazily creates the one loader under this class's lock; the constructor obtains a
     * CacheManager from the application context.
     */
    public static NewsSpecialLoader getInstance() {
        if (null == instance) {
            synchronized (NewsSpecialLoader.class) {
                if (null == instance) {
                    instance = new NewsSpecialLoader();

                }
            }
        }
        return instance;
    }

    /**
     * callback may be null; every call on it is guarded, so a null callback just sends the
     * request.
     */
    public void loadNewsSpecial(String urlParams, DataCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        NewsDetailApi.getInstance().getNewsDetail(urlParams).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only a 2xx status counts as success; a 2xx without a body gives onFail(null),
                // and other statuses give onFail("error").
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {

                        // onSuccess gets the body's string form, which the caller parses.
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("error");


                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Transport or conversion failures pass the Throwable's toString to onFail, so
                // callers can tell them from the fixed "error" text.
                if (callback != null) {
                    callback.onFail(t.toString());
                }
            }


        });
    }


}
