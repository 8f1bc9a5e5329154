/*
 * Builds NewsListAdapter2 directly over two article maps, an ordinary one and one with articleType
 * 70. The type-70 row must be drawn with its own title view. Passing that row back as convertView
 * and clicking it must open the detail screen with its file id.
 */
package com.elvitro.news.home.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.bean.Column;
import com.elvitro.news.newsdetail.NewsDetailService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/** The subscription tab's mini list: an integral (type 70) article has its own row and opens the article. */
@RunWith(RobolectricTestRunner.class)
public class NewsListAdapter2Test {

    /**
     * Article fields are all strings, so the id is stored as text; the click below must still give
     * it back as the int extra 1017.
     */
    private static HashMap<String, String> article(int fileId, String title, String articleType) {
        HashMap<String, String> article = new HashMap<>();
        article.put("fileId", String.valueOf(fileId));
        article.put("title", title);
        article.put("articleType", articleType);
        article.put("publishtime", "2024-01-20 08:00:00");
        return article;
    }

    @Test
    public void integralArticleRowIsDrawnAndOpensTheArticle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Column column = new Column();
        column.setColumnId(1511);
        column.setColumnStyle("202");
        ArrayList<HashMap<String, String>> articles = new ArrayList<>();
        articles.add(article(1015, "省政府常务会议召开", "0"));
        articles.add(article(1017, "积分有礼", "70"));
        // The int 151 and the empty string are passed as they stand; 1511 matches the column id
        // set above.
        NewsListAdapter2 adapter = new NewsListAdapter2(activity, articles, 151, "", 1511, column);
        ListView parent = new ListView(activity);
        assertEquals(2, adapter.getCount());

        View row = adapter.getView(1, null, parent);
        assertEquals("积分有礼", ((TextView) row.findViewById(R.id.integral_item_title)).getText().toString());
        // a recycled integral row keeps its holder
        adapter.getView(1, row, parent).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1017, opened.getIntExtra("news_id", 0));
    }
}
