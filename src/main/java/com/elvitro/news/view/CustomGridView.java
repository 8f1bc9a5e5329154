/*
 * Subclasses MyGridView without changes, passing the inflation constructor arguments straight to
 * it so it can be declared in layouts.
 */
package com.elvitro.news.view;

import android.content.Context;
import android.util.AttributeSet;

import com.elvitro.news.widget.MyGridView;

/**
 * 栏目编辑里的下方栏目格，全部展开（同 MyGridView）
 */
public class CustomGridView extends MyGridView {

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
