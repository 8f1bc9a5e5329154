/*
 * A FrameLayout whose height is its width divided by aspectRatio, whatever height its parent
 * offers, with each child measured to exactly that size. The ratio comes from the
 * thumbnailAspectRatio string resource and is overridden by the layout attribute when one is
 * given. A width of 400 at 1.33 gives 300.
 */
package com.elvitro.news.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.elvitro.news.R;

public class RatioFrameLayout extends FrameLayout {
	// aspect ratio = width / height
	private float aspectRatio = 1.33f;

	public RatioFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAspectRatio(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		String widthSpec = MeasureSpec.toString(widthMeasureSpec);
		String heightSpec = MeasureSpec.toString(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = (int) (width / aspectRatio);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		String widthModePretty = MeasureSpec.toString(widthMode);
		String heightPretty = MeasureSpec.toString(height);

		// The computed strings above are not used; only width and height decide the result.
		setMeasuredDimension(width, height);
		// Children receive EXACTLY specs, so each is measured to fill the whole box.
		measureChildren(MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY));
	}

	private void loadAspectRatio(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SelfAdaptImageview);

		String thumbnail = getResources().getString(R.string.thumbnailAspectRatio);
		try {
			// An unparseable resource string leaves the 1.33 default in place and only logs.
			aspectRatio = Float.valueOf(thumbnail);
		} catch (Exception e) {
			Log.i("RatioFrameLayout", "当前配置的默认宽高比不正确，无法转换为浮点数");
		}
		// Index 0 of SelfAdaptImageview wins when it is set in the layout.
		aspectRatio = a.getFloat(0, aspectRatio);
	}
}
