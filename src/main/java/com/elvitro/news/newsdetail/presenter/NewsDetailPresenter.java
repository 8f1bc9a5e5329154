/*
 * Loads one article's detail, identified by attId and newsId, for an ArticleDetailView.
 * checkTemplate reads the cached config; if it names a template other than the one recorded as
 * downloaded, downloadTemplate fetches it, records its URL and then calls fetchDetail, otherwise
 * fetchDetail runs at once. fetchDetail requests the JSON through NewsDetailRepository, saves a
 * trimmed copy to a per-article file, parses it into NewsDetailResponse and passes it to the view.
 * Callers attach the view with setView and call release when done; every view update is skipped
 * once view is null.
 */
package com.elvitro.news.newsdetail.presenter;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.newsdetail.api.NewsDetailRepository;
import com.elvitro.news.newsdetail.bean.NewsDetailResponse;
import com.elvitro.news.newsdetail.view.ArticleDetailView;
import com.elvitro.news.util.JsonUtils;
import com.elvitro.news.welcome.model.TemplateManager;
import com.elvitro.news.welcome.beans.ConfigResponse;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.UnsupportedEncodingException;

import retrofit2.Call;

public class NewsDetailPresenter {

    /**
     * Private so instances must be built with the ids below.
     */
    private NewsDetailPresenter() {
    }

    public NewsDetailPresenter(int attId,int newsId,boolean forceRefresh) {
        this.attId = attId;
        this.newsId = newsId;
        // forceRefresh is handed unchanged to loadNewsDetailCached, which decides what it does.
        this.forceRefresh = forceRefresh;

    }


    private ArticleDetailView view;
    /**
     * Template URL recorded by the last successful download, read from cache in checkTemplate.
     */
    private String downloadedTemplate;
    private int attId;
    private int newsId;
    private boolean forceRefresh=false;


    /**
     * attach view
     *
     * @param view
     */
    public void setView(ArticleDetailView view) {
        this.view = view;
    }
    /**
     * Dropping the view makes late callbacks skip their view updates; each call is cancelled only
     * once isExecuted reports it was started.
     */
    public void release(){
        if (view!=null){
            view=null;
        }
        if (detailCall!=null&&detailCall.isExecuted()){
            detailCall.cancel();
        }
        if (templateCall!=null&&templateCall.isExecuted()){
            templateCall.cancel();
        }
    }

    //download the configured template first when it differs from the downloaded one
    public void checkTemplate() {
        // With no cached config, configResponse stays null, imgTemplate becomes null and the
        // detail is fetched without any template download.
        String configStr = TemplateManager.getInstance().cache.getAsString("cache_config");
        ConfigResponse configResponse = null;
        if (configStr != null)
            configResponse = (ConfigResponse) JsonUtils.fromJson(configStr,
                    ConfigResponse.class);
        String imgTemplate = configResponse != null ? configResponse.getTemplate() : null;
        downloadedTemplate = TemplateManager.getInstance().cache.getAsString(
                "newsTemplateDown");
        // The comparison ignores case; when nothing was downloaded yet, downloadedTemplate is
        // null, equalsIgnoreCase returns false and a non-null template is downloaded.
        if (imgTemplate == null || imgTemplate.equalsIgnoreCase(downloadedTemplate)) {
            fetchDetail();
        } else {
            downloadTemplate(imgTemplate);
        }
    }
    /**
     * Example: attId 3 and newsId 42 give "attId_3_newsId_42".
     */
    public String buildCacheKey(int attId,int newsId){
        StringBuffer sb=new StringBuffer();
        sb.append("attId_").append(attId).append("_newsId_").append(newsId);
        return sb.toString();
    }

    private Call detailCall;

    //fetch article detail
    public void fetchDetail() {
        // Kept in detailCall so release can cancel the request.
        detailCall= NewsDetailRepository.getInstance().loadNewsDetailCached(ReaderApplication.getInstance().serverUrl, attId, newsId, new DataCallback() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading(true);
                    view.showError(false, null);
                }
            }

            @Override
            public void onSuccess(Object t) {
                handleSuccess((String) t);
            }

            // Treats null, empty and the literal text "null" as no data and routes them to
            // handleFailure.
            public void handleSuccess(String json) {
                if (view != null) {
                    view.showError(false, null);
                    if (json != null && !"".equals(json) && !"null".equalsIgnoreCase(json)) {
                        try {
                            // Only the saved copy is trimmed; objectFromData below parses the
                            // untrimmed json.
                            byte[] jsonBytes = json.getBytes();
                            String trimmedJson = new String(jsonBytes, "UTF-8");
                            trimmedJson = trimmedJson.trim();
                            String cacheKey=buildCacheKey(attId,newsId);
                            // With attId 3 and newsId 42 the file is
                            // attId_3_newsId_42_articleJson.js under NewsApp/3, relative to
                            // wherever saveArticleTemplate places it.
                            String articles = "NewsApp" + File.separator + attId;
                            String fileName = cacheKey + "_articleJson.js";
                            NewsDetailRepository.getInstance().saveArticleTemplate(trimmedJson, ReaderApplication.getInstance(), fileName, null, articles);
                            // Saving runs before parsing, so a body that fails to parse has
                            // already been written to file when JsonSyntaxException leads to
                            // handleFailure.
                            NewsDetailResponse responseData = NewsDetailResponse.objectFromData(json);

                            view.setData(responseData);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            handleFailure("invalid value return ");
                        }

                    } else {
                        handleFailure("no value return ");

                    }

                }

            }

            // errorMsg is not shown; the view gets a null message with its loading and content
            // hidden.
            public void handleFailure(String errorMsg) {
                if (view != null) {
                    view.showLoading(false);
                    view.showError(true, null);
                    view.showContent(false);
                }
            }

            @Override
            public void onFail(Object t) {
                handleFailure((String) t);

            }
        },forceRefresh);

    }

    private Call templateCall;

    public void downloadTemplate(final String templateUrl) {
        // Kept in templateCall so release can cancel the download.
        templateCall = TemplateManager.getInstance().downloadTemplate(templateUrl, new DataCallback() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showToast("正在下载模板，请稍后");
                    view.showLoading(true);
                    view.showError(false, null);
                }
            }

            @Override
            public void onSuccess(Object t) {
                // The URL is recorded only after a successful download, so a failed one is tried
                // again on the next checkTemplate.
                TemplateManager.getInstance().cache.put(
                        "newsTemplateDown", templateUrl);
                // Runs even after release; its callbacks then find view null and leave the view
                // untouched.
                fetchDetail();
            }

            @Override
            public void onFail(Object t) {
                // On failure the detail is not fetched and the view shows only the error state.
                if (view != null) {
                    view.showToast("模板下载失败");
                    view.showLoading(false);
                    view.showError(true, null);
                    view.showContent(false);
                }
            }
        });
    }


}
