/*
 * Base for list screens that connects a ListViewOfNews to pull-to-refresh and load-more and
 * forwards each gesture to a RefreshListener that the subclass supplies. initListView must run
 * first, because it stores the list and callback and builds the footer that setFooterVisible later
 * adds or removes. Before a gesture reaches the callback, the isLoadPending, isRefreshing and
 * isLoadingMore flags are set so the subclass can tell which kind of load is under way.
 */
package com.elvitro.news.base;

import android.view.Gravity;

import com.elvitro.news.R;
import com.elvitro.news.widget.FooterView;
import com.elvitro.news.widget.ListViewOfNews;

public abstract class NewsListBaseActivity extends BaseActivity implements ListViewOfNews.RefreshListener {
    public ListViewOfNews listView;
    public FooterView footerView = null;
    public boolean isRefreshing = false;
    public boolean isLoadPending = false;
    public boolean isLoadingMore = false;
    public boolean isLoaded = false;
    public boolean hasMore = false;
    public boolean hasMoreData = false;
    private RefreshListener callback;

    /* 子类需要实现的方法 */
    protected boolean isRefreshEnabled() {
        // Refresh stays off unless a subclass overrides this, whereas every subclass must decide
        // for itself whether load-more is on.
        return false;
    }

    protected abstract boolean isLoadMoreEnabled();

    @Override
    protected void markLoadPending() {
        // Overrides a BaseActivity hook; the flag stays set until the first refresh or load-more
        // gesture clears it.
        isLoadPending = true;
    }

    public void initListView(ListViewOfNews listView, RefreshListener newsListCallback) {
        this.listView = listView;
        // A transparent cache colour hint and a zero fading-edge length keep the list from drawing
        // a tinted background or an edge fade.
        this.listView.setCacheColorHint(context.getResources().getColor(R.color.transparent));
        this.listView.setFadingEdgeLength(0);
        this.callback = newsListCallback;
        // The footer is built here, before any gesture, because setFooterVisible dereferences
        // footerView and would fail while it is still null.
        createFooter();
        if (this.isRefreshEnabled())
            this.listView.setonRefreshListener(this);
        if (this.isLoadMoreEnabled()) {
            this.listView.setOnGetBottomListener(new ListViewOfNews.LoadMoreListener() {
                /**
                 * 加载更多
                 */
                @Override
                public void onLoadMore() {
                    if (isLoadPending) {
                        isLoadPending = false;
                    }
                    isRefreshing = false;
                    isLoadingMore = true;
                    callback.onLoadMore();
                }
            });
        }
    }

    public void createFooter() {
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    public void setFooterVisible(boolean visible) {
        if (visible) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            // Adding only when the count is not one keeps repeated calls from stacking the same
            // footer, provided the list carries no other footer.
            if (listView.getFooterViewsCount() != 1) {
                listView.addFooterView(footerView);
            }
        } else {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        if (this.isLoadPending) {
            this.isLoadPending = false;
        }
        // A refresh clears a pending load and the load-more flag, the mirror of what the load-more
        // listener does.
        this.isRefreshing = true;
        this.isLoadingMore = false;
        callback.onPullRefresh();
    }

    public interface RefreshListener {
        void onPullRefresh();
        void onLoadMore();
    }
}
