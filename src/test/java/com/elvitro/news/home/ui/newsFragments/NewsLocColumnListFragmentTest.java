/*
 * Drives the local news column from start to finish. It opens NewsLocColumnListFragment in a bare
 * FragmentActivity for one city column and waits for its articles. It then follows the city
 * header's change-city button into SwitchLocationActivity, picks the second city and submits. The
 * submit is observed in two ways: this test object subscribes to the default EventBus and collects
 * each ColumnEvent into a list, and the saved city is read back from shared preferences. The
 * column carried by the captured event then goes into a fresh fragment, which must show that
 * city's articles. The open, column and layout helpers come from NewsColumnListFragmentTest.
 */
package com.elvitro.news.home.ui.newsFragments;

import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitUntil;
import static com.elvitro.news.home.ui.newsFragments.NewsColumnListFragmentTest.column;
import static com.elvitro.news.home.ui.newsFragments.NewsColumnListFragmentTest.layout;
import static com.elvitro.news.home.ui.newsFragments.NewsColumnListFragmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.home.ui.SwitchLocationActivity;
import com.elvitro.news.memberCenter.api.MemberEvents;
import com.elvitro.news.widget.ListViewOfNews;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/** The local column, its city header and the city picker; the chosen city's articles reach the local list. */
@RunWith(RobolectricTestRunner.class)
public class NewsLocColumnListFragmentTest {
    /**
     * Receives events only while this object is registered, which is just around the submit click.
     * The first entry's column is later used to reopen the fragment.
     */
    public final ArrayList<MemberEvents.ColumnEvent> events = new ArrayList<>();

    @Subscribe
    public void onColumn(MemberEvents.ColumnEvent event) {
        events.add(event);
    }

    @Before
    public void start() throws Exception {
        startApp();
    }

    @SuppressWarnings("unchecked")
    private static String firstTitle(ListViewOfNews list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof HashMap) return ((HashMap<String, String>) item).get("title");
        }
        return null;
    }

    @Test
    public void cityChosenInThePickerReachesTheLocalList() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the news pager hands the local tab the city column (江苏) under the local column 12
        final ListViewOfNews list = open(activity, new NewsLocColumnListFragment(), column(121, "江苏", "205", 0), 12);
        // Both checks are needed: the adapter can be set before any article item is in it.
        waitUntil(() -> list.getAdapter() != null && firstTitle(list) != null);
        assertEquals("南京：夫子庙灯会开幕", firstTitle(list));
        // Lays the list out so child views exist; getChildAt(1) is then taken as the city header,
        // so the header must sit at that child position.
        layout(list);
        View header = list.getChildAt(1);
        // the weather the start stored reaches the city header
        assertEquals("晴", ((TextView) header.findViewById(R.id.loc_weather_icon_text)).getText().toString());

        header.findViewById(R.id.loc_top_changcity).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The picker gets the parent column id 12 that was passed to open above.
        assertEquals(12, pick.getIntExtra("theParentColumnId", 0));
        SwitchLocationActivity picker = Robolectric.buildActivity(SwitchLocationActivity.class, pick).setup().get();
        final ListView cities = (ListView) picker.findViewById(R.id.switchloc_newslist1);
        final ListView towns = (ListView) picker.findViewById(R.id.switchloc_newslist2);
        waitUntil(() -> cities.getAdapter() != null && towns.getAdapter() != null);
        assertEquals(2, cities.getAdapter().getCount());
        // Position 1 selects the second of the two cities; the towns list then reloads to hold a
        // single entry.
        cities.performItemClick(null, 1, 1);
        waitUntil(() -> towns.getAdapter().getCount() == 1);
        assertEquals("杭州", ((TextView) towns.getAdapter().getView(0, null, towns)
                .findViewById(R.id.switchloc_right_listitem_text)).getText().toString());

        // Registering only around this click limits the captured events to those posted by the
        // submit. Unregistering before the assertions keeps later posts from reaching this object.
        EventBus.getDefault().register(this);
        picker.findViewById(R.id.img_right_submit).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(1, events.size());
        assertEquals("浙江", events.get(0).column.getColumnName());
        // The chosen city is persisted under readerMsg/savedCity as well as broadcast.
        assertEquals("浙江", picker.getSharedPreferences("readerMsg", Context.MODE_PRIVATE).getString("savedCity", ""));

        // opened again, the picker shows the towns of the city it highlights
        SwitchLocationActivity again = Robolectric.buildActivity(SwitchLocationActivity.class, pick).setup().get();
        // Built from the same pick intent, so this shows the state left by the previous submit
        // rather than fresh input.
        final ListView againTowns = (ListView) again.findViewById(R.id.switchloc_newslist2);
        waitUntil(() -> againTowns.getAdapter() != null);
        assertEquals(1, againTowns.getAdapter().getCount());

        FragmentActivity next = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A new activity and fragment are needed; the event's column replaces the original city
        // column under the same parent column 12.
        final ListViewOfNews cityList = open(next, new NewsLocColumnListFragment(), events.get(0).column, 12);
        waitUntil(() -> cityList.getAdapter() != null && firstTitle(cityList) != null);
        assertEquals("杭州：西湖断桥残雪", firstTitle(cityList));
    }
}
