/*
 * Fragment counterpart of the list base activity: it hooks a ListViewOfNews up to pull-to-refresh
 * and load-more and sends both gestures to a NewsListCallback. Here both switches are abstract,
 * and setListView must run before any footer call, since it creates footerView. Two methods toggle
 * the footer: setFooterVisible works on a list passed in and shows the plain "more" text, while
 * setHasMore uses the stored list and the loading text.
 */
package com.elvitro.news.base;

import android.view.Gravity;

import com.elvitro.news.R;
import com.elvitro.news.widget.FooterView;
import com.elvitro.news.widget.ListViewOfNews;

public abstract class NewsListBaseFragment extends BaseFragment implements ListViewOfNews.RefreshListener {
    public ListViewOfNews listView;
    public FooterView footerView = null;
    public boolean isRefreshing = false;
    public boolean isLoadPending = false;
    public boolean isLoadingMore = false;
    public boolean isLoaded = false;
    public boolean hasMore = false;
    public boolean hasMoreData = false;
    public boolean loading = false;
    public boolean refreshing = false;
    public boolean initLoading = true;
    private NewsListCallback callback;

    /* 子类需要实现的方法 */
    protected abstract boolean isRefreshEnabled();

    protected abstract boolean isLoadMoreEnabled();

    @Override
    protected void initData() {
        // The fragment's initData hook only marks a load as pending, and the next refresh or
        // load-more gesture clears the mark.
        isLoadPending = true;
    }

    public void setFooterVisible(ListViewOfNews listView, boolean visible) {
        if (visible) {
            footerView.setTextView(context.getString(R.string.newslist_more_text));
            // The footer is added only when the list does not already report exactly one, so
            // repeated calls do not attach it twice.
            if (listView.getFooterViewsCount() != 1) {
                listView.addFooterView(footerView);
            }
        } else {
            listView.removeFooterView(footerView);
        }
    }

    public void setListView(ListViewOfNews listView, NewsListCallback newsListCallback) {
        this.listView = listView;
        this.callback = newsListCallback;
        // Creating the footer before registering listeners ensures that setHasMore and
        // setFooterVisible never meet a null footerView.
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
                    // Clearing the pending mark shows that the first load has now been triggered
                    // by a gesture.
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

    public void setHasMore(boolean visible) {
        if (visible) {
            // The text is reset to the loading string on each show, undoing whatever
            // setFooterVisible last put there.
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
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
        // A pull refresh sets isRefreshing and clears isLoadingMore before calling back, so the
        // subclass can tell the two kinds of result apart.
        this.isRefreshing = true;
        this.isLoadingMore = false;
        callback.onPullRefresh();
    }

    public interface NewsListCallback{
        void onPullRefresh();
        void onLoadMore();
    }
}
