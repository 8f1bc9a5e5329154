/*
 * Wraps the pager's touch interception so that an IllegalArgumentException thrown inside it is
 * caught. In that case the event is not intercepted and stays with the child view.
 */
package com.elvitro.news.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图集的 ViewPager：缩放图片时多点触控会让 ViewPager 抛出 IllegalArgumentException，这里吞掉它
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
