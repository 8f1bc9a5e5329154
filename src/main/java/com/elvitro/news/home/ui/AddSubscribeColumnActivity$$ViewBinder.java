/*
 * Looks up six views of the add-subscription screen by resource id, casts each to its field type
 * and stores it on the target activity. It also attaches a click listener to the search row that
 * forwards to the activity's OnClick. unbind clears those same six fields. bind must run before
 * the activity touches any of them.
 */
package com.elvitro.news.home.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvitro.news.R;
import com.elvitro.news.view.NfProgressBar;

public class AddSubscribeColumnActivity$$ViewBinder<T extends AddSubscribeColumnActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so a missing view shows up at bind time rather than as a later null field.
        view = finder.findRequiredView(source, R.id.addsubscribe_search, "field 'searchLayout' and method 'OnClick'");
        target.searchLayout = finder.castView(view, R.id.addsubscribe_search, "field 'searchLayout'");
        // The debouncing listener filters out rapid repeat taps before calling OnClick, so a
        // double tap on search does not open two search screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.addsubscribe_data, "field 'showDataLayout'");
        target.showDataLayout = finder.castView(view, R.id.addsubscribe_data, "field 'showDataLayout'");
        view = finder.findRequiredView(source, R.id.addsubscribe_progressbar, "field 'showDataProgress'");
        target.showDataProgress = finder.castView(view, R.id.addsubscribe_progressbar, "field 'showDataProgress'");
        view = finder.findRequiredView(source, R.id.addsubscribe_newslist1, "field 'leftListView'");
        target.leftListView = finder.castView(view, R.id.addsubscribe_newslist1, "field 'leftListView'");
        view = finder.findRequiredView(source, R.id.addsubscribe_newslist2, "field 'rightListView'");
        target.rightListView = finder.castView(view, R.id.addsubscribe_newslist2, "field 'rightListView'");
        view = finder.findRequiredView(source, R.id.addsubscribe_right_progressbar, "field 'rightProgressBar'");
        target.rightProgressBar = finder.castView(view, R.id.addsubscribe_right_progressbar, "field 'rightProgressBar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the references to the views. After unbind, any use of
        // these fields in the activity sees null.
        target.searchLayout = null;
        target.showDataLayout = null;
        target.showDataProgress = null;
        target.leftListView = null;
        target.rightListView = null;
        target.rightProgressBar = null;
    }
}
