/*
 * Wires the nine view fields of QuestionAdapter.QuestionViewHolder to views in an inflated
 * question row. bind looks up each view by its id in source, casts it to the field's type and
 * stores it in the holder. unbind sets the same fields back to null. The quoted field names are
 * the descriptions ButterKnife uses in its error messages.
 */
package com.elvitro.news.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elvitro.news.R;

public class QuestionAdapter$QuestionViewHolder$$ViewBinder<T extends QuestionAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the described field when an id is absent from
   * the layout, so every id listed here must exist in question_list_item.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_user_photo, "field 'heade_image'");
    // castView casts the found view to the declared field type, such as NewUIRoundImageView for
    // heade_image.
    target.heade_image = finder.castView(view, R.id.question_user_photo, "field 'heade_image'");
    view = finder.findRequiredView(source, R.id.question_author, "field 'author_name'");
    target.author_name = finder.castView(view, R.id.question_author, "field 'author_name'");
    view = finder.findRequiredView(source, R.id.question_follow_btn, "field 'follow_btn'");
    target.follow_btn = finder.castView(view, R.id.question_follow_btn, "field 'follow_btn'");
    view = finder.findRequiredView(source, R.id.question_image, "field 'image'");
    target.image = finder.castView(view, R.id.question_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.question_status, "field 'status'");
    target.status = finder.castView(view, R.id.question_status, "field 'status'");
    view = finder.findRequiredView(source, R.id.question_tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.question_tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.question_title, "field 'titile'");
    target.titile = finder.castView(view, R.id.question_title, "field 'titile'");
    view = finder.findRequiredView(source, R.id.question_follow_count, "field 'follow_count'");
    target.follow_count = finder.castView(view, R.id.question_follow_count, "field 'follow_count'");
    view = finder.findRequiredView(source, R.id.question_question_count, "field 'question_count'");
    target.question_count = finder.castView(view, R.id.question_question_count, "field 'question_count'");
  }

  /**
   * Clears every field that bind set, so the holder keeps no references to the row's views.
   */
  @Override public void unbind(T target) {
    target.heade_image = null;
    target.author_name = null;
    target.follow_btn = null;
    target.image = null;
    target.status = null;
    target.tag = null;
    target.titile = null;
    target.follow_count = null;
    target.question_count = null;
  }
}
