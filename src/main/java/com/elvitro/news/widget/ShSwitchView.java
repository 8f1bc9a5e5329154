/*
 * Draws a pill-shaped switch, green when on and grey when off, with a white round knob at the
 * right or left end. A click flips the state and then tells the listener. setOn changes the state
 * and redraws without calling the listener, so code can set it without triggering its own handler.
 */
package com.elvitro.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS 风格的开关：点一下切换开/关，并通知监听
 */
public class ShSwitchView extends View {
	private static final int ON_COLOR = 0xFF4CD964;
	private static final int OFF_COLOR = 0xFFE5E5E5;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private boolean isOn = false;
	private OnSwitchStateChangeListener onSwitchStateChangeListener;

	public interface OnSwitchStateChangeListener {
		void onSwitchStateChange(boolean isOn);
	}

	public ShSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setOn(!isOn);
				if (onSwitchStateChangeListener != null) {
					onSwitchStateChangeListener.onSwitchStateChange(isOn);
				}
			}
		});
	}

	public void setOn(boolean on) {
		isOn = on;
		invalidate();
	}

	public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
		onSwitchStateChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 51×31dp; resolveSize shrinks this when the parent allows less or uses an exact
		// size when one is given.
		setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
				resolveSize((int) (31 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float height = getHeight();
		// Half the height serves as both the corner radius, which makes the ends fully round, and
		// the knob centre's distance from the ends.
		float radius = height / 2;
		paint.setColor(isOn ? ON_COLOR : OFF_COLOR);
		rect.set(0, 0, getWidth(), height);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// 圆形滑块：开在右，关在左
		paint.setColor(0xFFFFFFFF);
		float knobX = isOn ? getWidth() - radius : radius;
		// The knob radius is 2dp smaller than the track's, so a rim of track colour shows around
		// it.
		canvas.drawCircle(knobX, radius, radius - 2 * getResources().getDisplayMetrics().density, paint);
	}
}
