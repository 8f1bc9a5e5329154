/*
 * Full-screen gallery that pages through image URLs passed in the launch intent, starting at a
 * given index and showing a "current/total" counter. onCreate reads the extras first because
 * initViews needs both the URL list and the start position. UrlPagerAdapter supplies the pages,
 * and a page-change listener keeps the counter in step.
 */
package com.elvitro.news.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitro.news.BaseActivity;
import com.elvitro.news.R;
import com.elvitro.news.view.ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import com.elvitro.news.view.ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

import java.util.ArrayList;

/**
 * 图集
 */

public class ImageGalleryActivity extends BaseActivity {

    private ArrayList<String> imageUrls;
    private int startPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_image_gallery);
        readIntentExtras();
        initViews();
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.see_image_gallery_back))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        final TextView descriptionView = (TextView) findViewById(R.id.description);
        // Position 0 of five images reads "1/5"; the "urls" extra must be present, since its size
        // is read here.
        descriptionView.setText((startPosition + 1) + "/"
                + imageUrls.size());

        GalleryViewPager galleryPager = (GalleryViewPager) findViewById(R.id.see_image_gallery_viewpager);
        galleryPager.setAdapter(new UrlPagerAdapter(this, imageUrls));
        galleryPager.setCurrentItem(startPosition);
        galleryPager
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int arg0) {
                        descriptionView.setText((arg0 + 1) + "/"
                                + imageUrls.size());
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
        // Keeps up to three pages on each side of the current one alive, so nearby images are not
        // rebuilt when swiping back and forth.
        galleryPager.setOffscreenPageLimit(3);
    }

    private void readIntentExtras() {
        imageUrls = getIntent().getStringArrayListExtra("urls");
        // Defaults to the first image when no "position" extra is given.
        startPosition = getIntent().getIntExtra("position", 0);
    }

}
