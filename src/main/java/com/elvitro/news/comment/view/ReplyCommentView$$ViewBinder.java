/*
 * Binds the reply_comment_list view into ReplyCommentView's field, casting it to the field's type
 * and failing if the id is absent; unbind clears that field again.
 */
package com.elvitro.news.comment.view;

import android.view.View;

import butterknife.ButterKnife;

import com.elvitro.news.R;

public class ReplyCommentView$$ViewBinder<T extends com.elvitro.news.comment.view.ReplyCommentView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reply_comment_list, "field 'replyCommentList'");
    target.replyCommentList = finder.castView(view, R.id.reply_comment_list, "field 'replyCommentList'");
  }

  @Override public void unbind(T target) {
    target.replyCommentList = null;
  }
}
