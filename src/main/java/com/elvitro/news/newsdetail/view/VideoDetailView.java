/*
 * Callbacks a video presenter drives: progress, errors, toasts, retry, the video URL to play, and
 * the recommendation and comment lists, delivered together.
 */
package com.elvitro.news.newsdetail.view;

import com.elvitro.news.comment.bean.Comment;
import com.elvitro.news.newsdetail.bean.VideoRecommendBean;

import java.util.List;

/**
 * 视频稿件页
 */
public interface VideoDetailView {

    void showProgress();

    void hideProgress();

    void showError(String errorMsg);

    void showToast(String msg);

    void onRetry();

    void setVideoUrl(String url);

    void showVideoList(List<VideoRecommendBean> videoList, List<Comment> commentList);
}
