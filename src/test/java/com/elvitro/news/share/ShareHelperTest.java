package com.elvitro.news.share;

import static com.elvitro.news.AppHost.click;
import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvitro.news.R;
import com.elvitro.news.newsdetail.LinkWebViewActivity;
import com.elvitro.news.newsdetail.NewsDetailService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing through ShareHelper and the share stand-in; the result reaches the user. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    @Test
    public void anArticlesShareLinkSharesAndTheUserIsTold() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailService.NewsDetailActivity.class).putExtra("news_id", 1001);
        // The controller is kept so the article screen can be taken through pause, stop and
        // destroy later.
        ActivityController<NewsDetailService.NewsDetailActivity> article = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent).setup();
        final WebView webView = (WebView) ((ViewGroup) article.get().findViewById(R.id.layout_newdetail)).getChildAt(0);
        waitUntil(() -> webView.getUrl().endsWith(".html"));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "share://wechat");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Destroying the article before opening the link page sets up the check below: the
        // platform dialog must not belong to this closed activity.
        article.pause().stop().destroy();

        // the next screen's share list opens on that screen, not on the closed article
        Bundle bundle = new Bundle();
        bundle.putString("URL", "http://127.0.0.1:18080/web/plan.html");
        bundle.putString("title", "外链：城市规划公示");
        bundle.putString("shareUrl", "http://127.0.0.1:18080/web/plan.html");
        LinkWebViewActivity link = Robolectric.buildActivity(LinkWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LinkWebViewActivity.class).putExtras(bundle)).setup().get();
        click(link.findViewById(R.id.img_share));
        AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
        // assertSame compares identity, so the dialog's unwrapped context must be this exact link
        // activity.
        assertSame(link, unwrap(platforms.getContext()));
    }

    private static Object unwrap(android.content.Context context) {
        // An Activity is itself a ContextWrapper, so the loop stops at the first Activity, or at a
        // context that wraps nothing further.
        while (context instanceof ContextWrapper && !(context instanceof android.app.Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    @Test
    public void aPageWithoutATitleIsNotShared() throws Exception {
        // Only URL is passed, with no title or shareUrl, so the share button meets an empty title.
        LinkWebViewActivity link = Robolectric.buildActivity(LinkWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LinkWebViewActivity.class).putExtra("URL", "http://127.0.0.1:18080/web/plan.html")).setup().get();
        click(link.findViewById(R.id.img_share));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
    }
}
