/*
 * Search view contract: WelcomeListener's callbacks plus showResults, taking one string map per
 * hit and a has-more flag.
 */
package com.elvitro.news.search.view;

import com.elvitro.news.welcome.view.base.WelcomeListener;

import java.util.ArrayList;
import java.util.HashMap;

public interface SearchView extends WelcomeListener {
    /**
     * @param results 结果列表数据
     * @param hasMore 是否可加载更多
     */
    public void showResults(ArrayList<HashMap<String,String>> results, boolean hasMore);
}
