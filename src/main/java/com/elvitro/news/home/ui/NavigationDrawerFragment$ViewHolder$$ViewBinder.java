/*
 * Binds the title text and icon of one drawer list row into a ViewHolder; ViewHolder's constructor
 * reaches this through ButterKnife.bind once per inflated row, and unbind clears both fields.
 */
package com.elvitro.news.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.elvitro.news.R;

public class NavigationDrawerFragment$ViewHolder$$ViewBinder<T extends NavigationDrawerFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_item, "field 'leftItem'");
    target.leftItem = finder.castView(view, R.id.left_item, "field 'leftItem'");
    view = finder.findRequiredView(source, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'");
    target.leftMyCommentIcon = finder.castView(view, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'");
  }

  @Override public void unbind(T target) {
    target.leftItem = null;
    target.leftMyCommentIcon = null;
  }
}
