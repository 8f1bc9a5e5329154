/*
 * Retrofit endpoints that each take a complete request URL through @Url, so the base URL set in
 * RetrofitClient is replaced on every call. Each call reads its response as a String except
 * downloadFile, which hands back the raw body. HttpRequestManager drives the plain GET, JSON, form
 * and upload methods and wraps each Call the same way.
 */
package com.elvitro.news.core.network.api;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 网络接口（地址均为完整URL，返回内容按字符串读取）
 */
public interface ApiService {

    @GET
    Call<String> getString(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * A HashMap body has no scalar conversion, so the Gson converter writes it as a JSON object.
     */
    @POST
    Call<String> postJson(@Url String url, @Body HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<String> postFormEncoded(@Url String url, @FieldMap HashMap<String, String> params);

    /**
     * 会员中心签名请求
     */
    @FormUrlEncoded
    @POST
    Call<String> postFormWithHeaders(@Url String url, @FieldMap HashMap<String, String> params,
                                     @Header("programname") String programname, @Header("devid") String devid,
                                     @Header("random") String random, @Header("timestamp") String timestamp,
                                     @Header("token") String token, @Header("version") String version,
                                     @Header("sign") String sign);

    /**
     * Carries the same signed headers as postFormWithHeaders, but sends files as multipart parts
     * and puts params into the URL query string.
     */
    @Multipart
    @POST
    Call<String> uploadMultipartWithHeaders(@Url String url, @PartMap HashMap<String, RequestBody> files,
                                            @Header("programname") String programname, @Header("devid") String devid,
                                            @Header("random") String random, @Header("timestamp") String timestamp,
                                            @Header("token") String token, @Header("version") String version,
                                            @Header("sign") String sign, @QueryMap HashMap<String, Object> params);

    /**
     * Each map key becomes a part's name; HttpRequestManager puts the file name inside the key.
     */
    @Multipart
    @POST
    Call<String> uploadFiles(@Url String url, @PartMap HashMap<String, RequestBody> files);
}
