package com.elvitro.news.base;

import android.view.Gravity;

import com.elvitro.news.R;
import com.elvitro.news.widget.FooterView;
import com.elvitro.news.widget.ListViewOfNews;

public abstract class NewsListBaseFragment extends BaseFragment implements ListViewOfNews.RefreshListener, ListViewOfNews.LoadMoreListener {
    public ListViewOfNews listView;
    public FooterView footerView = null;
    public boolean isRefreshing = false;
    public boolean isLoadPending = false;
    public boolean isLoadingMore = false;
    public boolean isLoaded = false;
    private NewsListCallback callback;

    /* 子类需要实现的方法 */
    protected abstract boolean supportsRefresh();

    protected abstract boolean supportsLoadMore();

    @Override
    protected void initData() {
        isLoadPending = true;
    }

    public void setFooterVisible(ListViewOfNews listView, boolean visible) {
        if (visible) {
            footerView.setTextView(context.getString(R.string.newslist_more_text));
            if (listView.getFooterViewsCount() != 1) {
                listView.addFooterView(footerView);
            }
        } else {
            listView.removeFooterView(footerView);
        }
    }

    public void setupListView(ListViewOfNews listView, NewsListCallback newsListCallback) {
        this.listView = listView;
        this.callback = newsListCallback;
        createFooter();
        if (this.supportsRefresh())
            this.listView.setonRefreshListener(this);
        if (this.supportsLoadMore()) {
            this.listView.setOnGetBottomListener(this);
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
        this.isRefreshing = true;
        this.isLoadingMore = false;
        callback.onRefreshRequested();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        if (this.isLoadPending) {
            this.isLoadPending = false;
        }
        this.isRefreshing = false;
        this.isLoadingMore = true;
        callback.onLoadMoreRequested();
    }

    public interface NewsListCallback{
        void onRefreshRequested();
        void onLoadMoreRequested();
    }
}
