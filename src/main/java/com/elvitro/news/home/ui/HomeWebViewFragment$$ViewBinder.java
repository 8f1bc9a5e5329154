/*
 * Wires HomeWebViewFragment's container, progress bar and back button to views found in the source
 * by resource id, and forwards back-button clicks to the fragment's onClick; unbind clears the
 * same three fields.
 */
package com.elvitro.news.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvitro.news.R;

public class HomeWebViewFragment$$ViewBinder<T extends HomeWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_home_webview, "field 'flHomeWebview'");
    target.flHomeWebview = finder.castView(view, R.id.fl_home_webview, "field 'flHomeWebview'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = finder.findRequiredView(source, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack' and method 'onClick'");
    target.imgbtnWebviewBack = finder.castView(view, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack'");
    // The listener goes on the back-button view found just above, and DebouncingOnClickListener
    // suppresses rapid repeat clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this runs the fields stay null until bind is called again, so fragment code that touches
   * them must not run between the two.
   */
  @Override public void unbind(T target) {
    target.flHomeWebview = null;
    target.proNewslist = null;
    target.imgbtnWebviewBack = null;
  }
}
