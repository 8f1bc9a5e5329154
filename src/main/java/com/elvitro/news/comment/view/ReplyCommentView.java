/*
 * A LinearLayout holding a bound nested reply list; setReplyData keeps the given replies in
 * comments and hands that same list to its ReplyCommentAdapter through addComments.
 */
package com.elvitro.news.comment.view;

import android.widget.LinearLayout;

import butterknife.Bind;

import com.elvitro.news.R;
import com.elvitro.news.comment.adapter.ReplyCommentAdapter;
import com.elvitro.news.comment.bean.Comment;
import com.elvitro.news.widget.MyListView;

import java.util.ArrayList;

public class ReplyCommentView extends LinearLayout {

	@Bind(R.id.reply_comment_list)
	MyListView replyCommentList;

	private ArrayList<Comment> comments;

	private ReplyCommentAdapter adapter;

	public void setReplyData(ArrayList<Comment> replyData) {
		comments = replyData;
		adapter.addComments(comments);
	}

	protected ReplyCommentView() {
		super(null);
	}

}
