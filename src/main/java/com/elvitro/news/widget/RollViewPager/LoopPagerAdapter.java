/*
 * A pager adapter that repeats a finite set of pages endlessly. It reports Integer.MAX_VALUE pages
 * whenever there is data and maps each position to an item by remainder. Subclasses supply getView
 * and getRealCount. The RollPagerView passed in is used to move the pager's current item to the
 * middle of the range when data first arrives.
 */
package com.elvitro.news.widget.RollViewPager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * 无限循环的 PagerAdapter：页数看作无穷，第 position 页显示第 position % getRealCount() 项，
 * 有数据后从中间一页开始，两个方向都能一直翻
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
	private final RollPagerView rollPager;

	public LoopPagerAdapter(RollPagerView rollPager) {
		this.rollPager = rollPager;
	}

	public abstract View getView(ViewGroup container, int position);

	public abstract int getRealCount();

	@Override
	public final int getCount() {
		// With no data the count is zero, so instantiateItem is not reached with a zero divisor.
		return getRealCount() <= 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with 5 items, position 1073741822 shows item 2.
		View view = getView(container, position % getRealCount());
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager rebuild all pages after
		// notifyDataSetChanged, so changed data is shown.
		return POSITION_NONE;
	}

	@Override
	public void notifyDataSetChanged() {
		if (rollPager.getViewPager().getCurrentItem() == 0 && getRealCount() > 0) {
			// 还没有页面时直接改当前页（setCurrentItem 会从第 0 页逐页算到中间）
			int half = Integer.MAX_VALUE / 2;
			try {
				Field field = com.android.internal.widget.ViewPager.class.getDeclaredField("mCurItem");
				field.setAccessible(true);
				// Rounds the middle down to a multiple of the item count so the first page shown
				// is item 0. half is 1073741823, and with 5 items that becomes 1073741820.
				field.set(rollPager.getViewPager(), half - half % getRealCount());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.notifyDataSetChanged();
	}
}
