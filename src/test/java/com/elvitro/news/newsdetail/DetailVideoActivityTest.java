package com.elvitro.news.newsdetail;

import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.activity.VideoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The video article page, and an article's video link. */
@RunWith(RobolectricTestRunner.class)
public class DetailVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    @Test
    public void videoPageGetsTheVideoThenRecommendationsAndComments() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("column_id", 11);
        bundle.putInt("news_id", 1006);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailVideoActivity.class).putExtras(bundle);
        DetailVideoActivity activity = Robolectric.buildActivity(DetailVideoActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.video_list);
        // The adapter is set only after the article data arrives; the video URI is read after this
        // wait.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("http://127.0.0.1:18080/media/video1006.mp4",
                ReflectionHelpers.getField(activity.findViewById(R.id.video_videoview), "videoUri"));
        assertEquals(2, rows(list).getCount());
        assertEquals("图集：湖畔晨光", text(list, 0));
        assertEquals("好冷！", text(list, 1));
    }

    private static ListAdapter rows(ListView list) {
        // The list carries header views, so its adapter is a HeaderViewListAdapter. Unwrapping it
        // counts only data rows, making position 0 the first data row.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(ListView list, int position) {
        // Builds each row view anew with a null convertView, so no layout pass is needed.
        return ((TextView) rows(list).getView(position, null, list).findViewById(R.id.text_newcomment_content)).getText().toString();
    }

    @Test
    public void anArticlesVideoLinkOpensThePlayer() throws Exception {
        NewsDetailService.NewsDetailActivity article = NewsDetailActivityTest.open(1006);
        WebView webView = NewsDetailActivityTest.webView(article);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "video://http://127.0.0.1:18080/media/video1006.mp4");
        Intent player = shadowOf(article).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/media/video1006.mp4", player.getStringExtra("url"));
    }
}
