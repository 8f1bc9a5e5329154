package com.elvitro.news.newsdetail;

import static com.elvitro.news.AppHost.click;
import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.newsdetail.api.NewsCollectDao;
import com.elvitro.news.widget.HackyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** R2: the picture article and its gallery pages; its share. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    private static String header(ImageViewActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_page_header)).getText().toString();
    }

    private static ImageViewActivity waitForPages(final ImageViewActivity activity) throws Exception {
        waitUntil(() -> header(activity).length() > 0);
        return activity;
    }

    @Test
    public void pictureArticleShowsItsPicturesThenTheRecommendedPhotoSets() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("column_id", 512);
        bundle.putInt("news_id", 1014);
        bundle.putInt("countPraise", 0);
        final ImageViewActivity activity = waitForPages(Robolectric.buildActivity(ImageViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class).putExtras(bundle)).setup().get());
        HackyViewPager pager = (HackyViewPager) activity.findViewById(R.id.image_viewpager);

        assertEquals("1/1", header(activity));
        assertEquals("图说：写春联", ((TextView) activity.findViewById(R.id.tv_img_detail_title)).getText().toString());
        assertEquals("挥毫", ((TextView) activity.findViewById(R.id.tv_img_detail_content)).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());

        click(activity.findViewById(R.id.img_btn_detail_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        pager.setCurrentItem(1);
        assertEquals("推荐图集", header(activity));
        final ListView recommended = (ListView) activity.findViewById(R.id.image_recommend_list);
        waitUntil(() -> recommended.getCount() > 0);
        shadowOf(recommended).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1017, next.getIntExtra("news_id", 0));
    }

    @Test
    public void tappedArticlePictureOpensFirstAndCanBeCollected() throws Exception {
        NewsDetailService.NewsDetailActivity article = NewsDetailActivityTest.open(1003);
        WebView webView = NewsDetailActivityTest.webView(article);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "image://http://127.0.0.1:18080/media/a1003b.jpg");

        ImageViewActivity activity = waitForPages(Robolectric.buildActivity(ImageViewActivity.class,
                shadowOf(article).getNextStartedActivity()).setup().get());
        assertEquals("2/3", header(activity));
        assertEquals("渔舟", ((TextView) activity.findViewById(R.id.tv_img_detail_content)).getText().toString());
        assertEquals(1, ((HackyViewPager) activity.findViewById(R.id.image_viewpager)).getCurrentItem());

        click(activity.findViewById(R.id.img_btn_detail_collect));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(NewsCollectDao.getInstance().isCollected("1003"));
    }
}
