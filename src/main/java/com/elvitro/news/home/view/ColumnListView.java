/*
 * Receives one list of columns, plus the inherited WelcomeListener callbacks.
 */
package com.elvitro.news.home.view;

import com.elvitro.news.bean.Column;
import com.elvitro.news.welcome.view.base.WelcomeListener;

import java.util.ArrayList;

public interface ColumnListView extends WelcomeListener {

    void showColumnList(ArrayList<Column> list);

}
