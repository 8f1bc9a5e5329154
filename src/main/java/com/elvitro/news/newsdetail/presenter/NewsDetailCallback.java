/*
 * Callback interface with one method, refresh, which takes no arguments and returns nothing.
 */
package com.elvitro.news.newsdetail.presenter;

public interface NewsDetailCallback {
    void refresh();
}
