/*
 * Connects HomeServiceNewsListActivity's news list and progress bar to its layout. bind finds each
 * view by id and casts it into the matching field. unbind clears both fields so the activity stops
 * referencing the views.
 */
package com.elvitro.news.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.elvitro.news.R;
import com.elvitro.news.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeServiceNewsListActivity$$ViewBinder<T extends HomeServiceNewsListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given description when an id is absent.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'");
        target.lvHomeServiceNewlist = finder.castView(view, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'");
        view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    }

    @Override public void unbind(T target) {
        target.lvHomeServiceNewlist = null;
        target.contentInitProgressbar = null;
    }
}
