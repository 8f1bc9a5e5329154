/*
 * Callbacks for the article detail page: toggling the loading, error and content states,
 * delivering data, and toasts.
 */
package com.elvitro.news.newsdetail.view;

/**
 * 稿件详情页（新闻、数字报稿件）
 */
public interface ArticleDetailView {

    void showLoading(boolean show);

    void showError(boolean show, Throwable e);

    void showContent(boolean show);

    /**
     * 稿件数据已写入模板目录，加载模板页
     */
    void setData(Object data);

    void showToast(String message);
}
