/*
 * Lists the replies to one parent comment, loading them in pages of 20 through a CommentPresenter
 * and appending each page to a ReplyCommentAdapter. Launch arguments arrive through readArguments,
 * are read in initData, and feed the request URL built from parent id, offset, page size and
 * source. Reaching the end of the list requests the next page while hasMore, which the presenter
 * updates through onPageResult, is still true.
 */
package com.elvitro.news.comment.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.elvitro.news.R;
import com.elvitro.news.base.CommentBaseActivity;
import com.elvitro.news.comment.adapter.ReplyCommentAdapter;
import com.elvitro.news.comment.bean.Comment;
import com.elvitro.news.comment.presenter.CommentPresenter;
import com.elvitro.news.comment.view.CommentListView;
import com.elvitro.news.widget.FooterView;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CommentReplyListActivity extends CommentBaseActivity implements
		CommentListView {

	@Bind(R.id.content_init_progressbar)
	MaterialProgressBar contentInitProgressbar;

	@Bind(R.id.backBtn)
	View backBtn;

	@Bind(R.id.title_text)
	TextView textView;

	@Bind(R.id.BL_btn_sub)
	Button blBtnSub;

	@Bind(R.id.reply_list)
	ListView replyList;

	private ReplyCommentAdapter adapter;

	Bundle extras;


	private ArrayList<Comment> comments = new ArrayList<>();

	private CommentPresenter loader;

	private int offset;

	private boolean hasMore = true;

	private FooterView footerView;

	private String pageMessage;

	private int parentId;

	private boolean isPdf;

	private int source;

	@Override
	protected int getLayoutId() {
		return R.layout.comment_reply_list_activity;
	}

	@Override
	protected boolean shouldShowTitleBar() {
		return false;
	}

	@Override
	protected void initViews() {
		textView.setText("评论");
		blBtnSub.setVisibility(View.GONE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		footerView = new FooterView(this);
		footerView.setTextView("查看更多");
		footerView.setGravity(Gravity.CENTER);
		footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
		footerView.setVisibility(View.GONE);
		// The footer is added before setAdapter below, and the list's item count includes this
		// footer row even while it is GONE.
		replyList.addFooterView(footerView);

		replyList.setHeaderDividersEnabled(false);
		replyList.setDivider(null);
		replyList.setDividerHeight(0);

		replyList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Fires only when scrolling stops with the last row showing; because getCount
				// includes the footer, count - 1 is the footer's position, so 20 replies plus the
				// footer give a count of 21 and a last position of 20.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					//加载更多
					if (hasMore) {
						loadNextPage();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		adapter = new ReplyCommentAdapter(this, comments);
		replyList.setAdapter(adapter);
	}
	@Override
	protected void initData() {
		// extras is null here unless readArguments has already run, so initData depends on that
		// call order.
		parentId = extras.getInt("parentId");
		isPdf = extras.getBoolean("isPdf", false);
		source = extras.getInt("source");
		// A PDF flag overrides whatever source was passed in with the fixed value 3.
		if (isPdf) {
			source = 3;
		}
		loader = new CommentPresenter(this);
		loader.initialize();
		loadComments();
	}


	private void loadComments() {
		// Asks for 20 replies starting at offset, so with offset 0 the first page covers items 0
		// to 19.
		loader.loadReplies(loader.getReplyUrl(parentId, offset, 20, source));
	}

	private void loadNextPage() {
		// The offset moves forward before the request, so successive pages start at 0, 20, 40 and
		// so on; nothing in this class sets it back.
		offset = offset+20;
		loadComments();
	}



	@Override
	public void showLoading() {
		contentInitProgressbar.setVisibility(View.VISIBLE);
	}


	@Override
	public void onError2() {
		contentInitProgressbar.setVisibility(View.GONE);
	}

	@Override
	public void onComplete2() {

	}

	@Override
	public void showComments(ArrayList<Comment> comments) {

	}

	@Override
	public void showHotComments(ArrayList<Comment> comments) {

	}

	@Override
	public void appendComments(ArrayList<Comment> comments) {
		// Each page goes to the adapter's addComments before the list is told to redraw.
		adapter.addComments(comments);
		adapter.notifyDataSetChanged();
	}


	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	protected void readArguments(Bundle extras) {
		this.extras = extras;
	}
	@Override
	protected boolean isLoadOnCreate() {
		return false;
	}

	@Override
	public void onCached(String cache) {

	}

	@Override
	public void onData(String response) {

	}

	@Override
	public void onPageResult(boolean hasMore, String pageMessage) {
		// The stored flag gates loadNextPage in the scroll listener, so once it is false, reaching
		// the end sends no further request.
		this.hasMore = hasMore;
		this.pageMessage = pageMessage;
	}
}
