/*
 * Hosts a ViewPager that fills this layout and advances it one page every PLAY_DELAY milliseconds
 * while attached to a window. The timer is a self-rescheduling runnable: attaching starts it,
 * detaching removes it, and a touch pauses it from down until up or cancel. The height is always
 * measured as the width divided by ratio.
 */
package com.elvitro.news.widget.RollViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 自动轮播的 ViewPager 容器：每隔 PLAY_DELAY 毫秒翻到下一页，手指按住时暂停；高度按宽高比 ratio 算出
 */
public class RollPagerView extends RelativeLayout {
	private static final int PLAY_DELAY = 4000;
	private final ViewPager viewPager;
	/**
	 * Width-to-height ratio; 1.3333 gives roughly 4:3.
	 */
	private double ratio = 1.3333;
	private final Runnable playTask = new Runnable() {
		@Override
		public void run() {
			// Advances only when there is more than one page. The task still reschedules itself,
			// so playback resumes once pages are added.
			if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
			postDelayed(this, PLAY_DELAY);
		}
	};

	public RollPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(PagerAdapter adapter) {
		viewPager.setAdapter(adapter);
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public double getRatio() {
		return ratio;
	}

	public void setRatio(double ratio) {
		this.ratio = ratio;
		requestLayout();
	}

	private void startPlay() {
		// Removing first keeps at most one pending task, so repeated calls restart the delay
		// instead of speeding up playback.
		removeCallbacks(playTask);
		postDelayed(playTask, PLAY_DELAY);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startPlay();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(playTask);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			removeCallbacks(playTask);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			startPlay();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: 1080px wide at 1.3333 measures 810px tall, whatever height the parent offers.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY));
	}
}
