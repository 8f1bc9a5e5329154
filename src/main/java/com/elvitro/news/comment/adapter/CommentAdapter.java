/*
 * Feeds a list of comments into a list view. Each row shows a masked author name, the content, a
 * relative time, an avatar, an optional nested reply list and a praise count, plus a section
 * header where the hot or newest comments begin. getView recycles rows through a tagged ViewHolder
 * and checks praiseStore to decide whether the user already praised each comment. Tapping the
 * praise area posts a form to the event endpoint; a true reply raises the count, plays
 * praiseAnimation and saves the comment to praiseStore. Row taps go to OnCommentClickListener, and
 * updateComments swaps the data and recomputes where the newest section starts.
 */
package com.elvitro.news.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.comment.bean.Comment;
import com.elvitro.news.comment.ui.CommentReplyListActivity;
import com.elvitro.news.core.network.request.HttpRequestManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.provider.CommentDao;
import com.elvitro.news.util.CommonUtil;
import com.elvitro.news.util.DateFormatUtil;
import com.elvitro.news.view.NewUIRoundImageView;
import com.elvitro.news.view.NonScrollListView;
import com.elvitro.news.widget.TypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CommentAdapter extends android.widget.BaseAdapter {
    /**
     * The constructor replaces this initial list with the caller's list object itself.
     * updateComments then clears and refills that same object, so the caller's list changes too.
     */
    private ArrayList<Comment> comments = new ArrayList<Comment>();
    private String label = "评论";
    private Context context;
    private boolean loading = false;
    private boolean clickable = true;
    private OnCommentClickListener listener;
    private int newestPosition;//评论列表中最新评论开始位置，可能是0
    private int defaultNewestPosition;//构造时传入的最新评论开始位置，数据更新时据此恢复
    private int pageSize;//每页数据量

    private String userId;
    private CommentDao praiseStore;  //点赞缓存数据库
    /**
     * A single Animation object serves every row, so cancelling it in one row stops it wherever it
     * is running.
     */
    private Animation praiseAnimation;

    public interface OnCommentClickListener {
        void onCommentClick(Object object);
    }

    /**
     * Example with pageSize 20 and a constructor newestCount of 3: 12 new comments set
     * newestPosition to 0, while 20 or more restore it to 3.
     */
    public void updateComments(ArrayList<Comment> newComments) {
        comments.clear();
        comments.addAll(newComments);
        if (comments != null && comments.size() < pageSize) {
            newestPosition = 0;
        } else {
            newestPosition = defaultNewestPosition;
        }
        notifyDataSetChanged();
    }

    /**
     * Here the newest-section start is tested against newestCount, while updateComments tests
     * against pageSize. With newestCount 3, a list of 2 comments gives 0 and a list of 5 gives 3.
     */
    public CommentAdapter(Context context,
                              ArrayList<Comment> comments, int newestCount, int pageSize,
                              String userId, OnCommentClickListener listener) {
        this.comments = comments;
        this.newestPosition = newestCount;
        this.defaultNewestPosition = newestCount;
        this.pageSize = pageSize;
        this.context = context;
        this.praiseStore = new CommentDao(context);
        this.userId = userId;
        this.listener = listener;
        praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.dianzan);//点赞动画
        //评论为空或个数小于newestCount时，最新评论位置为0，否则为newestCount
        if (this.comments == null || comments.size() < newestCount) {
            this.newestPosition = 0;
        } else {
            this.newestPosition = newestCount;
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder item;
        // A recycled row is reused only when it carries a holder tag. Otherwise a fresh row is
        // inflated without being attached to parent, and its holder is saved as the tag.
        if (convertView != null && convertView.getTag() != null) {
            item = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item, parent, false);
            item = new ViewHolder(convertView);
            convertView.setTag(item);
        }

        final Comment comment = comments.get(position);
        // Row 0 gets the hot header only when its comment is flagged hot; otherwise the row at
        // newestPosition gets the newest header. With newestPosition 0 and a hot first comment,
        // the hot branch wins and no newest header appears. Every other row hides the header,
        // since a recycled row may still show one.
        if (position == 0 && comment.getIsHotComment()) {//热门评论
            item.flCommentHead.setVisibility(View.VISIBLE);
            item.commentListHeader.setText("热门评论");
        } else if (position == newestPosition) {//最新评论
            item.flCommentHead.setVisibility(View.VISIBLE);
            item.commentListHeader.setText("最新评论");
        } else {
            item.flCommentHead.setVisibility(View.GONE);
        }

        //得到具体数据
        item.textNewcommentAuthor.setText(CommonUtil.maskMobileNumber(comment.getUserName()));
        item.textNewcommentContent.setText(comment.getContent());
        //默认隐藏更多回复按钮
        item.moreReplyBtn.setVisibility(View.GONE);
        if (comment.getTopDiscuss() == null) {
            item.replyLv.setVisibility(View.GONE);
        } else {
            item.replyLv.setVisibility(View.VISIBLE);
            // A new reply adapter is built on every bind, wrapping the comment's own reply list.
            ReplyCommentAdapter replyCommentAdapter = new ReplyCommentAdapter(context, comment.getTopDiscuss());
            item.replyLv.setAdapter(replyCommentAdapter);
            Log.d("getTopDiscuss", "getTopDiscuss-size:" + comment.getTopDiscuss().toString());
            if (comment.getTopDiscuss().size() > 2) {
                item.moreReplyBtn.setVisibility(View.VISIBLE);
                item.moreReplyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommentReplyListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("parentId", comment.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

            }
        }


        //判断点赞次数显示
        int countPraise = 0;
        // A record in praiseStore means this user already praised the comment. The stored copy's
        // count is shown because it was saved after the local increment. Example: the server
        // reports 4, a praise succeeds and 5 is stored; a later bind where the server still says 4
        // shows 5.
        Comment oldComment = praiseStore.findById(comment.getId());
        if (oldComment != null) {//已点赞
            item.newcommentGreatImage.setVisibility(View.GONE);
            item.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            countPraise = oldComment.getCountPraise();
        } else {
            item.newcommentGreatImage.setVisibility(View.VISIBLE);
            item.newcommentGreatCancleImage.setVisibility(View.GONE);
            countPraise = comment.getCountPraise();
        }
        item.newcommentGreatCount.setText(String.valueOf(countPraise));

        String time = formatTime(comment.getCreated());//创建时间
        item.textNewcommentTime.setText(time);

        Glide.with(context).load(comment.getUserIcon()).dontAnimate()
                .error(R.drawable.comment_icon_head).placeholder(R.drawable.comment_icon_head)
                .into(item.newcommentUserPhoto);


        //设置当前控件显示的参数
        if (praiseAnimation != null) {
            // Stops any praise animation left over from an earlier bind before the floating view
            // is hidden.
            praiseAnimation.cancel();
        }
        item.dianzanTv.setVisibility(View.GONE);

        final ViewHolder holder = item;

        //点赞
        item.commentPriseFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible cancle image acts as the praised flag. A second tap therefore only
                // shows a toast and sends no request.
                if (holder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {//已经点赞
                    Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                } else {

                    Log.i("AAA", "prise--0:");

                    // The callback runs later and updates the views through holder. The comment id
                    // is sent as a string.
                    HttpRequestManager.getInstance().postForm(getEventUrl(), buildPraiseParams(userId, comment.getId() + ""), new DataCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Log.i("AAA", "prise-onSuccess:" + data);
                            // Only the exact body true counts as success; any other body is
                            // reported as a failure.
                            if (data.equals("true")) {
                                // The new count starts from the comment's own field. Saving the
                                // incremented comment afterwards is what makes later binds show
                                // the praised state with this count.
                                int count = comment.getCountPraise() + 1;
                                comment.setCountPraise(count);
                                if (holder.newcommentGreatCount != null) {
                                    holder.newcommentGreatImage.setVisibility(View.GONE);
                                    holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                    if (praiseAnimation != null) {
                                        praiseAnimation.cancel();
                                    }
                                    holder.dianzanTv.setVisibility(View.VISIBLE);
                                    holder.dianzanTv.startAnimation(praiseAnimation);
                                    holder.newcommentGreatCount.setText(count + "");
                                }

                                praiseStore.insert(comment);
                            } else {
                                Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFail(String failCode) {
                            Log.i("AAA", "prise-onFail-0:" + failCode);
                            Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onStart() {

                        }
                    });
                }

            }
        });


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable) {
                    listener.onCommentClick(comment);
                }

            }
        });
        return convertView;
    }


    /**
     * 格式化时间
     */
    private String formatTime(String strTime) {
        // Parses the server time and asks DateFormatUtil for a relative text. When that text is in
        // days and the number before 天 exceeds 7, it is replaced by month-day hour:minute.
        // Example: 3天前 stays, while 10天前 becomes the date form. Any exception is printed, and the
        // method returns whatever time already holds, which is empty if parsing failed.
        String time = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:m:s");
            Date df = formatter.parse(strTime);
            time = DateFormatUtil.getTimeDiff(new Date().getTime(),
                    df.getTime());
            if (time != null && time.contains("天前")) {
                String day = String.valueOf(
                        time.substring(0, time.indexOf("天"))).trim();
                if (Integer.parseInt(day) > 7) {
                    time = new SimpleDateFormat("MM-dd HH:mm").format(df);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Holds one row's views. ButterKnife.bind fills it through the matching binder, and it is kept
     * as the row's tag so reuse skips the lookups.
     */
    static
    class ViewHolder {
        @Bind(R.id.fl_comment_head)
        FrameLayout flCommentHead;//最新评论与热门评论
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    //点赞
    private String getEventUrl() {
        // The endpoint is the app_global_address string resource with event appended.
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "event";
    }

    /**
     * Builds the praise form: the comment id, fixed type and eventType values of 1, the current
     * user id, and the application's userOtherId and siteId.
     */
    private HashMap buildPraiseParams(String userId, String commentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", commentId);
        params.put("type", "1");
        params.put("eventType", "1");
        params.put("userID", userId);
        params.put("userOtherID", ReaderApplication.getInstance().userOtherId);
        params.put("siteID", String.valueOf(ReaderApplication.siteId + ""));
        return params;
    }
}
