/*
 * Wires the activity's layout views into its fields and connects the add and cancel subscribe
 * icons to its onClick handler. bind looks up each view by resource id in the source, casts it to
 * the field's type and stores it on the target. If a view is missing, findRequiredView throws and
 * names the field from the description string. unbind clears the same five fields so the target no
 * longer holds the views.
 */
package com.elvitro.news.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvitro.news.R;
import com.elvitro.news.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeColumnNewsListActivity$$ViewBinder<T extends HomeColumnNewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fr_right_subscribe, "field 'fr_subscribe'");
    target.fr_subscribe = finder.castView(view, R.id.fr_right_subscribe, "field 'fr_subscribe'");
    view = finder.findRequiredView(source, R.id.img_right_add, "field 'imgAddSubscirbe' and method 'onClick'");
    target.imgAddSubscirbe = finder.castView(view, R.id.img_right_add, "field 'imgAddSubscirbe'");
    // Both subscribe icons share the target's single onClick; DebouncingOnClickListener drops a
    // rapid repeat click, which adds to the activity's own requesting flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_right_cancel, "field 'imgCancleSubscribe' and method 'onClick'");
    target.imgCancleSubscribe = finder.castView(view, R.id.img_right_cancel, "field 'imgCancleSubscribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_home_service_newlist, "field 'lvHomeColumnNewlist'");
    target.lvHomeColumnNewlist = finder.castView(view, R.id.lv_home_service_newlist, "field 'lvHomeColumnNewlist'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
  }

  /**
   * Must mirror bind, so every field assigned there is set to null here.
   */
  @Override public void unbind(T target) {
    target.fr_subscribe = null;
    target.imgAddSubscirbe = null;
    target.imgCancleSubscribe = null;
    target.lvHomeColumnNewlist = null;
    target.contentInitProgressbar = null;
  }
}
