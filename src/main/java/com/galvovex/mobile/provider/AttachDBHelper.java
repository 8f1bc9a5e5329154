/*
 * Reads and writes rows of the attach table through the database that DocDBAdapter opens, so open
 * must be called before any method here. Rows are keyed by _id and tied to a text by textID. An
 * attachment can be listed per text, given a new description, moved to another text, or deleted
 * singly or per text.
 */
package com.galvovex.mobile.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.galvovex.mobile.bean.Attach;

import java.util.ArrayList;
import java.util.List;

/**
 * 稿件附件表 attach
 */
public class AttachDBHelper extends DocDBAdapter {
	private static final String TABLE = "attach";
	/**
	 * getAttachs reads columns by index in this order: 1 attPath, 2 attContent, 3 textID.
	 */
	private static final String[] COLUMNS = {"_id", "attPath", "attContent", "textID"};

	public AttachDBHelper(Context context) {
		super(context);
	}

	public void create(Attach attach) {
		ContentValues values = new ContentValues();
		values.put("attPath", attach.getAttPath());
		values.put("attContent", attach.getAttContent());
		values.put("textID", attach.getTextID());
		// The row id that insert returns is dropped; a caller learns the new row's _id only by
		// querying again, for example through getAttachsCursor.
		db.insert(TABLE, null, values);
	}

	public List<Attach> getAttachs(long textID) {
		List<Attach> attachs = new ArrayList<Attach>();
		Cursor cursor = getAttachsCursor(textID);
		try {
			// Column 0 (_id) is not read, because Attach has no id field.
			while (cursor.moveToNext()) {
				Attach attach = new Attach();
				attach.setAttPath(cursor.getString(1));
				attach.setAttContent(cursor.getString(2));
				attach.setTextID(cursor.getLong(3));
				attachs.add(attach);
			}
		} finally {
			cursor.close();
		}
		return attachs;
	}

	/**
	 * 稿件的附件游标（_id, attPath, attContent, textID）。已读入全部行，关库后仍可用
	 */
	public Cursor getAttachsCursor(long textID) {
		Cursor cursor = db.query(TABLE, COLUMNS, "textID=?", new String[]{String.valueOf(textID)}, null, null, "_id");
		// getCount makes the cursor run its query now rather than on first access; the count
		// itself is discarded.
		cursor.getCount();
		return cursor;
	}

	/**
	 * attID is an _id such as column 0 of getAttachsCursor; an id with no row updates nothing and
	 * raises no error.
	 */
	public void updateContent(long attID, String content) {
		ContentValues values = new ContentValues();
		values.put("attContent", content);
		db.update(TABLE, values, "_id=?", new String[]{String.valueOf(attID)});
	}

	public void updateTextID(long attID, long textID) {
		ContentValues values = new ContentValues();
		values.put("textID", textID);
		db.update(TABLE, values, "_id=?", new String[]{String.valueOf(attID)});
	}

	public void delete(long attID) {
		db.delete(TABLE, "_id=?", new String[]{String.valueOf(attID)});
	}

	/**
	 * Matches on textID, so any number of rows is removed, including none.
	 */
	public void deleteByTextID(long textID) {
		db.delete(TABLE, "textID=?", new String[]{String.valueOf(textID)});
	}
}
