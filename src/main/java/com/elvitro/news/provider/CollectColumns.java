/*
 * Holds the projection of collectlib column names for queries against the collect table.
 */
package com.elvitro.news.provider;

import android.provider.BaseColumns;

public class CollectColumns implements BaseColumns {

	/**
	 * The order differs from the table (columnId before COLLECT_ACTIVE_TIME), so cursor positions
	 * follow this array.
	 */
	public static final String[] columns = { CollectColumns._ID, "COLLECT_TITLE", "COLLECT_ABSTRACT", "COLLECT_ICON",
			"COLLECT_MIDDLE", "COLLECT_URL", "COLLECT_TIME", "COLLECT_NEWSID", "COLLECT_SHARE_URL", "COLLECT_ATTID",
			"columnId", "COLLECT_ACTIVE_TIME", "COLLECT_DATATYPE", "COLLECT_EXTRADATA" };

}
