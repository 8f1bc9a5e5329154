/*
 * Checks the app's start end to end under Robolectric. After the news server starts, the test
 * follows the package's launch intent through each activity the app opens until it reaches
 * HomeActivity. It then waits for some list in the container to have rows. It prints the screen
 * class, the bottom tab texts, the column bar texts and the first three data rows, and asserts the
 * column bar's exact names. texts and firstList walk the view tree depth-first and skip any view
 * that is not VISIBLE, together with its children.
 */
package com.elvitro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.news.home.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start in its host (the README's start command): the stand-in server answers, Robolectric launches
 * the manifest's launcher activity, and the host follows the app to HomeActivity and prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The texts shown under {@code view}, in order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view contributes nothing, and neither do its children, so texts on
        // pages that are not shown are left out.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty TextViews are skipped so the lists hold only visible words.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The first list shown under {@code view} that has rows, or null. */
    private static ListView firstList(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // A ListView with no laid-out rows yet is passed over, so waiting on firstList means
        // waiting for data to be shown.
        if (view instanceof ListView && ((ListView) view).getChildCount() > 0) return (ListView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = firstList(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    @Test
    public void theLauncherActivityLeadsToHomeFilledFromTheServer() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = AppHost.follow(launcher, HomeActivity.class);
        View container = home.findViewById(R.id.container);
        // Columns and rows arrive asynchronously from the server, so the looper is run until some
        // list is filled.
        assertTrue(AppHost.waitUntil(() -> firstList(container) != null));

        List<String> tabs = new ArrayList<>();
        for (int id : new int[]{R.id.tv_bottom_news, R.id.tv_bottom_digital, R.id.tv_bottom_service, R.id.tv_bottom_wenzheng}) {
            tabs.addAll(texts(home.findViewById(id)));
        }
        List<String> columns = texts(home.findViewById(R.id.mainview_column));
        ListView list = firstList(container);
        System.out.println("Screen: " + home.getClass().getName());
        System.out.println("Tabs: " + tabs);
        System.out.println("Columns: " + columns);
        for (int i = 0; i < list.getChildCount(); i++) {
            // getChildAt indexes only the on-screen rows; adding the first visible position gives
            // the adapter position. The check keeps the three positions after the headers, e.g.
            // with one header, positions 1 to 3.
            int position = list.getFirstVisiblePosition() + i;
            if (position >= list.getHeaderViewsCount() && position < list.getHeaderViewsCount() + 3) {
                System.out.println("Row: " + texts(list.getChildAt(i)));
            }
        }
        // Exact names and order of the entries shown in the column bar.
        assertEquals("[要闻, 本地, 网页, 推荐, 订阅]", columns.toString());
    }
}
