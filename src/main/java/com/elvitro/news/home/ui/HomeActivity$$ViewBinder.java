/*
 * Looks up each view HomeActivity needs by resource id in the given source and stores it in the
 * matching activity field. It also routes clicks on the bottom tab containers, the subscribe area
 * and the error layout to the activity's single onClick(View). bind must run before the activity
 * reads any of these fields, and unbind clears the same twelve fields afterwards.
 */
package com.elvitro.news.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvitro.news.R;

public class HomeActivity$$ViewBinder<T extends com.elvitro.news.home.ui.HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field or method if the id is
   * absent from the source, so a layout missing any of these ids stops binding at that point. The
   * castView call that follows casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bottom_news, "field 'tvBottomNews'");
    target.tvBottomNews = finder.castView(view, R.id.tv_bottom_news, "field 'tvBottomNews'");
    view = finder.findRequiredView(source, R.id.ll_bottom_news, "field 'llBottomNews' and method 'onClick'");
    target.llBottomNews = finder.castView(view, R.id.ll_bottom_news, "field 'llBottomNews'");
    // DebouncingOnClickListener ignores further taps on any debounced view until the current click
    // has been handled and the main thread has run once more, so a quick double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bottom_digital, "field 'tvBottomDigital'");
    target.tvBottomDigital = finder.castView(view, R.id.tv_bottom_digital, "field 'tvBottomDigital'");
    view = finder.findRequiredView(source, R.id.ll_bottom_digital, "field 'llBottomDigital' and method 'onClick'");
    target.llBottomDigital = finder.castView(view, R.id.ll_bottom_digital, "field 'llBottomDigital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bottom_service, "field 'tvBottomService'");
    target.tvBottomService = finder.castView(view, R.id.tv_bottom_service, "field 'tvBottomService'");
    view = finder.findRequiredView(source, R.id.ll_bottom_service, "field 'llBottomService' and method 'onClick'");
    target.llBottomService = finder.castView(view, R.id.ll_bottom_service, "field 'llBottomService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bottom_wenzheng, "field 'tvBottomWenzheng'");
    target.tvBottomWenzheng = finder.castView(view, R.id.tv_bottom_wenzheng, "field 'tvBottomWenzheng'");
    view = finder.findRequiredView(source, R.id.mainview_column, "field 'viewNewsBar'");
    target.viewNewsBar = finder.castView(view, R.id.mainview_column, "field 'viewNewsBar'");
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    view = finder.findRequiredView(source, R.id.rl_news_subcribe, "field 'rlNewsSubcribe' and method 'onClick'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.rlNewsSubcribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.container, "field 'layoutContainer'");
    target.layoutContainer = finder.castView(view, R.id.container, "field 'layoutContainer'");
    // These two containers get click handling but no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.ll_bottom_wenzheng, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_disclose, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls only the fields that bind set; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvBottomNews = null;
    target.llBottomNews = null;
    target.tvBottomDigital = null;
    target.llBottomDigital = null;
    target.tvBottomService = null;
    target.llBottomService = null;
    target.tvBottomWenzheng = null;
    target.viewNewsBar = null;
    target.tvHomeTitle = null;
    target.rlNewsSubcribe = null;
    target.layoutError = null;
    target.layoutContainer = null;
  }
}
