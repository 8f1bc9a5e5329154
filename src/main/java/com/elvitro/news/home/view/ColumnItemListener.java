/*
 * Reports a click with an event type, the column and extra string data.
 */
package com.elvitro.news.home.view;

import com.elvitro.news.bean.Column;

import java.util.HashMap;

public interface ColumnItemListener {
    void onItemClick2(String eventType, Column column, HashMap<String, String> map);
}
