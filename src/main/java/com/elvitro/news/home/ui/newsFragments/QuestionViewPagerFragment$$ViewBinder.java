/*
 * Binds the ViewPager and the NiceTabLayout of QuestionViewPagerFragment by id using ButterKnife.
 * bind requires both views to exist in the source and casts them into the target's fields, and
 * unbind clears both fields to null.
 */
package com.elvitro.news.home.ui.newsFragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.elvitro.news.R;
import com.elvitro.news.widget.niceTabLayoutVp.NiceTabLayout;

public class QuestionViewPagerFragment$$ViewBinder<T extends com.elvitro.news.home.ui.newsFragments.QuestionViewPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups use findRequiredView, so a layout missing either id fails at bind time.
    view = finder.findRequiredView(source, R.id.vp_news, "field 'vpNews'");
    target.vpNews = finder.castView(view, R.id.vp_news, "field 'vpNews'");
    view = finder.findRequiredView(source, R.id.mainview_column, "field 'viewNewsBar'");
    target.viewNewsBar = finder.castView(view, R.id.mainview_column, "field 'viewNewsBar'");
  }

  @Override
  public void unbind(T target) {
    target.vpNews = null;
    target.viewNewsBar = null;
  }
}
