/*
 * Fetches article detail JSON through NewsDetailApi, caches each successful body per article in
 * CacheManager, and serves the cached copy when a request fails outright. loadNewsDetail goes
 * through loadNewsDetailCached, where the refresh flag picks between the getArticleContent and
 * getPaperArticle endpoints, both stored under one key built from newsType and newsId.
 * saveArticleTemplate turns article JSON into a small script written to two files. postEvent posts
 * event fields as a form to the app's event endpoint. The network methods answer asynchronously
 * through DataCallback and return the Retrofit Call.
 */
package com.elvitro.news.newsdetail.api;

import android.content.Context;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.util2.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDetailRepository {

    private static volatile NewsDetailRepository instance;

    public CacheManager cache;

    private NewsDetailRepository() {
        cache = CacheManager.getInstance(ReaderApplication.appContext);
    }

    public static NewsDetailRepository getInstance() {
        if (null == instance) {
            synchronized (NewsDetailRepository.class) {
                if (null == instance) {
                    instance = new NewsDetailRepository();

                }
            }
        }
        return instance;
    }

    /**
     * Appends getArticleContent and the articleId query to urlRoot, which must already end with a
     * separator: root/ with newsId 42 gives root/getArticleContent?articleId=42.
     */
    public static String buildArticleContentUrl(String urlRoot, final int newsType, int newsId) {

        urlRoot = urlRoot + "getArticleContent";
        StringBuffer url = new StringBuffer();
        url.append(urlRoot).append("?articleId=").append(newsId);
        return url.toString();
    }

    /**
     * Plain load: the same as loadNewsDetailCached with refresh false, so it requests
     * getArticleContent.
     */
    public Call loadNewsDetail(String urlRoot, final int newsType, final int newsId, final DataCallback callback) {
        return loadNewsDetailCached(urlRoot, newsType, newsId, callback, false);
    }

    public Call loadNewsDetailCached(String urlRoot, final int newsType, final int newsId, final DataCallback callback,
                                     boolean refresh) {
        // onStart fires synchronously before the request is built; the result arrives later
        // through onSuccess or onFail.
        if (callback != null) {
            callback.onStart();
        }

        String cachedNewsDetail = cache.getAsString("news_detail_" + newsType + "_" + newsId);
        if (cachedNewsDetail != null && !"".equals(cachedNewsDetail) && !"null".equalsIgnoreCase(cachedNewsDetail) && callback != null) {
        }
        String requestUrl = null;
        // refresh picks the endpoint, getPaperArticle?id= when true and
        // getArticleContent?articleId= when false; both save to the same cache key, so either
        // response replaces the other.
        if (refresh) {
            requestUrl = buildPaperArticleUrl(urlRoot, newsId);
        } else {
            requestUrl = buildArticleContentUrl(urlRoot, newsType, newsId);
        }
        Call call = NewsDetailApi.getInstance().getNewsDetail(requestUrl);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    // A 2xx response with a body is cached under news_detail_<newsType>_<newsId>,
                    // for example news_detail_3_42, with lifetime argument 24*3600*7 = 604800,
                    // before onSuccess receives the same text. Non-2xx responses are not cached
                    // and give onFail(null) without reading the cache.
                    if (response.body() != null && response.body().toString() != null) {
                        // 保存缓存
                        cache.put("news_detail_" + newsType + "_" + newsId,
                                response.body().toString(), 24 * 3600 * 7);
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
                        callback.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Only transport failures fall back to the cache: a non-empty stored copy is
                // delivered through onSuccess as if fresh, otherwise onFail(null); the key must
                // match the one used when saving.
                String cachedNewsDetail = cache.getAsString("news_detail_" + newsType + "_" + newsId);
                if (callback != null) {
                    if (cachedNewsDetail != null && cachedNewsDetail.length() > 0) {
                        callback.onSuccess(cachedNewsDetail);
                    } else {
                        callback.onFail(null);
                    }
                }
            }
        });

        // The returned Call is already enqueued, so callers can cancel it, but Retrofit rejects a
        // second enqueue or execute on it.
        return call;
    }

    /**
     * Same shape as buildArticleContentUrl but for getPaperArticle: root/ with 42 gives
     * root/getPaperArticle?id=42.
     */
    private String buildPaperArticleUrl(String urlRoot, final int articleId) {

        urlRoot = urlRoot + "getPaperArticle";
        StringBuffer url = new StringBuffer();
        url.append(urlRoot).append("?id=").append(articleId);
        return url.toString();
    }

    /**
     * The returned flag comes from the write to the localClientTemplate articleJson.js file.
     */
    public boolean saveArticleTemplate(String articleJson, Context context, String fileName, Map<String, String> shareUrlMap,
                                       String dirPath) {
        boolean bSaved = false;

        String articleJsonStr = null;
        try {
            // isAttention is forced to false in the copy that is written; if articleJson does not
            // parse, articleJsonStr stays null and the script reads var articleJson =null;.
            JSONObject jsonObj = new JSONObject(articleJson);
            jsonObj.put("isAttention", false);
            articleJsonStr = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Builds one line of script: with shareUrlMap {shareUrl: a} the text is var articleJson
        // ={...};var shareUrl='a'; and a null map adds nothing after the first statement.
        String tmp = "var articleJson =" + articleJsonStr + ";";
        if (shareUrlMap != null) {
            for (String key : shareUrlMap.keySet()) {
                tmp += "var " + key + "='" + shareUrlMap.get(key) + "';";
            }
        }

        // The same bytes go to two files: first to fileName under dirPath, then to articleJson.js
        // under localClientTemplate.
        FileUtils.saveFile(context, dirPath, fileName, tmp.getBytes(), FileUtils.getDefaultMode());

        bSaved = FileUtils.saveFile(context, "FounderReader" + File.separator + "localClientTemplate",
                "articleJson.js", tmp.getBytes(), FileUtils.getDefaultMode()
        );

        return bSaved;
    }


    /**
     * Posts an event for articleId by userID, with no onStart and no caching. A body gives
     * onSuccess, an empty 2xx gives onFail(null), another status gives onFail("error"), and a
     * transport failure gives onFail(t.toString()).
     */
    public Call postEvent(String userID, String articleId, final DataCallback callback) {
        String url = getEventUrl();
        HashMap params = buildEventParams(userID, articleId);
        Call call = NewsDetailApi.getInstance().getNewsDetailWithParams(url, params);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {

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
                if (callback != null) {
                    callback.onFail(t.toString());
                }
            }

        });
        return call;
    }

    public String getEventUrl() {
        // The endpoint is the app_global_address string resource with event appended, so that
        // resource must end with a separator.
        String urlRoot = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
        String url = urlRoot + "event";
        return url;
    }

    /**
     * The fixed fields type 0 and eventType 1 go with the article id, the user id, the
     * application's userOtherId and siteID as text; "" + articleId turns a null id into the text
     * null.
     */
    public HashMap buildEventParams(String userID, String articleId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "" + articleId);
        params.put("type", "0");
        params.put("eventType", "1");
        params.put("userID", userID);
        params.put("userOtherID", ReaderApplication.getInstance().userOtherId);
        params.put("siteID", String.valueOf(ReaderApplication.siteId));
        return params;
    }

}
