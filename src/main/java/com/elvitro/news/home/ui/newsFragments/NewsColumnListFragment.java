/*
 * Shows one news column as an article list with pull-to-refresh and paging, driven by a
 * ColumnListPresenter. readArguments reads the Column and parent id, and initPresenter starts the
 * presenter. The presenter answers through showArticles, appendArticles, updateLoadMore and
 * setLoadingState. Each of these writes into one shared articles list, and refreshAdapter either
 * builds the adapter on the first delivery or pushes the list into it. Between initViews and
 * onDestroy the fragment is registered with the default EventBus and consumes sticky
 * BooleanEvents.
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
import com.elvitro.news.home.ui.adapter.NewsListAdapter;
import com.elvitro.news.home.ui.adapter.RecommendNewsAdapter;
import com.elvitro.news.home.view.ArticleListView;
import com.elvitro.news.memberCenter.api.MemberEvents;
import com.elvitro.news.util.LogUtil;
import com.elvitro.news.welcome.presenter.BasePresenter;
import com.elvitro.news.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
文章列表片段
 */
public class NewsColumnListFragment extends NewsListBaseFragment implements
		NewsListBaseFragment.NewsListCallback, ArticleListView {
	/**
	 * Created on the first refreshAdapter call. Its concrete class depends on the column style, so
	 * every later cast must use the same test.
	 */
	private BaseAdapter adapter = null;
	@Bind(R.id.pro_newslist)
	MaterialProgressBar proNewslist;
	@Bind(R.id.newslist_fragment)
	ListViewOfNews newsListFragment;
	private Column column = null;
	private String columnName = "";
	protected int parentColumnId = 0;
	private int pageOffset = 0;
	private int columnStyle=0;
	/**
	 * Last document id reported by updateLoadMore, which loadNextPage sends back to the presenter.
	 */
	private int lastDocId = 0;
	/**
	 * The one backing list for all adapter updates. Callbacks clear and refill it in place rather
	 * than replacing it.
	 */
	private ArrayList<HashMap<String, String>> articles=new ArrayList<>();
	/**
	 * Declared as BasePresenter, so refresh and loadMore need a cast to ColumnListPresenter.
	 */
	private BasePresenter presenter;
	private boolean refreshing=false;

	@Override
	public void showLoading() {
	}

	@Override
	public void onError2() {
		proNewslist.setVisibility(View.GONE);
	}

	@Override
	public void onCached(String cache) {

	}

	@Override
	public void onData(String data) {

	}

	@Override
	public void onComplete2() {

	}

	@Override
	protected void readArguments(Bundle arguments) {
		// The column must be present, because the lines below dereference it. A missing parent id
		// falls back to 0.
		column = (Column) arguments.getSerializable("column");
		parentColumnId = arguments.containsKey("theParentColumnID") ? arguments.getInt("theParentColumnID") : 0;
		columnName = column.getColumnName();
		// An empty style maps to 0 and any other value is parsed, so "214" gives 214 and a
		// non-numeric style throws NumberFormatException.
		if(column.getColumnStyle().equalsIgnoreCase("")){
			columnStyle=0;
		}else {
			columnStyle = Integer.parseInt(column.getColumnStyle());
		}
		LogUtil.logInfo(logTag,logTag+"--"+"columnStyle:"+columnStyle);
	}


	@Override
	protected void initPresenter() {
		presenter=new ColumnListPresenter(context,this,column,parentColumnId,app);
		presenter.initialize();
		newsListFragment.setDivider(null);
	}

	@Override
	protected void onUserVisible() {
		LogUtil.logInfo(logTag, logTag + "-onUserVisible-");
	}

	@Override
	protected void onUserInvisible() {
		LogUtil.logInfo(logTag, logTag + "-onUserInvisible-");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.news_column_list_fragment;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Registering here delivers any pending sticky BooleanEvent to ListViewToTop at once.
		// onDestroy undoes this registration.
		EventBus.getDefault().register(this);
		setListView(newsListFragment,this);
		newsListFragment.setHeaderDividersEnabled(false);
	}
	@Override
	public void setLoadingState(boolean loading,boolean hasMore) {
		this.loading=loading;
		// Only true shows the refresh indicator. False does not hide it; showArticles or
		// onLoadMore close it through onRefreshComplete.
		if(loading){
			newsListFragment.showRefreshing();
		}
		this.hasMore=hasMore;
	}

	@Override
	public void showArticles(ArrayList<HashMap<String, String>> articles) {
		LogUtil.logInfo(logTag,logTag+"-getNewData-"+articles.size());
		// The delivered list replaces all rows, so 20 rows before and 15 delivered leaves 15.
		// Afterwards the loading and pull-to-refresh flags are cleared.
		this.articles.clear();
		this.articles.addAll(articles);
		refreshAdapter();
		loading=false;
		newsListFragment.onRefreshComplete();
		if(refreshing) {
			refreshing = false;
		}
	}

	@Override
	public void updateLoadMore(boolean hasMore, int lastDocId) {
		LogUtil.logInfo(logTag,logTag+"-setHasMoretData-"+hasMore+","+lastDocId);
		this.hasMore=hasMore;
		this.lastDocId=lastDocId;
		setHasMore(hasMore);
	}

	@Override
	public void appendArticles(ArrayList<HashMap<String, String>> articles) {
		if (articles.size() > 0) {
			LogUtil.logInfo(logTag, logTag + "-getNextData-" + articles.size());
			// If the base class still has a load pending, this page replaces the current rows
			// instead of extending them. An empty page changes nothing.
			if(isLoadPending) {
				this.articles.clear();
			}
			this.articles.addAll(articles);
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
		refreshing=true;
		((ColumnListPresenter)presenter).refresh();
	}

	@Override
	public void onLoadMore() {
		// Without a network the load-more request is skipped and the list indicator is only
		// closed.
		if (!InfoHelper.checkNetWork(context)) {
			newsListFragment.onRefreshComplete();
		} else {
			loadNextPage();
		}
	}
	private void initAdapter(){
		adapter=createAdapter();
		if(adapter!=null) {
			newsListFragment.setAdapter(adapter);
		}
		newsListFragment.setDateByColumnId(column.getColumnId());
	}
	private void refreshAdapter(){
		// The style test matches the one in createAdapter, so each cast picks the class that was
		// actually built.
		if(adapter!=null){
			// 栏目样式 214 使用 RecommendNewsAdapter
			if(column.getColumnStyle().equalsIgnoreCase("214")){
				((RecommendNewsAdapter)adapter).updateData(articles,column);
			}else{
				((NewsListAdapter)adapter).updateData(articles,column);
			}
			adapter.notifyDataSetChanged();
		}else{
			// On the first call no adapter exists yet. The new one is constructed with the current
			// articles list, so no updateData call is needed.
			initAdapter();
		}
	}
	/** 创建适配器 */
	private BaseAdapter createAdapter() {
		LogUtil.logInfo(logTag,logTag+"-currentColumn-"+column.toString());
		if(column.getColumnStyle().equalsIgnoreCase("214")) {
			return new RecommendNewsAdapter(activity, articles, parentColumnId, columnName,
					column.getColumnTopNum(), pageOffset,columnStyle,column);
		}else{
			return new NewsListAdapter(activity, articles, parentColumnId, columnName,
					column.getColumnTopNum(), pageOffset,columnStyle,column);
		}
	}

	/** 加载下一页 */
	private void loadNextPage() {
		// Passes the cursor and the current row count. For example, lastDocId 5812 after 20 rows
		// gives loadMore(5812, 20).
		LogUtil.logInfo(logTag,logTag+"-getNextData-thisLastdocID:"+lastDocId);
		((ColumnListPresenter)presenter).loadMore(lastDocId,articles.size());
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void ListViewToTop(MemberEvents.BooleanEvent events) {
		LogUtil.logInfo(logTag,logTag+"-ListViewToTop-"+events.success);
		// Removing the sticky event keeps it from being delivered again on the next registration.
		EventBus.getDefault().removeStickyEvent(events);
	}

}
