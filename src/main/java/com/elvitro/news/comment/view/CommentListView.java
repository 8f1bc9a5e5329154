/*
 * Callbacks a comment screen implements to receive full, hot and appended comment lists plus
 * paging state, beyond WelcomeListener.
 */
package com.elvitro.news.comment.view;

import com.elvitro.news.comment.bean.Comment;
import com.elvitro.news.welcome.view.base.WelcomeListener;

import java.util.ArrayList;

public interface CommentListView extends WelcomeListener{

    void showComments(ArrayList<Comment> comments);

    void showHotComments(ArrayList<Comment> comments);

	void appendComments(ArrayList<Comment> list);

	void onPageResult(boolean hasMore, String pageMessage);
}
