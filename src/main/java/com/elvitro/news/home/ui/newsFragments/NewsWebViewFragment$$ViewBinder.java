/*
 * Binds the web fragment's frame layout and progress bar fields to their views by id, and clears
 * both fields on unbind.
 */
package com.elvitro.news.home.ui.newsFragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.elvitro.news.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsWebViewFragment$$ViewBinder<T extends com.elvitro.news.home.ui.newsFragments.NewsWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the view to be present in the source and casts it to the field's type.
    view = finder.findRequiredView(source, R.id.fl_news_webview, "field 'flNewsWebview'");
    target.flNewsWebview = (FrameLayout) finder.castView(view, R.id.fl_news_webview, "field 'flNewsWebview'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = (MaterialProgressBar) finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
  }

  @Override public void unbind(T target) {
    // Setting both fields to null drops the references to the views after unbind.
    target.flNewsWebview = null;
    target.proNewslist = null;
  }
}
