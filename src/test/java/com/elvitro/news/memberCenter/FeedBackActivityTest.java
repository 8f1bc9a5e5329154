/*
 * Drives FeedBackActivity through three submits. An empty submit is refused with a prompt. A
 * submit while the application's public baseUrl points at a path the test server does not serve
 * shows a failure toast and keeps the page open. A submit after baseUrl is set back to the global
 * address finishes the page and leaves the posted form in NewsServer.posted under "feed". baseUrl
 * is changed directly between clicks to switch the outcome.
 */
package com.elvitro.news.memberCenter;

import static com.elvitro.news.AppHost.click;
import static com.elvitro.news.AppHost.waitForToast;
import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.TestServer;
import com.elvitro.news.memberCenter.ui.FeedBackActivity;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** 意见反馈：内容送到服务器的 feed；空内容、提交失败各有提示 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackReachesTheServer() throws Exception {
        // Only the server is started here, not startApp, so baseUrl is set by hand below.
        TestServer.start();
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        app.baseUrl = app.getString(R.string.app_global_address) + "missing/"; // 服务器没有的地址：提交失败
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, new Intent(app, FeedBackActivity.class)).setup().get();

        click(activity, R.id.btn_feedback_commit);
        // Empty content is refused before any request, so the toast is checked right away.
        assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_feedback_content)).setText("字号设置很好用");
        click(activity, R.id.btn_feedback_commit);
        waitForToast("提交失败，请稍后重试");
        // A failed submit keeps the page open so the text can be sent again.
        assertFalse(activity.isFinishing());

        app.baseUrl = app.getString(R.string.app_global_address); // 启动时由配置设置
        click(activity, R.id.btn_feedback_commit);
        waitUntil(() -> activity.isFinishing());
        assertEquals(app.getString(R.string.ask_submint_success), ShadowToast.getTextOfLatestToast());
        // Takes the last posted entry, since earlier tests may have posted feedback too.
        List<Map<String, String>> feeds = NewsServer.posted.get("feed");
        Map<String, String> feed = feeds.get(feeds.size() - 1);
        assertEquals("字号设置很好用", feed.get("content"));
        assertEquals("手机用户", feed.get("userName"));
        assertFalse(feed.get("siteID").isEmpty());
    }
}
