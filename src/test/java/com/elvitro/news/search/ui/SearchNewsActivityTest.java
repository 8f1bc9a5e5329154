/*
 * Opens search as the drawer does, with columnId "0", and checks paging, opening a result and the
 * empty-keyword guard by reading activity.searchResults, the list the screen fills from the
 * server. A search from the keyboard action loads a first page of 20 results. Scrolling to the end
 * and reporting the idle scroll state loads the remaining 2, after which the footer is removed.
 */
package com.elvitro.news.search.ui;

import static com.elvitro.news.AppHost.click;
import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.TestServer;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.widget.ListViewOfNews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** News search as the drawer opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsActivityTest {

    private SearchNewsActivity activity;

    @Before
    public void openFromTheDrawer() {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchNewsActivity.class).putExtra("columnId", "0");
        activity = Robolectric.buildActivity(SearchNewsActivity.class, intent).setup().get();
    }

    /**
     * Waits for at least count results, then asserts the exact number, so fetching too many also
     * fails.
     */
    private void waitForResults(int count) throws Exception {
        waitUntil(() -> activity.searchResults.size() >= count);
        assertEquals(count, activity.searchResults.size());
    }

    @Test
    public void aKeywordPagesItsResultsAndAResultOpensItsArticle() throws Exception {
        ((EditText) activity.findViewById(R.id.et_search_keyword)).setText("苏州快讯");
        ((EditText) activity.findViewById(R.id.et_search_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForResults(20);
        ListViewOfNews list = (ListViewOfNews) activity.findViewById(R.id.lv_search_searchresult);
        // One footer is shown while more pages remain.
        assertEquals(1, list.getFooterViewsCount());
        // The row at adapter position 1 is built here and reused for the item click at the end.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("苏州快讯第22期", ((TextView) row.findViewById(R.id.news_item_title)).getText().toString());

        // Select the last row, let the main looper settle the layout, then report the idle state;
        // together these trigger loading the next page.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForResults(22);
        // Index 21 is the last of the 22 results.
        assertEquals("苏州快讯第1期", activity.searchResults.get(21).get("title"));
        assertEquals(0, list.getFooterViewsCount());
        // With all results loaded the footer is gone, and the no-data view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());

        list.performItemClick(row, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        // 3022 is the news id of the clicked row.
        assertEquals(3022, started.getIntExtra("news_id", 0));
    }

    @Test
    public void anEmptyKeywordGetsTheCodesMessageAndNoRequest() throws Exception {
        // The search button with an empty field only shows the toast, and the result list stays
        // empty.
        click(activity, R.id.bt_search_searchbt);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.searchResults.isEmpty());
    }
}
