/*
 * Opens MyMemberCenterActivity with an mctype extra and checks the listed rows. mctype 4 gives the
 * collections screen and 1 the comments screen, as the asserted titles show. Tapping a row must
 * start NewsDetailActivity for article 1001. Collections are written directly through
 * NewsCollectDao. The comment is posted through HttpRequestManager to the server's discuss
 * endpoint by a freshly registered account. Activities come from AccountJobsTest.open and are
 * destroyed by closeAll after each test. A separate test marks an existing database as version 16
 * and checks that collecting still works.
 */
package com.elvitro.news.memberCenter;

import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitUntil;
import static com.elvitro.news.memberCenter.AccountJobsTest.closeAll;
import static com.elvitro.news.memberCenter.AccountJobsTest.login;
import static com.elvitro.news.memberCenter.AccountJobsTest.newPhone;
import static com.elvitro.news.memberCenter.AccountJobsTest.open;
import static com.elvitro.news.memberCenter.AccountJobsTest.register;
import static com.elvitro.news.memberCenter.AccountJobsTest.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.network.request.HttpRequestManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.memberCenter.ui.MyMemberCenterActivity;
import com.elvitro.news.memberCenter.ui.NewLoginActivity;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.newsdetail.api.NewsCollectDao;
import com.elvitro.news.provider.DatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** 我的评论、我的收藏：由侧边栏的 mctype 打开，每行打开它的稿件 */
@RunWith(RobolectricTestRunner.class)
public class MyMemberCenterTest {

    @After
    public void closeActivities() throws InterruptedException {
        closeAll();
    }

    /**
     * Idles the main looper once so work posted during creation has run before the list is read.
     */
    private static MyMemberCenterActivity openMemberCenter(int mctype) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMemberCenterActivity.class).putExtra("mctype", mctype);
        MyMemberCenterActivity activity = open(MyMemberCenterActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Checks the target activity and news_id 1001, then returns the intent so callers can check
     * other extras.
     */
    private static Intent openedArticle(MyMemberCenterActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1001, intent.getIntExtra("news_id", 0));
        return intent;
    }

    @Test
    public void collectedArticleIsListedOpenedAndRemoved() throws Exception {
        startApp();
        NewsCollectDao.getInstance().addCollect("江城迎来首场春雪", "http://127.0.0.1:18080/media/a1001.jpg", "1001", "11", "0");
        MyMemberCenterActivity activity = openMemberCenter(4);
        assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.tv_home_title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.lv_my_collect);
        // Makes the ListView create its row views so getChildAt returns real rows.
        shadowOf(list).populateItems();
        assertEquals("江城迎来首场春雪", ((TextView) list.getChildAt(0).findViewById(R.id.tv_mycollent_item_title)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // 11 is the column id passed to addCollect above.
        assertEquals(11, openedArticle(activity).getIntExtra("column_id", 0));

        // Calls the long-click listener directly, then picks dialog item 0, which removes the
        // collection.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("已从我的收藏中移除", ShadowToast.getTextOfLatestToast());
        assertFalse(NewsCollectDao.getInstance().isCollected("1001"));
    }

    @Test
    public void collectingWorksAfterAnUpgradeFromAnOldDatabase() {
        // Creates the database file under the helper's name and records version 16 before anything
        // else opens it. NewsCollectDao's next open therefore meets an existing version-16
        // database instead of creating a new one.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase(DatabaseHelper.DATABASE_NAME, Context.MODE_PRIVATE, null);
        old.setVersion(16);
        old.close();
        NewsCollectDao.getInstance().addCollect("江城迎来首场春雪", "http://127.0.0.1:18080/media/a1001.jpg", "1001", "11", "0");
        assertTrue(NewsCollectDao.getInstance().isCollected("1001"));
    }

    @Test
    public void myCommentIsListedAndOpensItsArticle() throws Exception {
        final ReaderApplication app = startApp();
        String phone = newPhone();
        register(open(NewLoginActivity.class), phone, "c" + phone, "secret1");
        waitFinished(login(phone, "secret1"));

        // 在稿件 1001 下发表一条评论（评论页的提交接口）
        HashMap<String, String> params = new HashMap<>();
        params.put("rootID", "1001");
        params.put("sourceType", "0");
        params.put("content", "雪景真美");
        params.put("userID", app.getAccount().getMember().getUid());
        // A one-element array lets the anonymous callback hand back its result. It stays null
        // until either onSuccess or onFail runs.
        final String[] posted = {null};
        HttpRequestManager.getInstance().postJson(app.serverUrl + "discuss", params, new DataCallback() {
            public void onStart() {
            }

            public void onSuccess(Object data) {
                posted[0] = (String) data;
            }

            public void onFail(Object data) {
                // The "fail" marker ends the wait too, and the following assertion then reports
                // the failure.
                posted[0] = "fail";
            }
        });
        assertTrue(waitUntil(() -> posted[0] != null));
        assertEquals("true", posted[0]);

        MyMemberCenterActivity activity = openMemberCenter(1);
        assertEquals("我的评论", ((TextView) activity.findViewById(R.id.tv_home_title)).getText().toString());
        final ListView list = (ListView) activity.findViewById(R.id.lv_member_center_mycomment);
        // The count must exceed 1 because row 0 is the refresh header, so at least one comment row
        // exists.
        assertTrue(waitUntil(() -> list.getAdapter().getCount() > 1));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_mycomment_no).getVisibility());
        shadowOf(list).populateItems();
        View row = list.getChildAt(1); // 第 0 行是下拉刷新的头
        assertEquals("雪景真美", ((TextView) row.findViewById(R.id.mycomment_content)).getText().toString());
        assertEquals("原文：江城迎来首场春雪", ((TextView) row.findViewById(R.id.mycomment_relate_article)).getText().toString());

        // Position 1 is the first comment; the source extra of 0 matches the sourceType posted
        // above.
        list.performItemClick(row, 1, 1);
        assertEquals(0, openedArticle(activity).getIntExtra("source", -1));
    }
}
