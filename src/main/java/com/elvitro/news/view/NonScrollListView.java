/*
 * A ListView measured with an AT_MOST height of Integer.MAX_VALUE >> 2, the largest size a
 * MeasureSpec can carry beside its two mode bits, so it takes the height of all its rows instead
 * of scrolling.
 */
package com.elvitro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NonScrollListView extends ListView {

	public NonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int mExpandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		System.out.println("mExpandSpec   " + mExpandSpec);
		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}
}
