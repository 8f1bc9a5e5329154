/*
 * Walks through the guide. HelpActivity is launched with fixed extras, and its three-page pager is
 * advanced by clicking the current page's view until the finish button shows and the hint reads
 * 3/3. Finishing opens the first-run column chooser, where 健康 starts selected and 科技 ends
 * unselected after a tap. Confirming opens HomeActivity. ReaderHelper.loadChosenColumns must then
 * return the saved columns in the expected order.
 */
package com.elvitro.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.news.AppHost;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.ui.HomeActivity;
import com.elvitro.news.util2.ReaderHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The guide: three pages, then the first-run column chooser, whose choice is saved for home. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /**
     * Returns the single view whose text contains name and fails, with the name as the message,
     * when none or several match; findViewsWithText matches substrings without regard to case.
     */
    private static TextView tag(Activity activity, String name) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(name, 1, found.size());
        return (TextView) found.get(0);
    }

    @Test
    public void theGuideLeadsToTheChooserWhoseChoiceIsSavedForHome() throws Exception {
        ReaderApplication app = AppHost.startApp();

        HelpActivity help = (HelpActivity) AppHost.launch(new Intent(app, HelpActivity.class)
                .putExtra("isFromGeTui", false).putExtra("theNewsID", -1).putExtra("currentCounter", 0));
        ViewPager pager = (ViewPager) help.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        View finish = help.findViewById(R.id.imgbutton_help_finish);
        for (int page = 0; page < 2; page++) {
            assertEquals(View.GONE, finish.getVisibility());
            // Each page is tagged with its index, so the current item's tag finds the page to
            // click; two clicks move from the first page to the third.
            pager.findViewWithTag(pager.getCurrentItem()).performClick();
        }
        // Robolectric draws no frames: the pager's scroll is stepped as each frame would
        assertTrue(AppHost.waitUntil(() -> {
            // Each loop step advances the pager's scroll once, until the page change completes and
            // the finish button appears.
            pager.computeScroll();
            return finish.getVisibility() == View.VISIBLE;
        }));
        assertEquals("3/3", ((TextView) help.findViewById(R.id.hint)).getText().toString());
        finish.performClick();

        // The chooser is opened by the finish click rather than by the test, so its intent is
        // taken from the recorded starts and launched here.
        Intent next = AppHost.nextStartedActivity();
        FirstQuickCustomizeActivity chooser = (FirstQuickCustomizeActivity) AppHost.launch(next);
        ListView list = (ListView) chooser.findViewById(R.id.listview_fist_qca);
        // Tags are searched only after the list's adapter is set, once the column data has
        // arrived.
        assertTrue(AppHost.waitUntil(() -> list.getAdapter() != null));
        assertTrue(tag(chooser, "健康").isSelected());
        tag(chooser, "科技").performClick();
        assertFalse(tag(chooser, "科技").isSelected());
        chooser.findViewById(R.id.btn_confirm_fqca).performClick();

        assertEquals(HomeActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        for (Column column : ReaderHelper.loadChosenColumns(app, 8)) chosen.add(column.getColumnName());
        assertEquals("[首页, 时政, 财经, 体育, 文化, 教育, 健康]", chosen.toString());
    }
}
