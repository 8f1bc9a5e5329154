/*
 * Names the columns of newscommentlib and priselib, which DatabaseHelper uses to build both tables
 * and CommentDao uses to write and read comments.
 */
package com.elvitro.news.provider;

import android.provider.BaseColumns;

public class NewsCommentColumns implements BaseColumns{

	
	/**
	 * newscommentlib
	 */
	public static final String NEWS_COMMENT_ID = "NEWS_COMMENT_ID";
	public static final String NEWS_COMMENT_CONTENT = "NEWS_COMMENT_CONTENT";
	public static final String NEWS_COMMENT_USERNAME = "NEWS_COMMENT_USERNAME";
	public static final String NEWS_COMMENT_COMMENTTIME = "NEWS_COMMENT_COMMENTTIME";
	public static final String NEWS_COMMENT_GREAT = "NEWS_COMMENT_GREAT";
	public static final String NEWS_COMMENT_ARTICLEID = "NEWS_COMMENT_ARTICLEID";
	public static final String NEWS_COMMENT_ARTICLETITLE = "NEWS_COMMENT_ARTICLETITLE";
	public static final String NEWS_COMMENT_ATTR = "NEWS_COMMENT_ATTR";
	
	/**
	 * priselib
	 */
	public static final String NEWS_COMMENT_PRISE_NEWSID = "PRISED_NEWSID";
	
	/**
	 * Projection for newscommentlib queries; CommentDao reads by name, so the order is free.
	 */
	public static final String[] newsCommentColumns = { _ID, //
			NEWS_COMMENT_ID, NEWS_COMMENT_CONTENT, NEWS_COMMENT_USERNAME, //
			NEWS_COMMENT_COMMENTTIME,NEWS_COMMENT_GREAT, 
			NEWS_COMMENT_ARTICLEID, NEWS_COMMENT_ARTICLETITLE, NEWS_COMMENT_ATTR
	};
}
