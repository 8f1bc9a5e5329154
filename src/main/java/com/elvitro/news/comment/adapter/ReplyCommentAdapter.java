/*
 * Feeds a short list of replies, nested under one comment, into a list view. Each row shows the
 * masked author name, the content with its relative time appended, and the same time in a separate
 * view. Rows are recycled through a tagged ViewHolder. addComments appends to the list the adapter
 * was built with and redraws.
 */
package com.elvitro.news.comment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvitro.news.R;
import com.elvitro.news.comment.bean.Comment;
import com.elvitro.news.provider.CommentDao;
import com.elvitro.news.util.CommonUtil;
import com.elvitro.news.util.DateFormatUtil;
import com.elvitro.news.widget.TypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReplyCommentAdapter extends android.widget.BaseAdapter {
    private ArrayList<Comment> comments = new ArrayList<Comment>();
    private ArrayList<Comment> pendingComments = new ArrayList<Comment>();
    private String label = "评论";
    private Context context;
    private RelativeSizeSpan smallSizeSpan;
    private ForegroundColorSpan blueColorSpan;
    private ForegroundColorSpan darkColorSpan;
    private ForegroundColorSpan grayColorSpan;
    private boolean loading = false;
    private boolean clickable = true;
   private String ownerId;

    private CommentDao praiseStore;  //点赞缓存数据库
    private Animation praiseAnimation;

    /**
     * Keeps the caller's list object itself, so addComments grows that same list. CommentAdapter
     * passes a comment's reply list here.
     */
    public ReplyCommentAdapter(Context context,
                          ArrayList<Comment> comments) {
        this.comments = comments;
        this.context = context;
        this.praiseStore = new CommentDao(context);
        this.ownerId = ownerId;
        praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.dianzan);//点赞动画
        initSpans();
    }


    /**
     * New replies go after the existing ones; duplicates are not filtered out.
     */
    public void addComments(ArrayList<Comment> commentsList) {
        this.comments.addAll(commentsList);
        notifyDataSetChanged();
    }

    /**
     * Each span is built once per adapter: blue from 19,175,253, dark gray from 51, light gray
     * from 153, and a scale of 0.9 times the text size.
     */
    private void initSpans() {
        blueColorSpan = new ForegroundColorSpan(Color.rgb(19, 175, 253));
        darkColorSpan = new ForegroundColorSpan(Color.rgb(51, 51, 51));
        grayColorSpan = new ForegroundColorSpan(Color.rgb(153, 153, 153));
        smallSizeSpan = new RelativeSizeSpan(0.9f);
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
        // Reuses a tagged row, or inflates a new reply row and tags it with its holder.
        if (convertView != null && convertView.getTag() != null) {
            item = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.xdkb_replycomment_list_item, parent, false);
            item = new ViewHolder(convertView);
            convertView.setTag(item);
        }

        Comment comment = comments.get(position);

        // The author gets a trailing colon. The content line adds the relative time after five
        // spaces, and the same time also fills its own view. An empty formatTime result leaves
        // only the spaces.
        item.textNewcommentAuthor.setText(CommonUtil.maskMobileNumber(comment.getUserName())+":");
        //评论内容右侧加时间


        item.textNewcommentContent.setText(comment.getContent()+"     "+formatTime(comment.getCreated()));
        item.textNewcommentTime.setText(formatTime(comment.getCreated()));

        return convertView;
    }


    /**
     * 格式化时间
     */
    private String formatTime(String strTime) {
        // Follows the same steps as the formatTime in CommentAdapter. For example, 8天前 becomes the
        // month-day hour:minute form, while 7天前 stays. On any exception the value already held,
        // possibly empty, is returned.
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
     * Holds the three text views of one reply row. ButterKnife.bind fills it, and it is kept as
     * the row's tag.
     */
    static
    class ViewHolder {
        @Bind(R.id.text_newcomment_author)
        TypefaceTextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_content)
        TypefaceTextView textNewcommentContent;
        @Bind(R.id.text_newcomment_time)
        TypefaceTextView textNewcommentTime;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
