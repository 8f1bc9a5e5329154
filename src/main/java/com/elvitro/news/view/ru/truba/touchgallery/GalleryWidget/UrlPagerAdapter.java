/*
 * Supplies one page per URL in the given list. Each page is a new ImageView, created when the
 * pager asks for it and removed from the container when the pager discards it. Images are scaled
 * to fit inside the page, and a placeholder shows until Glide finishes loading.
 */
package com.elvitro.news.view.ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elvitro.news.R;

import java.util.List;

/**
 * 按图片地址逐页显示整张图片的 PagerAdapter
 */
public class UrlPagerAdapter extends PagerAdapter {
	private final Context context;
	private final List<String> urls;

	public UrlPagerAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Glide.with(context).load(urls.get(position)).placeholder(R.drawable.list_image_default_big).into(imageView);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the view itself, so an identity check
		// matches them.
		return view == object;
	}
}
