/*
 * An ImageView whose height is its width divided by aspectRatio, ignoring the offered height. The
 * ratio is loaded from the thumbnailAspectRatio string resource and then the layout attribute, or
 * set later with setRatio. A width of 300 at 1.5 gives 200.
 */
package com.elvitro.news.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.elvitro.news.R;

public class SelfadaptionImageView extends ImageView {
	// aspect ratio = width / height
	private float aspectRatio = 1.0f;

	public SelfadaptionImageView(Context context, AttributeSet attrs) {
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

		setMeasuredDimension(width, height);
	}

	private void loadAspectRatio(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SelfAdaptImageview);

		String thumbnail = getResources().getString(R.string.thumbnailAspectRatio);
		try {
			// A value that fails to parse keeps the 1.0 default and is only logged.
			aspectRatio = Float.valueOf(thumbnail);
		} catch (Exception e) {
			Log.i("SelfadaptionImageView", "当前配置的默认宽高比不正确，无法转换为浮点数");
		}
		// The attribute at index 0 overrides the resource value when present.
		aspectRatio = a.getFloat(0, aspectRatio);
	}

	public void setRatio(float position) {
		aspectRatio = position;
		// invalidate only redraws; the new height takes effect the next time the view is measured.
		this.invalidate();
	}
}
