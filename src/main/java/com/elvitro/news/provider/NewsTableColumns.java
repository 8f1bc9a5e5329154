/*
 * Names the columns of columnlib, newslib, newsreadlib, autocompletelib and newscolumnattlib,
 * which DatabaseHelper uses to create them, and provides projection arrays for each. _ID comes
 * from BaseColumns and equals "_id", the primary key of every table.
 */
package com.elvitro.news.provider;

import android.provider.BaseColumns;

public class NewsTableColumns implements BaseColumns{

	/**
	 * Columns of columnlib.
	 */
	public static final String COLUMN_ID = "COLUMN_ID";
	public static final String COLUMN_NAME = "COLUMN_NAME";
	public static final String COLUMN_VERSION = "COLUMN_VERSION";
	
	/*
	 * newslib
	 */	
	public static final String NEWS_ID = "NEWS_ID";
	public static final String NEWS_COLUMN_ID = "NEWS_COLUMN_ID";
	public static final String NEWS_TITLE = "NEWS_TITLE";
	public static final String NEWS_ABSTRACT = "NEWS_ABSTRACT";
	public static final String NEWS_URL = "NEWS_URL";
	public static final String NEWS_SAMLLPIC_PATH = "NEWS_SAMLLPIC_PATH";
	public static final String NEWS_BIGPIC_PATH = "NEWS_BIGPIC_PATH";
	public static final String NEWS_PUB_TIME = "NEWS_PUB_TIME";
	public static final String NEWS_COMMENT_COUNTER = "NEWS_COMMENT_COUNTER";
	public static final String NEWS_IS_READ = "NEWS_IS_READ";
	public static final String NEWS_VERSION = "NEWS_VERSION";
	
	/*
	 * newsreadlib
	 */
	public static final String NEWS_READ_ID = "NEWS_READ_ID";
	public static final String NEWS_READ_TIME = "NEWS_READ_TIME";
	
	/*
	 * autocompletelib
	 */
	public static final String AUTO_COMPLETE_TYPE = "AUTO_COMPLETE_TYPE";
	public static final String AUTO_COMPLETE_TEXT = "AUTO_COMPLETE_TEXT";
	public static final String AUTO_COMPLETE_CREATE_TIME = "AUTO_COMPLETE_CREATE_TIME";
	
	/*
	 * newscolumnattlib
	 */
	public static final String NEWS_SITEID = "NEWS_SITEID";                       //用于记录栏目的ID
	public static final String NEWS_COLUMN_ATT_TYPE = "NEWS_COLUMN_ATT_TYPE";     //用于记录栏目附加属性的类型
	public static final String NEWS_COLUMN_ATT_VERSION = "NEWS_COLUMN_ATT_VERSION";//用于记录栏目的版本

	public static final String[] columnLibColumns = { _ID, //
			COLUMN_ID, //
			COLUMN_NAME, //
			COLUMN_VERSION
	};
	
	/**
	 * Lists newslib columns in the same order as the table definition.
	 */
	public static final String[] newsColumns = { _ID, //
			NEWS_ID, //
			NEWS_COLUMN_ID, //
			NEWS_TITLE, //
			NEWS_ABSTRACT, //
			NEWS_URL, //
			NEWS_SAMLLPIC_PATH, //
			NEWS_BIGPIC_PATH, //
			NEWS_PUB_TIME, //
			NEWS_COMMENT_COUNTER, //
			NEWS_IS_READ, //
			NEWS_VERSION //
	};
	
	/**
	 * Projection for newsreadlib, in table order.
	 */
	public static final String[] newsReadColumns = { _ID, //
			NEWS_READ_ID, //
			NEWS_READ_TIME //
	};
	
	public static final String[] autoCompleteColumns = { _ID, //
			AUTO_COMPLETE_TYPE, //
			AUTO_COMPLETE_TEXT, //
			AUTO_COMPLETE_CREATE_TIME //
	};
	
	/**
	 * Order matters: NewsColumnAttDao.query reads this projection by position (1 site id, 2 type,
	 * 3 version).
	 */
	public static final String[] newsColumnAttColumns = { _ID, //
			NEWS_SITEID, //
			NEWS_COLUMN_ATT_TYPE, //
			NEWS_COLUMN_ATT_VERSION
	};

}
