/*
 * Callbacks for a paged list of MyComment entries: loading and error states, messages, replacing
 * or appending entries, and whether more pages remain after a given page.
 */
package com.elvitro.news.memberCenter.view;

import com.elvitro.news.memberCenter.beans.MyComment;

import java.util.ArrayList;

/**
 * 我的评论列表（MyCommentLoader）
 */
public interface CommentView {
    void showLoading();

    void hideLoading();

    void showNetError();

    void showMessage(String message);

    void onStartLoading(boolean isRefresh, boolean isLoadMore);

    void loadMyCommentData(ArrayList<MyComment.ListEntity> comments);

    void loadNextData(ArrayList<MyComment.ListEntity> comments);

    void setHasMore(boolean hasMore, int page);
}
