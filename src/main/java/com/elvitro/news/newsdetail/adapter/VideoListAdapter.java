/*
 * Feeds one list with two sections: recommended videos first, then comments. Both sections are
 * read from the caller's lists by reference, not copies. Positions below recommendList.size() map
 * to recommendations (view type 0), and later positions map to comments, offset by that size.
 * getCount, getItemViewType and getItem all apply this split. getView reuses rows through the
 * holder stored in each row's tag, sets the content text from the item, and shows the header frame
 * only on the first row of each section.
 */
package com.elvitro.news.newsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

/**
 * 视频详情页评论
 */
public class VideoListAdapter extends BaseAdapter {

    /**
     * A null list counts as an empty section in getCount and in the offset used for comments.
     */
    private List<VideoRecommendBean> recommendList;
    private List<Comment> comments;
    private Context context;
    private LayoutInflater inflater;

    public VideoListAdapter(Context context,  List<VideoRecommendBean> recommendList, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
        this.recommendList = recommendList;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Type 0 is a recommendation and type 1 is a comment. ListView keeps a separate pool of
     * recycled rows for each type, so a reused convertView carries the holder class for its own
     * type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Example: 3 recommendations and 5 comments give 8 rows; two null lists give 0.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (recommendList != null)
            count += recommendList.size();
        if (comments != null)
            count += comments.size();
        return count;
    }

    /**
     * With 3 recommendations, positions 0 to 2 return 0 and positions from 3 on return 1. A null
     * recommendation list makes every row a comment.
     */
    @Override
    public int getItemViewType(int position) {
        if (recommendList != null && position < recommendList.size()) return 0;
        else return 1;
    }

    /**
     * Comment rows are indexed by position minus the recommendation count. For example, position 4
     * with 3 recommendations reads comments.get(1).
     */
    @Override
    public Object getItem(int position) {
        Object object = null;
        if (recommendList != null && position < recommendList.size()) object = recommendList.get(position);
        else {
            int size = recommendList != null ? recommendList.size() : 0;
            object = comments.get(position - size);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only one holder variable is set on each call, chosen by type. The switch at the end reads
     * only that holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder commentViewHolder = null;
        RecommendViewHolder recommendViewHolder = null;
        int type = getItemViewType(position);
        // A new row is inflated and bound once. Its holder is stored as the tag so that reuse
        // skips the id lookups.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item, parent, false);
                    recommendViewHolder = new RecommendViewHolder(convertView);
                    convertView.setTag(recommendViewHolder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item, parent, false);
                    commentViewHolder = new CommentViewHolder(convertView);
                    convertView.setTag(commentViewHolder);
                    break;
            }
        } else {
            // Recycled rows come from the same type's pool, so this cast matches the holder class
            // created above.
            switch (type) {
                case 0:
                    recommendViewHolder = (RecommendViewHolder) convertView.getTag();
                    break;
                case 1:
                    commentViewHolder = (CommentViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case 0:
                VideoRecommendBean item = (VideoRecommendBean) getItem(position);
                recommendViewHolder.textNewcommentContent.setText(item.title);
                // Rows other than the first set GONE explicitly, so a recycled row that once
                // showed the header does not keep showing it.
                if (position == 0) {
                    recommendViewHolder.flCommentHead.setVisibility(View.VISIBLE);
                } else {
                    recommendViewHolder.flCommentHead.setVisibility(View.GONE);
                }
                break;
            case 1:
                Comment comment = (Comment) getItem(position);
                commentViewHolder.textNewcommentContent.setText(comment.getContent());
                // The first comment sits at position recommendList.size(). For example, that is 3
                // when there are 3 recommendations, or 0 when the list is null.
                if (position == (recommendList != null ? recommendList.size() : 0)) {
                    commentViewHolder.flCommentHead.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.flCommentHead.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    class RecommendViewHolder {
        @Bind(R.id.fl_comment_head)
        FrameLayout flCommentHead;
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        @Bind(R.id.newcomment_user_photo)
        NewUIRoundImageView newcommentUserPhoto;
        @Bind(R.id.text_newcomment_author)
        TypefaceTextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_time)
        TypefaceTextView textNewcommentTime;
        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @Bind(R.id.comment_prise_fl)
        FrameLayout commentPriseFl;
        @Bind(R.id.newcomment_great_count)
        TypefaceTextView newcommentGreatCount;
        @Bind(R.id.dianzan_tv)
        TypefaceTextView dianzanTv;
        @Bind(R.id.text_newcomment_content)
        TypefaceTextView textNewcommentContent;
        @Bind(R.id.reply_lv)
        NonScrollListView replyLv;
        @Bind(R.id.more_reply_text)
        TypefaceTextView moreReplyText;
        @Bind(R.id.more_reply_btn)
        LinearLayout moreReplyBtn;

        /**
         * The fields stay null until this bind runs, and getView dereferences them right after
         * construction.
         */
        RecommendViewHolder(View convertView) {
            ButterKnife.bind(this,convertView);
        }
    }

    /**
     * Holds the same view set over the same layout as RecommendViewHolder, but as its own class,
     * so each view type keeps its own tag type.
     */
    class CommentViewHolder {
        @Bind(R.id.fl_comment_head)
        FrameLayout flCommentHead;
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        @Bind(R.id.newcomment_user_photo)
        NewUIRoundImageView newcommentUserPhoto;
        @Bind(R.id.text_newcomment_author)
        TypefaceTextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_time)
        TypefaceTextView textNewcommentTime;
        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @Bind(R.id.comment_prise_fl)
        FrameLayout commentPriseFl;
        @Bind(R.id.newcomment_great_count)
        TypefaceTextView newcommentGreatCount;
        @Bind(R.id.dianzan_tv)
        TypefaceTextView dianzanTv;
        @Bind(R.id.text_newcomment_content)
        TypefaceTextView textNewcommentContent;
        @Bind(R.id.reply_lv)
        NonScrollListView replyLv;
        @Bind(R.id.more_reply_text)
        TypefaceTextView moreReplyText;
        @Bind(R.id.more_reply_btn)
        LinearLayout moreReplyBtn;
        CommentViewHolder(View convertView) {
            ButterKnife.bind(this,convertView);
        }
    }
}
