/*
 * Connects a SearchNewsActivity to its layout. bind looks up six views by id and stores each one
 * in the activity field of the matching type. It also routes clicks on the search and clear
 * buttons to the activity's onClick. unbind sets those same fields back to null so the activity no
 * longer holds the views.
 */
package com.elvitro.news.search.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvitro.news.R;
import com.elvitro.news.widget.ListViewOfNews;
import com.elvitro.news.widget.TypefaceEditText;

public class SearchNewsActivity$$ViewBinder<T extends SearchNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field and handler that need this view, and ButterKnife puts
    // it in the error it raises when a required view is missing from the layout.
    view = finder.findRequiredView(source, R.id.bt_search_searchbt, "field 'btSearchSearchbt' and method 'onClick'");
    target.btSearchSearchbt = finder.castView(view, R.id.bt_search_searchbt, "field 'btSearchSearchbt'");
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // one, so a fast double tap on the button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search_keyword, "field 'etSearchKeyword'");
    target.etSearchKeyword = finder.castView(view, R.id.et_search_keyword, "field 'etSearchKeyword'");
    view = finder.findRequiredView(source, R.id.bt_search_clearbt, "field 'btSearchClearbt' and method 'onClick'");
    target.btSearchClearbt = finder.castView(view, R.id.bt_search_clearbt, "field 'btSearchClearbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_search_searchresult, "field 'lvSearchSearchresult'");
    target.lvSearchSearchresult = finder.castView(view, R.id.lv_search_searchresult, "field 'lvSearchSearchresult'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'");
    target.llSearchLoadingMask = finder.castView(view, R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'");
  }

  /**
   * Only the view fields are cleared; the click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.btSearchSearchbt = null;
    target.etSearchKeyword = null;
    target.btSearchClearbt = null;
    target.lvSearchSearchresult = null;
    target.tvNoData = null;
    target.llSearchLoadingMask = null;
  }
}
