/*
 * Checks the lazy-load visibility callbacks on a QuestionBarHomeFragment subclass that only counts
 * calls. Adding it to a set-up activity fires onFirstUserVisible once, and hide and show each fire
 * their own callback. Changing the user-visible hint to false and then true fires the invisible
 * and visible callbacks again, without a second first-visible call.
 */
package com.elvitro.news.base;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.elvitro.news.questionbar.ui.QuestionBarHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 懒加载：第一次对用户可见时 onFirstUserVisible，之后隐藏 / 显示时 onUserInvisible / onUserVisible
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentVisibilityTest {

    /**
     * None of the overrides calls super, so each callback only bumps its counter.
     */
    public static class CountingFragment extends QuestionBarHomeFragment {
        int firstVisible;
        int visible;
        int invisible;

        @Override
        protected void onFirstUserVisible() {
            firstVisible++;
        }

        @Override
        protected void onUserVisible() {
            visible++;
        }

        @Override
        protected void onUserInvisible() {
            invisible++;
        }
    }

    @Test
    public void firstVisibleOnceThenVisibleAndInvisibleAsShownAndHidden() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        CountingFragment fragment = new CountingFragment();
        fragmentManager.beginTransaction().add(fragment, "question").commit();
        // Runs the committed transaction immediately, so the counts can be asserted right after.
        fragmentManager.executePendingTransactions();
        assertEquals(1, fragment.firstVisible);
        assertEquals(0, fragment.visible);

        fragmentManager.beginTransaction().hide(fragment).commit();
        fragmentManager.executePendingTransactions();
        assertEquals(1, fragment.invisible);

        fragmentManager.beginTransaction().show(fragment).commit();
        fragmentManager.executePendingTransactions();
        assertEquals(1, fragment.visible);

        // The user-visible hint drives the same invisible and visible callbacks as hide and show,
        // so the counts rise to 2.
        fragment.setUserVisibleHint(false);
        assertEquals(2, fragment.invisible);
        fragment.setUserVisibleHint(true);
        assertEquals(2, fragment.visible);
        assertEquals(1, fragment.firstVisible);
    }
}
