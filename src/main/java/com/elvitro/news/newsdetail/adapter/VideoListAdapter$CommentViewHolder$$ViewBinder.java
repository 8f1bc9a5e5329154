/*
 * Connects each view field of a comment row holder to the matching view inside an inflated row,
 * and clears those fields again later. ButterKnife calls bind with a Finder and a source object,
 * which is the row view passed to ButterKnife.bind. Each field is found by its resource id and
 * then cast to the field's declared type. unbind sets the same fourteen fields back to null, so
 * bind has to run before any field is read.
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
 * The bound type T only needs to be a CommentViewHolder or a subclass, because every assignment
 * goes through its package-visible fields.
 */
public class VideoListAdapter$CommentViewHolder$$ViewBinder<T extends VideoListAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * paramObject is the view searched by id, and paramFinder decides how that search runs. The
     * quoted text on each line names the field in the error the Finder raises when the id is
     * absent or the view has the wrong class.
     */
    @Override
    public void bind(ButterKnife.Finder paramFinder, T paramCommentViewHolder, Object paramObject)
    {
        // findRequiredView fails instead of returning null, so a layout without this id stops the
        // bind right here rather than leaving a null field behind.
        paramCommentViewHolder.flCommentHead = ((FrameLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.fl_comment_head, "field 'flCommentHead'"), R.id.fl_comment_head, "field 'flCommentHead'"));
        paramCommentViewHolder.commentListHeader = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.comment_list_header, "field 'commentListHeader'"), R.id.comment_list_header, "field 'commentListHeader'"));
        // The cast target must match the widget class declared in the layout. A custom view such
        // as NewUIRoundImageView fails castView if the layout uses a plain ImageView.
        paramCommentViewHolder.newcommentUserPhoto = ((NewUIRoundImageView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'"), R.id.newcomment_user_photo, "field 'newcommentUserPhoto'"));
        paramCommentViewHolder.textNewcommentAuthor = ((TypefaceTextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.text_newcomment_author, "field 'textNewcommentAuthor'"), R.id.text_newcomment_author, "field 'textNewcommentAuthor'"));
        paramCommentViewHolder.textNewcommentTime = ((TypefaceTextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.text_newcomment_time, "field 'textNewcommentTime'"), R.id.text_newcomment_time, "field 'textNewcommentTime'"));
        paramCommentViewHolder.newcommentGreatImage = ((ImageView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.newcomment_great_image, "field 'newcommentGreatImage'"), R.id.newcomment_great_image, "field 'newcommentGreatImage'"));
        paramCommentViewHolder.newcommentGreatCancleImage = ((ImageView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'"), R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'"));
        paramCommentViewHolder.commentPriseFl = ((FrameLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.comment_prise_fl, "field 'commentPriseFl'"), R.id.comment_prise_fl, "field 'commentPriseFl'"));
        paramCommentViewHolder.newcommentGreatCount = ((TypefaceTextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.newcomment_great_count, "field 'newcommentGreatCount'"), R.id.newcomment_great_count, "field 'newcommentGreatCount'"));
        paramCommentViewHolder.dianzanTv = ((TypefaceTextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.dianzan_tv, "field 'dianzanTv'"), R.id.dianzan_tv, "field 'dianzanTv'"));
        paramCommentViewHolder.textNewcommentContent = ((TypefaceTextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.text_newcomment_content, "field 'textNewcommentContent'"), R.id.text_newcomment_content, "field 'textNewcommentContent'"));
        // replyLv is bound the same way as the other views; whether it is used afterwards depends
        // on the adapter.
        paramCommentViewHolder.replyLv = ((NonScrollListView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.reply_lv, "field 'replyLv'"), R.id.reply_lv, "field 'replyLv'"));
        paramCommentViewHolder.moreReplyText = ((TypefaceTextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.more_reply_text, "field 'moreReplyText'"), R.id.more_reply_text, "field 'moreReplyText'"));
        paramCommentViewHolder.moreReplyBtn = ((LinearLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.more_reply_btn, "field 'moreReplyBtn'"), R.id.more_reply_btn, "field 'moreReplyBtn'"));
    }

    /**
     * Drops every reference that bind set, so the holder no longer keeps the row's views
     * reachable.
     */
    @Override
    public void unbind(T paramCommentViewHolder)
    {
        // Each field cleared here matches one assignment in bind. A field added to one method
        // without the other leaves a stale reference or a field that is never bound.
        paramCommentViewHolder.flCommentHead = null;
        paramCommentViewHolder.commentListHeader = null;
        paramCommentViewHolder.newcommentUserPhoto = null;
        paramCommentViewHolder.textNewcommentAuthor = null;
        paramCommentViewHolder.textNewcommentTime = null;
        paramCommentViewHolder.newcommentGreatImage = null;
        paramCommentViewHolder.newcommentGreatCancleImage = null;
        paramCommentViewHolder.commentPriseFl = null;
        paramCommentViewHolder.newcommentGreatCount = null;
        paramCommentViewHolder.dianzanTv = null;
        paramCommentViewHolder.textNewcommentContent = null;
        paramCommentViewHolder.replyLv = null;
        paramCommentViewHolder.moreReplyText = null;
        paramCommentViewHolder.moreReplyBtn = null;
    }
}
