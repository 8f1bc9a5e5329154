/*
 * Binds MyMemberCenterActivity's title text view by id, failing if the layout lacks it, and clears
 * the field again on unbind.
 */
package com.elvitro.news.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.elvitro.news.R;
import com.elvitro.news.widget.TypefaceTextView;

public class MyMemberCenterActivity$$ViewBinder<T extends MyMemberCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.<TypefaceTextView>castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
  }

  @Override public void unbind(T target) {
    // Clearing the field drops the activity's reference to the view once binding ends.
    target.tvHomeTitle = null;
  }
}
