/*
 * Fills a grid cell's ViewHolder from that cell's inflated item view. bind finds the icon
 * ImageView and the title TextView by id and assigns them to the holder's fields. unbind sets the
 * fields back to null. HomeServiceFragment's adapter reaches this through ButterKnife.bind in the
 * holder constructor.
 */
package com.elvitro.news.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvitro.news.R;

public class HomeServiceFragment$MyGridViewAdapter$ViewHolder$$ViewBinder<T extends HomeServiceFragment.MyGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
        target.homeServiceGriditemImage = finder.castView(view, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
        view = finder.findRequiredView(source, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
        target.homeServiceGriditemTitle = finder.castView(view, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
    }

    /**
     * Clearing the fields drops the holder's references to views that may already have been
     * recycled or destroyed.
     */
    @Override public void unbind(T target) {
        target.homeServiceGriditemImage = null;
        target.homeServiceGriditemTitle = null;
    }
}
