/*
 * An ImageView whose measured height is its measured width times heightRatio, so a width of 400
 * with a ratio of 0.75 gives 300. A ratio of 0 or below falls back to normal ImageView measuring.
 */
package com.elvitro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView that maintains a specified height/width ratio. */
public class DynamicHeightImageView extends ImageView {

  private double heightRatio;

  public DynamicHeightImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DynamicHeightImageView(Context context) {
    super(context);
  }

  public void setHeightRatio(double ratio) {
    // Requests a new layout only when the ratio actually changes.
    if (ratio != heightRatio) {
      heightRatio = ratio;
      requestLayout();
    }
  }

  public double getHeightRatio() {
    return heightRatio;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (heightRatio > 0.0) {
      // set the image views size
      int width = MeasureSpec.getSize(widthMeasureSpec);
      // The offered height spec is ignored whenever a ratio is set.
      int height = (int) (width * heightRatio );
      setMeasuredDimension(width, height);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
