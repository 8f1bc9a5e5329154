/*
 * ColumnArticlePresenter uses this to deliver article rows as string maps and the load-more flag
 * with the last fileId.
 */
package com.elvitro.news.home.view;

import com.elvitro.news.welcome.view.base.WelcomeListener;

import java.util.ArrayList;
import java.util.HashMap;

public interface ArticleView extends WelcomeListener {

    void showArticles(ArrayList<HashMap<String, String>> list);

    void updateLoadMore(boolean loadMore, int lastFileId);


}
