/*
 * Binds the fragment's pager field to the view with id vp_news, requiring that view to exist and
 * casting it to ViewPager, and sets the field back to null on unbind.
 */
package com.elvitro.news.home.ui.newsFragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.elvitro.news.R;

public class NewsViewPagerFragment$$ViewBinder<T extends com.elvitro.news.home.ui.newsFragments.NewsViewPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_news, "field 'vpNews'");
    target.vpNews = (ViewPager) finder.castView(view, R.id.vp_news, "field 'vpNews'");
  }

  @Override public void unbind(T target) {
    target.vpNews = null;
  }
}
