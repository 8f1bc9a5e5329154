/*
 * Records which articles the user has liked, in a content provider keyed by article id. addPraise
 * inserts a row, then answers by calling isPraised, which counts the rows matching that id. Both
 * calls go through the application's ContentResolver. One instance is shared and is created lazily
 * with double-checked locking.
 */
package com.elvitro.news.newsdetail.api;

import android.content.ContentValues;
import android.database.Cursor;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.provider.NewsCommentColumns;
import com.elvitro.news.provider.PriseProvider;

/**
 * 稿件点赞记录（priselib 表，PRISED_NEWSID 列）
 */
public class PraiseManager {

    /**
     * Declared volatile so that a thread taking the unlocked check in getInstance never sees a
     * half-built instance.
     */
    private static volatile PraiseManager instance;

    private PraiseManager() {
    }

    public static PraiseManager getInstance() {
        if (null == instance) {
            synchronized (PraiseManager.class) {
                if (null == instance) {
                    instance = new PraiseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否已点赞
     */
    public boolean isPraised(String newsId) {
        Cursor cursor = ReaderApplication.getInstance().getContentResolver().query(PriseProvider.priseUri, null,
                NewsCommentColumns.NEWS_COMMENT_PRISE_NEWSID + " = ?", new String[]{newsId}, null);
        // A null cursor counts as not liked; one or more matching rows, duplicates included, count
        // as liked.
        boolean praised = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return praised;
    }

    /**
     * 记录点赞，记录后返回 true
     */
    public boolean addPraise(String newsId) {
        ContentValues values = new ContentValues();
        values.put(NewsCommentColumns.NEWS_COMMENT_PRISE_NEWSID, newsId);
        ReaderApplication.getInstance().getContentResolver().insert(PriseProvider.priseUri, values);
        // Re-queries rather than trusting insert, so the result says whether a matching row now
        // exists.
        return isPraised(newsId);
    }
}
