/*
 * Keeps the user's collected (收藏) news rows through the content provider at
 * CollectProvider.collectUri, matching rows by the COLLECT_NEWSID column. One lazily created
 * instance is shared. addCollect inserts a row, removeCollect deletes all rows for a news id after
 * checking that one exists, and isCollected reports whether any row matches. Each method goes
 * through ReaderApplication's ContentResolver and reports its outcome as a boolean.
 */
package com.elvitro.news.newsdetail.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.provider.CollectColumns;
import com.elvitro.news.provider.CollectProvider;

public class NewsCollectDao {

    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unlocked first check.
     */
    private static volatile NewsCollectDao instance;

    private NewsCollectDao() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both passed the outer check from each creating an instance.
     */
    public static NewsCollectDao getInstance() {
        if (null == instance) {
            synchronized (NewsCollectDao.class) {
                if (null == instance) {
                    instance = new NewsCollectDao();

                }
            }
        }
        return instance;
    }


    /**
     * 收藏
     */
    public boolean addCollect(String title, String icon, String newsId, String attId, String dataType) {
        // The ContentValues keys must match the provider's column names. Success is judged only by
        // insert returning a row Uri; ContentResolver.insert returns null when nothing was
        // inserted.
        boolean bInserted = false;

        Uri uri = CollectProvider.collectUri;
        ContentValues values = new ContentValues();
        values.put("COLLECT_TITLE", title);
        values.put("COLLECT_ICON", icon);
        values.put("COLLECT_NEWSID", newsId);
        values.put("COLLECT_ATTID", attId);
        values.put("COLLECT_DATATYPE", dataType);
        Uri reUri = ReaderApplication.getInstance().getContentResolver().insert(uri, values);
        if (reUri != null) {
            bInserted = true;
        }
        return bInserted;
    }

    /**
     * 取消收藏
     */
    public boolean removeCollect(String newsId) {
        // Queries first and deletes only when at least one row matches, so removing an uncollected
        // id returns false without calling delete; String.valueOf turns a null newsId into the
        // text null.
        boolean bDeleted = false;

        Uri uri = CollectProvider.collectUri;
        ContentValues values = new ContentValues();

        Cursor cursor = ReaderApplication.getInstance().getContentResolver().query(uri, CollectColumns.columns,
                "COLLECT_NEWSID = ?", new String[]{String.valueOf(newsId)}, null);
        if (cursor != null && cursor.getCount() > 0) {
            String where = "COLLECT_NEWSID = ?";
            // delete removes every row with this newsId at once, and the result is true only if
            // that count is positive.
            int deleteCount = ReaderApplication.getInstance().getContentResolver().delete(uri, where,
                    new String[]{String.valueOf(newsId)});
            if (deleteCount > 0) {
                bDeleted = true;
            }
        }
        // The cursor is closed on both paths once its count has been read.
        if (cursor != null && cursor.isClosed() == false) {
            cursor.close();
        }

        return bDeleted;

    }

    /**
     * 是否已经收藏
     */
    public boolean isCollected(String newsId) {
        // A match on any row with this newsId counts as collected; a null cursor counts as not
        // collected.
        boolean isCollected = false;

        Cursor cursor = ReaderApplication.getInstance().getContentResolver().query(CollectProvider.collectUri, CollectColumns.columns,
                "COLLECT_NEWSID = ?", new String[]{String.valueOf(newsId)}, null);
        if (cursor != null && cursor.getCount() > 0) {
            isCollected = true;
        }
        if (cursor != null && cursor.isClosed() == false) {
            cursor.close();
        }
        return isCollected;
    }
}
