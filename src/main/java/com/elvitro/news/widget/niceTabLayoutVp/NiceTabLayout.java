/*
 * A horizontally scrolling strip of text tabs, one per page of a ViewPager's adapter, with an
 * underline drawn after the tabs. setViewPager builds the tabs and registers this view for page
 * changes. Scrolling moves the underline between neighbouring tabs in proportion to the scroll
 * offset, and selecting a page recolours the tabs and scrolls the selected one toward the centre.
 * Tabs are rebuilt only when setViewPager is called again, so it must be repeated after the
 * adapter's pages change.
 */
package com.elvitro.news.widget.niceTabLayoutVp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.widget.PagerAdapter;
import com.elvitro.news.R;

/**
 * 与 ViewPager 绑定的栏目标签条：标签文字取自适配器的 getPageTitle，图标取自 PageIconProvider，
 * 点标签翻到对应页，翻页时选中标签变色、下划线跟随并滚到可见处
 */
public class NiceTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private final LinearLayout tabStrip;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	private ViewPager viewPager;
	/**
	 * The page the underline starts from; together with selectionOffset it places the underline
	 * between this tab and the next.
	 */
	private int selectedPosition = 0;
	private float selectionOffset = 0;

	public interface PageIconProvider {
		int getPageIconResId(int position);
	}

	public NiceTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabStrip = new LinearLayout(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		indicatorPaint.setColor(getResources().getColor(R.color.theme_color));
		indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
	}

	public void setViewPager(final ViewPager viewPager) {
		// Registers only for a different pager, so calling again to rebuild the tabs does not add
		// a second listener to the same pager.
		if (this.viewPager != viewPager) {
			viewPager.addOnPageChangeListener(this);
		}
		this.viewPager = viewPager;
		tabStrip.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			// Icons are optional: only adapters that also implement PageIconProvider get one,
			// sized to the text height and placed to the left of the text.
			if (adapter instanceof PageIconProvider) {
				Drawable icon = getResources().getDrawable(((PageIconProvider) adapter).getPageIconResId(i));
				icon.setBounds(0, 0, (int) tab.getTextSize(), (int) tab.getTextSize());
				tab.setCompoundDrawables(icon, null, null, null);
			}
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Applies the selected colour and scroll for the pager's current page right away, instead
		// of waiting for a page change.
		onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		selectedPosition = position;
		selectionOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		selectedPosition = position;
		selectionOffset = 0;
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			((TextView) tabStrip.getChildAt(i)).setTextColor(getResources().getColor(
					i == position ? R.color.theme_color : R.color.text_color_222));
		}
		View tab = tabStrip.getChildAt(position);
		if (tab != null) {
			// Centres the tab: a 100px tab at x 400 in a 500px view scrolls to 400 - (500 - 100) /
			// 2 = 200, which puts it in the middle.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = tabStrip.getChildAt(selectedPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabStrip.getChildAt(selectedPosition + 1);
		if (selectionOffset > 0 && next != null) {
			// Example: tabs spanning 0–100 and 100–220 with offset 0.5 give an underline from 50
			// to 160.
			left += (next.getLeft() - left) * selectionOffset;
			right += (next.getRight() - right) * selectionOffset;
		}
		// Drawn after the tabs so it lies on top of them, along the bottom edge.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}
}
