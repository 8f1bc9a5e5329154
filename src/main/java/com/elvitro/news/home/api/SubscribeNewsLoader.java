/*
 * Runs subscription-related requests through ColumnApi and turns each reply into DataCallback
 * events: onStart, then onSuccess with the body text, or onFail(null) for HTTP errors and
 * transport failures. Only loadSubscribedNews uses the CacheManager. It may hand back a cached
 * copy before the network result, and it stores fresh replies under a key built from the URL. The
 * other methods skip the cache: loadSubscribedNewsWithParams posts form-encoded parameters, while
 * fetchNews and fetchNewsPage issue the same plain GET through ColumnApi.fetch.
 */
package com.elvitro.news.home.api;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.digital.epaperapi.DataCallback;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订阅新闻数据加载类
 * 处理订阅相关的新闻获取逻辑
 */
public class SubscribeNewsLoader {
    
    /**
     * Double-checked singleton; volatile publishes the constructed instance to other threads.
     */
    private static volatile SubscribeNewsLoader instance;
    /**
     * Created from ReaderApplication.appContext in the constructor; loadSubscribedNews is the only
     * method here that reads or writes it.
     */
    public CacheManager cache;
    
    private SubscribeNewsLoader() {
        cache = CacheManager.getInstance(ReaderApplication.appContext);
    }
    
    /**
     * 获取单例实例
     * @return SubscribeNewsLoader单例实例
     */
    public static SubscribeNewsLoader getInstance() {
        if (instance == null) {
            synchronized (SubscribeNewsLoader.class) {
                if (instance == null) {
                    instance = new SubscribeNewsLoader();
                }
            }
        }
        return instance;
    }
    
    /**
     * 加载订阅新闻列表（通过ColumnApi获取订阅列表）
     * @param isLoadCache 是否加载缓存
     * @param url 请求URL（用于构建缓存key）
     * @param callback 数据回调接口
     */
    public void loadSubscribedNews(final boolean isLoadCache, final String url, final DataCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        
        // The key is subsribe_news_list_ plus the URL, a different prefix from NewsListLoader's,
        // so the same URL is cached separately by each loader; the read happens whatever
        // isLoadCache says.
        String cacheInfo = cache.getAsString("subsribe_news_list_" + url);
        if (cacheInfo != null && !"null".equalsIgnoreCase(cacheInfo) && cacheInfo.length() > 0) {
            // With isLoadCache true, a caller may get onSuccess twice, once with this cached text
            // and once with the network reply.
            if (callback != null && isLoadCache) {
                callback.onSuccess(cacheInfo);
            }
        }
        
        // This second onStart fires after any cached delivery and just before the request.
        if (callback != null) {
            callback.onStart();
        }
        
        ColumnApi.getInstance().fetch(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFail(null);
                    }
                } else {
                    // A successful reply whose body is null triggers no callback.
                    if (response.body() != null && response.body().toString() != null) {
                        // Storing follows isLoadCache, so a load without caching leaves the
                        // previous entry in place.
                        if (isLoadCache) {
                            cache.put("subsribe_news_list_" + url, response.body().toString());
                        }
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                }
            }
            
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    // Transport errors and cancellations end here; the Throwable is dropped and
                    // onFail receives null.
                    callback.onFail(null);
                }
            }
        });
    }
    
    /**
     * 使用参数加载订阅新闻列表
     * @param url 请求URL
     * @param params 请求参数
     * @param callback 数据回调接口
     */
    public void loadSubscribedNewsWithParams(final String url, final HashMap params, final DataCallback callback) {
        // There is no cache step here, so onStart fires only once.
        if (callback != null) {
            callback.onStart();
        }
        
        // Parameters go out form-encoded through ColumnApi.fetchWithParams, for example a map
        // built by buildSubscribeParams or buildColumnParams.
        ColumnApi.getInstance().fetchWithParams(url, params).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFail(null);
                    }
                } else {
                    // The reply is only delivered and never cached.
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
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
     * 使用ColumnApi获取订阅相关数据
     * @param url API请求URL
     * @param callback 数据回调接口
     */
    public void fetchNews(String url, final DataCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        
        // Same GET as loadSubscribedNews, without any cache read or write.
        ColumnApi.getInstance().fetch(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFail(null);
                    }
                } else {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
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
     * 使用ColumnApi获取订阅新闻数据
     * @param url 请求URL
     * @param callback 数据回调接口
     */
    public void fetchNewsPage(String url, final DataCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        
        // Follows the same path as fetchNews: one onStart, then the body text or onFail(null).
        ColumnApi.getInstance().fetch(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFail(null);
                    }
                } else {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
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
}
