/*
 * Performs the same field-by-id binding for the recommendation row holder, using the same fourteen
 * ids as the comment holder because both holders sit on the same row layout. bind looks up each
 * required view in the source object, casts it to the field's type and stores it. unbind nulls
 * those fields again. A Finder error that quotes a field name means the layout lacks that id or
 * declares a different widget class.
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
 * T is limited to RecommendViewHolder, and that type decides which holder's fields are written.
 * The comment holder has its own binder.
 */
public class VideoListAdapter$RecommendViewHolder$$ViewBinder<T extends VideoListAdapter.RecommendViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The assignments run in declaration order. Because each lookup is required, the first missing
     * id ends the bind and leaves the later fields unset.
     */
    @Override
    public void bind(ButterKnife.Finder paramFinder, T paramRecommendViewHolder, Object paramObject)
    {
        // flCommentHead is the frame that getView shows or hides for the section header. If this
        // lookup fails, the header toggle has nothing to act on.
        paramRecommendViewHolder.flCommentHead = ((FrameLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.fl_comment_head, "field 'flCommentHead'"), R.id.fl_comment_head, "field 'flCommentHead'"));
        paramRecommendViewHolder.commentListHeader = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.comment_list_header, "field 'commentListHeader'"), R.id.comment_list_header, "field 'commentListHeader'"));
        paramRecommendViewHolder.newcommentUserPhoto = ((NewUIRoundImageView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'"), R.id.newcomment_user_photo, "field 'newcommentUserPhoto'"));
        paramRecommendViewHolder.textNewcommentAuthor = ((TypefaceTextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.text_newcomment_author, "field 'textNewcommentAuthor'"), R.id.text_newcomment_author, "field 'textNewcommentAuthor'"));
        paramRecommendViewHolder.textNewcommentTime = ((TypefaceTextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.text_newcomment_time, "field 'textNewcommentTime'"), R.id.text_newcomment_time, "field 'textNewcommentTime'"));
        paramRecommendViewHolder.newcommentGreatImage = ((ImageView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.newcomment_great_image, "field 'newcommentGreatImage'"), R.id.newcomment_great_image, "field 'newcommentGreatImage'"));
        paramRecommendViewHolder.newcommentGreatCancleImage = ((ImageView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'"), R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'"));
        paramRecommendViewHolder.commentPriseFl = ((FrameLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.comment_prise_fl, "field 'commentPriseFl'"), R.id.comment_prise_fl, "field 'commentPriseFl'"));
        paramRecommendViewHolder.newcommentGreatCount = ((TypefaceTextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.newcomment_great_count, "field 'newcommentGreatCount'"), R.id.newcomment_great_count, "field 'newcommentGreatCount'"));
        paramRecommendViewHolder.dianzanTv = ((TypefaceTextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.dianzan_tv, "field 'dianzanTv'"), R.id.dianzan_tv, "field 'dianzanTv'"));
        // textNewcommentContent gets the recommendation title in getView, so this binding and
        // flCommentHead are the two that the adapter reads.
        paramRecommendViewHolder.textNewcommentContent = ((TypefaceTextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.text_newcomment_content, "field 'textNewcommentContent'"), R.id.text_newcomment_content, "field 'textNewcommentContent'"));
        // A NonScrollListView cast requires the layout to declare that exact class or a subclass
        // of it at reply_lv.
        paramRecommendViewHolder.replyLv = ((NonScrollListView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.reply_lv, "field 'replyLv'"), R.id.reply_lv, "field 'replyLv'"));
        paramRecommendViewHolder.moreReplyText = ((TypefaceTextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.more_reply_text, "field 'moreReplyText'"), R.id.more_reply_text, "field 'moreReplyText'"));
        paramRecommendViewHolder.moreReplyBtn = ((LinearLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.more_reply_btn, "field 'moreReplyBtn'"), R.id.more_reply_btn, "field 'moreReplyBtn'"));
    }

    /**
     * Reverses bind field by field. After this call any read of these fields returns null until
     * the holder is bound again.
     */
    @Override
    public void unbind(T paramRecommendViewHolder)
    {
        // The list of cleared fields must stay identical to the assignment list in bind. Adding a
        // binding without nulling it here keeps that view reachable through the holder.
        paramRecommendViewHolder.flCommentHead = null;
        paramRecommendViewHolder.commentListHeader = null;
        paramRecommendViewHolder.newcommentUserPhoto = null;
        paramRecommendViewHolder.textNewcommentAuthor = null;
        paramRecommendViewHolder.textNewcommentTime = null;
        paramRecommendViewHolder.newcommentGreatImage = null;
        paramRecommendViewHolder.newcommentGreatCancleImage = null;
        paramRecommendViewHolder.commentPriseFl = null;
        paramRecommendViewHolder.newcommentGreatCount = null;
        paramRecommendViewHolder.dianzanTv = null;
        paramRecommendViewHolder.textNewcommentContent = null;
        paramRecommendViewHolder.replyLv = null;
        paramRecommendViewHolder.moreReplyText = null;
        paramRecommendViewHolder.moreReplyBtn = null;
    }
}
