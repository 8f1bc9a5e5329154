/*
 * Runs the news search screen: the user enters a keyword and starts a search from the button or
 * the keyboard's search action. A SearchPresenter fetches results page by page and calls back into
 * showResults, showLoading and hideLoading through the SearchView interface. The isLoadPending
 * flag, shared with the base list activity, marks a fresh search. While it is set, the loading
 * mask shows and the next batch replaces the list instead of being appended. Later pages come
 * through onLoadMore, which asks for more only while the last batch said more exist. Tapping a
 * result opens a detail screen chosen by the item's articleType.
 */
package com.elvitro.news.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvitro.news.R;
import com.elvitro.news.base.NewsListBaseActivity;
import com.elvitro.news.home.ui.XHSpecialActivity;
import com.elvitro.news.newsdetail.ImageViewActivity;
import com.elvitro.news.newsdetail.LinkWebViewActivity;
import com.elvitro.news.newsdetail.LivingListItemDetailActivity;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.newsdetail.bean.SeeLiving;
import com.elvitro.news.search.SearchNewsAdapter;
import com.elvitro.news.search.presenter.SearchPresenter;
import com.elvitro.news.search.view.SearchView;
import com.elvitro.news.util.InputMethodHelper;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.util2.MapUtils;
import com.elvitro.news.widget.ListViewOfNews;
import com.elvitro.news.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻搜索
 */
public class SearchNewsActivity extends NewsListBaseActivity implements
		TextView.OnEditorActionListener, NewsListBaseActivity.RefreshListener, SearchView {

	@Bind(R.id.bt_search_searchbt) ImageView btSearchSearchbt;
	@Bind(R.id.et_search_keyword) TypefaceEditText etSearchKeyword;
	@Bind(R.id.bt_search_clearbt) ImageView btSearchClearbt;
	@Bind(R.id.lv_search_searchresult) ListViewOfNews lvSearchSearchresult;
	@Bind(R.id.tv_no_data) TextView tvNoData;
	@Bind(R.id.ll_search_loading_mask) LinearLayout llSearchLoadingMask;

	/**
	 * Keyword of the search in progress; onLoadMore reuses it, so later pages match the first page
	 * even if the text box has been edited since.
	 */
	private String keyword;
	private Bundle arguments = null;
	private String columnId;
	private SearchNewsAdapter adapter;
	/**
	 * Stays null until markLoadPending runs, so no search may be triggered before that.
	 */
	private SearchPresenter searchApi = null;
	/**
	 * The adapter is given this same list in initAdapter, and result batches are cleared and
	 * appended on it in place.
	 */
	public ArrayList<HashMap<String, String>> searchResults = new ArrayList<HashMap<String, String>>();
	private InputMethodHelper keyboardHelper;
	/**
	 * Offset sent to the presenter: 0 for a new search, otherwise the number of results already
	 * held.
	 */
	protected int pageIndex = 0;

	@Override
	protected boolean shouldShowTitleBar() {
		return true;
	}

	@Override
	protected String getTitleText() {
		return "搜索";
	}

	@OnClick({ R.id.bt_search_searchbt, R.id.bt_search_clearbt })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_search_searchbt:
			// 点击搜索按钮时要用pageIndex=0
			pageIndex = 0;
			// Marks a fresh search, so the loading mask appears and showResults clears the old
			// list before adding the new batch.
			isLoadPending = true;
			this.keyword = etSearchKeyword.getText().toString().trim();
			searchApi.search(keyword,pageIndex);
			break;
		case R.id.bt_search_clearbt:
			// Only empties the text box; the current results and stored keyword stay until the
			// next search.
			etSearchKeyword.setText(null);
			break;
		default:
			break;
		}
	}

	@Override
	public void showLoading() {
		// The mask only appears for a fresh search; load-more requests run without it.
		if (isLoadPending)
			llSearchLoadingMask.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		if (isLoadPending)
			llSearchLoadingMask.setVisibility(View.GONE);
	}

	@Override
	public void showError(String msg) {
		
	}

	public void onEmpty() {
		
	}

	@Override
	public void onError2() {
		hideLoading();
	}

	@Override
	public void onCached(String msg) {
		ToastUtil.showLongToast(context, msg);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	protected void readArguments(Bundle bundle) {
		this.arguments = bundle;
	}

	protected boolean hasBottomBar() {
		return false;
	}

	@Override
	protected boolean isRefreshEnabled() {
		return false;
	}

	@Override
	protected boolean isLoadMoreEnabled() {
		return true;
	}

	@Override
	protected void initViews() {
		this.keyboardHelper = InputMethodHelper.forView(etSearchKeyword);
		etSearchKeyword.setOnEditorActionListener(this);
		initListView(lvSearchSearchresult, this);
		initAdapter();
		lvSearchSearchresult.setOnItemClickListener(new ItemClickListener());
	}

	@Override
	protected void markLoadPending() {
		super.markLoadPending();
		// Reads the bundle saved by readArguments, so readArguments must have run first; while
		// arguments is still null this call would throw.
		columnId = arguments.getString("columnId");
		searchApi = new SearchPresenter(context, application, this, columnId);
	}
	
	@Override
	public void showResults(ArrayList<HashMap<String, String>> results,boolean mHasMore) {
		Log.i(logTag, logTag + "-loadSearchData-0-" + results.size()+ "-mHasMore-" + mHasMore);

		// isLoaded holds whether the server reported more pages, and onLoadMore checks it before
		// requesting the next one.
		isLoaded = mHasMore;
		// 判断是否要清除已有数据
		if (isLoadPending) {
			searchResults.clear();
		}
		if (results.size() > 0) {
			searchResults.addAll(results);
			adapter.setData(searchResults);
			tvNoData.setVisibility(View.GONE);
		} else {
			// An empty batch on a fresh search shows the no-data text over an empty list; an empty
			// later page leaves the list as it was.
			if (isLoadPending) {
				adapter.setData(searchResults);
				tvNoData.setVisibility(View.VISIBLE);
			} 
		}
		// Clearing the flag here makes later batches from onLoadMore append to the list and skip
		// the loading mask.
		if (isLoadPending)
			isLoadPending = false;
		lvSearchSearchresult.onRefreshComplete();

		setFooterVisible(mHasMore);
	}
	
	@Override
	public void onPullRefresh() {
	}

	@Override
	public void onLoadMore() {// 加载更多
		if (isLoaded) {// 栏目服务器数据尚未加载完，加载更多
			// The next page starts after the items already held; for example, 20 results shown
			// gives pageIndex 20.
			pageIndex = searchResults.size();
			searchApi.search(keyword,pageIndex);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			isLoadPending = true;
			pageIndex = 0;
			// Unlike the search button, this path empties the list at once instead of waiting for
			// showResults to clear it.
			searchResults.clear();
			this.keyword = etSearchKeyword.getText().toString().trim();
			keyboardHelper.hideKeyboard();
			searchApi.search(keyword,pageIndex);
			// Returning true tells the edit field the search action was handled; any other action
			// returns false and gets the default handling.
			return true;
		}
		return false;
	}

	protected void initAdapter() {
		adapter = new SearchNewsAdapter(SearchNewsActivity.this, searchResults);
		lvSearchSearchresult.setAdapter(adapter);
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// List positions run one ahead of searchResults, so tapping position 1 reads index 0.
			HashMap<String, String> news = searchResults.get(arg2 - 1);
			String articleType = MapUtils.getString(news, "articleType");

			if ((articleType.equalsIgnoreCase("1"))) {// 打开图片新闻
				openImageView(news);
			} else if ((articleType.equalsIgnoreCase("3"))) {// 打开专题
				openSpecialPage(news);
			} else if ((articleType.equalsIgnoreCase("6"))) {// 打开直播
				openLivingDetail(news);
			} else if ((articleType.equalsIgnoreCase("8"))) {// 打开链接
				openLinkWebView(news);
			} else {
				// Items of any other type open the native detail page only when contentUrl
				// contains "getArticleContent"; any other URL is opened as a web page.
				if (MapUtils.getString(news, "contentUrl").contains("getArticleContent")) {// 打开新闻详情
					openNewsDetail(news);
				} else {// 打开链接(url为网址)
					openLinkWebView(news);
				}
			}
		}
	}

	/**
	 * 打开新闻详情
	 */
	private void openNewsDetail(HashMap<String, String> news) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The detail screen receives fileId as news_id, with column_id fixed at 0.
		bundle.putInt("countPraise", MapUtils.getInt(news, "countPraise"));
		bundle.putInt("news_id", MapUtils.getInt(news, "fileId"));
		bundle.putInt("column_id", 0);
		intent.putExtras(bundle);
		intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 打开图片新闻ImageViewActivity
	 */
	private void openImageView(HashMap<String, String> news) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("news_id", MapUtils.getInt(news, "fileId"));
		bundle.putInt("column_id", 0);
		bundle.putInt("countPraise", MapUtils.getInt(news, "countPraise"));
		intent.putExtras(bundle);
		intent.setClass(context, ImageViewActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 打开链接LinkWebView
	 */
	private void openLinkWebView(HashMap<String, String> news) {
		// contentUrl is sent both as the page to load and as the share link, and isHasShare is
		// passed as the string "true" rather than as a boolean.
		String url = MapUtils.getString(news, "contentUrl");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("URL", url);
		bundle.putString("shareUrl", MapUtils.getString(news, "contentUrl"));
		bundle.putInt("theNewsID", MapUtils.getInt(news, "fileId"));
		bundle.putString("title", MapUtils.getString(news, "title"));
		bundle.putString("imageUrl", MapUtils.getString(news, "picSmall"));
		bundle.putString("title", MapUtils.getString(news, "title"));
		bundle.putString("isHasShare", "true");
		intent.putExtras(bundle);
		intent.setClass(context, LinkWebViewActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 打开"专题"XHSpecialActivity
	 */
	private void openSpecialPage(HashMap<String, String> newsItem) {
		// Special pages are keyed by the item's linkID, not by its fileId.
		String fileId = MapUtils.getString(newsItem, "linkID");
		Intent intent = new Intent(context, XHSpecialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("specialnodeid", fileId);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 打开直播详情
	 * 
	 * @param news
	 */
	private void openLivingDetail(HashMap<String, String> news) {
		// Live entries are packed into a serializable SeeLiving, whose fileId is filled from
		// linkID rather than from fileId.
		SeeLiving mChildNews = new SeeLiving();
		mChildNews.countPraise = MapUtils.getInt(news, "countPraise");
		mChildNews.fileId = MapUtils.getString(news, "linkID");
		mChildNews.title = MapUtils.getString(news, "title");
		mChildNews.publishtime = MapUtils.getString(news, "publishtime");
		Intent intent = new Intent(context, LivingListItemDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("seeLiving", mChildNews);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
