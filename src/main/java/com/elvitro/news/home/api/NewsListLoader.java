/*
 * Loads article-list JSON through ArticleService and reports it to a DataCallback, keeping an
 * optional CacheManager copy keyed by the request. Each load calls onStart, then hands over any
 * non-empty cached text when caching is asked for, then calls onStart again and enqueues the
 * network call. A successful reply is stored when caching and then delivered, so a caller can
 * receive onSuccess twice: first from the cache, then from the network. HTTP errors and transport
 * failures both end in onFail(null).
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
 * 新闻列表数据加载器
 * 负责处理新闻列表的加载、缓存管理和数据解析
 * 使用单例模式
 */
public class NewsListLoader {
    /**
     * Double-checked singleton; volatile makes the instance that one thread creates visible to the
     * others.
     */
    private static volatile NewsListLoader instance;
    /**
     * Obtained once from the application context in the constructor and used by both load methods.
     */
    public CacheManager cache;
    
    private NewsListLoader() {
        cache = CacheManager.getInstance(ReaderApplication.appContext);
    }
    
    /**
     * 获取单例实例
     * 使用双重检查锁定法确保线程安全
     * @return NewsListLoader单例实例
     */
    public static NewsListLoader getInstance() {
        if (instance == null) {
            synchronized (NewsListLoader.class) {
                if (instance == null) {
                    instance = new NewsListLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 加载新闻列表
     * @param useCache 是否使用缓存
     * @param url 新闻列表API请求URL
     * @param callback 数据回调接口，用于处理数据加载状态和结果
     */
    public void loadNewsList(final boolean useCache,final String url, final DataCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The entry is read even when useCache is false; a missing entry, the text "null" and
        // empty text all count as no cached data.
        String cacheInfo=cache.getAsString("news_list_"+url);
        if(cacheInfo!=null&&!"null".equalsIgnoreCase(cacheInfo)&& cacheInfo.length()>0) {
            if (callback != null&&useCache) {
                callback.onSuccess(cacheInfo);
            }

        }


        // onStart fires a second time here, after any cached delivery and just before the request
        // is enqueued.
        if (callback != null) {
            callback.onStart();
        }
        ArticleService.getInstance().fetchArticles(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFail(null);
                    }
                } else {
                    // A successful reply with a null body produces no callback at all, neither
                    // onSuccess nor onFail.
                    if (response.body() != null && response.body().toString() != null) {
                       // Writing also depends on useCache, so a load without caching never
                       // replaces the stored copy.
                       if(useCache){
                           cache.put("news_list_"+url, response.body().toString());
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
                    callback.onFail(null);
                }
            }
        });
    }


    /**
     * 使用参数加载新闻列表
     * @param useCache 是否使用缓存
     * @param url 新闻列表API请求URL
     * @param params 请求参数
     * @param callback 数据回调接口，用于处理数据加载状态和结果
     */
    public void loadNewsListWithParams(final boolean useCache ,final String url, final HashMap params, final DataCallback callback) {
      if (callback != null) {
            callback.onStart();
        }
        // params must be non-null because its cname entry is read first; url U with cname C gives
        // the key news_list_U_C, and a missing cname gives the suffix null.
        final String cacheKey = "news_list_" + url + "_" + params.get("cname");
        String cacheInfo=cache.getAsString(cacheKey);
        if(cacheInfo!=null&&!"null".equalsIgnoreCase(cacheInfo)&& cacheInfo.length()>0) {
            if (callback != null&&useCache) {
                callback.onSuccess(cacheInfo);
            }

        }

        if (callback != null) {
            callback.onStart();
        }

        ArticleService.getInstance().fetchArticlesWithParams(url, params).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFail(null);
                    }
                } else {
                    if (response.body() != null && response.body().toString() != null) {
                        if(useCache){
                            cache.put(cacheKey, response.body().toString());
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
                    callback.onFail(null);
                }
            }
        });
    }
}
