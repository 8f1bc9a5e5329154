/*
 * Subclasses NonScrollListView without changes, only passing the inflation constructor arguments
 * on so it can be declared in layouts.
 */
package com.elvitro.news.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.elvitro.news.view.NonScrollListView;

/**
 * 全部展开、不自己滚动的 ListView（同 NonScrollListView）
 */
public class MyListView extends NonScrollListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
