/*
 * Shows the logged-in user's comments in a pull-to-refresh, load-more list fed by MyCommentLoader.
 * initViews sets up the list and adapter and reads the user ID from the account. initData creates
 * and initializes the loader with whatever userId holds at that point. The loader reports back
 * through CommentView: onStartLoading, loadMyCommentData for a full page, loadNextData to append,
 * and setHasMore for paging state. Taps open an image viewer or a news detail screen depending on
 * article type, and onDetach releases the loader.
 */
package com.elvitro.news.memberCenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.elvitro.news.R;
import com.elvitro.news.base.NewsListBaseFragment;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.memberCenter.beans.MyComment;
import com.elvitro.news.memberCenter.presenter.MyCommentLoader;
import com.elvitro.news.memberCenter.view.CommentView;
import com.elvitro.news.newsdetail.ImageViewActivity;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.util.DateFormatUtil;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.view.NewUIRoundImageView;
import com.elvitro.news.widget.ListViewOfNews;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/*
 * 用于会员中心的"我的跟帖"模块
 */
public class MyCommentListFragment extends NewsListBaseFragment implements AdapterView.OnItemClickListener , NewsListBaseFragment.NewsListCallback,CommentView {
	private static String logTag="MyCommentListFragment";

	private CommentAdapter commentAdapter;
	private Account account;
	private MyCommentLoader commentLoader = null;
	@Bind(R.id.tv_mycomment_no)
	TextView tvMycommentNo;
	@Bind(R.id.lv_member_center_mycomment)
	ListViewOfNews lvMemberCenterMycomment;
	@Bind(R.id.content_init_progressbar)
	MaterialProgressBar contentInitProgressbar;

	/**
	 * The list the adapter shows. loadMyCommentData replaces it, loadNextData appends to it, and
	 * onItemClick indexes it with position minus one.
	 */
	private ArrayList<MyComment.ListEntity> comments = new ArrayList<MyComment.ListEntity>();
	/**
	 * Page index last reported by the loader through setHasMore, and passed back to loadMore.
	 */
	private int page = 0;
	/**
	 * Stays "-1" unless initViews finds an account with a member.
	 */
	private String userId = "-1";

	@Override
	protected void readArguments(Bundle savedInstanceState) {
	}

	@Override
	protected void initData() {
		// The loader receives this fragment as its CommentView, along with userId as it stands
		// here.
		commentLoader = new MyCommentLoader(context, app, this, userId);
		commentLoader.initialize();
	}

	@Override
	protected void onUserVisible() {
	}

	@Override
	protected void onUserInvisible() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.member_center_mycomment;
	}

	/**
	 * 初始化控件和数据
	 */
	@Override
	protected void initViews() {
		super.initViews();
		setListView(lvMemberCenterMycomment, this);
		lvMemberCenterMycomment.setOnItemClickListener(this);
		commentAdapter = new CommentAdapter(comments);
		lvMemberCenterMycomment.setAdapter(commentAdapter);

		//取已登录用户的ID
		account = getAccount();
		if (account != null && account.getMember() != null) {
			userId = account.getMember().getUid();
		}
	}

	@Override
	public void showLoading() {
		//如果是首次加载  显示进度条
		if (initLoading) {
			contentInitProgressbar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideLoading() {
		//隐藏首次加载的进度条
		contentInitProgressbar.setVisibility(View.GONE);
	}

	@Override
	public void showError(String message) {

	}

	@Override
	public void showNetError() {

	}

	@Override
	public void showMessage(String message) {
		ToastUtil.showShortToast(context,message);
	}

	@Override
	public void onStartLoading(boolean isRefresh, boolean isLoadMore) {
		// Marks a refresh in progress so onPullRefresh ignores further pulls until
		// loadMyCommentData resets the flag.
		refreshing = isRefresh;
		//如果不是首次加载  手势下拉刷新
		if (!initLoading && isRefresh) {
			lvMemberCenterMycomment.showRefreshing();
		}
		//上拉加载更多，显示footer
		if (isLoadMore) {
			footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
			footerView.setProgressVisibility(View.VISIBLE);
		}
	}

	/**
	 * 向UI(listview)写数据
	 * @param commentList
	 */
	@Override
	public void loadMyCommentData(ArrayList<MyComment.ListEntity> commentList) {
		Log.i(tag,tag+"-loadMyCommentData-"+commentList.size());
		// A non-empty page replaces both the list and the adapter's reference. An empty page keeps
		// the old items but hides the list behind the empty-state text. In both cases the refresh
		// flag, the list spinner and the first-load flag are reset.
		if(commentList.size()>0){
			comments.clear();
			comments = commentList;
			commentAdapter.updateItems(comments);

			tvMycommentNo.setVisibility(View.GONE);
			lvMemberCenterMycomment.setVisibility(View.VISIBLE);
		}else{
			tvMycommentNo.setVisibility(View.VISIBLE);
			lvMemberCenterMycomment.setVisibility(View.GONE);
		}
		refreshing = false;
		lvMemberCenterMycomment.onRefreshComplete();
		initLoading = false;
	}

	//上拉加载更多
	@Override
	public void loadNextData(ArrayList<MyComment.ListEntity> commentItems) {
		Log.i(tag,tag+"-loadNextData-0："+commentItems.size());
		// Appends the new page and rebinds the same list. With no items, the list stays unchanged.
		if (commentItems.size() > 0 && !comments.contains(commentItems)) {
			comments.addAll(commentItems);
			commentAdapter.updateItems(comments);
		}
		Log.i(tag,tag+"-loadNextData-1："+comments.size());
	}

	@Override
	public void setHasMore(boolean isLoadMore, int currentPageIndex) {
		// hasMore gates onLoadMore, and the footer is visible only while more pages are reported.
		hasMore = isLoadMore;
		this.page = currentPageIndex;
		setFooterVisible(lvMemberCenterMycomment, isLoadMore);
	}

	@Override
	protected boolean isRefreshEnabled() {
		return true;
	}

	@Override
	protected boolean isLoadMoreEnabled() {
		return true;
	}

	//下拉刷新
	@Override
	public void onPullRefresh() {
		if (!refreshing) {
			// A pull reloads from the start, with offset 0 and page 0.
			commentLoader.loadComments(0,0);
		}
	}

	//加载更多
	@Override
	public void onLoadMore() {
		Log.i(logTag, "isHashMore==="+hasMore);
		// Loading needs both a network connection and another page; otherwise it only ends the
		// list's refresh state. The arguments are the number of items already shown and the last
		// page index. For example, 20 items on page 1 gives loadMore(20, 1).
		if (InfoHelper.checkNetWork(context) && hasMore) {
			commentLoader.loadMore(comments.size(),page);
		} else {
			lvMemberCenterMycomment.onRefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are offset by one, so position 1 maps to comments index 0. Position 0 and any
		// position past the last item are ignored.
		if (position - 1 < comments.size() && (position - 1) >= 0) {
			// Article type 1 opens the image viewer; any other type opens the news detail screen.
			if (comments.get(position - 1).getArticleType() == 1) {
				openImageView(position,comments.get(position - 1));
			} else {
				openNewsDetail(comments.get(position - 1));
			}
		}
	}
	private void openNewsDetail(MyComment.ListEntity item){
		Bundle bundle = new Bundle();
		// column_id is sent as 0, and source is passed through from the comment.
		bundle.putInt("news_id", item.getArticleID());
		bundle.putInt("column_id",0);
		bundle.putInt("source", item.getSource());
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
		startActivity(intent);
	}
	/**
	 * position is accepted but not read. Only the article ID and a zero column ID are sent.
	 */
	private void openImageView(int position,MyComment.ListEntity item){
		Bundle bundle = new Bundle();
		bundle.putInt("news_id", item.getArticleID());
		bundle.putInt("column_id",0);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(activity, ImageViewActivity.class);
		startActivity(intent);
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Releases the loader when the fragment detaches and clears the reference.
		commentLoader.release();
		commentLoader = null;
	}

	/**
	 * Holds a list reference rather than a copy. updateItems swaps the reference and redraws, so
	 * callers pass the fragment's current comments.
	 */
	class CommentAdapter extends BaseAdapter {
		private ArrayList<MyComment.ListEntity> items;

		public CommentAdapter(ArrayList<MyComment.ListEntity> items) {
			this.items = items;
		}

		public void updateItems(ArrayList<MyComment.ListEntity> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item ID is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentViewHolder holder;
			// Recycled rows reuse the holder stored in their tag. New rows inflate the item layout
			// and look up all seven child views once.
			if (convertView != null) {
				holder = (CommentViewHolder) convertView.getTag();
			} else {
				holder = new CommentViewHolder();
				convertView = View.inflate(context, R.layout.mycomment_listview_item, null);
				holder.author = (TextView) convertView.findViewById(R.id.mycomment_author);
				holder.time = (TextView) convertView.findViewById(R.id.mycomment_time);
				holder.content = (TextView) convertView.findViewById(R.id.mycomment_content);
				holder.divider = (ImageView) convertView.findViewById(R.id.mycomment_divider);
				holder.greatText = (TextView) convertView.findViewById(R.id.mycomment_great_text);
				holder.userPhoto = (NewUIRoundImageView) convertView.findViewById(R.id.mycomment_user_photo);
				holder.relateArticle = (TextView) convertView.findViewById(R.id.mycomment_relate_article);
				convertView.setTag(holder);
			}
			MyComment.ListEntity item = items.get(position);
			// Only the time, content and related-article fields are filled. The time is a relative
			// phrase from DateFormatUtil, and the topic is shown after a fixed label.
			if(item!=null){
				String desc=DateFormatUtil.formatPublishTime(item.getCreated());
				holder.time.setText(desc);//显示从发表到现在的时间，如"三分钟、半个小时、一天、1个月、1年前"
				holder.content.setText(item.getContent());
				holder.relateArticle.setText("原文："+item.getTopic());
			}
			return convertView;
		}

	}

	/**
	 * Caches each row's child views so getView skips repeated findViewById calls.
	 */
	class CommentViewHolder {
		TextView author;
		TextView time;
		TextView content;
		ImageView divider;
		TextView greatText;
		NewUIRoundImageView userPhoto;
		TextView relateArticle;
	}
}
