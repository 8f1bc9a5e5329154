/*
 * Tests the article detail screen opened with a list row's extras, and exposes open and webView as
 * package helpers that ImageViewActivityTest also calls. open returns only once the WebView has
 * loaded an .html page, the point by which the first test expects the article JSON file to have
 * been written for the local template. The tests then drive praise, collect, comment, related
 * links and font size through the screen's buttons and through the WebViewClient and
 * WebChromeClient set on that WebView.
 */
package com.elvitro.news.newsdetail;

import static com.elvitro.news.AppHost.click;
import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitForToast;
import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.comment.ui.CommentActivity;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.newsdetail.api.NewsCollectDao;
import com.elvitro.news.newsdetail.api.PraiseManager;
import com.elvitro.news.util2.FileUtils;
import com.elvitro.news.util2.ReadMarkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The article detail screen, opened with the extras the list rows put. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    /** An article as a list row opens it, once its page is loaded. */
    static NewsDetailService.NewsDetailActivity open(int newsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailService.NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", newsId);
        // column_id 11 stands for the list the row belongs to; countPraise 4 is shown as the
        // starting praise count, and the praise test expects it to become 5.
        bundle.putInt("column_id", 11);
        bundle.putInt("countPraise", 4);
        intent.putExtras(bundle);
        final NewsDetailService.NewsDetailActivity activity =
                Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent).setup().get();
        // Waits for the URL to end in .html, so callers get a screen whose template page has
        // loaded.
        waitUntil(() -> webView(activity).getUrl().endsWith(".html"));
        return activity;
    }

    static WebView webView(NewsDetailService.NewsDetailActivity activity) {
        // The WebView is the first child of layout_newdetail, so it is found by position rather
        // than by id.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.layout_newdetail)).getChildAt(0);
    }

    @Test
    public void articleIsWrittenForTheTemplateAndTheTemplatePageLoads() throws Exception {
        NewsDetailService.NewsDetailActivity activity = open(1001);

        // The screen writes the article into this file under filesDir as a JS variable that the
        // template page reads.
        File json = new File(RuntimeEnvironment.getApplication().getFilesDir(), "FounderReader/localClientTemplate/articleJson.js");
        String written = FileUtils.readFile(json);
        // The file contents serve as the failure message, so a failing run shows what was actually
        // written.
        assertTrue(written, written.startsWith("var articleJson =") && written.contains("江城迎来首场春雪"));
        assertTrue(webView(activity).getUrl(), webView(activity).getUrl().endsWith("/FounderReader/localClientTemplate/content_template.html"));
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_detail_praise_num)).getText().toString());
        // Opening the article is enough to mark it read.
        assertTrue(ReadMarkUtils.isArticleRead(activity, activity, 1001));
    }

    @Test
    public void praisingTwiceGivesTheAlreadyPraisedMessage() throws Exception {
        final NewsDetailService.NewsDetailActivity activity = open(1001);
        // The praise request is asynchronous, so the success toast is awaited instead of read
        // immediately.
        click(activity.findViewById(R.id.img_detail_praise));
        waitForToast("点赞成功");
        // The 4 from the extras plus this praise gives "5", and the cancel-styled icon takes the
        // praise icon's place.
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_detail_praise_num)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_detail_praise_cancle).getVisibility());
        assertTrue(PraiseManager.getInstance().isPraised("1001"));

        // A second tap lands on the cancel-styled button, which answers with the already-praised
        // message.
        click(activity.findViewById(R.id.img_detail_praise_cancle));
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectThenUncollectGoesThroughTheCollectProvider() throws Exception {
        NewsDetailService.NewsDetailActivity activity = open(1001);
        click(activity.findViewById(R.id.img_btn_detail_collect));
        // Collect is checked without waiting, so the toast and the store update both happen within
        // the click.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(NewsCollectDao.getInstance().isCollected("1001"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_btn_detail_collect_cancle).getVisibility());

        // Tapping the cancel-styled collect button removes 1001 from the same store.
        click(activity.findViewById(R.id.img_btn_detail_collect_cancle));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(NewsCollectDao.getInstance().isCollected("1001"));
    }

    @Test
    public void commentButtonsOpenTheCommentScreenForThisArticle() throws Exception {
        NewsDetailService.NewsDetailActivity activity = open(1001);
        click(activity.findViewById(R.id.img_btn_comment_publish));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        // The comment screen receives the article id, isInput true and source 0; the getter
        // defaults (0, false, -1) make a missing extra fail.
        assertEquals(1001, intent.getIntExtra("newsid", 0));
        assertTrue(intent.getBooleanExtra("isInput", false));
        assertEquals(0, intent.getIntExtra("source", -1));
    }

    @Test
    public void relatedLinkArticleOpensTheLinkPageWithItsAddress() throws Exception {
        NewsDetailService.NewsDetailActivity activity = open(1002);
        WebView webView = webView(activity);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "relatedarticle:///1001.do");
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1001, article.getIntExtra("news_id", 0));

        // Article 1005 is a link article, so the same scheme starts LinkWebViewActivity instead,
        // and the test builds that screen from the recorded intent.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "relatedarticle:///1005.do");
        Intent link = shadowOf(activity).getNextStartedActivity();
        LinkWebViewActivity page = Robolectric.buildActivity(LinkWebViewActivity.class, link).setup().get();
        WebView pageView = (WebView) ((ViewGroup) page.findViewById(R.id.fl_web_view)).getChildAt(0);
        // The link page's WebView is the first child of fl_web_view, and it loads the link address
        // carried by the intent.
        assertEquals("http://127.0.0.1:18080/web/plan.html", shadowOf(pageView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_share).getVisibility());
        click(page.findViewById(R.id.img_share));
        // The share button is visible on the link page and opens a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loadedPageGetsTheFontSizeAndHidesCommentsWhenDiscussionIsClosed() throws Exception {
        // The font size goes into the cache before the screen opens, so the screen finds it when
        // the page finishes loading.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("detailFontSize", "2");
        NewsDetailService.NewsDetailActivity activity = open(1009);
        WebView webView = webView(activity);
        // Reporting progress 100 is what makes the screen push the stored size into the page
        // through a javascript: URL.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals("javascript:changeFontSize('2')", shadowOf(webView).getLastLoadedUrl());
        // Article 1009 has its discussion closed on the server, so both comment buttons are
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.img_btn_comment_publish).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_btn_commont_viewer).getVisibility());
    }
}
