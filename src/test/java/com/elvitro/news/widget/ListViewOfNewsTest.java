/*
 * Tests ListViewOfNews pull-to-refresh and load-more by feeding it synthetic touch drags. Each
 * test gets a fresh 40-item list inside an activity, with listeners that only count calls, laid
 * out at 480 by 800. drag sends a down event, ten evenly spaced moves each followed by a relayout,
 * and an up event. It then runs pending main-looper work and lays the list out again. The two
 * counters show which listener fired.
 */
package com.elvitro.news.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListViewOfNewsTest {
    private ListViewOfNews listView;
    /**
     * JUnit creates a new instance for each test, so both counters start at zero in every test.
     */
    private int refreshCount = 0;
    private int loadMoreCount = 0;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new ListViewOfNews(activity);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            items.add("新闻 " + i);
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        listView.setonRefreshListener(new ListViewOfNews.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshCount++;
            }
        });
        listView.setOnGetBottomListener(new ListViewOfNews.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreCount++;
            }
        });
        activity.setContentView(listView);
        // Gives the list a fixed 480 by 800 size, so its visible positions are defined before the
        // first drag.
        layout();
    }

    private void layout() {
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
    }

    /** 手指从 fromY 慢慢拖到 toY 再抬起 */
    private void drag(int fromY, int toY) {
        // Every event shares this down time, and event times advance 200 ms per step, so the whole
        // gesture spans 2.2 seconds.
        long down = SystemClock.uptimeMillis();
        long time = down;
        listView.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            time += 200;
            // Integer steps: a drag from 100 to 130 moves to 103, 106, up to 130, and a drag from
            // 100 to 700 moves to 160, 220, up to 700.
            listView.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, 200,
                    fromY + (toY - fromY) * i / 10, 0));
            // Relaying out after each move lets the list apply its scroll or header change before
            // the next event arrives.
            layout();
        }
        time += 200;
        listView.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, 200, toY, 0));
        // Runs messages posted to the main looper during the gesture before the counters are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        layout();
    }

    @Test
    public void pullDownFromTopPastTheHeaderRefreshes() {
        // A 30-pixel pull must stay below the refresh threshold, while the 600-pixel pull below
        // must pass it.
        drag(100, 130);
        assertEquals("a short pull does not refresh", 0, refreshCount);

        drag(100, 700);
        assertEquals(1, refreshCount);
        assertEquals(0, loadMoreCount);
    }

    @Test
    public void scrollingToTheBottomLoadsMore() {
        // A 500-pixel upward drag scrolls toward the end, but one drag must not reach the last of
        // the 40 items.
        drag(700, 200);
        assertEquals("not at the bottom yet", 0, loadMoreCount);

        // Up to ten more drags, stopping once the last position is visible, so the test does not
        // depend on how far each drag scrolls.
        for (int i = 0; i < 10 && listView.getLastVisiblePosition() < listView.getCount() - 1; i++) {
            drag(700, 200);
        }
        assertEquals(listView.getCount() - 1, listView.getLastVisiblePosition());
        // Reaching the bottom must have fired load-more exactly once and refresh not at all.
        assertEquals(1, loadMoreCount);
        assertEquals(0, refreshCount);
    }
}
