/*
 * Connects the three text fields of a ReplyCommentAdapter.ViewHolder to the matching views of one
 * reply row, and clears them on unbind. Each lookup is required, so a layout that lacks one of
 * these ids, or whose view does not fit the field type, makes binding throw.
 */
package com.elvitro.news.comment.adapter;

import android.view.View;

import com.elvitro.news.R;

public class ReplyCommentAdapter$ViewHolder$$ViewBinder<T extends ReplyCommentAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.textNewcommentAuthor = finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'"), R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
        target.textNewcommentContent = finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_content, "field 'textNewcommentContent'"), R.id.text_newcomment_content, "field 'textNewcommentContent'");
        target.textNewcommentTime = finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_time, "field 'textNewcommentTime'"), R.id.text_newcomment_time, "field 'textNewcommentTime'");
    }

    @Override
    public void unbind(T target) {
        // After this, any method call through these fields throws a NullPointerException.
        target.textNewcommentAuthor = null;
        target.textNewcommentContent = null;
        target.textNewcommentTime = null;
    }
}
