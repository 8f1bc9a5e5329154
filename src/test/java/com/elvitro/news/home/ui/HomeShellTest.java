/*
 * Checks the home screen's shell. The bottom bar switches the fragment in R.id.container, and a
 * first back press shows the exit toast. At start a launch ad article is opened and a
 * close-system-dialogs receiver is registered. The side drawer shows weather, an account header
 * and a menu, and the column editor's order and choices carry over into a newly started home
 * screen. Every home screen is started through startHome, which records its controller in the
 * shared homes list and waits for a visible fragment. stopHomes, run after each test, pauses and
 * stops them all and empties the list.
 */
package com.elvitro.news.home.ui;

import static com.elvitro.news.AppHost.click;
import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.activity.BaoLiaoActivity;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.digital.epaper.ui.EpaperFragment;
import com.elvitro.news.home.ui.newsFragments.NewsViewPagerFragment;
import com.elvitro.news.memberCenter.api.MemberEvents;
import com.elvitro.news.memberCenter.ui.AboutActivity;
import com.elvitro.news.memberCenter.ui.FeedBackActivity;
import com.elvitro.news.memberCenter.ui.MyMemberCenterActivity;
import com.elvitro.news.memberCenter.ui.NewLoginActivity;
import com.elvitro.news.memberCenter.ui.PersonalInfoActivity;
import com.elvitro.news.memberCenter.ui.SettingActivity;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.search.ui.SearchNewsActivity;
import com.elvitro.news.view.DragGridView;
import com.elvitro.news.welcome.beans.ConfigResponse;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 首页底部栏目、侧边栏、栏目编辑、Home 键监听 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    /**
     * Static, so the public startHome and stopHomes can be used from other tests in the package;
     * it is cleared after each test so no controller is paused twice in a later test.
     */
    private static final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        startApp();
    }

    /**
     * setup() runs the activity through create, start, resume and visible; the wait for shown()
     * lets callers inspect the current tab at once.
     */
    public static HomeActivity startHome(Intent intent) throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        homes.add(controller);
        final HomeActivity home = controller.get();
        waitUntil(() -> shown(home) != null);
        return home;
    }

    /** Stops the home screens a test opened, and so their picture loads: one finishing later would lay a screen out in the next test. */
    public static void stopHomes() {
        // Pause comes before stop, following the lifecycle order; the controllers are not
        // destroyed.
        for (ActivityController<HomeActivity> home : homes) home.pause().stop();
        homes.clear();
    }

    @After
    public void stopHomesOpened() {
        stopHomes();
    }

    /**
     * Returns the fragment in R.id.container, or null when there is none or it is hidden, so a
     * hidden tab counts as not shown.
     */
    public static Fragment shown(HomeActivity home) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment == null || fragment.isHidden() ? null : fragment;
    }

    @Test
    public void serverColumnsBecomeTabsEachShowingItsStylesFragment() throws Exception {
        HomeActivity home = startHome(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertTrue(shown(home) instanceof NewsViewPagerFragment);
        // Each bottom item swaps the fragment in the container; the digital paper tab also sets
        // the title text.
        click(home, R.id.ll_bottom_digital);
        assertTrue(shown(home) instanceof EpaperFragment);
        assertEquals("数字报", ((TextView) home.findViewById(R.id.tv_home_title)).getText().toString());
        click(home, R.id.ll_bottom_service);
        assertTrue(shown(home) instanceof HomeServiceFragment);
        click(home, R.id.ll_bottom_wenzheng);
        assertTrue(shown(home) instanceof HomeSSOWebViewFragment);
        // The disclose item starts an activity instead of showing a tab.
        click(home, R.id.ll_bottom_disclose);
        assertEquals(BaoLiaoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A first back press only shows the press-again prompt.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchAdArticleOpensItsScreenAndTheHomeKeyReceiverListens() throws Exception {
        // The launch ad arrives as a flag plus the article entity parsed from JSON; fileId 1001
        // with articleType 0 must open the detail screen with that id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("isHasAdArticalContent", true)
                .putExtra("AdArticalContent", ConfigResponse.ArticleEntity.objectFromData(
                        "{\"fileId\":1001,\"articleType\":0,\"title\":\"江城迎来首场春雪\"}"));
        HomeActivity home = startHome(intent);
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(1001, ad.getIntExtra("news_id", 0));

        // A receiver for ACTION_CLOSE_SYSTEM_DIALOGS, the broadcast the system sends when the Home
        // key is pressed, must be registered by the time the home screen is set up.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
    }

    @Test
    public void drawerShowsWeatherAndAccountHeaderFollowsLoginAndMenuOpensItsScreens() throws Exception {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // The drawer shows weather and login right after start, so both are stored before
        // startHome: weather in the "weatherSp" preferences, and the login JSON with code "1"
        // cached under "login".
        app.getSharedPreferences("weatherSp", 0).edit().putString("city", "北京")
                .putString("temperature", "-5/3").putString("weather", "晴").commit();
        CacheManager.getInstance(app).put("login", "{\"code\":\"1\",\"member\":{\"uid\":\"1\",\"username\":\"reader\",\"nickname\":\"读者\"}}");
        HomeActivity home = startHome(new Intent(app, HomeActivity.class));
        assertEquals("北京", ((TextView) home.findViewById(R.id.left_weather_city)).getText().toString());
        // Temperature, the ℃ sign, a space and the weather are joined, so "-5/3" and "晴" give
        // "-5/3℃ 晴".
        assertEquals("-5/3℃ 晴", ((TextView) home.findViewById(R.id.left_weather_text)).getText().toString());
        assertEquals("读者", ((TextView) home.findViewById(R.id.title_nickname_left)).getText().toString());
        click(home, R.id.title_nickname_left);
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The header is checked right after the sticky LoginOut event is posted, so the event must
        // be handled on this thread before postSticky returns.
        EventBus.getDefault().postSticky(new MemberEvents.MessageEvent("LoginOut"));
        assertEquals("立即登录", ((TextView) home.findViewById(R.id.title_nickname_left)).getText().toString());
        click(home, R.id.login_head_left);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Menu positions map to these screens in order; positions 0 and 1 both open the member
        // center and differ only in the mctype extra, 1 and 4.
        Class<?>[] screens = {MyMemberCenterActivity.class, MyMemberCenterActivity.class, FeedBackActivity.class,
                BaoLiaoActivity.class, SettingActivity.class, SearchNewsActivity.class, AboutActivity.class};
        ListView menu = (ListView) home.findViewById(R.id.list_left_drawer);
        for (int i = 0; i < screens.length; i++) {
            menu.performItemClick(null, i, i);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            if (i < 2) {
                assertEquals(i == 0 ? 1 : 4, opened.getIntExtra("mctype", 0));
            }
        }
        // The invitation link opens the server's invite page, passed in the "url" extra.
        click(home, R.id.title_invitation_code);
        assertEquals("http://127.0.0.1:18080/amucsite/invite/invite.html",
                shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * Waits for the news pager to have pages, then joins every page title with single spaces and
     * trims the trailing one, so the five columns read as "要闻 本地 网页 推荐 订阅".
     */
    static String titles(HomeActivity home) throws Exception {
        final ViewPager pager = (ViewPager) home.findViewById(R.id.vp_news);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.append(pager.getAdapter().getPageTitle(i)).append(' ');
        }
        return titles.toString().trim();
    }

    /**
     * Builds one MotionEvent at the centre of the target child, in the parent's coordinates
     * because getLeft and getTop are relative to it, and dispatches it to view; a child at left
     * 100 and 80 wide is touched at x 140.
     */
    static void touch(View view, int action, View at) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
    }

    @Test
    public void editedColumnsKeepTheirOrderAndChoiceInANewPager() throws Exception {
        HomeActivity home = startHome(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertEquals("要闻 本地 网页 推荐 订阅", titles(home));
        click(home, R.id.rl_news_subcribe);
        DragGridView above = home.aboveGridView;
        // Down on child 1 (本地) is followed by an idled second so the long press fires; move and up
        // over child 2 then drop it there, swapping it with 网页.
        touch(above, MotionEvent.ACTION_DOWN, above.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 长按进入拖动和编辑状态
        touch(above, MotionEvent.ACTION_MOVE, above.getChildAt(2));
        touch(above, MotionEvent.ACTION_UP, above.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        above.getChildAt(3).findViewById(R.id.custom_item_image).performClick(); // 编辑状态下删除“推荐”
        ((NewsViewPagerFragment) shown(home)).popupWindow.dismiss();
        // Dismissing the editor popup applies the edits to the pager: 本地 and 网页 swapped, 推荐
        // removed.
        assertEquals("要闻 网页 本地 订阅", titles(home));

        // A second home screen reads the saved column list, which shows the edit outlived the
        // first screen.
        HomeActivity again = startHome(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertEquals("要闻 网页 本地 订阅", titles(again));
        click(again, R.id.rl_news_subcribe);
        again.belowGridView.performItemClick(null, 0, 0); // 点下方的“推荐”加回来
        ((NewsViewPagerFragment) shown(again)).popupWindow.dismiss();
        // A column added back from the lower grid goes to the end of the tabs.
        assertEquals("要闻 网页 本地 订阅 推荐", titles(again));
    }
}
