/*
 * Opens the special-topic screen with specialnodeid 51 and checks that its list adapter holds four
 * rows. Row 1 carries the topic title and a grid of section names, and row 3 is the last section,
 * 图说, with its own inner list. Clicking that inner list's first row must open the image viewer
 * with the article id 1014.
 */
package com.elvitro.news.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.news.AppHost;
import com.elvitro.news.R;
import com.elvitro.news.newsdetail.ImageViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A special topic, opened with the specialnodeid a list row sends, shows its header and one list per section. */
@RunWith(RobolectricTestRunner.class)
public class XHSpecialActivityTest {

    @Test
    public void specialTopicShowsItsSectionsAndTheirRowsOpen() throws Exception {
        AppHost.startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XHSpecialActivity.class).putExtra("specialnodeid", "51");
        XHSpecialActivity activity = Robolectric.buildActivity(XHSpecialActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.special_activity_lv);
        // A non-null adapter marks the topic data as loaded.
        AppHost.waitUntil(() -> list.getAdapter() != null);
        ListAdapter sections = list.getAdapter();
        // the topic's header row, then one row per section column
        assertEquals(1 + 1 + 2, sections.getCount());
        // Position 1 holds the topic title and the grid listing the section names in order.
        android.view.View top = sections.getView(1, null, list);
        assertEquals("团圆过大年", ((TextView) top.findViewById(R.id.special_topItem_Text)).getText().toString());
        GridView names = (GridView) top.findViewById(R.id.special_topItem_gv);
        assertEquals("综述", names.getAdapter().getItem(0));
        assertEquals("图说", names.getAdapter().getItem(1));

        // Position 3 is the 图说 section; views are built straight from the adapters, with no layout
        // needed.
        android.view.View second = sections.getView(3, null, list);
        assertEquals("图说", ((TextView) second.findViewById(R.id.special_columnitem_TV)).getText().toString());
        ListView rows = (ListView) second.findViewById(R.id.special_columnitem_LV);
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("图说：写春联", ((TextView) row.findViewById(R.id.imagelist_tv)).getText().toString());
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1014, opened.getIntExtra("news_id", 0));
    }
}
