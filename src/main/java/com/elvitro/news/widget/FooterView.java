/*
 * A horizontal row with a small progress spinner followed by a text label, padded by 10dp. The
 * spinner starts hidden, and callers set the text and the spinner's visibility separately.
 */
package com.elvitro.news.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的“加载中…/查看更多”行：一行文字，加载时可显示小进度圈
 */
public class FooterView extends LinearLayout {
	private final ProgressBar progressBar;
	private final TextView textView;

	public FooterView(Context context) {
		super(context);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(GONE);
		addView(progressBar);
		textView = new TextView(context);
		// Left padding only, giving a gap between the spinner and the text.
		textView.setPadding(padding, 0, 0, 0);
		addView(textView);
	}

	public void setTextView(String text) {
		textView.setText(text);
	}

	public void setProgressVisibility(int visibility) {
		progressBar.setVisibility(visibility);
	}
}
