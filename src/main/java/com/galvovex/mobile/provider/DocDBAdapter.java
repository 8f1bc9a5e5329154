/*
 * Base of the three table helpers. Each helper instance opens its own SQLiteOpenHelper on
 * manuscript.db and hands the resulting writable database to its subclass through db. On first
 * open, the helper creates the text, image and attach tables. open must come before any query, and
 * close after the last one.
 */
package com.galvovex.mobile.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 稿件库（text、image、attach三表）的打开与关闭，供各表的DBHelper共用
 */
abstract class DocDBAdapter {
	private static final String DB_NAME = "manuscript.db";
	private static final int DB_VERSION = 1;

	private final Context context;
	private OpenHelper openHelper;
	/**
	 * Null until open; subclasses use it directly, so any call before open throws
	 * NullPointerException.
	 */
	protected SQLiteDatabase db;

	DocDBAdapter(Context context) {
		this.context = context;
	}

	public void open() {
		openHelper = new OpenHelper(context);
		// getWritableDatabase creates the file and runs onCreate on first use, and throws
		// SQLiteException if the database cannot be opened.
		db = openHelper.getWritableDatabase();
	}

	public void close() {
		// close without a prior open does nothing.
		if (openHelper != null) {
			openHelper.close();
		}
	}

	private static class OpenHelper extends SQLiteOpenHelper {
		OpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The text table's date column holds the System.currentTimeMillis() value written by
			// TextDBHelper.create; it is the only column missing from that helper's COLUMNS list.
			db.execSQL("CREATE TABLE text (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, author TEXT,"
					+ " content TEXT, source TEXT, mediaID INTEGER, status INTEGER, flag INTEGER,"
					+ " groupID INTEGER, imageID INTEGER, filePath TEXT, date INTEGER)");
			db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, filePath TEXT,"
					+ " small BLOB, middle BLOB, textID INTEGER)");
			db.execSQL("CREATE TABLE attach (_id INTEGER PRIMARY KEY AUTOINCREMENT, attPath TEXT,"
					+ " attContent TEXT, textID INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
