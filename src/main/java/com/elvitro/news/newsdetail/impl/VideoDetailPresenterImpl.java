/*
 * Loads a video article through two chained requests. refresh fetches the article, passes the
 * video URL to the view and builds the related-article recommendations. loadComments then requests
 * the comments and delivers them to the view together with the recommendations. Progress is shown
 * when the first request starts and hidden only at the end of the chain, whether the comments
 * arrive, fail to parse or fail to load. If the first request fails or its JSON cannot be parsed,
 * an error is shown and no comments are requested.
 */
package com.elvitro.news.newsdetail.impl;

import android.content.Context;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.comment.bean.Comment;
import com.elvitro.news.core.network.request.HttpRequestManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.newsdetail.api.NewsDetailRepository;
import com.elvitro.news.newsdetail.bean.NewsDetailResponse;
import com.elvitro.news.newsdetail.bean.VideoRecommendBean;
import com.elvitro.news.newsdetail.presenter.NewsDetailCallback;
import com.elvitro.news.newsdetail.view.VideoDetailView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 视频稿件：取稿件（视频地址、相关推荐），再取最新评论
 */
public class VideoDetailPresenterImpl implements NewsDetailCallback {

    private VideoDetailView view;
    private int newsId;
    private Context context;

    public VideoDetailPresenterImpl(VideoDetailView view, int newsId, Context context) {
        this.view = view;
        this.newsId = newsId;
        this.context = context;
    }

    @Override
    public void refresh() {
        // The article comes from the application's serverUrl, while the comments use the
        // app_global_address string resource.
        NewsDetailRepository.getInstance().loadNewsDetail(ReaderApplication.getInstance().serverUrl, 0, newsId, new DataCallback() {
            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject detail = new JSONObject((String) data);
                    JSONArray videos = detail.optJSONArray("videos");
                    // Prefers the url of the first item in a videos array; without one it falls
                    // back to a top-level videoUrl, and optString gives an empty string if that is
                    // missing too.
                    String videoUrl = videos != null && videos.length() > 0 ? videos.getJSONObject(0).optString("url") : detail.optString("videoUrl");
                    view.setVideoUrl(videoUrl);
                    ArrayList<VideoRecommendBean> recommends = new ArrayList<>();
                    // The same body is parsed a second time through the Gson model to read the
                    // related entries, whose id, title and publish time are copied into each
                    // VideoRecommendBean.
                    for (NewsDetailResponse.RelatedEntity related : NewsDetailResponse.objectFromData((String) data).getRelated()) {
                        VideoRecommendBean bean = new VideoRecommendBean();
                        bean.id = related.getRelId();
                        bean.title = related.getTitle();
                        bean.time = related.getPublishtime();
                        recommends.add(bean);
                    }
                    // Comments are requested only after the URL is set, so the lists appear once
                    // both requests have finished.
                    loadComments(recommends);
                } catch (JSONException e) {
                    // Routing through onFail keeps one error path: hide the progress, then show
                    // the message.
                    onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(Object error) {
                view.hideProgress();
                view.showError("" + error);
            }
        });
    }

    private void loadComments(final ArrayList<VideoRecommendBean> recommends) {
        // For example, newsId 42 appends discussView?id=42&source=0&count=20 to the global
        // address.
        String url = context.getString(R.string.app_global_address) + "discussView?id=" + newsId + "&source=0&count=20";
        HttpRequestManager.getInstance().request(url, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object data) {
                ArrayList<Comment> comments = new ArrayList<>();
                try {
                    JSONArray list = new JSONObject((String) data).getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        comments.add(new Comment(list.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    // Execution falls through on a parse error: the comments read so far are still
                    // shown, along with the error.
                    view.showError(e.getMessage());
                }
                view.hideProgress();
                view.showVideoList(recommends, comments);
            }

            @Override
            public void onFail(Object error) {
                view.hideProgress();
                // A failed comment request is not reported; the recommendations still appear, with
                // an empty comment list.
                view.showVideoList(recommends, new ArrayList<Comment>());
            }
        });
    }
}
