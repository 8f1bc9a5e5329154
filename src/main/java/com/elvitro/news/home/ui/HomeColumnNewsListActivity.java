/*
 * Shows one news column's articles in a pull-to-refresh list and lets the user subscribe to or
 * unsubscribe from that column. readArguments takes the column id, name, source flag and Column
 * object from the extras. initData fills the account and device values, decides which subscribe
 * icon is visible and creates the two presenters, and loadData then asks ColumnArticlePresenter
 * for the first page. Article results come back through showArticles and updateLoadMore, and
 * subscribe results through onItemClick2. The requesting flag is shared between onClick and
 * onItemClick2 so that only one subscribe request is in flight, and onItemClick2 keeps
 * readApplication.subscribedColumns in step with the icons.
 */
package com.elvitro.news.home.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.base.NewsListBaseActivity;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.presenter.ColumnArticlePresenter;
import com.elvitro.news.home.presenter.SubscribePresenter;
import com.elvitro.news.home.ui.adapter.NewsListAdapter;
import com.elvitro.news.home.view.ArticleView;
import com.elvitro.news.home.view.ColumnItemListener;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.util.CommonUtil;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeColumnNewsListActivity extends NewsListBaseActivity implements NewsListBaseActivity.RefreshListener,ArticleView,ColumnItemListener{

	@Bind(R.id.fr_right_subscribe)
	FrameLayout fr_subscribe;
	@Bind(R.id.img_right_add)
	ImageView imgAddSubscirbe;
	@Bind(R.id.img_right_cancel)
	ImageView imgCancleSubscribe;

	@Bind(R.id.lv_home_service_newlist)
	ListViewOfNews lvHomeColumnNewlist;
	@Bind(R.id.content_init_progressbar)
	MaterialProgressBar contentInitProgressbar;

	private String tag = "HomeColumnNewsListActivity";
	private int columnId = 0;
	private String columnName;
	private ColumnArticlePresenter newsLoader;
	private ArrayList<HashMap<String, String>> newsItems = new ArrayList<HashMap<String, String>>();
	private NewsListAdapter adapter;


	private boolean fromSubscribe;
	private Column column;
	/**
	 * "-1" and the empty nickname are what subscribeColumn receives when initData finds no account
	 * or no member.
	 */
	private String userId = "-1";
	private String userNickname = "";
	
	private SubscribePresenter subscribeManager;
	private String deviceId;
	/**
	 * Set to true when a subscribe or cancel request is sent and cleared only in onItemClick2,
	 * whatever the outcome; while it is true, further taps show a wait toast and send nothing.
	 */
	private boolean requesting=false;

	@OnClick({R.id.img_right_add, R.id.img_right_cancel})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_right_add:
			if(!requesting){
				requesting=true;
				// The flag is raised before the result is known, so it is set even if the request
				// later fails.
				readApplication.subscribeChanged=true;
				subscribeManager.subscribeColumn(column,userId,userNickname,deviceId);
			}else{
				ToastUtil.showShortToast(context, "正在请求请稍候");
			}
			break;
		case R.id.img_right_cancel:
			if(!requesting){
				requesting=true;
				readApplication.subscribeChanged=true;
				subscribeManager.cancelSubscribe(column,deviceId);
			}else{
				ToastUtil.showShortToast(context, "正在请求请稍候");
			}
			break;
		default:
			break;
		}
	}


    /**
     * Page number from the last updateLoadMore call, which onLoadMore passes back to the
     * presenter.
     */
    private int pageIndex = 0;


    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected String getTitleText() {//标题栏文字
        return columnName;
    }
    @Override
    protected void initData() {
    	//获取账号信息
    	Account account = getAccountInfo();
    	if(account!=null){
    		Account.MemberEntity member = account.getMember();
    		if(member!=null){
    			userId= member.getUid();
    			userNickname= member.getNickname();
    		}
    	}
    	deviceId = CommonUtil.getDeviceId3(context);
    	// The subscribe frame is visible only when the screen was opened from subscriptions and a
    	// Column was passed; a null column hides it again below.
    	if(fromSubscribe){
    		fr_subscribe.setVisibility(View.VISIBLE);
    	}else{
    		fr_subscribe.setVisibility(View.GONE);
    	}
    	if(column!=null){
    		// If the column is in the shared subscribedColumns list, only the cancel icon shows;
    		// otherwise only the add icon shows.
    		if(readApplication.subscribedColumns!=null && readApplication.subscribedColumns.size()>0 && readApplication.subscribedColumns.contains(column)){
    			imgAddSubscirbe.setVisibility(View.GONE);
    	    	imgCancleSubscribe.setVisibility(View.VISIBLE);
    		}else{
    			imgAddSubscirbe.setVisibility(View.VISIBLE);
    	    	imgCancleSubscribe.setVisibility(View.GONE);
    		}
    	}else{
    		fr_subscribe.setVisibility(View.GONE);
    	}
    	
        // newsLoader and subscribeManager stay null until this point, and both loadData and
        // onClick depend on them.
        initListView(lvHomeColumnNewlist,this); 
        newsLoader = new ColumnArticlePresenter(this);
        subscribeManager = new SubscribePresenter(context, readApplication);
        subscribeManager.setSubscribeView(this);
    }

    @Override
    protected void loadData() {//加载数据
        newsLoader.loadArticles(columnId,0,0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_newlist_activity;
    }

    @Override
    protected void readArguments(Bundle extras) {
        // thisAttID arrives as a string and is parsed, so a non-numeric value makes
        // Integer.parseInt throw, while a missing key gives column id 0.
        columnId = extras.containsKey("thisAttID") ? Integer.parseInt(extras.getString("thisAttID")) : 0;
        columnName = extras.getString("columnName");
        fromSubscribe = extras.containsKey("isFromSubscribe")?extras.getBoolean("isFromSubscribe"):false;
        column = extras.containsKey("column")?(Column)extras.getSerializable("column"):null;
    }

    @Override
    protected boolean shouldShowTitleBar() {
    	return false;
    }

	@Override
	public void showArticles(ArrayList<HashMap<String, String>> lvData) {
        // A refresh replaces the list; otherwise the new page is appended, so 20 loaded items plus
        // a 20-item page gives 40.
        if(isRefreshing){
            newsItems.clear();
        }
        newsItems.addAll(lvData);
        refreshAdapter();
        lvHomeColumnNewlist.onRefreshComplete();
	}

    private NewsListAdapter createAdapter() {
        Log.i(logTag, logTag + "-currentColumn-" + columnId);
        return new NewsListAdapter(this, newsItems, columnId, columnName,0,columnId,0,null);

    }
    private void bindAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
        	lvHomeColumnNewlist.setAdapter(adapter);
        }
        lvHomeColumnNewlist.setDateByColumnId(columnId);
    }
    /**
     * The first result creates and attaches the adapter; later results push the same newsItems
     * list into the existing adapter.
     */
    private void refreshAdapter() {
        if(adapter != null){
            adapter.updateData(newsItems,null);
            adapter.notifyDataSetChanged();
        }else {
            bindAdapter();
        }

    }

	@Override
	public void updateLoadMore(boolean hasMore, int pageIndex) {
		this.hasMore = hasMore;
		this.pageIndex = pageIndex;
        // The footer shows only while the presenter reports more pages.
        setFooterVisible(hasMore);
	}

	@Override
	public void showLoading() {
		// The initial progress bar appears only while the base class's isLoadPending flag is set.
		if(isLoadPending){
			contentInitProgressbar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onError2() {
		contentInitProgressbar.setVisibility(View.GONE);
	}

	@Override
	public void onData(String data) {
		ToastUtil.showShortToast(context, "加载失败，请稍后重试");
		contentInitProgressbar.setVisibility(View.GONE);
	}

	@Override
	public void onComplete2() {
		ToastUtil.showShortToast(context, "加载失败，请稍后重试");
		contentInitProgressbar.setVisibility(View.GONE);
	}

	@Override
	public void onCached(String result) {
		ToastUtil.showShortToast(context, "加载失败，请稍后重试");
		contentInitProgressbar.setVisibility(View.GONE);
	}
	
	@Override
    public void onPullRefresh() {
        newsLoader.loadArticles(columnId,0,0);
    }

	@Override
    public void onLoadMore() {
        if(hasMore) {
            // Passes the last reported page and the current item count, for example pageIndex 1
            // with 20 items loaded.
            newsLoader.loadMoreArticles(columnId, pageIndex, newsItems.size());
        }
    }
    @Override
    protected boolean isRefreshEnabled(){
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled(){
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class finishes its own teardown.
        newsLoader.destroy();
    }

	@Override
	public void onItemClick2(String isSuccess, Column tempColumn,
			HashMap<String, String> param) {
		// param holds the server response, and a null or empty map is reported as a failure
		// without separating add from cancel.
		if(null == param || param.size() == 0){
			ToastUtil.showShortToast(context, "请求失败");
		}else{
			if(param.containsKey("success")){
				String success = param.get("success");
				// isSuccess names the action ("Add" or "Cancle"), not the outcome; the outcome is
				// param's "success" value, and anything other than the exact string "true" counts
				// as a failure.
				if(StringUtils.isBlank(success)||!"true".equals(success)){
					if("Add".equals(isSuccess)){
						ToastUtil.showShortToast(context, "订阅失败，请重试");
					}else if("Cancle".equals(isSuccess)){
						ToastUtil.showShortToast(context, "取消订阅失败，请重试");
					}
				}else{
					if("Add".equals(isSuccess)){
						ToastUtil.showShortToast(context, "订阅成功");
						imgAddSubscirbe.setVisibility(View.GONE);
						imgCancleSubscribe.setVisibility(View.VISIBLE);
						Log.i(tag, "订阅: tempColumn:"+column);
						// Adds the screen's own column rather than tempColumn, matching the
						// contains check in initData.
						readApplication.subscribedColumns.add(column);
					}else if("Cancle".equals(isSuccess)){
						ToastUtil.showShortToast(context, "取消订阅成功");
						imgAddSubscirbe.setVisibility(View.VISIBLE);
						imgCancleSubscribe.setVisibility(View.GONE);
						Log.i(tag, "取消订阅: tempColumn:"+column);
						readApplication.subscribedColumns.remove(column);
					}
					
					Log.i(tag, "readApp.subscribeColumn:"+readApplication.subscribedColumns);
				}
			}
		}
		// Reset on every path, including a response without a "success" key, so the next tap can
		// send a new request.
		requesting=false;
	}
}
