/*
 * Supplies the OkHttp client for Glide image loading by returning whatever HttpClientProvider
 * hands to the rest of the network code.
 */
package com.elvitro.news.core.glide;

import com.elvitro.news.core.network.httpclient.HttpClientProvider;

import okhttp3.OkHttpClient;

/**
 * Glide 图片加载使用的 OkHttp 客户端
 */
public class ProgressManager {

    public static OkHttpClient getClient() {
        return HttpClientProvider.getClient();
    }
}
