/*
 * A news list with pull-to-refresh and load-more. A header row is hidden by a negative top padding
 * equal to its own height. Dragging down from the top reveals it, and touch handling moves it
 * through the done, pull, release and refreshing states; releasing past its full height calls the
 * refresh listener. Reaching the last row at rest calls the load-more listener. Callers end either
 * action with onRefreshComplete, which stores the refresh time per column in shared preferences
 * and hides the header again.
 */
package com.elvitro.news.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 新闻列表：顶部下拉刷新（列表第 0 行是刷新头），滚动到底部时加载更多
 */
public class ListViewOfNews extends ListView implements AbsListView.OnScrollListener {
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	// 手指移动距离与刷新头下移距离之比
	private static final int RATIO = 3;

	private LinearLayout headerView;
	private ProgressBar headerProgress;
	private TextView tipsText;
	private TextView lastUpdatedText;
	/**
	 * Measured header height; a top padding of -headerHeight hides the header fully and a padding
	 * of 0 shows it.
	 */
	private int headerHeight;
	private int state = DONE;
	/**
	 * True once the start of a drag has been recorded with the list at its top.
	 */
	private boolean isRecorded = false;
	private int startY;
	private int columnId = 0;
	private SharedPreferences prefs;
	private RefreshListener refreshListener;
	private LoadMoreListener loadMoreListener;

	public interface RefreshListener {
		void onRefresh();
	}

	public interface LoadMoreListener {
		void onLoadMore();
	}

	public ListViewOfNews(Context context) {
		super(context);
		init(context);
	}

	public ListViewOfNews(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		prefs = context.getSharedPreferences("listRefreshTime", Context.MODE_PRIVATE);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(GONE);
		headerView.addView(headerProgress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		texts.setPadding(padding, padding, padding, padding);
		tipsText = new TextView(context);
		texts.addView(tipsText);
		lastUpdatedText = new TextView(context);
		lastUpdatedText.setVisibility(GONE);
		texts.addView(lastUpdatedText);
		headerView.addView(texts);
		tipsText.setText("下拉刷新");
		lastUpdatedText.setText("最后更新：");
		// Measured with unspecified specs before the header is attached, to learn its natural
		// height.
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerHeight, 0, 0);
		// Added as not selectable, so it is not treated as a list item, though it still counts in
		// getCount and getHeaderViewsCount.
		addHeaderView(headerView, null, false);
		// 下拉时只移动刷新头，不要列表的越界回弹
		setOverScrollMode(OVER_SCROLL_NEVER);
		setOnScrollListener(this);
	}

	public void setonRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setOnGetBottomListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	/**
	 * 按栏目记录和显示上次刷新时间
	 */
	public void setDateByColumnId(int columnId) {
		this.columnId = columnId;
		// An empty stored time means this column was never refreshed, so the time line stays
		// hidden.
		String time = prefs.getString("column_" + columnId, "");
		lastUpdatedText.setText("最后更新：" + time);
		lastUpdatedText.setVisibility(time.length() > 0 ? VISIBLE : GONE);
	}

	/**
	 * 显示正在刷新（数据已在加载中，不再回调刷新监听）
	 */
	public void showRefreshing() {
		setState(REFRESHING);
		// Scrolls to the top so the now fully shown header is visible.
		setSelection(0);
	}

	/**
	 * 刷新或加载更多结束
	 */
	public void onRefreshComplete() {
		// Only a finished refresh records a new time; ending a load-more just resets the header.
		if (state == REFRESHING) {
			prefs.edit().putString("column_" + columnId,
					new SimpleDateFormat("MM-dd HH:mm").format(new Date())).commit();
			setDateByColumnId(columnId);
		}
		setState(DONE);
	}

	private void setState(int newState) {
		state = newState;
		// The spinner shows only while refreshing.
		headerProgress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
		switch (state) {
		case DONE:
			headerView.setPadding(0, -headerHeight, 0, 0);
			tipsText.setText("下拉刷新");
			break;
		case PULL_TO_REFRESH:
			tipsText.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			tipsText.setText("松开刷新");
			break;
		case REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			tipsText.setText("正在刷新...");
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshListener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				int y = (int) ev.getY();
				// The start point is taken only once the first row is visible, so a drag that
				// began lower in the list starts counting when the top is reached.
				if (!isRecorded && getFirstVisiblePosition() == 0) {
					isRecorded = true;
					startY = y;
				}
				// Dividing by RATIO moves the header a third of the finger distance, so a 180px
				// drag moves it 60px.
				int distance = (y - startY) / RATIO;
				// With a 60px header, the 180px drag above reaches the full height and switches to
				// release-to-refresh; shorter drags stay at pull-to-refresh. The header slides
				// down by distance minus headerHeight.
				if (isRecorded && state != REFRESHING && distance > 0) {
					setState(distance >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					headerView.setPadding(0, distance - headerHeight, 0, 0);
				} else if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
					// Dragging back above the start point cancels the pull and hides the header.
					setState(DONE);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isRecorded = false;
				// Releasing past full height starts a refresh; releasing short of it just hides
				// the header.
				if (state == RELEASE_TO_REFRESH) {
					setState(REFRESHING);
					refreshListener.onRefresh();
				} else if (state == PULL_TO_REFRESH) {
					setState(DONE);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止滚动时最后一行可见，即到达底部
		if (scrollState == SCROLL_STATE_IDLE && loadMoreListener != null && state != REFRESHING
				&& getCount() > getHeaderViewsCount() && getLastVisiblePosition() == getCount() - 1) {
			// Needs at least one row besides the header and no refresh in progress, so this path
			// never starts load-more during a refresh.
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
