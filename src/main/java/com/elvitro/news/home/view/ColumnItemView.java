/*
 * Receives one list of column items, plus the inherited WelcomeListener callbacks.
 */
package com.elvitro.news.home.view;

import com.elvitro.news.bean.Column;
import com.elvitro.news.welcome.view.base.WelcomeListener;

import java.util.ArrayList;

public interface ColumnItemView extends WelcomeListener {

    void showColumnItems(ArrayList<Column> list);

}
