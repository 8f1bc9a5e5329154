/*
 * Hosts the service fragment in a plain fragment activity against the app's test backend and
 * follows one item through. The grid fills from the server and the loading spinner hides once it
 * has. Clicking the second item starts the service news list activity, which is then built from
 * the recorded intent and must list the expected first article.
 */
package com.elvitro.news.home;

import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.elvitro.news.R;
import com.elvitro.news.home.ui.HomeServiceFragment;
import com.elvitro.news.home.ui.HomeServiceNewsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** 服务栏目：服务器给出的图标网格，点开一个服务栏目的稿件列表 */
@RunWith(RobolectricTestRunner.class)
public class HomeServiceTest {

    @Before
    public void startServer() throws Exception {
        // Starts the app host, whose server answers both the grid and the article list.
        startApp();
    }

    /**
     * Waits until the list's adapter exists and has at least count rows. It then returns the
     * adapter beneath any header or footer wrapper, so getItem indexes data rows and not headers.
     */
    static Adapter await(ListView list, int count) throws Exception {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= count);
        Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void serviceGridFromTheServerOpensAServiceList() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeServiceFragment fragment = new HomeServiceFragment();
        Bundle args = new Bundle();
        args.putInt("thisAttID", 3);
        fragment.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "service").commit();
        // executePendingTransactions runs the commit at once, so the grid view exists on the next
        // line.
        home.getSupportFragmentManager().executePendingTransactions();

        GridView grid = (GridView) home.findViewById(R.id.gv_home_service);
        // The grid exists right away but fills only after the server answers. The wait stops at
        // two items, and the assert rules out more.
        waitUntil(() -> grid.getAdapter().getCount() >= 2);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("便民资讯", ((com.elvitro.news.bean.Column) grid.getAdapter().getItem(1)).getColumnName());
        // The result of waitUntil is asserted, so a spinner that never hides fails here.
        assertTrue(waitUntil(() -> home.findViewById(R.id.content_init_progressbar).getVisibility() == View.GONE));

        // A null view and id 1 still reach the grid's item click listener for position 1, 便民资讯.
        grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeServiceNewsListActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is only recorded, so the list activity is built from it by hand.
        HomeServiceNewsListActivity list = Robolectric.buildActivity(HomeServiceNewsListActivity.class, intent).setup().get();
        Adapter articles = await((ListView) list.findViewById(R.id.lv_home_service_newlist), 1);
        // The adapter items are maps, and the title key holds the article title.
        assertEquals("春节期间公交调整公告", ((Map<?, ?>) articles.getItem(0)).get("title"));
    }
}
