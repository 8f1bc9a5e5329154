package com.elvitro.news.newsdetail;

import static com.elvitro.news.newsdetail.AppStart.startApp;
import static com.elvitro.news.newsdetail.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvitro.news.R;
import com.elvitro.news.util2.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/** R1: the article detail screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    private NewsDetailService.NewsDetailActivity open(int newsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailService.NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", newsId);
        bundle.putInt("column_id", 11);
        bundle.putInt("countPraise", 4);
        intent.putExtras(bundle);
        final NewsDetailService.NewsDetailActivity activity =
                Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return webView(activity).getUrl() != null;
            }
        });
        return activity;
    }

    private static WebView webView(NewsDetailService.NewsDetailActivity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.layout_newdetail)).getChildAt(0);
    }

    @Test
    public void articleIsWrittenForTheTemplateAndTheTemplatePageLoads() throws Exception {
        NewsDetailService.NewsDetailActivity activity = open(1001);

        File json = new File(RuntimeEnvironment.getApplication().getFilesDir(), "FounderReader/localClientTemplate/articleJson.js");
        String written = FileUtils.readFile(json);
        assertTrue(written, written.startsWith("var articleJson =") && written.contains("江城迎来首场春雪"));
        assertTrue(webView(activity).getUrl(), webView(activity).getUrl().endsWith("/FounderReader/localClientTemplate/content_template.html"));
        assertTrue(new File(json.getParentFile(), "content_template.html").exists());
        assertEquals("4", ((android.widget.TextView) activity.findViewById(R.id.tv_detail_praise_num)).getText().toString());
    }
}
