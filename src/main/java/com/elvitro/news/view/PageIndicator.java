/*
 * Marks a page indicator as any ViewPager.OnPageChangeListener, with no methods of its own.
 */
package com.elvitro.news.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener{
}
