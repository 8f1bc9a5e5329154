/*
 * Fills the whole space its parent offers instead of keeping the video's aspect ratio.
 * getDefaultSize returns the spec size for exact or at-most specs and 0 for an unspecified one.
 */
package com.elvitro.news.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 铺满给定区域的 VideoView（启动页视频广告），不按视频宽高比留边
 */
public class VideoView extends android.widget.VideoView {

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
