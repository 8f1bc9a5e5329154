/*
 * Feeds GeTui-style broadcasts to the app's receiver and checks both paths. Action 10002 with a
 * client id registers the device with the server once, which the test sees through
 * NewsServer.posted, and action 10001 with a JSON payload posts a notification keyed by the news
 * id. Tapping that notification leads to the splash screen when no app task is running, and
 * straight to the article when the home screen is the top task.
 */
package com.elvitro.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;

import com.elvitro.news.AppHost;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.TestServer;
import com.elvitro.news.home.ui.HomeActivity;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.welcome.ui.SplashActivity;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** Push: a GeTui message becomes a notification; tapping it opens the splash, or the article when the app runs. */
@RunWith(RobolectricTestRunner.class)
public class GexinMsgReceiverTest {

    /**
     * Fires the notification's PendingIntent and returns the intent of the activity it started, as
     * AppHost observes it.
     */
    private static Intent tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        return AppHost.awaitNextStartedActivity();
    }

    @Test
    public void theClientIdRegistersTheDeviceOnceADay() throws Exception {
        ReaderApplication app = AppHost.startApp();
        // Clearing earlier loginfo posts makes the size check at the end count only this test's
        // registrations.
        NewsServer.posted.remove("loginfo");
        Intent clientId = new Intent("com.igexin.sdk.action.ElvNewsPushAppId0000001").putExtra("action", 10002).putExtra("clientid", "cid-1");
        AppHost.broadcast(clientId);
        // The send-time preference is written once registration completes, so waiting on it means
        // the post has been made.
        assertTrue(AppHost.waitUntil(() -> app.getSharedPreferences("save_device_send_time", 0).contains("sendtime")));
        Map<String, String> sent = NewsServer.posted.get("loginfo").get(0);
        assertEquals("cid-1", sent.get("token"));
        // The license sent is the app id that ends the broadcast action.
        assertEquals("ElvNewsPushAppId0000001", sent.get("license"));

        // A second client id arriving on the same day must not post again, so the list keeps one
        // entry.
        AppHost.broadcast(clientId.putExtra("clientid", "cid-2"));
        Thread.sleep(1000); // the receiver's background task would have posted by now
        assertEquals(1, NewsServer.posted.get("loginfo").size());
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensItsArticle() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        String payload = "{\"getui_title\":\"江城迎来首场春雪\",\"theNewsID\":1001,\"type\":0}";
        AppHost.broadcast(new Intent("com.igexin.sdk.action.ElvNewsPushAppId0000001")
                .putExtra("action", 10001).putExtra("payload", payload.getBytes("UTF-8")));
        // The notification id is the payload's theNewsID, 1001.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1001);
        assertEquals("江城迎来首场春雪", shadowOf(notification).getContentText().toString());

        Intent splash = tap(notification);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash screen receives the raw payload as getuiData, and AppHost.follow runs it on
        // to the detail screen for news 1001.
        assertEquals(payload, splash.getStringExtra("getuiData"));
        assertEquals(1001, AppHost.follow(splash, NewsDetailService.NewsDetailActivity.class).getIntent().getIntExtra("news_id", 0));

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        // A task list with HomeActivity on top makes the app look as if it is running, so the
        // second tap skips the splash screen.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        Intent article = tap(notification);
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1001, article.getIntExtra("news_id", 0));
    }
}
