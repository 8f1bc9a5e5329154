package com.elvitro.news.home.api;

import android.util.Log;

import java.util.HashMap;

import com.elvitro.news.core.network.api.ApiService;
import com.elvitro.news.core.network.api.RetrofitClient;

import retrofit2.Call;

/**
 * 文章列表网络服务类
 * 提供文章列表相关的网络请求功能
 * 使用单例模式
 */
public class ArticleService {
    private static volatile  ArticleService instance;
    private static ApiService api;
    private ArticleService() {
    }
    
    /**
     * 获取单例实例
     * 使用双重检查锁定法实现单例模式
     * @return ArticleService单例实例
     */
    public static ArticleService getInstance() {
        if (instance == null) {
            synchronized (ArticleService.class) {
                if (instance == null) {
                    instance = new ArticleService();
                    // The shared ApiService is built inside the lock, in the same step as the
                    // instance.
                    api = RetrofitClient.create(ApiService.class);
                }
            }
        }
        return instance;
    }

    /**
     * 获取文章列表
     * @param url 完整的API请求URL
     * @return Call对象用于执行请求，支持取消请求
     */
    public Call fetchArticles(String url) {
        // Each call builds a fresh ApiService and stores it in the shared static field, replacing
        // the one made in getInstance.
        api = RetrofitClient.create(ApiService.class);
        return api.getString(url);
    }

    /**
     * 获取文章列表（带参数）
     * @param url 完整的API请求URL
     * @param params 请求参数
     * @return Call对象用于执行请求，支持取消请求
     */
    public Call fetchArticlesWithParams(String url, HashMap<String, String> params) {
        api = RetrofitClient.create(ApiService.class);
        return api.postJson(url, params);
    }

    /**
     * 构建获取文章列表的API链接
     * @param baseApi 接口基础地址
     * @param columnId 栏目ID
     * @param version 版本号
     * @param lastFileId 起始位置
     * @param rowNumber 行数
     * @param count 获取数量
     * @return 完整的API请求URL
     */
    public static String buildArticlesUrl(String baseApi, int columnId, long version, int lastFileId, int rowNumber, int count) {
        // "getArticles" is appended straight after baseApi, so baseApi must already end with its
        // path separator.
        String urlNewsList = baseApi + "getArticles";
        StringBuffer urlSB = new StringBuffer();


        // Query order is columnId, version, lastFileId, count, rowNumber, which is not the
        // parameter order. adv=1 is always added. For example, baseApi "b/" with columnId 5,
        // version 0, lastFileId 0, rowNumber 0 and count 20 gives
        // b/getArticles?columnId=5&version=0&lastFileId=0&count=20&rowNumber=0&adv=1.
        urlSB.append(urlNewsList).append("?columnId=").append(columnId)
                .append("&version=").append(version)
                .append("&lastFileId=").append(lastFileId)
                .append("&count=").append(count)
                .append("&rowNumber=").append(rowNumber)
                .append("&adv=1");
        Log.i("AAA","AAA:urlSB:"+urlSB);

        return urlSB.toString();
    }
}
