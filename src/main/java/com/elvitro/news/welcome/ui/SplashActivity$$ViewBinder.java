/*
 * Connects the splash screen's views to the fields and click handler of a SplashActivity. bind
 * looks up six required views by id in source, casts each to its field's type and stores it on the
 * target. Three of them also get a click listener that forwards to target.onClick, so one method
 * handles all three. unbind clears the six fields again, so bind must run before the activity
 * reads them.
 */
package com.elvitro.news.welcome.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvitro.news.R;
import com.elvitro.news.view.VideoView;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused for the three views that need both a field and a listener; the
        // other three are found and cast inline.
        View view;
        // The description string labels the field and method that ButterKnife names if this
        // required id cannot be found or cast.
        view = (View) finder.findRequiredView(source, R.id.ivSpash, "field 'ivSpash' and method 'onClick'");
        target.ivSpash = (ImageView) finder.castView(view, R.id.ivSpash, "field 'ivSpash'");
        // The debouncing wrapper passes the clicked view on, and onClick tells the three sources
        // apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.vdoViSpash = (VideoView) finder.castView((View) finder.findRequiredView(source, R.id.vdoViSpash, "field 'vdoViSpash'"), R.id.vdoViSpash, "field 'vdoViSpash'");
        target.flSplashWebview = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.flSplashWebview, "field 'flSplashWebview'"), R.id.flSplashWebview, "field 'flSplashWebview'");
        view = (View) finder.findRequiredView(source, R.id.btnSplashSkip, "field 'btnSplashSkip' and method 'onClick'");
        target.btnSplashSkip = (Button) finder.castView(view, R.id.btnSplashSkip, "field 'btnSplashSkip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = (LinearLayout) finder.castView(view, R.id.layout_error, "field 'layoutError'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutContent = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'"), R.id.layout_content, "field 'layoutContent'");
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.ivSpash = null;
        target.vdoViSpash = null;
        target.flSplashWebview = null;
        target.btnSplashSkip = null;
        target.layoutError = null;
        target.layoutContent = null;
    }
}
