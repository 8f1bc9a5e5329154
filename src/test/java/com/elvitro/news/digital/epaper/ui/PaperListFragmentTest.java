/*
 * Hosts the paper list fragment in the e-paper activity, with the test server running, and checks
 * what the fragment renders for one issue. The fragment is given its paper key directly and
 * attached in place of the activity content. The test waits until its list adapter holds at least
 * two rows, then builds a page row and its nested article rows from the adapters and clicks one
 * article.
 */
package com.elvitro.news.digital.epaper.ui;

import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.TestServer;
import com.elvitro.news.newsdetail.NewsDetailService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The e-paper list view: the pages of an issue with their articles; a tap opens the article as a paper article. */
@RunWith(RobolectricTestRunner.class)
public class PaperListFragmentTest {

    @Before
    public void startServer() {
        // The fragment loads its issue from this server, so the server must be running before the
        // activity is built.
        TestServer.start();
    }

    @Test
    public void thePagesOfAnIssueListTheirArticlesAndATapOpensOne() throws Exception {
        EpapaerActivity activity = Robolectric.buildActivity(EpapaerActivity.class).setup().get();
        PaperListFragment fragment = new PaperListFragment();
        // paperKey is set on the field before the fragment is attached. Its value joins a number
        // and an issue date with a colon.
        fragment.paperKey = "1:20240120";
        // commit is asynchronous, so the list is not present yet. The wait below polls until the
        // list exists and holds at least two rows.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        waitUntil(() -> {
            ListView shown = (ListView) activity.findViewById(R.id.fragment2_lv);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getCount() >= 2;
        });
        ListView list = (ListView) activity.findViewById(R.id.fragment2_lv);
        // The date header shows the issue date, three spaces and the weekday; 20 January 2024 was
        // a Saturday.
        assertEquals("20240120   星期六", ((TextView) activity.findViewById(R.id.main_date)).getText().toString());
        // Row 1 of the outer list is page A01 要闻. Each page row carries its own inner list of
        // articles.
        View page = list.getAdapter().getView(1, null, list);
        assertEquals("A01 要闻", ((TextView) page.findViewById(R.id.fragment2_columnitem_TV)).getText().toString());
        ListView articles = (ListView) page.findViewById(R.id.fragment2_columnitem_LV);
        // Page A01 lists two articles, and the first of them is 两会开幕.
        assertEquals(2, articles.getAdapter().getCount());
        View article = articles.getAdapter().getView(0, null, articles);
        assertEquals("两会开幕", ((TextView) article.findViewById(R.id.fragment2_column_list_TV)).getText().toString());

        article.performClick();
        // The started intent is read from the application's shadow. It must name the detail
        // activity, with article 2001 and the paper flag set.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2001, started.getIntExtra("news_id", 0));
        assertTrue(started.getBooleanExtra("isPdf", false));
    }
}
