/*
 * Lists the articles of one column, with pull-to-refresh and load-more. The column id arrives from
 * HomeServiceFragment as a string. initData asks ColumnArticlePresenter for the first page. The
 * presenter answers through showArticles, which appends to newsList, and through updateLoadMore,
 * which records whether more pages exist and the next page number. onLoadMore passes both that
 * page number and the current list size back to the presenter. The adapter is created lazily on
 * the first batch of articles.
 */
package com.elvitro.news.home.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.elvitro.news.R;
import com.elvitro.news.base.NewsListBaseActivity;
import com.elvitro.news.home.presenter.ColumnArticlePresenter;
import com.elvitro.news.home.ui.adapter.NewsListAdapter;
import com.elvitro.news.home.view.ArticleView;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeServiceNewsListActivity extends NewsListBaseActivity implements NewsListBaseActivity.RefreshListener, ArticleView {

    @Bind(R.id.lv_home_service_newlist)
    ListViewOfNews lvHomeServiceNewlist;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    private NewsListAdapter adapter;
    private String columnName;
    private int columnId = 0;

    private ArrayList<HashMap<String, String>> newsList = new ArrayList<>();
    /**
     * Holds the page number last reported by the presenter through updateLoadMore, used for the
     * next onLoadMore request.
     */
    private int pageNum = 0;

    private ColumnArticlePresenter presenter;

    @Override
    protected void readArguments(Bundle arguments) {
        // A missing key leaves columnId at 0; a present value must be a decimal integer string or
        // parseInt throws.
        columnId = arguments.containsKey("thisAttID") ? Integer.parseInt(arguments.getString("thisAttID")) : 0;
        columnName = arguments.getString("columnName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_newlist_activity;
    }

    @Override
    protected void initViews() {

        initListView(lvHomeServiceNewlist, this);

        presenter = new ColumnArticlePresenter(this);
    }

    @Override
    protected void initData() {
        // initViews must already have created presenter, so this relies on initViews running
        // before initData.
        presenter.loadColumns(columnId);
    }

    @Override
    protected boolean hasToolbarMenu() {
        return false;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    public void showLoading() {
        // The inherited isLoadPending flag decides whether the full progress bar shows; other
        // loads leave it hidden.
        if (isLoadPending) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError2() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void onData(String tip) {
        // All three failure-style callbacks show the same fixed message and ignore the text they
        // receive.
        ToastUtil.showShortToast(context, "加载失败，请稍后重试");
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void onComplete2() {
        ToastUtil.showShortToast(context, "加载失败，请稍后重试");
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void onCached(String message) {
        ToastUtil.showShortToast(context, "加载失败，请稍后重试");
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void updateLoadMore(boolean mHasMoreData, int mPageNum) {
        // Stores both values for onLoadMore and shows the list footer only when more data exists.
        hasMoreData = mHasMoreData;
        pageNum = mPageNum;
        setFooterVisible(hasMoreData);
    }

    @Override
    public void showArticles(ArrayList<HashMap<String, String>> lists) {
        // On a pull refresh the old rows are dropped first; during load-more, new rows are
        // appended after existing ones.
        if (isRefreshing) {
            newsList.clear();
        }

        newsList.addAll(lists);

        refreshAdapter();

        // Called after every batch so the list's refresh indicator is reset.
        lvHomeServiceNewlist.onRefreshComplete();
    }

    private NewsListAdapter createAdapter() {
        Log.i(LOG_TAG, LOG_TAG + "-currentColumn-" + columnId);
        // Passes columnId in two argument positions, with 0 and null for the rest.
        return new NewsListAdapter(HomeServiceNewsListActivity.this, newsList, columnId, columnName,
                0, columnId, 0 ,null);
    }

    private void setupAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            lvHomeServiceNewlist.setAdapter(adapter);
        }
        lvHomeServiceNewlist.setDateByColumnId(columnId);

    }

    private void refreshAdapter() {

        // The first call creates and attaches the adapter; later calls push the same newsList and
        // redraw.
        if (adapter != null) {
            adapter.updateData(newsList, null);
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void onPullRefresh() {
        // A pull refresh repeats the first-page request from initData rather than calling
        // loadArticles.
        presenter.loadColumns(columnId);
    }

    @Override
    public void onLoadMore() {
        // Requests are skipped once the presenter reports no more data. The offset is the count
        // already shown, e.g. 20 rows loaded means 20.
        if(hasMoreData){
            presenter.loadArticles(columnId, pageNum, newsList.size());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
