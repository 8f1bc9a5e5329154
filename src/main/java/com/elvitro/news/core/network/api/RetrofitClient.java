/*
 * Builds one Retrofit instance on first use, on the OkHttp client from HttpClientProvider, and
 * creates API interfaces from it.
 */
package com.elvitro.news.core.network.api;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.network.httpclient.HttpClientProvider;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 创建网络接口：返回内容先按字符串（scalars）转换，其余按Gson
 */
public class RetrofitClient {

    /**
     * Null until the first create4 call; every later call reuses it.
     */
    private static Retrofit retrofit;

    public static <T> T create(Class<T> service) {
        return create4(service);
    }

    /**
     * Synchronized so that concurrent first calls cannot build Retrofit twice. Scalars is
     * registered first, so String bodies are read as plain text before Gson is tried.
     */
    public static synchronized <T> T create4(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ReaderApplication.getInstance().getResources().getString(R.string.app_global_address))
                    .client(HttpClientProvider.getClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
