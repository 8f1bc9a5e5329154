/*
 * Wires FeedBackActivity's three view fields from the layout and routes commit-button clicks to
 * its onClick. bind looks up each view by id, failing with the quoted field description if the
 * layout lacks it, then casts it to the field's type; unbind clears the same three fields so the
 * activity stops holding the views.
 */
package com.elvitro.news.memberCenter.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvitro.news.R;
import com.elvitro.news.widget.TypefaceEditText;
import com.elvitro.news.widget.TypefaceTextView;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_feedback_content, "field 'edtFeedbackContent'");
    target.edtFeedbackContent = finder.<TypefaceEditText>castView(view, R.id.edt_feedback_content, "field 'edtFeedbackContent'");
    view = finder.findRequiredView(source, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
    target.tvFeedbackWordnum = finder.<TypefaceTextView>castView(view, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
    view = finder.findRequiredView(source, R.id.btn_feedback_commit, "field 'btnFeedbackCommit' and method 'onClick'");
    target.btnFeedbackCommit = finder.<Button>castView(view, R.id.btn_feedback_commit, "field 'btnFeedbackCommit'");
    // The listener goes on the commit button view just found; the debouncing base class decides
    // when doClick runs, and doClick passes the clicked view on so onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.edtFeedbackContent = null;
    target.tvFeedbackWordnum = null;
    target.btnFeedbackCommit = null;
  }
}
