/*
 * Hosts NewsColumnListFragment in a bare FragmentActivity and checks paging, row clicks and the
 * recommend list. open() passes the column and parent id as arguments, adds the fragment and
 * returns its ListViewOfNews. layout() forces a 480 by 800 layout so that child rows exist to read
 * and click, and title() reads a title from an adapter's item map. The tests cover a first page of
 * 20, the next page after scrolling to the footer, a refresh back to one page, the screen each
 * article type opens, the top carousel, greying of read articles, and removing a recommended
 * article through a not-interested reason.
 */
package com.elvitro.news.home.ui.newsFragments;

import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elvitro.news.AppHost;
import com.elvitro.news.R;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.ui.XHSpecialActivity;
import com.elvitro.news.home.ui.adapter.NewsListAdapter;
import com.elvitro.news.home.ui.adapter.RecommendNewsAdapter;
import com.elvitro.news.newsdetail.ImageViewActivity;
import com.elvitro.news.newsdetail.LinkWebViewActivity;
import com.elvitro.news.newsdetail.LivingListItemDetailActivity;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.newsdetail.bean.SeeLiving;
import com.elvitro.news.util2.ReadMarkUtils;
import com.elvitro.news.widget.ListViewOfNews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** A column's article list, as the news pager hands it a column, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewsColumnListFragmentTest {

    @Before
    public void start() throws Exception {
        AppHost.startApp();
    }

    /**
     * topCount sets the column's top article count; the 要闻 test passes 2, the two articles of its
     * carousel.
     */
    static Column column(int id, String name, String style, int topCount) {
        Column column = new Column();
        column.setColumnId(id);
        column.setColumnName(name);
        column.setColumnStyle(style);
        column.setColumnTopNum(topCount);
        return column;
    }

    /**
     * executePendingTransactions runs the fragment's view creation at once, so getView is non-null
     * on return; the arguments must be set before the add.
     */
    static ListViewOfNews open(FragmentActivity activity, android.support.v4.app.Fragment fragment, Column column, int parentId) {
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        args.putInt("theParentColumnID", parentId);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "list").commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return (ListViewOfNews) fragment.getView().findViewById(R.id.newslist_fragment);
    }

    /**
     * ListView only adds child rows during layout, so this must run before getChildAt; both specs
     * are EXACTLY, which fixes the size at 480 by 800.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @SuppressWarnings("unchecked")
    static String title(ListAdapter adapter, int position) {
        return ((HashMap<String, String>) adapter.getItem(position)).get("title");
    }

    @Test
    public void firstPageThenNextByLastFileIdThenRefresh() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final NewsColumnListFragment fragment = new NewsColumnListFragment();
        final ListViewOfNews list = open(activity, fragment, column(53, "快讯", "202", 0), 9);
        // Waiting for more items than header rows means the first page has arrived.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        ListAdapter adapter = list.getAdapter();
        // pull header + 20 articles + the "more" footer
        assertEquals(1 + 20 + 1, adapter.getCount());
        // Position 0 is the pull header, so the first article is at 1.
        assertEquals("快讯1", title(adapter, 1));
        layout(list);
        TextView firstTitle = (TextView) list.getChildAt(1).findViewById(R.id.news_item_title);
        assertEquals("快讯1", firstTitle.getText().toString());

        // Selecting the footer and then reporting an idle scroll asks for the next page; the
        // layout in between updates the visible positions the scroll check reads.
        list.setSelection(adapter.getCount() - 1);
        layout(list);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A first page counted 22 with header and footer, so more than 22 means the second page
        // was appended.
        waitUntil(() -> list.getAdapter().getCount() > 22);
        adapter = list.getAdapter();
        // Articles 21 and 22 follow straight on from 20, so the next page continues after the last
        // file id.
        assertEquals("快讯21", title(adapter, 21));
        assertEquals("快讯22", title(adapter, 22));

        // Refresh replaces the appended pages: the count drops below 23, back to 22 with 快讯1
        // first.
        fragment.onRefresh();
        waitUntil(() -> list.getAdapter().getCount() < 23);
        assertEquals("快讯1", title(list.getAdapter(), 1));
        assertEquals(1 + 20 + 1, list.getAdapter().getCount());
    }

    @Test
    public void eachRowOpensTheScreenItsArticleTypeNames() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ListViewOfNews list = open(activity, new NewsColumnListFragment(), column(11, "要闻", "202", 2), 1);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Clicks go through the wrapped NewsListAdapter; the loop starts at position 1 and maps
        // position - 1 through getDataPosition to find each row's article.
        NewsListAdapter adapter = (NewsListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        HashMap<String, Intent> opened = new HashMap<>();
        for (int position = 1; position < adapter.getCount(); position++) {
            HashMap<String, String> article = adapter.getItemMap(adapter.getDataPosition(position - 1));
            adapter.getView(position, null, list).performClick();
            // Each started intent is stored under its article's title, so the checks below can
            // look up the screen each article type opened.
            opened.put(article.get("title"), shadowOf(activity).getNextStartedActivity());
        }
        String server = "http://127.0.0.1:18080";
        // A plain article carries news_id plus column_id, the parent id 1 passed to open().
        Bundle detail = opened.get("老城区改造启动").getExtras();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), opened.get("老城区改造启动").getComponent().getClassName());
        assertEquals(1009, detail.getInt("news_id"));
        assertEquals(1, detail.getInt("column_id"));
        assertEquals(1018, opened.get("活动：迎春长跑报名").getIntExtra("news_id", 0));
        assertEquals(1019, opened.get("景点：梅花山赏梅").getIntExtra("news_id", 0));
        Intent images = opened.get("图集：湖畔晨光");
        assertEquals(ImageViewActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(1003, images.getIntExtra("news_id", 0));
        // The image viewer also receives the parent column as theParentColumnId.
        assertEquals(1, images.getIntExtra("theParentColumnId", 0));
        Intent special = opened.get("专题：团圆过大年");
        assertEquals(XHSpecialActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("51", special.getStringExtra("specialnodeid"));
        Intent living = opened.get("直播：马拉松现场");
        assertEquals(LivingListItemDetailActivity.class.getName(), living.getComponent().getClassName());
        assertEquals("1007", ((SeeLiving) living.getSerializableExtra("seeLiving")).fileId);
        Intent link = opened.get("外链：城市规划公示");
        // External links open the web view with their URL on the server address and the article id
        // as theNewsID.
        assertEquals(LinkWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(server + "/web/plan.html", link.getStringExtra("URL"));
        assertEquals(1005, link.getIntExtra("theNewsID", 0));
        assertEquals(server + "/web/ad1008.html", opened.get("广告：新春家电节").getStringExtra("URL"));
        Intent video = opened.get("视频：冬泳爱好者");
        // A video article starts an ACTION_VIEW intent with the media file URL as its data.
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(server + "/media/video1006.mp4", video.getDataString());

        // the carousel of the two top articles opens the one on show
        final View[] page = new View[1];
        // The carousel's title view may sit inside the clickable page, so the loop climbs parents
        // until one has a click listener; layout is redone on each try so the pager's pages exist.
        assertTrue(waitUntil(() -> {
            layout(list);
            page[0] = list.getChildAt(1) == null ? null : list.getChildAt(1).findViewById(R.id.title);
            while (page[0] != null && !page[0].hasOnClickListeners()) {
                page[0] = page[0].getParent() instanceof View ? (View) page[0].getParent() : null;
            }
            return page[0] != null;
        }));
        page[0].performClick();
        // The page on show is the first top article, 1001.
        assertEquals(1001, shadowOf(activity).getNextStartedActivity().getIntExtra("news_id", 0));

        // an article read in the detail screen is greyed in the list
        ReadMarkUtils.markArticleRead(activity, activity, 1009);
        // Rows are built fresh, with no convertView, so each reflects the read mark; titles drawn
        // in #a7a7a7 count as greyed, and only 1009's may be.
        ArrayList<String> greyed = new ArrayList<>();
        for (int position = 1; position < adapter.getCount(); position++) {
            TextView title = (TextView) adapter.getView(position, null, list).findViewById(R.id.news_item_title);
            if (title != null && title.getCurrentTextColor() == Color.parseColor("#a7a7a7")) {
                greyed.add(title.getText().toString());
            }
        }
        assertEquals(Arrays.asList("老城区改造启动"), greyed);
    }

    @Test
    public void recommendListAndItsNotInterestedReasons() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Style 214 makes the fragment use RecommendNewsAdapter, which has no offset for the list
        // header.
        final ListViewOfNews list = open(activity, new NewsColumnListFragment(), column(14, "推荐", "214", 0), 1);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        RecommendNewsAdapter adapter = (RecommendNewsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // the most read first, a page of 20
        assertEquals(20, adapter.getCount());
        assertEquals("地铁五号线开通运营", title(adapter, 0));
        layout(list);
        View row = list.getChildAt(1);
        // The delete icon opens a popup, reached through the application shadow's latest popup
        // window.
        row.findViewById(R.id.delete_ico).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView reasons = (GridView) popup.findViewById(R.id.recommend_enjoy_gridview);
        assertEquals(5, reasons.getAdapter().getCount());
        layout(reasons);
        // Picking reason 1, after a layout so its child exists, must turn the confirm label into
        // 确定.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        TextView confirm = (TextView) popup.findViewById(R.id.recommend_enjoy_unenjoy);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        // Confirming drops the row; layout repeats inside the wait so the list picks up the
        // change, leaving 19 articles with the next one first.
        waitUntil(() -> {
            layout(list);
            return adapter.getCount() < 20;
        });
        assertEquals(19, adapter.getCount());
        assertEquals("江城迎来首场春雪", title(adapter, 0));
    }
}
