/*
 * Opens the live room with the extras a list row puts (a serialized SeeLiving, a source type, the
 * news id and a node name) and checks its two tabs: the live feed, where a picture post opens the
 * gallery, and the discussion tab, which lists the room's comments and takes a new one. Both lists
 * fill asynchronously, so each test waits for a minimum row count before it asserts.
 */
package com.elvitro.news.newsdetail;

import static com.elvitro.news.AppHost.click;
import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitUntil;
import static com.elvitro.news.comment.ui.CommentActivityTest.contents;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.activity.ImageGalleryActivity;
import com.elvitro.news.comment.bean.Comment;
import com.elvitro.news.newsdetail.bean.SeeLiving;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The live room, opened as a list row opens it. */
@RunWith(RobolectricTestRunner.class)
public class LivingListItemDetailActivityTest {

    /**
     * Rebuilt by open() before each test, so no state carries over from one test's screen to the
     * next.
     */
    private LivingListItemDetailActivity activity;

    @Before
    public void open() throws Exception {
        startApp();
        SeeLiving living = new SeeLiving();
        // fileId is kept as a string on the SeeLiving, while newsid goes into the bundle as an
        // int; both name room 1007.
        living.fileId = "1007";
        living.title = "直播：马拉松现场";
        living.content = "马拉松鸣枪起跑";
        Bundle b = new Bundle();
        b.putSerializable("seeLiving", living);
        b.putString("sourceType", "1");
        b.putInt("newsid", 1007);
        b.putString("fullNodeName", "新闻-要闻");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingListItemDetailActivity.class).putExtras(b);
        activity = Robolectric.buildActivity(LivingListItemDetailActivity.class, intent).setup().get();
    }

    /**
     * Waits only for at least count rows; callers assert exact counts afterwards, so extra rows
     * still fail.
     */
    private static void waitForRows(final ListView list, final int count) throws Exception {
        waitUntil(() -> list.getCount() >= count);
    }

    @Test
    public void liveFeedShowsItsPostsAndAPictureOpensTheGallery() throws Exception {
        ListView feed = (ListView) activity.findViewById(R.id.living_list);
        waitForRows(feed, 3);
        assertEquals(3, feed.getCount());
        // getChildAt assumes all three rows are laid out as children; index 1 is the post with a
        // picture.
        View picturePost = feed.getChildAt(1);
        assertEquals("鸣枪起跑", ((TextView) picturePost.findViewById(R.id.see_detail_living_list_item_comment_content)).getText().toString());
        assertEquals("领跑集团", ((TextView) feed.getChildAt(2).findViewById(R.id.see_detail_living_list_item_comment_content)).getText().toString());

        picturePost.findViewById(R.id.see_detail_living_list_item_pic1).performClick();
        // The tap only records the gallery intent, and the gallery screen is built from that same
        // intent below.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<String> urls = gallery.getStringArrayListExtra("urls");
        assertEquals("http://127.0.0.1:18080/media/live1.jpg.2", urls.get(0));
        ImageGalleryActivity shown = Robolectric.buildActivity(ImageGalleryActivity.class, gallery).setup().get();
        // "1/1" shows that the gallery opened with the single url passed in the extra.
        assertEquals("1/1", ((TextView) shown.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void discussionTabListsTheRoomsCommentsAndTakesANewOne() throws Exception {
        // Switching to discussion hides the live feed, which is asserted a few lines down.
        click(activity.findViewById(R.id.see_list_item_detail_btn_discussing));
        ListView comments = (ListView) activity.findViewById(R.id.comment_list);
        waitForRows(comments, 1);
        // The last row holds the room's existing comment; the final assertion shows where a new
        // comment lands relative to it.
        assertEquals("加油！", ((Comment) comments.getAdapter().getItem(comments.getCount() - 1)).getContent());
        assertEquals(View.GONE, activity.findViewById(R.id.living_list).getVisibility());

        // nanoTime makes the text unique across runs, so contains() cannot match a post an earlier
        // run left on the server.
        String text = "冲刺了 " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.comment_submit_content)).setText(text);
        click(activity.findViewById(R.id.comment_submit_send));
        // Posting is asynchronous, so the test waits until the new text shows up among the list's
        // contents.
        waitUntil(() -> contents(comments).contains(text));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The full order is asserted: the new comment sits between the two copies of the earlier
        // comment.
        assertEquals("[加油！, " + text + ", 加油！]", contents(comments).toString());
    }
}
