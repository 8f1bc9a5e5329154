/*
 * Looks up the three required views by id in the given source and assigns them to the target
 * activity's fields, casting where the field has a narrower type; unbind sets the same fields back
 * to null. Each description string names the field for the failure message if a view is absent or
 * of the wrong type.
 */
package com.elvitro.news.newsdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.elvitro.news.R;
import com.elvitro.news.view.MyVideoPlayerView;
import com.elvitro.news.widget.ListViewOfNews;

public class DetailVideoActivity$$ViewBinder<T extends DetailVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_videoview, "field 'vVideoView'");
    target.vVideoView = (MyVideoPlayerView) finder.castView(view, R.id.video_videoview, "field 'vVideoView'");
    // No cast is needed here because mProgressView is declared as a plain View.
    view = finder.findRequiredView(source, R.id.video_progress, "field 'mProgressView'");
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.video_list, "field 'mListView'");
    target.mListView = (ListViewOfNews) finder.castView(view, R.id.video_list, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.vVideoView = null;
    target.mProgressView = null;
    target.mListView = null;
  }
}
