/*
 * Exposes newsreadlib through content URIs with the same table (code 1) and row (code 2) scheme as
 * the collect provider. Delete and update combine a row id with any caller selection and notify
 * the resolver. Insert fills a zero read id and the current time when missing. Query ignores the
 * URI entirely.
 */
package com.elvitro.news.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class NewsReadProvider extends ContentProvider{

	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * Base URI that insert extends with the new row id.
	 */
	public static final Uri newsReadUri = Uri.parse("content://"
			+ "com.elvitro.news.provider.newsreadprovider" + "/" + "newsreadlib");

	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		// "newsreadlib/#" matches a numeric id, read back as getPathSegments().get(1).
		uriMatcher.addURI("com.elvitro.news.provider.newsreadprovider", "newsreadlib", 1);
		uriMatcher.addURI("com.elvitro.news.provider.newsreadprovider", "newsreadlib/#", 2);
	}

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
		database = dbHelper.getWritableDatabase();
		// False only when getWritableDatabase returned null.
		return (database == null) ? false : true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// The URI is not matched: an item URI does not filter by id, nothing is rejected, no
		// notification URI is set and sortOrder passes through unchanged.
		return database.query("newsreadlib", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		int rowsAffected = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			rowsAffected = database.delete("newsreadlib", selection,
					selectionArgs);
			break;
		case 2:
			String id = uri.getPathSegments().get(1);
			// E.g. id 3 and "NEWS_READ_ID=?" give "_id=3 AND (NEWS_READ_ID=?)".
			rowsAffected = database.delete("newsreadlib",
					NewsTableColumns._ID
							+ "="
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// Notifies on the request URI even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsAffected;
	}

	@Override
	public String getType(Uri uri) {
		String contentType = null;
		switch (uriMatcher.match(uri)) {
		case 1:
			contentType = "vnd.android.cursor.dir/vnd.founder.newsreadlib";
			break;
		case 2:
			contentType = "vnd.android.cursor.item/vnd.founder.newsreadlib";
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return contentType;
	}

	// 当从数据库添加数据的时候，调用此方法。
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// Validate the requested uri
		if (uriMatcher.match(uri) != 1) {
			// Only the table URI is accepted; an item URI throws.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// If the key column names are absent then populate the defaults.
		ContentValues values;
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		if (values.containsKey(NewsTableColumns.NEWS_READ_ID) == false) {
			// Missing read id defaults to 0.
			values.put(NewsTableColumns.NEWS_READ_ID, 0);
		}

		Long now = Long.valueOf(System.currentTimeMillis());
		// Populate values with the default read time.
		if (values.containsKey(NewsTableColumns.NEWS_READ_TIME) == false) {
			// Missing read time defaults to the current milliseconds since the epoch.
			values.put(NewsTableColumns.NEWS_READ_TIME, now);
		}

		// Insert returns -1 on failure, which falls through to return null.
		long rowId = database.insert("newsreadlib", null, values);
		// If record is added successfully
		if (rowId > 0) {
			// For row 9 this yields ".../newsreadlib/9", notified and returned.
			Uri collectionUri = ContentUris.withAppendedId(newsReadUri, rowId);
			getContext().getContentResolver()
					.notifyChange(collectionUri, null);
			return collectionUri;
		}

		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int rowsAffected = 0;

		switch (uriMatcher.match(uri)) {
		case 1:
			rowsAffected = database
					.update("newsreadlib", values, selection, selectionArgs);
			break;

		case 2:
			String id = uri.getPathSegments().get(1);
			rowsAffected = database
					.update("newsreadlib", values,
							NewsTableColumns._ID
									+ "="
									+ id
									+ (!TextUtils.isEmpty(selection) ? " AND ("
											+ selection + ')' : ""),
							selectionArgs);
			break;

		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		// Notifies on every matched URI, whether or not rows changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsAffected;
	}
}
