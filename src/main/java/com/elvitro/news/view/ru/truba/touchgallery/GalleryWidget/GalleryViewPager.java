/*
 * A ViewPager subclass that adds nothing beyond passing the inflation constructor arguments to its
 * parent.
 */
package com.elvitro.news.view.ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 图库翻页视图，页面由 UrlPagerAdapter 提供
 */
public class GalleryViewPager extends ViewPager {

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
