/*
 * An ImageView that shows a ProgressDrawable bound to itself at 30 px bounds. It starts the
 * drawable's animation when set VISIBLE and stops it for any other visibility.
 */
package com.elvitro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NfProgressBar extends ImageView{
	public NfProgressBar(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is dropped; it delegates to the two-argument constructor.
        this(context, attrs);
    }

    ProgressDrawable drawable;
    public NfProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawable=new ProgressDrawable(context, this);
        drawable.setAlpha(255);
        setImageDrawable(drawable);

        // These values are raw pixels, not dp.
        setMaxHeight(30);
        setMaxWidth(30);
        setMinimumHeight(30);
        setMinimumWidth(30);
    }

    @Override
    public void setVisibility(int v) {
        if(v==VISIBLE) drawable.start();
        else drawable.stop();
        super.setVisibility(v);
    }
}
