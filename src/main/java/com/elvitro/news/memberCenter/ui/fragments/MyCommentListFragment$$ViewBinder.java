/*
 * Binds MyCommentListFragment's three annotated views. bind finds the empty-state text, the
 * ListViewOfNews comment list and the MaterialProgressBar by resource ID in the source and casts
 * each into the matching target field. unbind nulls the same three fields. Each lookup passes a
 * field description that ButterKnife puts in its error when a required view is absent.
 */
package com.elvitro.news.memberCenter.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvitro.news.R;
import com.elvitro.news.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MyCommentListFragment$$ViewBinder<T extends MyCommentListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mycomment_no, "field 'tvMycommentNo'");
    target.tvMycommentNo = finder.castView(view, R.id.tv_mycomment_no, "field 'tvMycommentNo'");
    view = finder.findRequiredView(source, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMycomment'");
    // castView casts to the field's declared type, so the layout's view with this ID must be a
    // ListViewOfNews.
    target.lvMemberCenterMycomment = finder.castView(view, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMycomment'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
  }

  @Override public void unbind(T target) {
    target.tvMycommentNo = null;
    target.lvMemberCenterMycomment = null;
    target.contentInitProgressbar = null;
  }
}
