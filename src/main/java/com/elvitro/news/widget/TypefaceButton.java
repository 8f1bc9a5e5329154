/*
 * A Button whose typeface comes from the application singleton; the two-argument constructor
 * passes the platform button style so the default button look is kept.
 */
package com.elvitro.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.elvitro.news.ReaderApplication;

/**
 * 使用应用字体（方正兰亭细黑）的 Button
 */
public class TypefaceButton extends Button {

	public TypefaceButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.buttonStyle);
	}

	public TypefaceButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(ReaderApplication.getInstance().getTypeface());
	}
}
