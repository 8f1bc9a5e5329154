/*
 * Binds MyCollectFragment's two annotated view fields: bind looks up the empty-state text and the
 * list by resource ID in the given source and casts each into the target's field. unbind clears
 * both fields, so the fragment no longer holds those views.
 */
package com.elvitro.news.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvitro.news.R;

public class MyCollectFragment$$ViewBinder<T extends MyCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_mycollect, "field 'tvNoMycollect'");
    target.tvNoMycollect = finder.castView(view, R.id.tv_no_mycollect, "field 'tvNoMycollect'");
    view = finder.findRequiredView(source, R.id.lv_my_collect, "field 'lvMyCollect'");
    target.lvMyCollect = finder.castView(view, R.id.lv_my_collect, "field 'lvMyCollect'");
  }

  @Override public void unbind(T target) {
    target.tvNoMycollect = null;
    target.lvMyCollect = null;
  }
}
