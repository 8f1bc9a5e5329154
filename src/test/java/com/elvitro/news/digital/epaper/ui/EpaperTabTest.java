/*
 * Drives the home screen's digital-paper tab under Robolectric. Each test opens the tab and waits
 * until the pager holds the expected number of pages. The first test then taps a hot area, picks a
 * page from a wheel dialog and picks issue days from a date dialog, checking the started intent,
 * the pager position and the header texts. The second test passes a back issue chosen in the
 * history screen back to home by hand. The static helpers depend on startApp having run before
 * them and on stopHomes closing the homes afterwards.
 */
package com.elvitro.news.digital.epaper.ui;

import static com.elvitro.news.AppHost.click;
import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitUntil;
import static com.elvitro.news.home.ui.HomeShellTest.startHome;
import static com.elvitro.news.home.ui.HomeShellTest.stopHomes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.elvitro.news.R;
import com.elvitro.news.digital.epaper.bean.EPaperLayoutResponse;
import com.elvitro.news.digital.epaper.ui.view.MapAreaView;
import com.elvitro.news.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.elvitro.news.home.ui.HomeActivity;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.util.JsonUtils;
import com.elvitro.news.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 数字报栏目：版面图上的热区打开稿件、跳转版面、选择期刊日期 */
@RunWith(RobolectricTestRunner.class)
public class EpaperTabTest {

    /**
     * Runs before every test, so each test starts from a freshly started app that startHome can
     * launch the home screen in.
     */
    @Before
    public void prepare() throws Exception {
        startApp();
    }

    /**
     * Closes the home activities a test opened so they do not carry over into the next test.
     */
    @After
    public void stopHomesOpened() {
        stopHomes();
    }

    /** 打开首页的数字报栏目，等到版面加载完 */
    static ViewPager openEpaperTab(HomeActivity home, final int pages) throws Exception {
        click(home, R.id.ll_bottom_digital);
        return waitForPages(home, pages);
    }

    /** 等到数字报栏目显示这一期的 pages 个版面 */
    static ViewPager waitForPages(HomeActivity home, final int pages) throws Exception {
        // The tab's content is created only after the click, so the pager is looked up again
        // inside ll_container on every poll rather than held from before.
        final View container = home.findViewById(R.id.ll_container);
        waitUntil(() -> {
            ViewPager pager = (ViewPager) container.findViewById(R.id.viewPager_epaperlayout);
            // Waiting for the adapter count, not just the pager, makes sure the issue's page list
            // has loaded; with pages 2 the wait ends only once both pages are in the adapter.
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() == pages;
        });
        // The pager found inside the lambda is local to it, so it is looked up once more after the
        // wait.
        return (ViewPager) container.findViewById(R.id.viewPager_epaperlayout);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void tap(View view, float x, float y) {
        // Down and up at the same point, 50 ms apart, count as a single tap rather than a drag or
        // a long press.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the click handling the view posted before the caller checks
        // what was started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickDate(HomeActivity home, int year, int month, int day) throws Exception {
        // Remembering the latest dialog before the click lets the wait tell the new date dialog
        // apart from earlier ones, such as the page picker.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        home.findViewById(R.id.digital_radiobtn_right).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the positive button's outcome, a toast or a reload of the tab, is processed
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageAreaOpensItsArticleAndPagePickerAndIssueDateMoveThePaper() throws Exception {
        HomeActivity home = startHome(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        final ViewPager pager = openEpaperTab(home, 2);
        // The header date shows the issue the tab loads by default.
        assertEquals("2024-01-20", text(home.getWindow().getDecorView(), R.id.digital_right_date));
        final ImageView page = (ImageView) pager.getChildAt(0); // 头版的版面图：服务器上 8×8 的图片
        // Glide fades the loaded image in with a TransitionDrawable whose layer 1 is the new
        // bitmap; a width of 8 proves the page image came from the server and is not a
        // placeholder.
        assertTrue(waitUntil(() -> page.getDrawable() instanceof TransitionDrawable));
        assertEquals(8, ((GlideBitmapDrawable) ((TransitionDrawable) page.getDrawable()).getDrawable(1)).getBitmap().getWidth());

        // The point at half the width and a fifth of the height must fall inside the front page's
        // hot area mapped to article 2001.
        tap(pager, pager.getWidth() / 2f, pager.getHeight() * 0.2f); // 头版上“两会开幕”的热区
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(2001, article.getIntExtra("news_id", 0));
        // The detail screen must receive the article id and have the isPdf flag set.
        assertTrue(article.getBooleanExtra("isPdf", false));

        // Opening the page picker shows a dialog with a WheelView listing the issue's pages.
        click(home, R.id.digital_radiobtn_left);
        AlertDialog pages = ShadowAlertDialog.getLatestAlertDialog();
        WheelView wheel = (WheelView) pages.findViewById(R.id.wheel_view_wv);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling by the height of the first row moves the wheel exactly one row down, whatever
        // the screen density.
        wheel.scrollTo(0, ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight()); // 滚到第二行“版面 02版”
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Releasing the touch lets the wheel settle on a row; one second of idle time lets that
        // settling and its selection callback finish before OK is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pages.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is the second page, and the header shows its number with a leading space.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(" 02", text(home.getWindow().getDecorView(), R.id.digital_left_num));

        // The server has no issue for day 18, so only a toast appears; day 19 has an issue, so the
        // tab reloads with it.
        pickDate(home, 2024, 0, 18);
        assertEquals("没有此日期的期刊", ShadowToast.getTextOfLatestToast());
        pickDate(home, 2024, 0, 19);
        final View container = home.findViewById(R.id.ll_container);
        // The reload replaces the tab's content asynchronously, so main_date is polled inside the
        // container until it shows the new issue.
        waitUntil(() -> {
            TextView date = (TextView) container.findViewById(R.id.main_date);
            return date != null && "20240119".equals(date.getText().toString());
        });
        assertEquals("20240119", text(container, R.id.main_date));
        assertEquals("2024-01-19", text(home.getWindow().getDecorView(), R.id.digital_right_date));
    }

    /** 往期阅读：选一份报纸和一期，数字报栏目显示这一期 */
    @Test
    public void backIssueChosenInHistoryOpensInTheEpaperTab() throws Exception {
        HomeActivity home = startHome(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        openEpaperTab(home, 2);
        home.findViewById(R.id.main_history_btn).performClick();
        // Robolectric does not start the requested activity, so the test builds the history screen
        // itself from the captured intent.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        HistoryEpaperActivity history = Robolectric.buildActivity(HistoryEpaperActivity.class, request.intent).setup().get();
        final LinearLayout papers = (LinearLayout) history.findViewById(R.id.layout_top);
        // Two papers must be listed; index 1 is the second one.
        waitUntil(() -> papers.getChildCount() == 2);
        assertEquals("往期阅读", text(history.getWindow().getDecorView(), R.id.title_view_title));
        assertEquals("江城晚报", text(papers.getChildAt(1), R.id.text));
        papers.getChildAt(1).performClick();
        final ViewGroup pages = (ViewGroup) history.findViewById(R.id.pager_layout);
        // A one-element array lets the lambda record the date list it finds, since lambdas can
        // only read effectively final locals.
        final ListView[] dates = new ListView[1];
        waitUntil(() -> {
            // Every page of the history pager is scanned, because the test does not rely on which
            // page holds the chosen paper's list.
            for (int i = 0; i < pages.getChildCount(); i++) {
                ListView list = (ListView) pages.getChildAt(i).findViewById(R.id.listview_perepaper);
                if (list.getAdapter().getCount() == 1) { // 江城晚报只有一期
                    dates[0] = list;
                }
            }
            return dates[0] != null;
        });
        // The row is built straight from the adapter and its read button clicked, so the test does
        // not depend on the ListView having laid out its rows.
        dates[0].getAdapter().getView(0, null, dates[0]).findViewById(R.id.ll_read).performClick();
        assertEquals(2001, shadowOf(history).getResultCode());
        Intent chosen = shadowOf(history).getResultIntent();
        // The result carries the paper id and the issue date joined by a colon.
        assertEquals("2:20240120", chosen.getStringExtra("selectData"));

        // The result is handed back to home by hand; home then loads that issue, which has a
        // single page.
        shadowOf(home).receiveResult(request.intent, 2001, chosen);
        waitForPages(home, 1);
        assertEquals("20240120", text(home.findViewById(R.id.ll_container), R.id.main_date));
    }

    /** 版面上的热区多于稿件列表时，版面照常建立热区 */
    @Test
    public void aPageMappingAnArticleTheListLacksStillSetsItsAreas() {
        // The article list holds only 2001, while the mapping has two areas, so the area for 2002
        // has no matching list entry.
        EPaperLayoutResponse.EpaperLayout layout = JsonUtils.fromJson("{\"width\": \"1000\", \"height\": \"1400\", \"list\": [{\"fileId\": \"2001\"}],"
                + " \"mapping\": [{\"articleID\": 2001, \"mapping\": [\"5%,5%\", \"95%,40%\"]}, {\"articleID\": 2002, \"mapping\": [\"5%,45%\", \"95%,90%\"]}]}",
                EPaperLayoutResponse.EpaperLayout.class);
        MapAreaView view = new MapAreaView(RuntimeEnvironment.getApplication());
        // The pager, its bounds and the scale are set directly on the view before setLayout is
        // called.
        view.viewPager = new ViewPager(RuntimeEnvironment.getApplication());
        view.computePagerBounds(view.viewPager);
        // 1000 / 1400 is about 0.714, the layout's width over its height.
        view.scale = 1000f / 1400f;
        // The test has no assertion; it passes as long as setLayout returns without throwing.
        view.setLayout(layout); // threw IndexOutOfBoundsException at the second area
    }
}
