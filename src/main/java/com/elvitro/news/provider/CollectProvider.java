/*
 * Exposes the collectlib table of the shared database through content URIs. A URI for the whole
 * table (code 1) or for one row by id (code 2) selects how delete, update and query are scoped.
 * Insert fills defaults for missing columns. Every change notifies the resolver so cursors
 * registered on a URI can reload. The database is opened once in onCreate and reused by every
 * call.
 */
package com.elvitro.news.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class CollectProvider extends ContentProvider {
	private DatabaseHelper dbHelper;
	/**
	 * Opened in onCreate and never closed here; all operations share it.
	 */
	private SQLiteDatabase database;
	/**
	 * Base URI that insert extends with the new row id.
	 */
	public static final Uri collectUri = Uri.parse("content://" + "com.elvitro.news.provider.collectprovider" + "/" + "collectlib");

	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		// "collectlib" is the table (code 1); "collectlib/#" matches a numeric id segment (code
		// 2), so getPathSegments().get(1) is that id, e.g. ".../collectlib/7" gives "7".
		uriMatcher.addURI("com.elvitro.news.provider.collectprovider", "collectlib", 1);
		uriMatcher.addURI("com.elvitro.news.provider.collectprovider", "collectlib/#", 2);
	}

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
		database = dbHelper.getWritableDatabase();
		// False only when getWritableDatabase returned null.
		return (database == null) ? false : true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		int rowsAffected = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			rowsAffected = database.delete("collectlib", selection, selectionArgs);
			break;
		case 2:
			String id = uri.getPathSegments().get(1);
			// The id filter is combined with any caller selection, e.g. id 7 and
			// "COLLECT_NEWSID=?" give "_id=7 AND (COLLECT_NEWSID=?)"; selectionArgs bind only the
			// caller's part.
			rowsAffected = database.delete("collectlib", CollectColumns._ID + "=" + id
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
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
			contentType = "vnd.android.cursor.dir/vnd.founder.collect";
			break;
		case 2:
			contentType = "vnd.android.cursor.item/vnd.founder.collect";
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
			// A copy is filled with defaults, so the caller's ContentValues is left as passed.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		// Milliseconds since the epoch, used only as the COLLECT_TIME default.
		Long now = Long.valueOf(System.currentTimeMillis());

		// Text columns default to "" and COLLECT_NEWSID and COLLECT_ATTID to 0; columnId,
		// COLLECT_ACTIVE_TIME, COLLECT_DATATYPE and COLLECT_EXTRADATA get no default and stay
		// null.
		if (values.containsKey("COLLECT_TITLE") == false) {
			values.put("COLLECT_TITLE", "");
		}
		if (values.containsKey("COLLECT_ABSTRACT") == false) {
			values.put("COLLECT_ABSTRACT", "");
		}
		if (values.containsKey("COLLECT_ICON") == false) {
			values.put("COLLECT_ICON", "");
		}

		if (values.containsKey("COLLECT_MIDDLE") == false) {
			values.put("COLLECT_MIDDLE", "");
		}

		if (values.containsKey("COLLECT_URL") == false) {
			values.put("COLLECT_URL", "");
		}

		if (values.containsKey("COLLECT_TIME") == false) {
			values.put("COLLECT_TIME", now);
		}

		if (values.containsKey("COLLECT_NEWSID") == false) {
			values.put("COLLECT_NEWSID", 0);
		}

		if (values.containsKey("COLLECT_SHARE_URL") == false) {
			values.put("COLLECT_SHARE_URL", "");
		}
		if (values.containsKey("COLLECT_ATTID") == false) {
			values.put("COLLECT_ATTID", 0);
		}

		// SQLiteDatabase.insert returns -1 on failure, which falls through to return null.
		long rowId = database.insert("collectlib", null, values);
		// If record is added successfully
		if (rowId > 0) {
			// For row 12 this yields ".../collectlib/12", the URI notified and returned.
			Uri collectionUri = ContentUris.withAppendedId(collectUri, rowId);
			getContext().getContentResolver().notifyChange(collectionUri, null);
			return collectionUri;
		}

		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("collectlib");
		switch (uriMatcher.match(uri)) {
		case 2:
			// Code 2 restricts to one id; any other URI, unmatched ones included, queries the
			// whole table without throwing.
			builder.appendWhere("_id=" + uri.getPathSegments().get(1));
			break;
		default:
			break;
		}
		// If no sort order is specified use the default
		String orderBy;
		if (TextUtils.isEmpty(sortOrder)) {
			// Without a sort order, rows come back by ascending _id.
			orderBy = CollectColumns._ID;
		} else {
			orderBy = sortOrder;
		}

		Cursor cursor = builder.query(database, projection, selection, selectionArgs, null, null, orderBy);
		// 设置这个查询的数据有数据变化时，答应提示的Uri
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		// Callers receive the cursor already on its first row rather than before it.
		cursor.moveToFirst();
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int rowsAffected = 0;

		switch (uriMatcher.match(uri)) {
		case 1:
			rowsAffected = database.update("collectlib", values, selection, selectionArgs);
			break;

		case 2:
			String id = uri.getPathSegments().get(1);
			// Same id-plus-selection composition as delete.
			rowsAffected = database.update("collectlib", values,
					CollectColumns._ID + "=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
					selectionArgs);
			break;

		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		// Notifies on every successful match, whether or not rows changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsAffected;
	}
}
