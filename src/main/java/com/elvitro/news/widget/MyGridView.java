/*
 * Makes a GridView report the full height of all its rows. The height spec is replaced by an
 * at-most spec holding the largest size MeasureSpec can carry (Integer.MAX_VALUE >> 2), so the
 * grid never scrolls itself inside a scrolling parent.
 */
package com.elvitro.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 全部展开、不自己滚动的 GridView（放在列表或滚动视图里）
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
