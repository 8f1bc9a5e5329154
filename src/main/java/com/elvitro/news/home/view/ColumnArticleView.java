/*
 * Receives a list of column groups and a map from an integer key to lists of article rows held as
 * string maps.
 */
package com.elvitro.news.home.view;

import com.elvitro.news.bean.Column;
import com.elvitro.news.welcome.view.base.WelcomeListener;

import java.util.ArrayList;
import java.util.HashMap;

public interface ColumnArticleView extends WelcomeListener {

    void showColumnGroups(ArrayList<Column> list);

    void showArticleMap(HashMap<Integer, ArrayList<HashMap<String, String>>> map);
}
