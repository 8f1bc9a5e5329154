/*
 * Wires SearchNewsAdapter.ViewHolder to its row. bind looks up the title and time views by id in
 * the source, casts each into the matching holder field and requires both to exist. unbind nulls
 * both fields so the holder drops its view references.
 */
package com.elvitro.news.search;

import android.view.View;

import butterknife.ButterKnife;

import com.elvitro.news.R;
import com.elvitro.news.widget.TypefaceTextView;

public class SearchNewsAdapter$ViewHolder$$ViewBinder<T extends SearchNewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.newsItemTitle = finder.castView((View) finder.findRequiredView(source, R.id.news_item_title, "field 'newsItemTitle'"), R.id.news_item_title, "field 'newsItemTitle'");
        target.time = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
    }

    @Override
    public void unbind(T target) {
        target.newsItemTitle = null;
        target.time = null;
    }
}
