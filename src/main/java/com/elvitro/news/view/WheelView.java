/*
 * A vertical picker built on a ScrollView that holds one TextView row per item. It pads the list
 * with offset blank rows above and below, so the first and last real items can reach the middle
 * row. Scrolling recolours the row nearest the centre. On finger lift, a polling task waits until
 * the scroll position stops changing, then snaps to the nearest row and reports the selection.
 * Stored and reported indices include the leading blank rows.
 */
package com.elvitro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下各留 offset 个空行，停下时对齐到一行，中间一行为选中项。
 * 回调的 selectedIndex 含前面的 offset 个空行。
 */
public class WheelView extends ScrollView {
	private static final int SELECTED_COLOR = 0xFF0288CE;
	private static final int UNSELECTED_COLOR = 0xFFBBBBBB;
	// 停止滚动的检查间隔
	private static final int CHECK_DELAY = 50;

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	private LinearLayout views;
	private List<String> items = new ArrayList<String>();
	private int offset = 1;
	/**
	 * Index into items, counting the blank rows, so the first real item is at index offset.
	 */
	private int selectedIndex = 1;
	private int itemHeight = 0;
	/**
	 * Scroll position seen at the last poll; the task compares against it to detect that scrolling
	 * has stopped.
	 */
	private int initialY;
	private OnWheelViewListener onWheelViewListener;

	private final Runnable scrollerTask = new Runnable() {
		@Override
		public void run() {
			int newY = getScrollY();
			// Still moving: remember the new position and check again after CHECK_DELAY ms.
			if (initialY != newY) {
				initialY = newY;
				postDelayed(this, CHECK_DELAY);
				return;
			}
			// 已停下：对齐到最近的一行
			int remainder = initialY % itemHeight;
			int divided = initialY / itemHeight;
			// Round to the nearest row. With 60px rows, y = 130 gives row 2 with remainder 10 and
			// stays at row 2; y = 160 gives remainder 40, which is over 30, so it moves to row 3.
			if (remainder > itemHeight / 2) {
				divided++;
			}
			smoothScrollTo(0, divided * itemHeight);
			// Row divided sits at the top, so the middle row, which is the selection, lies offset
			// rows further down.
			selectedIndex = divided + offset;
			onSelectedCallBack();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setItems(List<String> list) {
		items.clear();
		items.addAll(list);
		// Each pass adds one blank at the front and one at the back, so offset 1 turns [A, B] into
		// ['', A, B, ''].
		for (int i = 0; i < offset; i++) {
			items.add(0, "");
			items.add("");
		}
		views.removeAllViews();
		for (String item : items) {
			views.addView(createView(item));
		}
		// Highlights the first real item, which sits in the middle row at scroll position 0.
		refreshItemView(0);
	}

	private TextView createView(String item) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv.setText(item);
		tv.setGravity(Gravity.CENTER);
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		// Only the first row is measured, and every row is assumed to share its height. The
		// wheel's height is then set to show offset rows on each side of the middle one, for
		// example 3 rows for offset 1.
		if (itemHeight == 0) {
			tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = tv.getMeasuredHeight();
			// 显示 offset * 2 + 1 行
			getLayoutParams().height = itemHeight * (offset * 2 + 1);
		}
		return tv;
	}

	public void setSeletion(int position) {
		final int p = position;
		// position counts real items only, and the stored index adds the leading blanks. The
		// scroll is posted so layout and itemHeight are ready when it runs.
		selectedIndex = p + offset;
		post(new Runnable() {
			@Override
			public void run() {
				smoothScrollTo(0, p * itemHeight);
			}
		});
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	private void onSelectedCallBack() {
		if (onWheelViewListener != null) {
			onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
		}
	}

	private void refreshItemView(int y) {
		if (itemHeight == 0) {
			return;
		}
		// Adding half a row before dividing rounds to the nearest row, matching the snap in the
		// scroller task.
		int position = (y + itemHeight / 2) / itemHeight + offset;
		for (int i = 0; i < views.getChildCount(); i++) {
			((TextView) views.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		refreshItemView(t);
	}

	@Override
	public void fling(int velocityY) {
		// Cuts fling speed to a third so the wheel stops closer to where the finger left it.
		super.fling(velocityY / 3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Polling starts from the lift position; a fling keeps changing scrollY, so the snap
			// waits until the wheel settles.
			initialY = getScrollY();
			postDelayed(scrollerTask, CHECK_DELAY);
		}
		return super.onTouchEvent(ev);
	}
}
