/*
 * Saves and looks up Comment beans in newscommentlib. Each method obtains a database from its own
 * DatabaseHelper, runs one statement and closes the database before returning, so no open state is
 * carried between calls. Lookup is by the comment's own id, stored apart from the row's _id.
 */
package com.elvitro.news.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvitro.news.comment.bean.Comment;

public class CommentDao {
	
	/**
	 * Created once in the constructor; the database field is reassigned on every call.
	 */
	private DatabaseHelper dbHelper = null;
	private SQLiteDatabase database = null;
	private Context context = null;
	
	public CommentDao(Context context) {
		this.context = context;
		this.dbHelper = new DatabaseHelper(this.context);
	}
	
	public boolean insert (final Comment dto) {
		database = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// The comment's own id goes into NEWS_COMMENT_ID; the row's _id is assigned by SQLite.
		cv.put(NewsCommentColumns.NEWS_COMMENT_ID, dto.getId());
		cv.put(NewsCommentColumns.NEWS_COMMENT_CONTENT, dto.getContent());
		cv.put(NewsCommentColumns.NEWS_COMMENT_USERNAME, dto.getUserName());
		cv.put(NewsCommentColumns.NEWS_COMMENT_COMMENTTIME, dto.getCreated());
		cv.put(NewsCommentColumns.NEWS_COMMENT_GREAT, dto.getCountPraise());
		cv.put(NewsCommentColumns.NEWS_COMMENT_ARTICLEID, dto.getArticleId());
		cv.put(NewsCommentColumns.NEWS_COMMENT_ARTICLETITLE, dto.getArticleTitle());
		cv.put(NewsCommentColumns.NEWS_COMMENT_ATTR, dto.getAttr());
		long rowId = database.insert("newscommentlib", null, cv);
		// Closed after each insert, so the field then refers to a closed database until the next
		// call reopens it.
		database.close();
		// Insert returns -1 on failure, giving false.
		return rowId > 0;
	}
	
	public Comment findById ( final int id )  {
		 Comment dto = null;
		 database = dbHelper.getReadableDatabase();
		 dto = new Comment();
		 // Filters on NEWS_COMMENT_ID, not _id; if several rows match, only the first is read.
		 String t = NewsCommentColumns.NEWS_COMMENT_ID + " = " + id;
		 Cursor cursor = database.query("newscommentlib",
				 NewsCommentColumns.newsCommentColumns,
				 t, null, null, null, null); 
		 
		 if (cursor != null && cursor.getCount() > 0) {
			 	cursor.moveToFirst();
             	// Columns are read by name, so the projection's order does not matter here.
             	dto.setId((cursor.getInt(cursor.getColumnIndex(NewsCommentColumns.NEWS_COMMENT_ID))));
				dto.setContent(cursor.getString(cursor.getColumnIndex(NewsCommentColumns.NEWS_COMMENT_CONTENT)));
				dto.setUserName(cursor.getString(cursor.getColumnIndex(NewsCommentColumns.NEWS_COMMENT_USERNAME)));
				dto.setCreated(cursor.getString(cursor.getColumnIndex(NewsCommentColumns.NEWS_COMMENT_COMMENTTIME)));
				dto.setCountPraise(cursor.getInt(cursor.getColumnIndex(NewsCommentColumns.NEWS_COMMENT_GREAT)));
				dto.setArticleId(cursor.getString(cursor.getColumnIndex(NewsCommentColumns.NEWS_COMMENT_ARTICLEID)));
				dto.setArticleTitle(cursor.getString(cursor.getColumnIndex(NewsCommentColumns.NEWS_COMMENT_ARTICLETITLE)));
				dto.setAttr(cursor.getString(cursor.getColumnIndex(NewsCommentColumns.NEWS_COMMENT_ATTR)));
         } else {
        	 // No matching row gives null.
        	 dto = null;
         }
         if(cursor != null){
        	 cursor.close();
         }
         database.close();
		return dto;
	}
}
