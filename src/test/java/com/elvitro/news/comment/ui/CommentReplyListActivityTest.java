/*
 * Posts twenty-one replies to comment 2 on the local test server through its JSON endpoint, then
 * opens the reply list for that comment and checks how it pages. The first load must show exactly
 * twenty rows. Selecting the last row and reporting an idle scroll state triggers the next page,
 * which must add only the one remaining reply, leaving twenty-one distinct rows.
 */
package com.elvitro.news.comment.ui;

import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.elvitro.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;

/** All replies to a comment, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class CommentReplyListActivityTest {

    /**
     * Builds the JSON body by plain string concatenation, so content goes in unescaped and should
     * hold no quote or backslash characters. The root, user and source fields are the same for
     * every reply.
     */
    private static void reply(int parentId, String content) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:18080/api/discuss").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write(("{\"rootID\":\"1002\",\"parentID\":\"" + parentId + "\",\"content\":\"" + content
                    + "\",\"sourceType\":\"0\",\"userID\":\"0\",\"userName\":\"13900000009\"}").getBytes("UTF-8"));
        }
        // Any status other than 200 fails the test here, before the list is opened.
        assertEquals(200, post.getResponseCode());
    }

    @Test
    public void theSecondPageAddsOnlyTheNewReplies() throws Exception {
        startApp();
        // Twenty-one replies is one more than the twenty rows the first page is expected to show,
        // so the second page should carry exactly one row.
        for (int i = 1; i <= 21; i++) {
            reply(2, "回复" + i);
        }
        // parentId 2 is the comment the replies above were posted to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentReplyListActivity.class).putExtra("parentId", 2);
        CommentReplyListActivity activity = Robolectric.buildActivity(CommentReplyListActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.reply_list);
        // The wait accepts twenty or more rows, and the next line pins the count to exactly
        // twenty, so a first page that already held all twenty-one would fail.
        waitUntil(() -> CommentActivityTest.contents(list).size() >= 20);
        assertEquals(20, CommentActivityTest.contents(list).size());

        // Moving to the last row and idling the main looper lays out the list, so the scroll
        // listener sees the end of the list reached.
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The list's own scroll listener is invoked by hand with SCROLL_STATE_IDLE, as a finished
        // scroll would report it.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> CommentActivityTest.contents(list).size() > 20);
        ArrayList<String> rows = CommentActivityTest.contents(list);
        assertEquals(21, rows.size());
        // The set check catches a second page that repeats rows from the first: twenty-one rows
        // with any duplicate would give a set smaller than twenty-one.
        assertEquals(21, new HashSet<>(rows).size());
    }
}
