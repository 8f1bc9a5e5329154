/*
 * Draws a spinning arc for a loading indicator. An endlessly repeating linear animator sweeps a
 * progress value from 0 to 1 every DURATION milliseconds, and its update listener stores the value
 * and invalidates. draw turns that value into the arc's start angle and length. start and stop
 * drive the animator, and the drawable reports a square intrinsic size of 40dp.
 */
package com.elvitro.news.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.elvitro.news.R;

/**
 * Material 风格的转圈进度：一段圆弧绕中心匀速旋转，弧长随之伸缩
 */
public class ProgressDrawable extends Drawable implements Animatable {
	// 转一圈的时间
	private static final long DURATION = 1332;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();
	private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
	private final int size;
	private float progress = 0f;

	public ProgressDrawable(Context context, View parent) {
		float density = context.getResources().getDisplayMetrics().density;
		size = (int) (40 * density);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(3 * density);
		paint.setColor(context.getResources().getColor(R.color.theme_color));
		animator.setDuration(DURATION);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = (Float) animation.getAnimatedValue();
				invalidateSelf();
			}
		});
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		// Inset by the full stroke width so the round-capped stroke stays inside the bounds.
		float inset = paint.getStrokeWidth();
		arcRect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
		// Arc length grows from 30° at progress 0 to 270° at 0.5 and shrinks back to 30° at 1, so
		// there is no jump when the animation repeats.
		float sweep = 30 + 240 * (float) Math.abs(Math.sin(Math.PI * progress));
		// The start angle turns once per cycle, beginning at -90°, the top of the circle; at
		// progress 0.25 it starts at 0°, the right side.
		canvas.drawArc(arcRect, 360 * progress - 90, sweep, false, paint);
	}

	@Override
	public void start() {
		// The guard keeps a second start call from restarting the cycle mid-spin.
		if (!animator.isStarted()) {
			animator.start();
		}
	}

	@Override
	public void stop() {
		animator.cancel();
	}

	@Override
	public boolean isRunning() {
		return animator.isRunning();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public int getIntrinsicWidth() {
		return size;
	}

	@Override
	public int getIntrinsicHeight() {
		return size;
	}
}
