/*
 * ColumnPresenter calls showColumns on a refresh, appendColumns on a load-more, and
 * showRightLoading when a load-more starts.
 */
package com.elvitro.news.home.view;

import com.elvitro.news.bean.Column;
import com.elvitro.news.welcome.view.base.WelcomeListener;

import java.util.ArrayList;

public interface ColumnDataView extends WelcomeListener {

    void showColumns(ArrayList<Column> list);
    void appendColumns(ArrayList<Column> list);

    void showRightLoading();
}
