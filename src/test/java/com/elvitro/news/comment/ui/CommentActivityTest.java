/*
 * Exercises CommentActivity against the news server after startApp. open builds the activity with
 * the extras an article passes. contents reads comment texts from the list adapter, and
 * waitForRows idles until enough comments have arrived. For article 1002 the list must show three
 * hot comments and then the newest ones, each group with a header only on its first row. Its
 * more-replies button must open CommentReplyListActivity for parent 1. Article 1001, opened with
 * isInput, shows an input dialog: a posted comment must head the list and blank text must fail. A
 * praise must raise the count once, and a second tap must be refused.
 */
package com.elvitro.news.comment.ui;

import static com.elvitro.news.AppHost.click;
import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitForToast;
import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.comment.bean.Comment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The comment screen the article opens, a comment's praise and its replies. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    /** The article's comment buttons put these extras. */
    private static CommentActivity open(int newsId, boolean isInput) {
        Bundle bundle = new Bundle();
        // With isInput true the activity shows the input dialog on start, which the posting test
        // takes as the latest dialog.
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);
        bundle.putString("fullNodeName", "新闻-要闻");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /** The comments a list shows, in order. */
    public static ArrayList<String> contents(ListView list) {
        ArrayList<String> out = new ArrayList<>();
        // getCount is read on each step and a missing adapter yields an empty list, so this can be
        // polled before data arrives.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Null items are skipped, so an index in the result can differ from the adapter
            // position once a null appears.
            if (item != null) {
                out.add(((Comment) item).getContent());
            }
        }
        return out;
    }

    private static View row(ListView list, int position) {
        // Passing no convertView asks the adapter for a new row, so rows that are not on screen
        // can be checked as well.
        return list.getAdapter().getView(position, null, list);
    }

    private static void waitForRows(final ListView list, final int count) throws Exception {
        // The wait's result is ignored; a timeout shows up instead as a failed assertion on the
        // rows that follow.
        waitUntil(() -> contents(list).size() >= count);
    }

    @Test
    public void hotCommentsComeFirstThenTheNewestAndMoreRepliesOpenTheReplyList() throws Exception {
        CommentActivity activity = open(1002, false);
        ListView list = (ListView) activity.findViewById(R.id.comment_list);
        waitForRows(list, 6);
        // Rows 0 to 2 are the hot comments and rows 3 to 5 the newest, so the same three texts
        // appear twice in different orders.
        assertEquals("[终于通车了！, 上班方便多了, 票价多少？, 上班方便多了, 票价多少？, 终于通车了！]", contents(list).subList(0, 6).toString());
        assertEquals("热门评论", ((TextView) row(list, 0).findViewById(R.id.comment_list_header)).getText().toString());
        assertEquals("最新评论", ((TextView) row(list, 3).findViewById(R.id.comment_list_header)).getText().toString());
        // Row 1 is the second row of the hot group, so its group header is hidden.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.fl_comment_head).getVisibility());

        click(row(list, 0).findViewById(R.id.more_reply_btn));
        Intent replies = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentReplyListActivity.class.getName(), replies.getComponent().getClassName());
        // The first hot comment's id arrives as parentId; 0 is the fallback when the extra is
        // missing.
        assertEquals(1, replies.getIntExtra("parentId", 0));
    }

    @Test
    public void aPostedCommentIsInTheNextNewestListAndEmptyTextIsRefused() throws Exception {
        CommentActivity activity = open(1001, true);
        Dialog input = ShadowDialog.getLatestDialog();
        // nanoTime keeps the text unique across tests sharing one server, so contains finds only
        // this post.
        String text = "第一条评论 " + System.nanoTime();
        ((EditText) input.findViewById(R.id.comment_submit_content)).setText(text);
        click(input.findViewById(R.id.comment_submit_send));
        final ListView list = (ListView) activity.findViewById(R.id.comment_list);
        waitUntil(() -> contents(list).contains(text));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment must be first in the list.
        assertEquals(text, contents(list).get(0));

        click(activity.findViewById(R.id.comment_write));
        input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.comment_submit_content)).setText("   ");
        // Whitespace-only content counts as empty, so sending it must end in the failure toast.
        click(input.findViewById(R.id.comment_submit_send));
        waitForToast("评论失败");
    }

    @Test
    public void aCommentIsPraisedOnce() throws Exception {
        CommentActivity activity = open(1002, false);
        final ListView list = (ListView) activity.findViewById(R.id.comment_list);
        waitForRows(list, 6);
        // This one row view is kept for all later checks, because each call to row builds a new
        // view and only this one sees the click's updates.
        final View row = row(list, 5);
        final TextView count = (TextView) row.findViewById(R.id.newcomment_great_count);
        final String before = count.getText().toString();
        click(row.findViewById(R.id.comment_prise_fl));
        // The cancel icon becoming visible marks the praise as done; the count must then be one
        // higher, e.g. 12 becomes 13.
        waitUntil(() -> row.findViewById(R.id.newcomment_great_cancle_image).getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), count.getText().toString());
        click(row.findViewById(R.id.comment_prise_fl));
        // A second tap on the same comment is refused with a toast.
        assertEquals("您已经点过赞了！", ShadowToast.getTextOfLatestToast());
    }
}
