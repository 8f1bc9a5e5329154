/*
 * Exposes priselib for reading and inserting like records. Query passes selection and arguments
 * straight to the table and insert writes the values as given. Delete and update change nothing
 * and return 0, getType returns null, and no method sends change notifications.
 */
package com.elvitro.news.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 顶赞记录ContentProvider
 * 
 */

public class PriseProvider extends ContentProvider {

	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * Callers use this URI, though no method here inspects the URI it receives.
	 */
	public static final Uri priseUri = Uri.parse("content://" + "com.elvitro.news.provider.priseprovider" + "/" + "priselib");

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
		database = dbHelper.getWritableDatabase();
		if (database == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The URI and sortOrder are not used; rows come back in the database's own order.
		return database.query("priselib", projection, selection, selectionArgs, null, null, null);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Returns 0 without touching the table.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The new row id is discarded; the request URI itself is returned, whether or not the
		// insert succeeded.
		database.insert("priselib", null, values);
		return uri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
