/*
 * Connects HomeServiceFragment's grid and progress bar to its inflated layout. bind looks up each
 * view by id and casts it into the matching field. unbind clears both fields so the fragment stops
 * referencing views after teardown.
 */
package com.elvitro.news.home.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.elvitro.news.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeServiceFragment$$ViewBinder<T extends HomeServiceFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description in its message when source has no view with
        // this id.
        view = finder.findRequiredView(source, R.id.gv_home_service, "field 'gvHomeService'");
        target.gvHomeService = finder.castView(view, R.id.gv_home_service, "field 'gvHomeService'");
        view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    }

    @Override public void unbind(T target) {
        target.gvHomeService = null;
        target.contentInitProgressbar = null;
    }
}
