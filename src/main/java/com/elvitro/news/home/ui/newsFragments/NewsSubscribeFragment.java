/*
 * Shows the user's subscribed columns as a two-row list: a fixed row that opens
 * AddSubscribeColumnActivity, and a row holding the column list that a SubscribePresenter fills.
 * The getView call for row 1 captures that row's container views and calls presenter.refresh. The
 * presenter answers through showColumnGroups, which stores the columns in the application object,
 * and through showArticleMap, which fills or empties the captured views. Pull-to-refresh clears
 * the stored columns and hands the list view to the presenter, and becoming visible refreshes
 * again when the application flags a subscription change.
 */
package com.elvitro.news.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.base.NewsListBaseFragment;
import com.elvitro.news.bean.Column;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.home.presenter.SubscribePresenter;
import com.elvitro.news.home.ui.AddSubscribeColumnActivity;
import com.elvitro.news.home.ui.adapter.MyScribeItemAdapter;
import com.elvitro.news.home.view.ColumnArticleView;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.util.CommonUtil;
import com.elvitro.news.view.NfProgressBar;
import com.elvitro.news.widget.LinearLayoutForListView;
import com.elvitro.news.widget.ListViewOfNews;
import com.elvitro.news.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSubscribeFragment extends NewsListBaseFragment implements
		NewsListBaseFragment.NewsListCallback, ColumnArticleView {
	@Bind(R.id.pro_newslist)
	MaterialProgressBar proNewslist;
	@Bind(R.id.subscribe_main_newslist)
	ListViewOfNews subscribeListFragment;
	private SubscribePresenter presenter;
	private SubscribeAdapter adapter;
	private int parentColumnId;
	private Column column;
	/**
	 * emptyView, loadingBar and columnListView are set only when row 1 is inflated, and
	 * showArticleMap needs them to be assigned by then.
	 */
	private TypefaceTextView emptyView;
	private NfProgressBar loadingBar;
	private String TAG= "NewsSubscribeFragment";
	private LinearLayoutForListView columnListView;
	private HashMap<Integer,Object> holderCache=new HashMap<>();
	private HashMap<Integer,ArrayList<HashMap<String, String>>> columnArticles =new
			HashMap<>();
	/**
	 * Stays "-1" when there is no account or the account has no member.
	 */
	private String userId="-1";
	private String regionCode;
	public  CacheManager cacheManager = CacheManager
			.getInstance(ReaderApplication.appContext);
	@Override
	public void showLoading() {
		// showLoading and hideLoading toggle the page-level progress bar, which is separate from
		// the loadingBar in row 1.
		proNewslist.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError2() {
		proNewslist.setVisibility(View.GONE);
	}

	@Override
	public void hideLoading() {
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
	protected void onUserVisible() {
		Log.i(TAG, "onUserVisible: ");
		// The flag is cleared before refreshing, so one change causes one refresh. The presenter
		// is null until initPresenter has run.
		if(app.subscribeChanged){
			app.subscribeChanged=false;
			if(presenter!=null){
				presenter.refresh();
			}
		}
	}

	@Override
	protected void onUserInvisible() {
		Log.i(TAG, "onUserInvisible: ");
	}

	@Override
	protected int getLayoutId() {
		Log.i(TAG, "getContentViewLayoutID: ");
		return R.layout.newssubscribcolumn;
	}

	@Override
	protected void initViews() {
		super.initViews();
		Log.i(TAG, "initViewsAndEvents: ");
		setListView(subscribeListFragment,this);
		subscribeListFragment.setHeaderDividersEnabled(false);
		Account account=getAccount();
		if(account!=null){
			Account.MemberEntity mMember=account.getMember();
			if(mMember!=null){
				userId=mMember.getUid();
			}
		}
		regionCode=CommonUtil.getDeviceId3(context);
	}
	@Override
	protected void readArguments(Bundle bundle) {
		Log.i(TAG, "getBundleExtras: ");
		// A null bundle leaves parentColumnId at 0 and column at null. initPresenter calls
		// column.getColumnId(), so the column is required.
		if (bundle != null){
			parentColumnId = bundle.getInt("thisAttID");
			column=(Column) bundle.getSerializable("column");
		}
	}


	@Override
	protected void initPresenter() {
		Log.i(TAG, "onFirstUserVisible: ");
		// The adapter is set before the presenter exists. Because row 1's getView calls
		// presenter.refresh, rows must not be drawn until this method returns.
		adapter = new SubscribeAdapter();
		if (adapter != null) {
			subscribeListFragment.setAdapter(adapter);
		}
		presenter=new SubscribePresenter(context,this,column.getColumnId(),regionCode,userId,app);
	}
	@Override
	public void onPullRefresh() {
		// Clears the column groups kept in the application object before the presenter reloads
		// through the list view.
		app.subscribedColumns.clear();
		presenter.setNewsListView(subscribeListFragment);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	protected boolean isRefreshEnabled() {
		return true;
	}

	@Override
	protected boolean isLoadMoreEnabled() {
		return false;
	}

	private class SubscribeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// There are always two rows: row 0 is the add-subscription entry and row 1 is the
			// subscribed column list.
			return 2;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// convertView is ignored, so each call inflates a fresh row. For row 1 this also
			// replaces the stored views and calls presenter.refresh again.
			if (position == 0) {
				view = View.inflate(context,
						R.layout.subscribe_top_add, null);
				LinearLayout subLayout = (LinearLayout) view
						.findViewById(R.id.subscribe_add);
				subLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent subAddIntent = new Intent(context,
								AddSubscribeColumnActivity.class);
						Bundle  bundle = new Bundle();
						// Passes the parent id under the key theParentColumnId.
						bundle.putInt("theParentColumnId",parentColumnId);
						subAddIntent.putExtras(bundle);
						startActivity(subAddIntent);

					}
				});
			} else {
				view = View.inflate(context,
						R.layout.subscribe_listview, null);
				columnListView = (LinearLayoutForListView) view
						.findViewById(R.id.subscribe_columnitem_LV);
				emptyView =(TypefaceTextView)view.findViewById(R.id.subscribe_no);
				loadingBar = (NfProgressBar) view
						.findViewById(R.id.subscribe_list_progressbar);
				presenter.refresh();
			}
			return view;
		}
	}

	@Override
	public void showColumnGroups(ArrayList<Column> columns) {
		// Kept in the shared application object, which showArticleMap and onPullRefresh also use.
		app.subscribedColumns=columns;
	}

	@Override
	public void showArticleMap(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {
		Log.i(TAG, "getSubscribeColumnArticalsList: columnArticles:" +
				columnArticles);
		// Needs stored column groups and at least one entry in the map. Otherwise, including when
		// the map is null or empty, the empty text is shown and the list is hidden.
		if(app.subscribedColumns!=null&&columnArticles!=null&&columnArticles.size()>0) {
			MyScribeItemAdapter myScribeAdapter = new MyScribeItemAdapter(context,
					app,parentColumnId,column);
			myScribeAdapter.setColumnChildren(columnArticles);
			columnListView.setAdapter(myScribeAdapter);
			emptyView.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
			columnListView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
			columnListView.setVisibility(View.GONE);
		}
	}

}
