/*
 * Shows the article list of one column, given in the arguments, and supports pull-to-refresh and
 * paged load-more. The column arrives through readArguments, and a ColumnListPresenter is built
 * the first time the page becomes visible. The presenter then calls back showArticles to replace
 * the list, appendArticles to add pages and updateLoadMore to store the paging cursor. Every path
 * writes into one shared articles list, and refreshAdapter either notifies the adapter or creates
 * it lazily on the first data. The fragment registers with EventBus in initViews and unregisters
 * in onDestroy.
 */
package com.elvitro.news.home.ui.newsFragments;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.elvitro.news.R;
import com.elvitro.news.base.NewsListBaseFragment;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.presenter.ColumnListPresenter;
import com.elvitro.news.home.view.ArticleListView;
import com.elvitro.news.home.ui.adapter.QuestionAdapter;
import com.elvitro.news.memberCenter.api.MemberEvents;
import com.elvitro.news.util.LogUtil;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.welcome.presenter.BasePresenter;
import com.elvitro.news.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionColumnListFragment extends NewsListBaseFragment  implements NewsListBaseFragment.NewsListCallback, ArticleListView {
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    /**
     * Stays null until the first data arrives, and refreshAdapter then builds it.
     */
    private BaseAdapter adapter = null;
    private BasePresenter presenter;
    private Column column = null;
    private String columnName = "";
    protected int parentColumnId = 0;
    private int loadedCount = 0;
    /**
     * Cursor passed to the presenter's loadMore; updateLoadMore overwrites it after each page.
     */
    private int lastDocId = 0;
    /**
     * Backing list shared with the QuestionAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<HashMap<String, String>> articles = new ArrayList<>();
    private int columnStyle;
    // set by a pull-to-refresh so the next new data shows a toast
    private boolean shouldToastAfterRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        setListView(newsListFragment,this);
        newsListFragment.setHeaderDividersEnabled(false);
        newsListFragment.setBackgroundResource(R.color.light_gray);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        column = (Column) bundle.getSerializable("column");
        // A missing parent id defaults to 0.
        parentColumnId = bundle.containsKey("theParentColumnID") ? bundle.getInt("theParentColumnID") : 0;
        columnName =column.getColumnName();
        // An empty style string maps to 0. Any other value goes through Integer.parseInt, which
        // throws NumberFormatException on non-numeric text.
        if(column.getColumnStyle().equalsIgnoreCase("")){
            columnStyle = 0;
        }else {
            columnStyle = Integer.parseInt(column.getColumnStyle());
        }
        LogUtil.logInfo(logTag, logTag+"--columnStyle:"+columnStyle);

    }
    @Override
    protected void onFirstUserVisible() {
        // The presenter exists only after the first visibility, and onPullRefresh and
        // requestNextPage cast it to ColumnListPresenter on that assumption.
        presenter = new ColumnListPresenter(context,this,column,parentColumnId,app);
        presenter.initialize();
    }

    @Override
    protected void onUserVisible() {
        LogUtil.logInfo(logTag, logTag+"-onUserVisible-");
    }

    @Override
    protected void onUserInvisible() {
        LogUtil.logInfo(logTag, logTag+"-onUserInvisible-");
    }
    @Override
    public void setLoadingState(boolean isPtr, boolean isLoad) {
        // Only a pull-to-refresh start shows the refreshing header; a plain load just records the
        // flags.
        this.isRefreshing = isPtr;
        if(isPtr){
            newsListFragment.showRefreshing();
        }
        this.hasMoreData = isLoad;
    }

    @Override
    public void showArticles(ArrayList<HashMap<String, String>> listItems) {
        LogUtil.logInfo(logTag, logTag+"-getNewData-"+listItems.size());
        // Replaces the whole list, then ends the refresh state and the header animation.
        articles.clear();
        articles.addAll(listItems);
        refreshAdapter();
        isRefreshing = false;
        newsListFragment.onRefreshComplete();
        // The flag is reset first, so exactly one toast follows each pull-to-refresh.
        if (shouldToastAfterRefresh) {
            shouldToastAfterRefresh = false;
            ToastUtil.showShortToast(context, "已为您加载了最新数据");
        }
    }

    @Override
    public void updateLoadMore(boolean hasMoreData, int lastDocID) {
        LogUtil.logInfo(logTag, logTag+"-setHasMoretData-"+hasMoreData+","+lastDocID);
        this.hasMoreData = hasMoreData;
        lastDocId = lastDocID;
        setHasMore(hasMoreData);
    }

    @Override
    public void appendArticles(ArrayList<HashMap<String, String>> listItems) {
        // An empty page is ignored and leaves the list and adapter unchanged.
        if (listItems.size()>0){
            LogUtil.logInfo(logTag, logTag+"-getNextData-"+listItems.size());
            // While the base class marks a load as pending, the incoming page replaces the list
            // instead of extending it.
            if(isLoadPending) articles.clear();
            articles.addAll(listItems);
            refreshAdapter();
        }

    }
    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onPullRefresh() {
        shouldToastAfterRefresh = true;
        ((ColumnListPresenter) presenter).refresh();
    }


    @Override
    public void onLoadMore() {
        // Without a network connection no request is made, and the list's loading indicator is
        // simply stopped.
        if(InfoHelper.checkNetWork(context)){
            requestNextPage();
        }else {
            newsListFragment.onRefreshComplete();
        }
    }

    private void setupAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
        }
        // Passes the column id to the list widget on every adapter setup.
        newsListFragment.setDateByColumnId(column.getColumnId());
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    private BaseAdapter createAdapter() {
        LogUtil.logInfo(logTag, logTag+"-currentColumn-"+column.toString());
        return new QuestionAdapter(activity,articles);
    }

    /**
     * Sends the stored cursor plus the current item count, e.g. lastDocId 812 and 20 loaded items,
     * so the presenter can fetch the following page.
     */
    private void requestNextPage() {
        LogUtil.logInfo(logTag, logTag+"-getNextData-thisLastdocID:"+lastDocId);
        ((ColumnListPresenter) presenter).loadMore(lastDocId, articles.size());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onCached(String error) {

    }

    @Override
    public void onError2() {
        // An error only hides the progress bar; the list keeps its current items.
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onData(String response) {

    }

    @Override
    public void onComplete2() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void ListViewToTop(MemberEvents.BooleanEvent booleanEvent){
        LogUtil.logInfo(logTag, logTag+"-ListViewToTop-"+booleanEvent.success);
        // Removing the sticky event stops it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(booleanEvent);
    }
}
