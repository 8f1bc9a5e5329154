/*
 * Feeds a RecyclerView with one list that shows video recommendations followed by comments.
 * getItemViewType splits positions at the recommendation count, and onCreateViewHolder picks a
 * holder class from that type. onBindViewHolder then uses the holder's class to choose which list
 * to read, and shifts comment positions back by the recommendation count. Both holder classes
 * inflate the same item layout and bind the same views, so only their class tells the rows apart.
 * getItemCount adds the sizes of both lists.
 */
package com.elvitro.news.newsdetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvitro.news.R;
import com.elvitro.news.comment.bean.Comment;
import com.elvitro.news.newsdetail.bean.VideoRecommendBean;
import com.elvitro.news.view.NewUIRoundImageView;
import com.elvitro.news.view.NonScrollListView;
import com.elvitro.news.widget.TypefaceTextView;

import java.util.List;

public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Holder for comment rows; ButterKnife fills each annotated field from the inflated view by id
     * in the constructor, so every listed id must exist in the layout that is inflated.
     */
    public static class ItemCommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        @Bind(R.id.comment_prise_fl)
        FrameLayout commentPriseFl;
        @Bind(R.id.dianzan_tv)
        TypefaceTextView dianzanTv;
        @Bind(R.id.fl_comment_head)
        FrameLayout flCommentHead;
        @Bind(R.id.more_reply_btn)
        LinearLayout moreReplyBtn;
        @Bind(R.id.more_reply_text)
        TypefaceTextView moreReplyText;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @Bind(R.id.newcomment_great_count)
        TypefaceTextView newcommentGreatCount;
        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_user_photo)
        NewUIRoundImageView newcommentUserPhoto;
        @Bind(R.id.reply_lv)
        NonScrollListView replyLv;
        @Bind(R.id.text_newcomment_author)
        TypefaceTextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_content)
        TypefaceTextView textNewcommentContent;
        @Bind(R.id.text_newcomment_time)
        TypefaceTextView textNewcommentTime;

        public ItemCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Holder for recommendation rows with the same bound views as the comment holder; its class
     * alone tells onBindViewHolder to read from the recommendation list.
     */
    public static class ItemRecommendSViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        @Bind(R.id.comment_prise_fl)
        FrameLayout commentPriseFl;
        @Bind(R.id.dianzan_tv)
        TypefaceTextView dianzanTv;
        @Bind(R.id.fl_comment_head)
        FrameLayout flCommentHead;
        @Bind(R.id.more_reply_btn)
        LinearLayout moreReplyBtn;
        @Bind(R.id.more_reply_text)
        TypefaceTextView moreReplyText;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @Bind(R.id.newcomment_great_count)
        TypefaceTextView newcommentGreatCount;
        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_user_photo)
        NewUIRoundImageView newcommentUserPhoto;
        @Bind(R.id.reply_lv)
        NonScrollListView replyLv;
        @Bind(R.id.text_newcomment_author)
        TypefaceTextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_content)
        TypefaceTextView textNewcommentContent;
        @Bind(R.id.text_newcomment_time)
        TypefaceTextView textNewcommentTime;

        public ItemRecommendSViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    private LayoutInflater inflater;
    /**
     * Both lists share one position range: recommendations take indices 0 to size minus one, and
     * comments follow right after them.
     */
    private List<Comment> commentList;
    private List<VideoRecommendBean> recommendList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 22 yields a comment holder; both branches inflate the same layout
        // without attaching it to the parent, since RecyclerView attaches the view itself.
        return viewType == 22 ? new ItemRecommendSViewHolder(inflater.inflate(R.layout.newslistview_item, parent, false))
                : new ItemCommentViewHolder(inflater.inflate(R.layout.newslistview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class mirrors the type from getItemViewType, so this branch picks the list.
        // With 3 recommendations and 5 comments, position 2 shows recommendation 2, and position 3
        // shows comment 0 (3 minus 3).
        if(holder instanceof ItemRecommendSViewHolder){
            ((ItemRecommendSViewHolder)holder).textNewcommentContent.setText(recommendList.get(position).title);
        }else if(holder instanceof ItemCommentViewHolder){
            ((ItemCommentViewHolder)holder).textNewcommentContent.setText(commentList.get(position - recommendList.size()).getContent());
        }
    }

    // Recommendations come first (type 22), comments after them (type 24)
    @Override
    public int getItemViewType(int position) {
        // The first comment sits at a position equal to the recommendation count; with 3
        // recommendations, positions 0 to 2 give 22 and position 3 onward gives 24.
        return position < recommendList.size() ?22:24;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero here, so either list may be absent from the total; with 3
        // recommendations and 5 comments the count is 8.
        int count = 0;
        if (recommendList != null){
            count +=recommendList.size();
        }
        if (commentList != null) {
            count += commentList.size();
        }
        return  count ;
    }

}
