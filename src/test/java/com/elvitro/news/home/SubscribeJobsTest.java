/*
 * Drives the subscription flow under Robolectric. A subscriptions tab is hosted in a bare
 * FragmentActivity, and the intent from its add button builds the add-column screen, where a
 * column is subscribed. The tab is then hidden and shown again so it lists that column, whose
 * article row and more link open their screens, and the column screen cancels the subscription.
 * The second test opens column search from the add screen and tries an empty, a matching and an
 * unmatched keyword. The helpers run in order: home() attaches the tab first, then
 * subscriptionsTabOpensAddScreen, and showAgain follows each subscription change.
 */
package com.elvitro.news.home;

import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitForToast;
import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.ui.AddSubscribeColumnActivity;
import com.elvitro.news.home.ui.HomeColumnNewsListActivity;
import com.elvitro.news.home.ui.SearchSubscribeColumnActivity;
import com.elvitro.news.home.ui.newsFragments.NewsSubscribeFragment;
import com.elvitro.news.newsdetail.NewsDetailService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 订阅：添加订阅 → 我的订阅中列出（稿件打开正文）→ 取消订阅；搜索可订阅的栏目 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeJobsTest {

    @Before
    public void startServer() throws Exception {
        startApp(); // on a device with an ANDROID_ID: subscriptions are kept per device
    }

    /** The subscriptions tab is shown again (the home tabs hide and show it), so it reloads after a change. */
    private static void showAgain(FragmentActivity home, NewsSubscribeFragment tab) throws Exception {
        FragmentManager fm = home.getSupportFragmentManager();
        // Each commit is executed before the next one, so the hide really takes effect and the tab
        // passes through the hidden state; commit alone only queues the transaction.
        fm.beginTransaction().hide(tab).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().show(tab).commit();
        fm.executePendingTransactions();
    }

    /**
     * Waits for the add button to exist in the hosted tab, clicks it, and returns the intent that
     * click started; Robolectric gives null if the click started nothing, and the caller's
     * assertions would then fail.
     */
    private static Intent subscriptionsTabOpensAddScreen(FragmentActivity home) throws Exception {
        waitUntil(() -> home.findViewById(R.id.subscribe_add) != null);
        home.findViewById(R.id.subscribe_add).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Gives the tab the arguments it reads: the subscriptions column (id 15, style 215) serialised
     * under "column", and its id again under "thisAttID". setArguments must come before the
     * transaction below adds the fragment.
     */
    private static FragmentActivity home(NewsSubscribeFragment tab) {
        Column subscriptions = new Column();
        subscriptions.setColumnId(15);
        subscriptions.setColumnName("订阅");
        subscriptions.setColumnStyle("215");
        Bundle args = new Bundle();
        args.putSerializable("column", subscriptions);
        args.putInt("thisAttID", subscriptions.getColumnId());
        tab.setArguments(args);
        // The tab goes into android.R.id.content and is executed at once, so its views can be
        // found through the activity as soon as this returns.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "subscribe").commit();
        home.getSupportFragmentManager().executePendingTransactions();
        return home;
    }

    @Test
    public void subscribeThenListedInMySubscriptionsThenCancel() throws Exception {
        NewsSubscribeFragment tab = new NewsSubscribeFragment();
        FragmentActivity home = home(tab);
        // The empty-list view subscribe_no must be visible before the add button is used, so the
        // tab's first load is finished.
        waitUntil(() -> home.findViewById(R.id.subscribe_no) != null && home.findViewById(R.id.subscribe_no).getVisibility() == View.VISIBLE);

        Intent addIntent = subscriptionsTabOpensAddScreen(home);
        // The add screen learns its parent column from this extra; 15 is the id set in home().
        assertEquals(15, addIntent.getIntExtra("theParentColumnId", 0));
        AddSubscribeColumnActivity add = Robolectric.buildActivity(AddSubscribeColumnActivity.class, addIntent).setup().get();
        ListView right = (ListView) add.findViewById(R.id.addsubscribe_newslist2);
        // Two rows must arrive in the add screen's right-hand list, and the first of them is the
        // column that gets subscribed.
        waitUntil(() -> right.getChildCount() == 2);
        assertEquals("省政府发布", ((TextView) right.getChildAt(0).findViewById(R.id.addsubscribe_right_column_name)).getText().toString());
        right.getChildAt(0).findViewById(R.id.addsubscribe_right_add).performClick();
        waitForToast("订阅成功");

        // The tab only shows the new subscription after it is hidden and shown again.
        showAgain(home, tab);
        waitUntil(() -> home.findViewById(R.id.subscribelist_item_text) != null);
        assertEquals("省政府发布", ((TextView) home.findViewById(R.id.subscribelist_item_text)).getText().toString());
        // Waits for pro_newslist to be GONE before the article rows below are touched.
        assertTrue(waitUntil(() -> home.findViewById(R.id.pro_newslist).getVisibility() == View.GONE));

        android.view.ViewGroup articles = (android.view.ViewGroup) home.findViewById(R.id.subscribelist_item_LV);
        articles.getChildAt(0).performClick();
        // The article row's click is read back from the home activity's shadow; 1015 is the id of
        // the first article of the subscribed column.
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1015, article.getIntExtra("news_id", 0));

        // The more link starts the column's own list screen, which is then built from that intent;
        // its cancel button must be visible because the column is subscribed.
        home.findViewById(R.id.subscribelist_item_more).performClick();
        Intent columnIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeColumnNewsListActivity.class.getName(), columnIntent.getComponent().getClassName());
        HomeColumnNewsListActivity column = Robolectric.buildActivity(HomeColumnNewsListActivity.class, columnIntent).setup().get();
        assertEquals(View.VISIBLE, column.findViewById(R.id.img_right_cancel).getVisibility());
        column.findViewById(R.id.img_right_cancel).performClick();
        waitForToast("取消订阅成功");

        // After the cancel, showing the tab again empties it: the subscribed row disappears and
        // subscribe_no is visible once more.
        showAgain(home, tab);
        waitUntil(() -> home.findViewById(R.id.subscribelist_item_text) == null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.subscribe_no).getVisibility());
    }

    @Test
    public void searchSubscribableColumnsNeedsAKeyword() throws Exception {
        FragmentActivity home = home(new NewsSubscribeFragment());
        AddSubscribeColumnActivity add = Robolectric.buildActivity(AddSubscribeColumnActivity.class, subscriptionsTabOpensAddScreen(home)).setup().get();
        add.findViewById(R.id.addsubscribe_search).performClick();
        SearchSubscribeColumnActivity search = Robolectric.buildActivity(SearchSubscribeColumnActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();

        // A search with an empty keyword field is answered with a prompt toast.
        search.findViewById(R.id.bt_searchcolumn_searchbt).performClick();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the bound click listener takes one click a frame

        ((EditText) search.findViewById(R.id.et_searchcolumn_keyword)).setText("交通");
        search.findViewById(R.id.bt_searchcolumn_searchbt).performClick();
        ListView results = (ListView) search.findViewById(R.id.lv_searchcolumn_searchresult);
        // The loading mask turning GONE marks the search as done before any results are read.
        waitUntil(() -> search.findViewById(R.id.ll_searchcolumn_loading_mask).getVisibility() == View.GONE);
        // The first matching column sits after any header rows, so the item index is offset by
        // getHeaderViewsCount.
        Column found = (Column) results.getAdapter().getItem(results.getHeaderViewsCount());
        assertEquals("交通广播", found.getColumnName());

        ((EditText) search.findViewById(R.id.et_searchcolumn_keyword)).setText("没有这个栏目");
        search.findViewById(R.id.bt_searchcolumn_searchbt).performClick();
        waitUntil(() -> search.findViewById(R.id.ll_searchcolumn_no_result).getVisibility() == View.VISIBLE);
        // it covers the last search's rows
        assertEquals(Color.WHITE, ((ColorDrawable) search.findViewById(R.id.ll_searchcolumn_no_result).getBackground()).getColor());
        // An empty result must also leave the loading mask hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_searchcolumn_loading_mask).getVisibility());
    }
}
