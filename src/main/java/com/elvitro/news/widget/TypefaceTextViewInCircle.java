/*
 * Draws a one-dp outline around the text view after its normal drawing, coloured with the current
 * text colour so the outline changes with the text.
 */
package com.elvitro.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 带圆角边框（标签气泡）的应用字体 TextView，边框颜色跟随文字颜色
 */
public class TypefaceTextViewInCircle extends TypefaceTextView {
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF borderRect = new RectF();

	public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Inset by half the stroke, because the line is centred on the rectangle edge and would
		// otherwise be clipped by the view bounds.
		float half = borderPaint.getStrokeWidth() / 2;
		borderRect.set(half, half, getWidth() - half, getHeight() - half);
		borderPaint.setColor(getCurrentTextColor());
		// A corner radius of half the height turns the short sides into semicircles, giving a pill
		// shape.
		canvas.drawRoundRect(borderRect, getHeight() / 2f, getHeight() / 2f, borderPaint);
	}
}
