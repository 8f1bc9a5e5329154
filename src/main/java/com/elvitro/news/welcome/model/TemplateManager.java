/*
 * Loads the app configuration and column lists through WelcomeApi with a cache-first strategy, and
 * downloads and unpacks a template archive. Every method shares one CacheManager held by the
 * singleton. The load methods deliver stored text at once and still fetch from the network, only
 * refreshing the cache when data was already served. The template download writes the archive and
 * unzips it on a worker thread, records the template name in the cache, and posts the result back
 * to the main thread. isTemplateCached reads that recorded name to decide whether a later download
 * can be skipped.
 */
package com.elvitro.news.welcome.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.util2.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Persistence
 */
public class TemplateManager {

    /**
     * volatile so the double-checked locking in getInstance never exposes a partly constructed
     * instance to another thread.
     */
    private static volatile TemplateManager instance;
    /**
     * Shared cache used by every method here, under the keys cache_config, cache_allColumns_ plus
     * the parent column id, and cache_Template_Name_.
     */
    public CacheManager cache;

    private TemplateManager() {
        cache = CacheManager.getInstance(ReaderApplication.appContext);

    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both
     * passed the first test from each creating an instance.
     */
    public static TemplateManager getInstance() {
        if (instance == null) {
            synchronized (TemplateManager.class) {
                if (instance == null) {
                    instance = new TemplateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Obtain the Configuration Related Information
     */
    public void loadConfig(String appId, DataCallback callback) {
        // Cache-first flow. With a cached copy, onSuccess gets the cached text now, the fresh
        // reply only replaces the cache for the next call, and a network failure stays silent.
        // With no cache, onSuccess or onFail comes from the network result.
        if (callback != null) {
            callback.onStart();
        }

        /***** 文件存储 *****/
        boolean hasCache = false;
        String cacheConfig = cache.getAsString("cache_config");// 缓存

        // Null, empty text, and the literal string "null" in any case all count as no cache.
        if (cacheConfig != null && !cacheConfig.equalsIgnoreCase("null") && cacheConfig.length() > 0) {
            hasCache = true;
            if (callback != null) {
                callback.onSuccess(cacheConfig);
            }
        }

        String url;

        url = WelcomeApi.getInstance().getConfigUrl(appId);

        // Copied into a final local so the anonymous callback can read it.
        final boolean finalHasCache = hasCache;
        WelcomeApi.getInstance().fetchConfig(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        // Stored on every successful reply with a body, even when the caller was
                        // already served from cache.
                        cache.put("cache_config", response.body().toString());
                        if (!finalHasCache && callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    // onFail is reported only when nothing came from cache, so a caller never
                    // receives both onSuccess and onFail.
                    if (!finalHasCache && callback != null) {
                        callback.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!finalHasCache && callback != null) {
                    callback.onFail(null);
                }
            }
        });

    }


    /**
     * Obtain All Columns - Including Sub Columns And Newspaper Columns
     */
    public void loadAllColumns(String appId, String parentColumnId, String version, DataCallback callback) {
        // Same cache-first flow as loadConfig, keyed per parent column so each list is cached
        // separately; parent 12, for example, uses cache_allColumns_12.
        if (callback != null) {
            callback.onStart();
        }
        /***** 文件存储 *****/
        boolean hasCache = false;
        String cacheColumn = cache.getAsString("cache_allColumns_" + parentColumnId);// 缓存
        // Only null or empty text counts as missing here, so a stored "null" string is delivered
        // as data.
        if (cacheColumn != null && cacheColumn.length() > 0) {
            hasCache = true;
            if (callback != null) {
                callback.onSuccess(cacheColumn);
            }
        }

        String url = "";
        // appId is passed as getColumnsUrl's siteId argument.
        url = WelcomeApi.getInstance().getColumnsUrl(appId, parentColumnId, version);

        final boolean finalHasCache = hasCache;
        WelcomeApi.getInstance().fetchAllColumns(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        cache.put("cache_allColumns_" + parentColumnId, response.body().toString());
                        if (!finalHasCache && callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (!finalHasCache && callback != null) {
                        callback.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!finalHasCache && callback != null) {
                    callback.onFail(null);
                }
            }
        });


    }

    /**
     * Download Template Files
     */
    public Call downloadTemplate(String fileUrl, DataCallback callback) {
        // Returns the started download call, or null when the template is already cached.
        if (callback != null) {
            callback.onStart();
        }
        String templateName = "";
        if (fileUrl != null) {
            // The template name is the text after the last slash: "a/b/t1.zip" gives "t1.zip".
            // With no slash, lastIndexOf gives -1 and the whole string is kept. A null fileUrl
            // leaves the name empty.
            templateName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
        }

        Call call = null;
        // When cached, onSuccess(null) fires synchronously and no request is made, so the returned
        // Call is null and callers must check it before cancelling.
        if (isTemplateCached(templateName)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            call = WelcomeApi.getInstance().downloadTemplate(fileUrl, templateName);
            final String templateNames = templateName;
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                    if (response != null && response.body() != null && response.body().byteStream() != null) {
                        Log.i("downloadTemplateFile", "downloadTemplateFile-onResponse-" + response.body().byteStream());
                        /**异步线程保存文件*/
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Writing and unzipping run on this worker thread to keep disk
                                // work off the callback thread; the outcome goes back through
                                // postResult.
                                boolean resultToZip = false;
                                // The body stream is written to localTemplate.zip; a null or
                                // missing file is reported as failure.
                                File file = FileUtils.writeFile("localTemplate.zip", response.body().byteStream());//获取文件
                                if (file != null && file.exists()) {
                                    if (callback != null) {
                                        /***** Save File *****/
                                        TemplateManager.getInstance().cache.getAsString("newsTemplateDown");
                                        InputStream in = null;
                                        try {
                                            in = new FileInputStream(file);
                                            // An unzip result of -1 means failure and any other
                                            // value means success. Only on success is the name
                                            // recorded, which is what lets isTemplateCached match
                                            // it on later calls.
                                            resultToZip = FileUtils.unzip(ReaderApplication.getInstance(), FileUtils.getTemplateDir(), 0, in) != -1;
                                            if (resultToZip) {
                                                cache.put("cache_Template_Name_", templateNames);
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } finally {
                                            // Closed in finally so the file handle is released
                                            // whether unzipping returned or threw.
                                            if (in != null) {
                                                try {
                                                    in.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        // Posted rather than called directly, because this code
                                        // runs on the worker thread.
                                        postResult(callback, resultToZip);
                                    }
                                } else {
                                    if (callback != null) {
                                        postResult(callback, false);
                                    }
                                }
                            }
                        }).start();

                    } else {
                        if (callback != null) {
                            callback.onFail(null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("dTemplateFileFailure", t.toString());
                    Log.i("downloadTemplateFile", "downloadTemplateFile-onFailure-" + t.toString());
                    // A transport failure always reports onFail, since this path has no cached
                    // fallback.
                    if (callback != null) {
                        callback.onFail(null);
                    }
                }
            });
        }
        return call;
    }

    /**
     * 在主线程回调下载结果
     */
    private void postResult(final DataCallback callback, final boolean success) {
        // Handler bound to the main looper, so onSuccess or onFail runs on the main thread
        // whatever thread calls this; both pass null.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(null);
                } else {
                    callback.onFail(null);
                }
            }
        });
    }

    /**
     * Verify if Template File has Downloaded
     */
    public boolean isTemplateCached(String fileUrl) {
        // True only when the name recorded after the last successful unzip equals the argument and
        // the extracted template file still exists. Deleting that file forces a new download even
        // when the name matches, and a missing record returns false.
        String templateUrl = cache.getAsString("cache_Template_Name_");
        File file = FileUtils.getCacheFile(ReaderApplication.getInstance(), "FounderReader" + File.separator + "localClientTemplate", FileUtils.TEMPLATE_NAME, FileUtils.getDefaultMode());
        if (templateUrl != null && templateUrl.equals(fileUrl) && file.exists()) {
            return true;
        } else {
            return false;
        }
    }


}
