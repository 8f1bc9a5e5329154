/*
 * Saves manuscript drafts in the text table and reads them back as Text beans. create stamps each
 * new row with the current time in date. getTargetText later uses that stamp to find the first
 * draft of a media type saved at or after a given moment. textSubmit changes only the status
 * column. Reads go through queryOne, which maps the fixed COLUMNS order onto a Text and returns at
 * most one row. open from DocDBAdapter must be called before any of these.
 */
package com.galvovex.mobile.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.galvovex.mobile.bean.Text;
import com.galvovex.mobile.common.InfoHelper;

import java.sql.Timestamp;

/**
 * 稿件表 text
 */
public class TextDBHelper extends DocDBAdapter {
	private static final String TABLE = "text";
	/**
	 * queryOne relies on this index order; date is left out, so it is never read back into a Text.
	 */
	private static final String[] COLUMNS = {"_id", "title", "author", "content", "source", "mediaID",
			"status", "flag", "groupID", "imageID", "filePath"};

	public TextDBHelper(Context context) {
		super(context);
	}

	/**
	 * 新建稿件，记下保存时间
	 * @return 稿件ID
	 */
	public long create(Text text) {
		ContentValues values = toValues(text);
		// date is written only here; toValues has no date, so update keeps a draft's first save
		// time.
		values.put("date", System.currentTimeMillis());
		// Returns the new _id, or -1 if the insert failed; text.getTextID is ignored, since
		// toValues omits _id.
		return db.insert(TABLE, null, values);
	}

	public void update(Text text) {
		// Every column except _id and date is overwritten from the bean.
		db.update(TABLE, toValues(text), "_id=?", new String[]{String.valueOf(text.getTextID())});
	}

	public void delete(long textID) {
		db.delete(TABLE, "_id=?", new String[]{String.valueOf(textID)});
	}

	/**
	 * 标为已提交
	 */
	public void textSubmit(long textID) {
		ContentValues values = new ContentValues();
		values.put("status", InfoHelper.STATUS_SUBMIT);
		db.update(TABLE, values, "_id=?", new String[]{String.valueOf(textID)});
	}

	/**
	 * @return 稿件，不存在时为null
	 */
	public Text getText(long textID) {
		return queryOne("_id=?", new String[]{String.valueOf(textID)}, null);
	}

	/**
	 * 该时间（含）以后保存的第一篇该媒体类型的稿件，没有时为null
	 */
	public Text getTargetText(Timestamp textDate, int mediaType) {
		// The date argument is compared numerically against the INTEGER column; for example, a
		// Timestamp of 1000 ms matches rows saved at 1000 or later. Ordering by date and then _id
		// picks the earliest row, and the lower id wins a tie.
		return queryOne("date>=? AND mediaID=?",
				new String[]{String.valueOf(textDate.getTime()), String.valueOf(mediaType)}, "date, _id");
	}

	private Text queryOne(String selection, String[] args, String orderBy) {
		// The limit "1" and the moveToFirst check make this return the first matching row, or null
		// when none matches.
		Cursor cursor = db.query(TABLE, COLUMNS, selection, args, null, null, orderBy, "1");
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			Text text = new Text();
			text.setTextID(cursor.getLong(0));
			text.setTextTitle(cursor.getString(1));
			text.setTextAuthor(cursor.getString(2));
			text.setTextContent(cursor.getString(3));
			text.setTextSource(cursor.getString(4));
			// getInt and getLong return 0 for a NULL column, so a row missing these values reads
			// as 0 in the bean.
			text.setTextMediaID(cursor.getInt(5));
			text.setTextStatus(cursor.getInt(6));
			text.setTextFlag(cursor.getInt(7));
			text.setGroupID(cursor.getLong(8));
			text.setImageID(cursor.getLong(9));
			text.setFilePath(cursor.getString(10));
			return text;
		} finally {
			cursor.close();
		}
	}

	private ContentValues toValues(Text text) {
		ContentValues values = new ContentValues();
		values.put("title", text.getTextTitle());
		values.put("author", text.getTextAuthor());
		values.put("content", text.getTextContent());
		values.put("source", text.getTextSource());
		values.put("mediaID", text.getTextMediaID());
		values.put("status", text.getTextStatus());
		values.put("flag", text.getTextFlag());
		values.put("groupID", text.getGroupID());
		values.put("imageID", text.getImageID());
		values.put("filePath", text.getFilePath());
		return values;
	}
}
