/*
 * Adds no behaviour; it provides only the constructor used when inflating from XML.
 */
package com.elvitro.news.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（同 NewUIRoundImageView）
 */
public class CircleImageView extends NewUIRoundImageView {

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
