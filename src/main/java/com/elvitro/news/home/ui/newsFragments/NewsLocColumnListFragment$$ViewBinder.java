/*
 * Binds the two views of a NewsLocColumnListFragment. bind looks up the list by newslist_fragment
 * and the progress bar by pro_newslist and casts each into its field. unbind nulls both fields so
 * the target no longer holds the views.
 */
package com.elvitro.news.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.elvitro.news.R;

public class NewsLocColumnListFragment$$ViewBinder<T extends NewsLocColumnListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'");
    target.newsListFragment = finder.castView(view, R.id.newslist_fragment, "field 'newsListFragment'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
  }

  @Override public void unbind(T target) {
    target.newsListFragment = null;
    target.proNewslist = null;
  }
}
