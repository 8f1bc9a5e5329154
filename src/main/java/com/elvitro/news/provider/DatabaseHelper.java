/*
 * Creates and migrates the SQLite file shared by the providers and DAOs. onCreate builds all ten
 * tables at the current schema. onUpgrade walks versions 17 to 20 one step at a time, each step
 * raising oldVersion so the next one runs, and drops and recreates everything when it starts below
 * 17 or fails to end at the new version. dropAllTables pairs the drops with onCreate, so both
 * lists must name the same tables.
 */
package com.elvitro.news.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper{
	
	public static final String DATABASE_NAME = "reader.db";
	/**
	 * Raising this without adding a matching step to onUpgrade ends with oldVersion != newVersion,
	 * which drops every table and its data.
	 */
	public static final int VERSION = 20;

	/**
	 * 构造器
	 */
	public DatabaseHelper(Context context) {
		// Null factory means the default cursor implementation.
		super(context, DATABASE_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("DBHelper", "执行了onCreate方法");

		/* 下面可以执行你要创建的数据库表以及其他的表 */
		String sql = "CREATE TABLE " + "collectlib" + " (" //
				+ "_id" + " integer primary key autoincrement," //
				+ "COLLECT_TITLE" + " text," //
				+ "COLLECT_ABSTRACT" + " text," //
				+ "COLLECT_ICON" + " text," //
				+ "COLLECT_MIDDLE" + " text," //
				+ "COLLECT_URL" + " text," //
				+ "COLLECT_TIME" + " timestamp," //
				+ "COLLECT_NEWSID" + " integer," //
				+ "COLLECT_SHARE_URL" + " text," //
				+ "COLLECT_ATTID" + " integer," //
				+ "COLLECT_ACTIVE_TIME" + " text," //
				+ "columnId" + " text," //
				+ "COLLECT_DATATYPE" + " text," //
				+ "COLLECT_EXTRADATA" + " text" + ")";
		// collectlib holds the columns that CollectProvider fills and CollectColumns lists.
		db.execSQL(sql);

		sql = "CREATE TABLE " + "accessinfo" + " (" //
				+ "_id" + " integer primary key autoincrement," //
				+ "USERID" + " text," //
				+ "ACCESS_TOKEN" + " text," //
				+ "ACCESS_SECRET" + " text," //
				+ "ACCESS_TYPE" + " integer" + ")";
		db.execSQL(sql);

		sql = "CREATE TABLE " + "columnlib" + " (" //
				+ "_id" + " integer primary key autoincrement," //
				+ NewsTableColumns.COLUMN_ID + " integer," //
				+ NewsTableColumns.COLUMN_NAME + " text," //
				+ NewsTableColumns.COLUMN_VERSION + " integer " + ")";
		db.execSQL(sql);

		sql = "CREATE TABLE " + "newslib" + " (" //
				+ "_id" + " integer primary key autoincrement," //
				+ NewsTableColumns.NEWS_ID + " integer," //
				+ NewsTableColumns.NEWS_COLUMN_ID + " integer," //
				+ NewsTableColumns.NEWS_TITLE + " text," //
				+ NewsTableColumns.NEWS_ABSTRACT + " text," //
				+ NewsTableColumns.NEWS_URL + " text," //
				+ NewsTableColumns.NEWS_SAMLLPIC_PATH + " text," //
				+ NewsTableColumns.NEWS_BIGPIC_PATH + " text," //
				+ NewsTableColumns.NEWS_PUB_TIME + " text," //
				+ NewsTableColumns.NEWS_COMMENT_COUNTER + " integer," //
				+ NewsTableColumns.NEWS_IS_READ + " integer," //
				+ NewsTableColumns.NEWS_VERSION + " integer" + ")";
		db.execSQL(sql);

		sql = "CREATE TABLE " + "newsreadlib" + " (" //
				+ "_id" + " integer primary key autoincrement," //
				+ NewsTableColumns.NEWS_READ_ID + " integer," //
				+ NewsTableColumns.NEWS_READ_TIME + " timestamp" + ")";
		db.execSQL(sql);

		sql = "CREATE TABLE " + "autocompletelib" + " (" //
				+ "_id" + " integer primary key autoincrement," //
				+ NewsTableColumns.AUTO_COMPLETE_TYPE + " integer," //
				+ NewsTableColumns.AUTO_COMPLETE_TEXT + " text," //
				+ NewsTableColumns.AUTO_COMPLETE_CREATE_TIME + " timestamp" + ")";
		db.execSQL(sql);

		sql = "CREATE TABLE " + "newscolumnattlib" + " (" //
				+ "_id" + " integer primary key autoincrement, " //
				+ NewsTableColumns.NEWS_SITEID + " integer, " // 新闻对应的siteId
				+ NewsTableColumns.NEWS_COLUMN_ATT_TYPE + " integer, " // 附加属性的类型
				+ NewsTableColumns.NEWS_COLUMN_ATT_VERSION + " integer " + ")"; // 存放row行的版本号
		db.execSQL(sql);

		sql = "CREATE TABLE " + "newsclienttemplatelib" + " (" //
				+ "_id" + " integer primary key autoincrement, " //
				+ "NEWSTEMPLATE_APP_ID" + " integer, " // 该客户端id
				+ "NEWSTEMPLATE_SITE_ID" + " integer, " // 站点id
				+ "NEWSTEMPLATE_VERSION" + " long " + ")"; // 版本号
		db.execSQL(sql);

		// Must stay identical to the definition created by the version-18 step of onUpgrade, since
		// both paths must yield the same schema.
		sql = "CREATE TABLE " + "newscommentlib" + " (" //
				+ "_id" + " integer primary key autoincrement," //
				+ NewsCommentColumns.NEWS_COMMENT_ID + " integer," //
				+ NewsCommentColumns.NEWS_COMMENT_CONTENT + " text," //
				+ NewsCommentColumns.NEWS_COMMENT_USERNAME + " text," //
				+ NewsCommentColumns.NEWS_COMMENT_COMMENTTIME + " text," //
				+ NewsCommentColumns.NEWS_COMMENT_GREAT + " integer," //
				+ NewsCommentColumns.NEWS_COMMENT_ARTICLEID + " text,"//
				+ NewsCommentColumns.NEWS_COMMENT_ARTICLETITLE + " text,"//
				+ NewsCommentColumns.NEWS_COMMENT_ATTR + " text" + ")";
		db.execSQL(sql);

		sql = "CREATE TABLE " + "priselib" + " (" //
				+ "_id" + " integer primary key autoincrement," //
				+ NewsCommentColumns.NEWS_COMMENT_PRISE_NEWSID + " integer" + ")";
		// priselib has only _id and the liked news id.
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Below 17 there is no migration path: all tables are rebuilt at the current schema and
		// oldVersion is set to newVersion so no step below runs, e.g. 15 to 20 drops, recreates,
		// then passes the final check.
		if (oldVersion < 17) {
			dropAllTables(db);
			oldVersion = newVersion;
		}
		// Steps chain: from 17 the columns are added and oldVersion becomes 18, then
		// newscommentlib is created (19), then priselib is rebuilt (20).
		if (oldVersion == 17) {
			db.execSQL("ALTER TABLE " + "collectlib" + " ADD COLUMN " + "COLLECT_DATATYPE" + " text");
			db.execSQL("ALTER TABLE " + "collectlib" + " ADD COLUMN " + "COLLECT_EXTRADATA" + " text");
			oldVersion = 18;
		}
		if (oldVersion == 18) {
			String sql_comment = "CREATE TABLE " + "newscommentlib" + " (" //
					+ "_id" + " integer primary key autoincrement," //
					+ NewsCommentColumns.NEWS_COMMENT_ID + " integer," //
					+ NewsCommentColumns.NEWS_COMMENT_CONTENT + " text," //
					+ NewsCommentColumns.NEWS_COMMENT_USERNAME + " text," //
					+ NewsCommentColumns.NEWS_COMMENT_COMMENTTIME + " text," //
					+ NewsCommentColumns.NEWS_COMMENT_GREAT + " integer," //
					+ NewsCommentColumns.NEWS_COMMENT_ARTICLEID + " text," //
					+ NewsCommentColumns.NEWS_COMMENT_ARTICLETITLE + " text,"//
					+ NewsCommentColumns.NEWS_COMMENT_ATTR + " text" + ")";
			db.execSQL(sql_comment);
			oldVersion = 19;
		}
		if (oldVersion == 19) {
			// Dropping first lets the rebuild succeed whether or not priselib exists; its rows are
			// discarded.
			db.execSQL("DROP TABLE IF EXISTS " + "priselib");
			String sql = "CREATE TABLE " + "priselib" + " (" //
					+ "_id" + " integer primary key autoincrement," //
					+ NewsCommentColumns.NEWS_COMMENT_PRISE_NEWSID + " integer" + ")";
			db.execSQL(sql);
			oldVersion = 20;
		}
		// 升级后版本仍不一致时，删除所有表并重建
		if(oldVersion!=newVersion)
			dropAllTables(db);
	}
	/**
	 * Drops each table if present, then calls onCreate; onCreate uses plain CREATE TABLE, which
	 * fails on any table left out of this list.
	 */
	private void dropAllTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS collectlib");
		db.execSQL("DROP TABLE IF EXISTS accessinfo");
		db.execSQL("DROP TABLE IF EXISTS columnlib");
		db.execSQL("DROP TABLE IF EXISTS newslib");
		db.execSQL("DROP TABLE IF EXISTS newsreadlib");
		db.execSQL("DROP TABLE IF EXISTS autocompletelib");
		db.execSQL("DROP TABLE IF EXISTS newscolumnattlib");
		db.execSQL("DROP TABLE IF EXISTS newsclienttemplatelib");
		db.execSQL("DROP TABLE IF EXISTS newscommentlib");
		db.execSQL("DROP TABLE IF EXISTS priselib");

		// Create tables again
		onCreate(db);
	}
}
