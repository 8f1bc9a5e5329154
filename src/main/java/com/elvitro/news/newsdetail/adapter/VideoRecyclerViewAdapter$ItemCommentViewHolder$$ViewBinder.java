/*
 * Copies the views of one inflated item layout into the fields of an ItemCommentViewHolder, and
 * later clears them. bind runs one find-then-cast pair per field, so each id must exist in the
 * layout and hold a view of the field's declared type. unbind sets the same fourteen fields back
 * to null. ButterKnife.bind in the holder's constructor finds this class by the holder's class
 * name, so the two names must stay in step.
 */
package com.elvitro.news.newsdetail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvitro.news.R;
import com.elvitro.news.view.NewUIRoundImageView;
import com.elvitro.news.view.NonScrollListView;
import com.elvitro.news.widget.TypefaceTextView;

/**
 * T is bounded by ItemCommentViewHolder so the holder's package-private fields can be assigned
 * directly, which works only while this class stays in the holder's package.
 */
public class VideoRecyclerViewAdapter$ItemCommentViewHolder$$ViewBinder<T extends VideoRecyclerViewAdapter.ItemCommentViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the holder's item view, and finder resolves every id against it. Fields are filled
   * in order, so if the lookup for replyLv throws, the eleven fields before it stay set and
   * replyLv and the two after it stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent instead of returning null, and the quoted
    // field text appears in that error.
    view = finder.findRequiredView(source, R.id.fl_comment_head, "field 'flCommentHead'");
    // castView takes its result type from the field, so a layout whose fl_comment_head is not a
    // FrameLayout fails here rather than at first use.
    target.flCommentHead = finder.castView(view, R.id.fl_comment_head, "field 'flCommentHead'");
    view = finder.findRequiredView(source, R.id.comment_list_header, "field 'commentListHeader'");
    target.commentListHeader = finder.castView(view, R.id.comment_list_header, "field 'commentListHeader'");
    view = finder.findRequiredView(source, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'");
    target.newcommentUserPhoto = finder.castView(view, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'");
    view = finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    target.textNewcommentAuthor = finder.castView(view, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    view = finder.findRequiredView(source, R.id.text_newcomment_time, "field 'textNewcommentTime'");
    target.textNewcommentTime = finder.castView(view, R.id.text_newcomment_time, "field 'textNewcommentTime'");
    view = finder.findRequiredView(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'");
    target.newcommentGreatImage = finder.castView(view, R.id.newcomment_great_image, "field 'newcommentGreatImage'");
    view = finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
    target.newcommentGreatCancleImage = finder.castView(view, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
    view = finder.findRequiredView(source, R.id.comment_prise_fl, "field 'commentPriseFl'");
    target.commentPriseFl = finder.castView(view, R.id.comment_prise_fl, "field 'commentPriseFl'");
    view = finder.findRequiredView(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'");
    target.newcommentGreatCount = finder.castView(view, R.id.newcomment_great_count, "field 'newcommentGreatCount'");
    view = finder.findRequiredView(source, R.id.dianzan_tv, "field 'dianzanTv'");
    target.dianzanTv = finder.castView(view, R.id.dianzan_tv, "field 'dianzanTv'");
    view = finder.findRequiredView(source, R.id.text_newcomment_content, "field 'textNewcommentContent'");
    target.textNewcommentContent = finder.castView(view, R.id.text_newcomment_content, "field 'textNewcommentContent'");
    view = finder.findRequiredView(source, R.id.reply_lv, "field 'replyLv'");
    target.replyLv = finder.castView(view, R.id.reply_lv, "field 'replyLv'");
    view = finder.findRequiredView(source, R.id.more_reply_text, "field 'moreReplyText'");
    target.moreReplyText = finder.castView(view, R.id.more_reply_text, "field 'moreReplyText'");
    view = finder.findRequiredView(source, R.id.more_reply_btn, "field 'moreReplyBtn'");
    target.moreReplyBtn = finder.castView(view, R.id.more_reply_btn, "field 'moreReplyBtn'");
  }

  /**
   * Drops every view reference that bind took, so the holder no longer keeps the row's views
   * reachable. The views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.flCommentHead = null;
    target.commentListHeader = null;
    target.newcommentUserPhoto = null;
    target.textNewcommentAuthor = null;
    target.textNewcommentTime = null;
    target.newcommentGreatImage = null;
    target.newcommentGreatCancleImage = null;
    target.commentPriseFl = null;
    target.newcommentGreatCount = null;
    target.dianzanTv = null;
    target.textNewcommentContent = null;
    target.replyLv = null;
    target.moreReplyText = null;
    target.moreReplyBtn = null;
  }
}
