/*
 * Binds the city picker's submit icon, two progress bars, two lists and data container into
 * SwitchLocationActivity by id, and sends submit clicks to its OnClick. Every lookup is required,
 * so a missing id fails at bind time, and unbind nulls the same six fields.
 */
package com.elvitro.news.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvitro.news.R;

public class SwitchLocationActivity$$ViewBinder<T extends SwitchLocationActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_right_submit, "field 'okSubmit' and method 'OnClick'");
        target.okSubmit = finder.castView(view, R.id.img_right_submit, "field 'okSubmit'");
        // The submit icon is the only view given a listener here, since the list taps are wired
        // inside the activity; the debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.switchloc_progressbar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.switchloc_progressbar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.switchloc_newslist1, "field 'listViewLeft'");
        target.listViewLeft = finder.castView(view, R.id.switchloc_newslist1, "field 'listViewLeft'");
        view = finder.findRequiredView(source, R.id.switchloc_newslist2, "field 'listViewRight'");
        target.listViewRight = finder.castView(view, R.id.switchloc_newslist2, "field 'listViewRight'");
        view = finder.findRequiredView(source, R.id.switchloc_right_progressbar, "field 'rightProgressBar'");
        target.rightProgressBar = finder.castView(view, R.id.switchloc_right_progressbar, "field 'rightProgressBar'");
        view = finder.findRequiredView(source, R.id.switchloc_showdata, "field 'showData'");
        target.showData = finder.castView(view, R.id.switchloc_showdata, "field 'showData'");
      }

  /**
   * Clears the fields that bind set. The listener on the submit icon stays attached.
   */
  @Override public void unbind(T target) {
        target.okSubmit = null;
        target.progressBar = null;
        target.listViewLeft = null;
        target.listViewRight = null;
        target.rightProgressBar = null;
        target.showData = null;
      }
}
