/*
 * Binds the two views of a NewsSubscribeFragment. bind finds the subscription list by
 * subscribe_main_newslist and the progress bar by pro_newslist and casts each into its field.
 * unbind clears both fields so the views are no longer referenced.
 */
package com.elvitro.news.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.elvitro.news.R;

public class NewsSubscribeFragment$$ViewBinder<T extends NewsSubscribeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subscribe_main_newslist, "field 'subscribeListFragment'");
    target.subscribeListFragment = finder.castView(view, R.id.subscribe_main_newslist, "field 'subscribeListFragment'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
  }

  @Override public void unbind(T target) {
    target.subscribeListFragment = null;
    target.proNewslist = null;
  }
}
