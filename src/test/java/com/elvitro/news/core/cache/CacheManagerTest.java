/*
 * Checks the application's cache singleton. A string and a serializable list read back equal to
 * what was stored, and removing a key makes a read return null. An entry stored with a one-second
 * limit is gone after just over a second.
 */
package com.elvitro.news.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    /**
     * Fetched again at each use, so the tests rely on every call reaching the same stored entries.
     */
    private CacheManager cache() {
        return CacheManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void stringAndObjectSurviveARoundTrip() {
        cache().put("login", "{\"code\":\"1\",\"msg\":\"登录成功\"}");
        cache().put("cache_selected_columns_", new ArrayList<String>(Arrays.asList("要闻", "本地")));

        assertEquals("{\"code\":\"1\",\"msg\":\"登录成功\"}", cache().getAsString("login"));
        assertEquals(Arrays.asList("要闻", "本地"), cache().getAsObject("cache_selected_columns_"));

        cache().remove("login");
        assertNull(cache().getAsString("login"));
    }

    @Test
    public void timeLimitedEntryExpires() throws InterruptedException {
        // The third argument is a lifetime in seconds. That unit follows from the value still
        // being readable right away and gone after the 1100 ms wait below.
        cache().put("news_detail_1_2", "{\"title\":\"t\"}", 1);
        assertEquals("{\"title\":\"t\"}", cache().getAsString("news_detail_1_2"));

        // 1100 ms leaves a 100 ms margin past the one-second limit.
        Thread.sleep(1100);
        assertNull(cache().getAsString("news_detail_1_2"));
    }
}
