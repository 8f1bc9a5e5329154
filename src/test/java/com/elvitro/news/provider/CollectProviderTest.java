package com.elvitro.news.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.newsdetail.api.NewsCollectDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 收藏经 NewsCollectDao 写入 collectprovider（清单中注册的 authority），再按“我的收藏”的方式读回
 */
@RunWith(RobolectricTestRunner.class)
public class CollectProviderTest {

    @Test
    public void favouriteIsStoredAndReadBack() {
        NewsCollectDao dao = NewsCollectDao.getInstance();
        assertFalse(dao.isCollected("1001"));
        assertTrue(dao.addCollect("稿件标题", "http://127.0.0.1/icon.jpg", "1001", "12", "0"));
        assertTrue(dao.isCollected("1001"));

        Cursor cursor = ReaderApplication.getInstance().getContentResolver().query(CollectProvider.collectUri,
                CollectColumns.columns, null, null, "COLLECT_TIME desc");
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("稿件标题", cursor.getString(1));
        assertEquals("http://127.0.0.1/icon.jpg", cursor.getString(3));
        assertEquals(1001, cursor.getInt(7));
        assertEquals("0", cursor.getString(12));
        cursor.close();

        assertTrue(dao.removeCollect("1001"));
        assertFalse(dao.isCollected("1001"));
    }
}
