/*
 * Keeps the ids of read articles in the content provider at NewsReadProvider.newsReadUri.
 * isArticleRead looks for a row with a matching NEWS_READ_ID, markArticleRead inserts one only
 * when none exists, and isMarkReadEnabled switches the feature on from a string resource. Both
 * data methods take their Uri after rewriting the calling Activity's own intent data and action.
 */
package com.elvitro.news.util2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.provider.NewsReadProvider;
import com.elvitro.news.provider.NewsTableColumns;

public class ReadMarkUtils {
	
	public static boolean isMarkReadEnabled(Context context) {
		boolean isMarkReadEnabled = false;
		if (context != null) {
			String isMarkReadStr = context.getString(R.string.list_mark_read_status);
			// 配置值为"1"时才开启已读标记
			if (!(StringUtils.isBlank(isMarkReadStr)) && "1".endsWith(isMarkReadStr)) {
				isMarkReadEnabled = true;
			}
		}
		return isMarkReadEnabled;
	}
	
	/**
	 * 判断文章是否已经阅读过了
	 */
	public static boolean isArticleRead(Activity activity, Context context, int id) {
		boolean isRead = false;
        if(activity != null && context != null) {
    		Cursor cursor = null;
    		// This changes the activity's intent, but the Uri read back is always newsReadUri.
    		Intent intent = activity.getIntent();
    		intent.setData(NewsReadProvider.newsReadUri);
    		intent.setAction(Intent.ACTION_PICK);
    		Uri uri = intent.getData();
    		try {
    	        // The numeric id is joined into the selection, and any matching row counts as
    	        // read.
    	        cursor = context.getContentResolver().query(uri, NewsTableColumns.newsReadColumns, "NEWS_READ_ID = " + id, null, null);
    	        if(cursor != null) {
    	            if(cursor.getCount() > 0) {
    	                isRead = true;
    	            }
    	            cursor.close();
    	        }
    		} catch(Exception e) {
    			
    		}
        }
        return isRead;
	}
	
	/**
	 * 标记文章是否为已读的
	 */
	public static void markArticleRead(Activity activity, Context context, int id) {
		// Checking before inserting keeps one row per id when calls do not overlap, and a query
		// error reads as unread, so an insert is then attempted.
		if(!isArticleRead(activity, context, id)) {
    		Intent intent = activity.getIntent();
    		intent.setData(NewsReadProvider.newsReadUri);
    		intent.setAction(Intent.ACTION_INSERT);
    		Uri uri = intent.getData();
    		ContentValues values = new ContentValues();
    		values.put("NEWS_READ_ID", id);
    		context.getContentResolver().insert(uri, values);
		}
	}
	
}
