/*
 * Draws a dimmed overlay around a centred square crop frame. Each layout pass sizes the square at
 * 90% of the view width, centres it and calls the registered listener. The clip getters therefore
 * read 0 until the first layout. onDraw then paints four mask strips around the square and a white
 * border on its edge.
 */
package com.elvitro.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 头像裁剪框：屏幕中间一个正方形框，框外半透明遮罩。
 * 第一次布局后算出框的位置，并通知 ClipReadyListener。
 */
public class ClipView extends View {
	// 框宽占视图宽度的比例
	private static final float CLIP_RATIO = 0.9f;
	private final Paint maskPaint = new Paint();
	private final Paint borderPaint = new Paint();
	/**
	 * Stored and returned for callers, but not used by this class's layout or drawing.
	 */
	private int customTopBarHeight = 0;
	private int clipWidth;
	private int clipHeight;
	private int clipLeftMargin;
	private int clipTopMargin;
	/**
	 * Only one listener is kept; adding another replaces it.
	 */
	private ClipReadyListener clipReadyListener;

	public interface ClipReadyListener {
		void onClipReady();
	}

	public ClipView(Context context) {
		super(context);
		maskPaint.setColor(0xAA000000);
		borderPaint.setColor(0xFFFFFFFF);
		borderPaint.setStyle(Paint.Style.STROKE);
		// A 2dp stroke, converted to pixels with the display density.
		borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setCustomTopBarHeight(int customTopBarHeight) {
		this.customTopBarHeight = customTopBarHeight;
	}

	public int getCustomTopBarHeight() {
		return customTopBarHeight;
	}

	public void addClipReadyListener(ClipReadyListener listener) {
		clipReadyListener = listener;
	}

	public void removeClipReadyListener() {
		clipReadyListener = null;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	public int getClipLeftMargin() {
		return clipLeftMargin;
	}

	public int getClipTopMargin() {
		return clipTopMargin;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// For example, a 1080x1920 view gives a 972-pixel square at left 54 and top 474.
		clipWidth = (int) (getWidth() * CLIP_RATIO);
		// Height follows width, so on a view shorter than 90% of its width the square is taller
		// than the view and clipTopMargin goes negative.
		clipHeight = clipWidth;
		clipLeftMargin = (getWidth() - clipWidth) / 2;
		clipTopMargin = (getHeight() - clipHeight) / 2;
		// Fires on every layout pass, not only the first, so the listener can run several times.
		if (clipReadyListener != null) {
			clipReadyListener.onClipReady();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int clipRight = clipLeftMargin + clipWidth;
		int clipBottom = clipTopMargin + clipHeight;
		// 框外四块遮罩
		canvas.drawRect(0, 0, width, clipTopMargin, maskPaint);
		canvas.drawRect(0, clipTopMargin, clipLeftMargin, clipBottom, maskPaint);
		canvas.drawRect(clipRight, clipTopMargin, width, clipBottom, maskPaint);
		canvas.drawRect(0, clipBottom, width, height, maskPaint);
		canvas.drawRect(clipLeftMargin, clipTopMargin, clipRight, clipBottom, borderPaint);
	}
}
