/*
 * Loads paper lists, per-paper dates, page layouts and article bodies through EpaperApi's
 * asynchronous calls and reports them to a DataCallback. Lists and layouts are cache-first: a
 * non-empty cached response is delivered at once, the network call still runs to refresh the
 * cache, and its result is delivered only when nothing came from the cache. Articles are always
 * fetched and cached as raw strings, and the cache is read only when the request fails. Date lists
 * are never cached. One instance is shared through getInstance.
 */
package com.elvitro.news.digital.epaperapi;

import android.util.Log;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.digital.epaper.bean.EPaperLayoutResponse;
import com.elvitro.news.digital.epaperhistory.bean.EPaperResponse;
import com.elvitro.news.digital.epaperhistory.bean.PerEpaperResponse;
import com.elvitro.news.util.JsonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DigitalDataService {

    /**
     * volatile, so the double-checked getInstance publishes a fully built instance.
     */
    private static volatile DigitalDataService instance;
    /**
     * Cache handle used by every load method; each method builds its own string keys.
     */
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.instance);


    private DigitalDataService() {
    }

    public static DigitalDataService getInstance() {
        if (instance == null) {
            synchronized (DigitalDataService.class) {
                if (instance == null) {
                    instance = new DigitalDataService();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the paper list last stored by loadEpapers, or null if there is none.
     */
    public EPaperResponse getCachedEpapers() {
        String key = "getEpaperList_response";
        EPaperResponse response = (EPaperResponse) cache.getAsObject(key);
        return response;
    }

    /**
     * onStart and a cached onSuccess both run synchronously, before the request is even enqueued;
     * the network result arrives later through Retrofit's callback.
     */
    public void loadEpapers(final DataCallback<EPaperResponse> callback) {
        callback.onStart();
        String key = "getEpaperList_response";
        EPaperResponse response = (EPaperResponse) cache.getAsObject(key);

        boolean loadFromCache = false;
        // A cached response counts only if it holds at least one paper; an empty list is treated
        // as no cache.
        if (!(response == null || response.papers == null || response.papers.size() <= 0)) {
            if (callback != null) {
                loadFromCache = true;
                callback.onSuccess(response);
            }
        }
        // An effectively final copy, so the anonymous callback can read it.
        boolean finalLoadFromCache = loadFromCache;
        Call getPapers = EpaperApi.getInstance().getPapers();
        getPapers.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    Log.e("onResponse ", response.toString() + " : " + response.body().toString());
                    // The body's toString output is parsed as the JSON text of the reply.
                    EPaperResponse epaperResponse = JsonUtils.fromJson(response.body().toString(), EPaperResponse.class);

                    if (epaperResponse != null && epaperResponse.papers != null && epaperResponse.papers.size() > 0) {
                        // Only non-empty results overwrite the cache, so an empty reply leaves the
                        // last good list in place.
                        cache.put(key, epaperResponse);
                        if (callback != null) {
                            // If cached data was already delivered, the fresh list is only stored
                            // and shows up on the next load, which keeps onSuccess to one call per
                            // load.
                            if (!finalLoadFromCache)
                                callback.onSuccess(epaperResponse);
                        }

                    } else {
                        if (callback != null) {
                            if (!finalLoadFromCache) {
                                // The cache is read again because another load may have filled it
                                // since the first check.
                                EPaperResponse rsp = (EPaperResponse) cache.getAsObject(key);
                                if (rsp == null || rsp.papers == null || rsp.papers.size() <= 0) {
                                    callback.onFail(null);
                                } else {
                                    callback.onSuccess(rsp);
                                }
                            }

                        }
                    }

                } else {
                    // A null or non-2xx response goes through onFailure, so it shares the cache
                    // fallback.
                    onFailure(call, new Exception(String.valueOf(response)));
                }
            }


            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("onFailure ", t.toString() + " onFailure");

                if (callback != null) {
                    if (!finalLoadFromCache) {
                        EPaperResponse rsp = (EPaperResponse) cache.getAsObject(key);
                        if (rsp == null || rsp.papers == null || rsp.papers.size() <= 0) {
                            callback.onFail(null);
                        } else {
                            callback.onSuccess(rsp);
                        }
                    }
                }
            }
        });

    }

    /**
     * Fetches the dates for paper id without any caching: a non-null parse result goes to
     * onSuccess, and anything else ends in onFail(null).
     */
    public void loadPaperDates(String id, final DataCallback<PerEpaperResponse> callback) {
        callback.onStart();
        Call getPaperDates = EpaperApi.getInstance().getPaperDates(id);
        getPaperDates.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    PerEpaperResponse epaperResponse = JsonUtils.fromJson(response.body().toString(), PerEpaperResponse.class);

                    if (epaperResponse != null) {
                        if (callback != null) {
                            callback.onSuccess(epaperResponse);
                        }
                        // Returning here stops the onFail below from firing after a success.
                        return;
                    }
                }
                if (callback != null) {
                    callback.onFail(null);
                }
            }


            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFail(null);

                }
            }
        });

    }

    /**
     * Same cache-first flow as loadEpapers, but keyed per paper and date, and judged by the
     * layouts list.
     */
    public void loadPaperLayouts(String id, String date, final DataCallback<EPaperLayoutResponse> callback) {
        callback.onStart();
        // For id "7" and date "0301" the key is "getEpaperList_response7_0301"; the extra
        // underscore means it never equals the paper-list key.
        String key = "getEpaperList_response" + id + "_" + date;
        EPaperLayoutResponse response = (EPaperLayoutResponse) cache.getAsObject(key);
        boolean loadFromCache = false;
        if (!(response == null || response.layouts == null || response.layouts.size() <= 0)) {
            if (callback != null) {
                loadFromCache = true;
                callback.onSuccess(response);
            }
        }
        boolean finalLoadFromCache = loadFromCache;
        Call getPaperLayouts = EpaperApi.getInstance().getPaperLayouts(id, date);
        getPaperLayouts.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    EPaperLayoutResponse epaperResponse = JsonUtils.fromJson(response.body().toString(), EPaperLayoutResponse.class);

                    if (epaperResponse != null && epaperResponse.layouts != null && epaperResponse.layouts.size() > 0) {
                        cache.put(key, epaperResponse);
                        if (callback != null) {
                            if (!finalLoadFromCache)
                                callback.onSuccess(epaperResponse);
                        }

                    } else {
                        if (callback != null) {
                            if (!finalLoadFromCache) {
                                EPaperLayoutResponse rsp = (EPaperLayoutResponse) cache.getAsObject(key);
                                if (rsp == null || rsp.layouts == null || rsp.layouts.size() <= 0) {
                                    callback.onFail(null);
                                } else {
                                    callback.onSuccess(rsp);
                                }
                            }

                        }
                    }

                } else {
                    onFailure(call, new Exception(String.valueOf(response)));
                }
            }


            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    if (!finalLoadFromCache) {
                        EPaperLayoutResponse rsp = (EPaperLayoutResponse) cache.getAsObject(key);
                        if (rsp == null || rsp.layouts == null || rsp.layouts.size() <= 0) {
                            callback.onFail(null);
                        } else {
                            callback.onSuccess(rsp);
                        }
                    }
                }
            }
        });

    }

    /**
     * Always requests the network and returns the Call so the caller can cancel it. callback may
     * be null, and onSuccess receives the raw body string rather than a parsed object.
     */
    public Call loadArticle(String id, final int columnId, final int articleId, final DataCallback callback) {
        if (null != callback) {
            callback.onStart();
        }

        // The key is built from the column and article ids, so column 3 and article 45 give
        // "news_detail_3_45"; the request itself sends only articleId.
        String key = "news_detail_" + columnId + "_" + articleId;
        String strResponse = cache.getAsString(key);

        // 缓存内容在此不回调，总是请求网络
        if (null != strResponse && !"".equals(strResponse) && !"null".equalsIgnoreCase(strResponse) && null != callback) {
        }
        Call getDetail = EpaperApi.getInstance().getPaperArticle("" + articleId);
        getDetail.enqueue(new Callback() {
            @Override
            public void onResponse(final Call call, Response response) {
                if (response != null && response.isSuccessful()) {

                    if (response.body() == null || response.body().toString() == null) {
                        if (null != callback) {
                            callback.onFail(null);
                        }
                        return;
                    }
                    // Every successful body overwrites the cached string, which is read back only
                    // by onFailure.
                    cache.put(key, response.body().toString());

                    if (null != callback) {
                        callback.onSuccess(response.body().toString());
                    }

                } else {
                    // An unsuccessful HTTP reply fails directly without checking the cache; only a
                    // transport failure below falls back to it.
                    if (null != callback) {
                        callback.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A non-empty cached string is delivered to onSuccess as if it had just been
                // fetched.
                String cacheData = cache.getAsString(key);
                if (null == callback) {
                    return;
                }
                if ((cacheData == null || cacheData.length() <= 0)) {
                    callback.onFail(null);
                } else {
                    callback.onSuccess(cacheData);
                }
            }
        });
        return getDetail;
    }

}
