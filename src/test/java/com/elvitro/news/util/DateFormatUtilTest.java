/*
 * Checks DateFormatUtil's publish-time text by formatting times a known span before now as
 * "yyyy-MM-dd HH:mm:ss" strings and comparing the relative or dated result.
 */
package com.elvitro.news.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtilTest {
    private static final long MINUTE = 60 * 1000L;

    /**
     * Formats the moment `ago` milliseconds before now, using the same pattern the formatter
     * parses.
     */
    private static String publishTime(long ago) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - ago));
    }

    @Test
    public void recentTimesAreRelative() {
        // The extra 30 seconds, 5 minutes and 1 hour keep each value inside its unit, so rounding
        // down still gives 5, 3 and 2 if the clock moves during the test.
        assertEquals("5分钟前", DateFormatUtil.formatPublishTime(publishTime(5 * MINUTE + 30 * 1000L)));
        assertEquals("3小时前", DateFormatUtil.formatPublishTime(publishTime(3 * 60 * MINUTE + 5 * MINUTE)));
        assertEquals("2天前", DateFormatUtil.formatPublishTime(publishTime(2 * 24 * 60 * MINUTE + 60 * MINUTE)));
    }

    @Test
    public void olderThanAWeekShowsTheDate() {
        // 30 days is past the one-week cutoff, so only the date is expected.
        long ago = 30 * 24 * 60 * MINUTE;
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - ago));
        assertEquals(date, DateFormatUtil.formatPublishTime(publishTime(ago)));
    }

    @Test
    public void commentTimeDiffGivesDaysForTheCallerToCut() {
        long now = System.currentTimeMillis();
        // 8 days is still given in days here, even though it is past a week; per the test name,
        // cutting it is left to the caller.
        assertEquals("8天前", DateFormatUtil.getTimeDiff(now, now - 8 * 24 * 60 * MINUTE));
    }
}
