/*
 * Binds the search screen's six views into SearchSubscribeColumnActivity's fields by resource id
 * and sends clicks on the search and clear buttons to the activity's single OnClick handler. Every
 * lookup is required, so bind only works after the layout holding all six ids has been inflated,
 * and unbind clears the same six fields.
 */
package com.elvitro.news.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvitro.news.R;

public class SearchSubscribeColumnActivity$$ViewBinder<T extends SearchSubscribeColumnActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time with this description naming the field and method
        // when the id is absent, so an id renamed in the XML breaks here instead of surfacing
        // later as a null field.
        view = finder.findRequiredView(source, R.id.bt_searchcolumn_searchbt, "field 'ImgSearchBtn' and method 'OnClick'");
        target.ImgSearchBtn = finder.castView(view, R.id.bt_searchcolumn_searchbt, "field 'ImgSearchBtn'");
        // Both clickable views share one handler, and OnClick tells them apart by view id; the
        // debouncing listener drops repeat taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
        target.etKeyWord = finder.castView(view, R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
        view = finder.findRequiredView(source, R.id.bt_searchcolumn_clearbt, "field 'imgClearBtn' and method 'OnClick'");
        target.imgClearBtn = finder.castView(view, R.id.bt_searchcolumn_clearbt, "field 'imgClearBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.lv_searchcolumn_searchresult, "field 'lvSearchResult'");
        target.lvSearchResult = finder.castView(view, R.id.lv_searchcolumn_searchresult, "field 'lvSearchResult'");
        view = finder.findRequiredView(source, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
        target.llSearchNoResult = finder.castView(view, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
        view = finder.findRequiredView(source, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
        target.llSearchLoading = finder.castView(view, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
      }

  /**
   * Nulls exactly the fields bind assigned, so the activity holds no view references after
   * teardown; the click listeners set on the views are left in place.
   */
  @Override public void unbind(T target) {
        target.ImgSearchBtn = null;
        target.etKeyWord = null;
        target.imgClearBtn = null;
        target.lvSearchResult = null;
        target.llSearchNoResult = null;
        target.llSearchLoading = null;
      }
}
