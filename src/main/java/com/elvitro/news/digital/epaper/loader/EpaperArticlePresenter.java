/*
 * Loads one e-paper article, identified by attId and newsId, into an ArticleDetailView, first
 * making sure the article template is present. checkTemplate is the entry point: a cached template
 * marker matching the application's template URL leads straight to fetchArticle. Otherwise, the
 * template URL from the cached config is downloaded, and fetchArticle runs once that succeeds. The
 * fetched JSON is written to a per-attId cache file and parsed for the view. setView must be
 * called before loading for any UI update to happen, and cancel detaches the view and stops the
 * pending requests.
 */
package com.elvitro.news.digital.epaper.loader;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.digital.epaperapi.DigitalDataService;
import com.elvitro.news.digital.epaper.bean.EpaperNewsDetailResponse;
import com.elvitro.news.newsdetail.api.NewsDetailRepository;
import com.elvitro.news.newsdetail.view.ArticleDetailView;
import com.elvitro.news.util.JsonUtils;
import com.elvitro.news.welcome.model.TemplateManager;
import com.elvitro.news.welcome.beans.ConfigResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;

import retrofit2.Call;

public class EpaperArticlePresenter {
    private int newsId;
    private ArticleDetailView view;
    /**
     * Kept so that cancel can stop the article request; it is replaced on each fetchArticle call.
     */
    private Call dataCall;
    private String templateFlag;
    /**
     * Kept so that cancel can stop the template download started by downloadTemplate.
     */
    private Call templateCall;
    private int attId ;

    /**
     * Hidden so that every instance is created with its attId and newsId.
     */
    private EpaperArticlePresenter(){}
    public EpaperArticlePresenter(int attId, int newsId) {
        this.attId = attId;
        this.newsId = newsId;
    }

    public void checkTemplate() {
        // The marker holds the URL of the last template downloaded. Only a case-insensitive match
        // with the application's current templateUrl skips the download.
        templateFlag = TemplateManager.getInstance().cache.getAsString("newsTemplateDown");
        if(templateFlag != null && templateFlag.equalsIgnoreCase(ReaderApplication.getInstance().templateUrl)) {
            fetchArticle();
        } else {
            String response = TemplateManager.getInstance().cache.getAsString("cache_config");
            // Without a cached config there is no template URL to fetch, so the view goes straight
            // to the error state. If no view is attached, nothing happens at all.
            ConfigResponse configBean = (response != null) ? (ConfigResponse) JsonUtils.fromJson(response, ConfigResponse.class) : null;
            if(configBean != null) {
                downloadTemplate(configBean.getTemplate());
            } else if(view != null) {
                view.showLoading(false);
                view.showError(true,null);
                view.showContent(false);
            }
        }
    }

    public void fetchArticle() {
        // siteId is sent as a string by concatenating it with an empty string.
        dataCall = DigitalDataService.getInstance().loadArticle("" + ReaderApplication.getInstance().siteId, attId, newsId , new DataCallback() {
            @Override
            public void onFail(Object o) {
                handleFailure((String) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            @Override
            public void onStart() {
                if(view != null) {
                    view.showLoading(true);
                    view.showError(false,null);
                }
            }

            /**
             * 网络请求成功回调
             */


            public void handleSuccess(String s) {

                // Saving and display happen only while a view is attached, so a response that
                // arrives after cancel is neither cached nor shown.
                if(view != null) {
                    view.showError(false,null);
                    // Null, empty, the text "null", or any two-character body such as "{}" or "[]"
                    // counts as no article and goes to the error state.
                    if((s == null || "".equals(s) || "null".equalsIgnoreCase(s) || s.length() == 2)) {
                        handleFailure("no value return ");
                    } else {
                        try {
                            // The body is re-encoded with the platform default charset and decoded
                            // as UTF-8, then trimmed. Only this copy is written to the cache; the
                            // view gets an object parsed from the original string.
                            String json = new String(s.getBytes(), "UTF-8");
                            json = json.trim();
                            String cacheKey = buildCacheKey(attId,newsId);
                            // Example: attId 3 and newsId 42 give the file
                            // NewsCache/3/attId_3_newsId_42_articleJson.js.
                            String directory = "NewsCache"+ File.separator+attId;
                            String fileName = cacheKey+"_articleJson.js";
                            NewsDetailRepository.getInstance().saveArticleTemplate(json, ReaderApplication.getInstance(), fileName, null, directory);
                            view.setData(EpaperNewsDetailResponse.objectFromData(s));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


            /***
             * 网络请求失败回调
             */
            public void handleFailure(String s) {

                if(view != null) {
                    view.showLoading(false);
                    view.showError(true,null);
                    view.showContent(false);
                }
            }
        });
    }

    public void setView(ArticleDetailView view) {

        this.view = view;
    }

    public void cancel() {
        // Clearing the view first makes any late callback from either request skip all UI work.
        if(view != null) view = null;
        // A call is cancelled only if isExecuted reports that it has already been started.
        if(dataCall != null && dataCall.isExecuted()) dataCall.cancel();
        if(templateCall != null && templateCall.isExecuted()) templateCall.cancel();
    }

    /**
     * Example: attId 3 and newsId 42 give "attId_3_newsId_42", the stem of the cached article file
     * name.
     */
    public String buildCacheKey(int attId, int newsId) {
        StringBuffer b = new StringBuffer();
        b.append("attId_").append(attId).append("_newsId_").append(newsId);
        return b.toString();
    }

    public void downloadTemplate(String url) {

        templateCall = TemplateManager.getInstance().downloadTemplate(url, new DataCallback() {
            @Override
            public void onStart() {

                if(view != null) {
                    view.showToast("正在下载模板，请稍后");
                    view.showLoading(true);
                    view.showError(false,null);
                }
            }

            /***
             * 网络请求成功回调
             */
            @Override
            public void onSuccess(Object o) {

                // Stores the downloaded URL as the marker that checkTemplate compares on later
                // calls, then loads the article. This runs even when no view is attached.
                TemplateManager.getInstance().cache.put("newsTemplateDown", url);
                //数据请求
                fetchArticle();
            }

            /***
             * 网络请求失败回调
             */
            @Override
            public void onFail(Object o) {

                if(view != null) {
                    view.showToast("模板下载失败");
                    view.showLoading(false);
                    view.showError(true,null);
                    view.showContent(false);
                }
            }
        });
    }
}
