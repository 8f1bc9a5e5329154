/*
 * Builds OkHttp clients for network calls. One is a shared client, created lazily with body-level
 * logging and fixed connect, read and write timeouts. On request, a separate client is built that
 * adds a fixed set of headers to every request it sends. The header client borrows the shared
 * client's connection pool, so calling getClientWithHeaders also creates the shared client if it
 * does not exist yet.
 */
package com.elvitro.news.core.network.httpclient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 提供共享的 OkHttp 客户端
 */
public class HttpClientProvider {

    /**
     * Shared client, created on the first getClient call and reused after that; it is only
     * assigned while lock is held.
     */
    private static OkHttpClient client;
    private static final Object lock = new Object();

    public static OkHttpClient getClient() {
        // The null check and the creation happen under the same lock, so concurrent first calls
        // build just one client.
        synchronized (lock) {
            if (client == null) {
                client = new OkHttpClient();
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();//自定义的拦截器
                interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                // newBuilder derives a configured client from the bare one, with limits of 15 s to
                // connect, 20 s to read and 2000 s to write.
                client = client.newBuilder()
                        .addInterceptor(interceptor)
                        .connectTimeout(15000, TimeUnit.MILLISECONDS)//设置连接超时时间
                        .readTimeout(20000, TimeUnit.MILLISECONDS)//设置读取超时时间
                        .writeTimeout(2000000, TimeUnit.MILLISECONDS)//设置写的超时时间
                        .build();
            }
        }
        return client;
    }

    /**
     * With a non-null map, each call returns a new client; with null, it returns the shared
     * client. The map is read again on every request rather than copied, so later changes to it
     * reach later requests.
     */
    public static OkHttpClient getClientWithHeaders(final HashMap headers) {
        OkHttpClient client;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();//自定义的拦截器
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        if (headers != null) {
            client = new OkHttpClient();
            client = client.newBuilder()
                    .connectionPool(getClient().connectionPool())//复用共享连接池
                    .connectTimeout(15000, TimeUnit.MILLISECONDS)//设置连接超时时间
                    .readTimeout(20000, TimeUnit.MILLISECONDS)//设置读取超时时间
                    .writeTimeout(2000000, TimeUnit.MILLISECONDS)//设置写的超时时间
                    .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder();
                    builder.method(request.method(), request.body());
                    // Each key and value is turned into a string and appended with addHeader, so a
                    // header already on the request gains a second value instead of being
                    // replaced.
                    for (Iterator iterator = headers.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        Object k = entry.getKey();
                        Object v = entry.getValue();
                        builder.addHeader(k.toString(), v.toString());
                    }
                    request = builder.build();
                    return chain.proceed(request);
                }
            })
                    .addInterceptor(interceptor).build();
        } else {
            client = getClient();
        }
        return client;
    }
}
