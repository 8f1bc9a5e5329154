package com.elvitro.news.newsdetail;

import static com.elvitro.news.AppHost.click;
import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitForToast;
import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.home.ui.XHSpecialActivity;
import com.elvitro.news.newsdetail.api.NewsCollectDao;
import com.elvitro.news.widget.HackyViewPager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The picture article and its gallery pages; its share. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test begins from AppHost.startApp, as the other screen tests in this package do,
        // before it builds any screen.
        startApp();
    }

    /**
     * The page header stays empty until the pictures are loaded, so its text doubles as the
     * readiness signal.
     */
    private static String header(ImageViewActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_page_header)).getText().toString();
    }

    /**
     * Returns the same activity it was given, so a caller can wrap buildActivity(...).get() in it
     * and keep one expression.
     */
    private static ImageViewActivity waitForPages(final ImageViewActivity activity) throws Exception {
        waitUntil(() -> header(activity).length() > 0);
        return activity;
    }

    /** An article's count as the server keeps it. */
    private static int serverCount(int articleId, String key) {
        // Reads the article JSON directly from the server instead of through app code; the "\A"
        // delimiter makes Scanner hand back the whole body as one token.
        try (InputStream in = new URL("http://127.0.0.1:18080/api/getArticleContent?articleId=" + articleId).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getInt(key);
        } catch (IOException | JSONException e) {
            // I/O and parse failures both become unchecked, so the lambdas passed to waitUntil can
            // call this without a catch.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void pictureSetOpenedFromItsRowCountsOneClickAndOnePraiseThenShowsItsColumnsOtherSets() throws Exception {
        // the special topic's 图说 section lists the set; its row sends the topic (51) as column_id
        XHSpecialActivity special = Robolectric.buildActivity(XHSpecialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XHSpecialActivity.class).putExtra("specialnodeid", "51")).setup().get();
        final ListView sections = (ListView) special.findViewById(R.id.special_activity_lv);
        waitUntil(() -> sections.getAdapter() != null);
        // Section 3 is the section named in the comment above; its nested list holds the
        // picture-set rows, and row 0 is the set for article 1014.
        ListView rows = (ListView) sections.getAdapter().getView(3, null, sections).findViewById(R.id.special_columnitem_LV);
        // The counts are read before the row is clicked, so the assertions below compare against
        // this baseline and still pass when earlier runs have already raised them.
        final int clicks = serverCount(1014, "countClick"), praises = serverCount(1014, "countPraise");
        rows.getAdapter().getView(0, null, rows).performClick();
        // Under Robolectric the row click only records the intent; the test builds the picture
        // screen from that intent itself.
        ActivityController<ImageViewActivity> screen = Robolectric.buildActivity(ImageViewActivity.class,
                shadowOf(special).getNextStartedActivity()).setup();
        final ImageViewActivity activity = waitForPages(screen.get());
        HackyViewPager pager = (HackyViewPager) activity.findViewById(R.id.image_viewpager);

        // "1/1" means one picture in the set, while the pager holds 2 pages because the
        // recommended-sets page is added after the last picture.
        assertEquals("1/1", header(activity));
        assertEquals("图说：写春联", ((TextView) activity.findViewById(R.id.tv_img_detail_title)).getText().toString());
        assertEquals("挥毫", ((TextView) activity.findViewById(R.id.tv_img_detail_content)).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());

        click(activity.findViewById(R.id.img_btn_detail_share));
        // Item 3 of the share dialog is chosen; the success toast is awaited because the share
        // completes asynchronously.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // The view is reported to the server in the background, so the click count is polled, and
        // waitUntil's result is asserted so a timeout fails here.
        assertTrue(waitUntil(() -> serverCount(1014, "countClick") == clicks + 1));
        click(activity.findViewById(R.id.img_detail_praise));
        waitForToast("点赞成功");
        assertEquals(praises + 1, serverCount(1014, "countPraise"));
        // Checking the click count again shows that the praise did not add a second click.
        assertEquals(clicks + 1, serverCount(1014, "countClick"));

        // Moving past the only picture to page 1 switches the header to the recommended-sets
        // label.
        pager.setCurrentItem(1);
        assertEquals("推荐图集", header(activity));
        final ListView recommended = (ListView) activity.findViewById(R.id.image_recommend_list);
        waitUntil(() -> recommended.getCount() > 0);
        shadowOf(recommended).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), next.getComponent().getClassName());
        // Article 1017 is the first of the column's other sets that the server lists.
        assertEquals(1017, next.getIntExtra("news_id", 0));
        screen.pause().stop().destroy(); // closed, it no longer takes the next set's pictures
    }

    @Test
    public void tappedArticlePictureOpensFirstAndCanBeCollected() throws Exception {
        // Uses NewsDetailActivityTest.open, so the article's web page has finished loading before
        // the tap is simulated.
        NewsDetailService.NewsDetailActivity article = NewsDetailActivityTest.open(1003);
        WebView webView = NewsDetailActivityTest.webView(article);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "image://http://127.0.0.1:18080/media/a1003b.jpg");

        ImageViewActivity activity = waitForPages(Robolectric.buildActivity(ImageViewActivity.class,
                shadowOf(article).getNextStartedActivity()).setup().get());
        // The tapped picture is the second of the article's three, so the header reads "2/3" and
        // the pager opens at index 1, not 0.
        assertEquals("2/3", header(activity));
        assertEquals("渔舟", ((TextView) activity.findViewById(R.id.tv_img_detail_content)).getText().toString());
        assertEquals(1, ((HackyViewPager) activity.findViewById(R.id.image_viewpager)).getCurrentItem());

        // Collecting from the picture screen records article 1003 in the same NewsCollectDao store
        // that the detail screen uses.
        click(activity.findViewById(R.id.img_btn_detail_collect));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(NewsCollectDao.getInstance().isCollected("1003"));
    }
}
