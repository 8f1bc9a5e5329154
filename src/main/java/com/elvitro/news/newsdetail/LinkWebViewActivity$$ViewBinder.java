/*
 * Binds the link screen's web container, progress bar and back, close and share icons to
 * LinkWebViewActivity fields, and sends taps on the three icons to its onClick(View) through
 * debouncing listeners. bind fails if the layout lacks any of these ids, and unbind clears all
 * five fields.
 */
package com.elvitro.news.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvitro.news.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LinkWebViewActivity$$ViewBinder<T extends LinkWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // flWebView is only the container; the WebView itself is created in the activity's code and is
    // not bound here.
    target.flWebView = finder.castView(finder.findRequiredView(source, R.id.fl_web_view, "field 'flWebView'"), R.id.fl_web_view, "field 'flWebView'");
    target.contentInitProgressbar = finder.castView(finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.flWebView = null;
    target.contentInitProgressbar = null;
    target.imgBack = null;
    target.imgClose = null;
    target.imgShare = null;
  }
}
