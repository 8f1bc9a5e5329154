/*
 * Fills CommentReplyListActivity's five annotated view fields from its layout and clears them
 * again. bind looks up each id as a required view, so a layout missing any of them fails at bind
 * time, and the quoted field text is used in that failure message. castView converts each view to
 * its field's declared type, while backBtn is assigned directly because its field is a plain View.
 */
package com.elvitro.news.comment.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.elvitro.news.R;

public class CommentReplyListActivity$$ViewBinder<T extends com.elvitro.news.comment.ui.CommentReplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.title_text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.BL_btn_sub, "field 'blBtnSub'");
    target.blBtnSub = finder.castView(view, R.id.BL_btn_sub, "field 'blBtnSub'");
    view = finder.findRequiredView(source, R.id.reply_list, "field 'replyList'");
    target.replyList = finder.castView(view, R.id.reply_list, "field 'replyList'");
  }

  @Override public void unbind(T target) {
    target.contentInitProgressbar = null;
    target.backBtn = null;
    target.textView = null;
    target.blBtnSub = null;
    target.replyList = null;
  }
}
