/*
 * Connects the fourteen view fields of a CommentAdapter.ViewHolder to the child views of one
 * comment row, and detaches them again. ButterKnife.bind, called from the holder's constructor,
 * finds this binder by its class name and calls bind with a finder and the row as source. unbind
 * sets every one of those fields back to null. The fields and ids here must match the @Bind
 * annotations in CommentAdapter.ViewHolder and the row layout, because getView reads these fields
 * right after the holder is built.
 */
package com.elvitro.news.comment.adapter;

import android.view.View;

import com.elvitro.news.R;

/**
 * T can be the holder type or any subclass of it, and castView takes its result type from the
 * field being assigned.
 */
public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required. findRequiredView throws, naming the quoted field, when the id
        // is not under source. castView throws when the found view does not fit the field's
        // declared type. So a layout change that drops or retypes one of these views breaks
        // binding for the whole row.
        target.flCommentHead = finder.castView((View) finder.findRequiredView(source, R.id.fl_comment_head, "field 'flCommentHead'"), R.id.fl_comment_head, "field 'flCommentHead'");
        target.commentListHeader = finder.castView((View) finder.findRequiredView(source, R.id.comment_list_header, "field 'commentListHeader'"), R.id.comment_list_header, "field 'commentListHeader'");
        target.newcommentUserPhoto = finder.castView((View) finder.findRequiredView(source, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'"), R.id.newcomment_user_photo, "field 'newcommentUserPhoto'");
        target.textNewcommentAuthor = finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'"), R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
        target.textNewcommentTime = finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_time, "field 'textNewcommentTime'"), R.id.text_newcomment_time, "field 'textNewcommentTime'");
        target.newcommentGreatImage = finder.castView((View) finder.findRequiredView(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'"), R.id.newcomment_great_image, "field 'newcommentGreatImage'");
        target.newcommentGreatCancleImage = finder.castView((View) finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'"), R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
        target.commentPriseFl = finder.castView((View) finder.findRequiredView(source, R.id.comment_prise_fl, "field 'commentPriseFl'"), R.id.comment_prise_fl, "field 'commentPriseFl'");
        target.newcommentGreatCount = finder.castView((View) finder.findRequiredView(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'"), R.id.newcomment_great_count, "field 'newcommentGreatCount'");
        target.dianzanTv = finder.castView((View) finder.findRequiredView(source, R.id.dianzan_tv, "field 'dianzanTv'"), R.id.dianzan_tv, "field 'dianzanTv'");
        target.textNewcommentContent = finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_content, "field 'textNewcommentContent'"), R.id.text_newcomment_content, "field 'textNewcommentContent'");
        target.replyLv = finder.castView((View) finder.findRequiredView(source, R.id.reply_lv, "field 'replyLv'"), R.id.reply_lv, "field 'replyLv'");
        target.moreReplyText = finder.castView((View) finder.findRequiredView(source, R.id.more_reply_text, "field 'moreReplyText'"), R.id.more_reply_text, "field 'moreReplyText'");
        target.moreReplyBtn = finder.castView((View) finder.findRequiredView(source, R.id.more_reply_btn, "field 'moreReplyBtn'"), R.id.more_reply_btn, "field 'moreReplyBtn'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the holder's references to the row's views; calling a method
        // on any of them afterwards throws a NullPointerException.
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
