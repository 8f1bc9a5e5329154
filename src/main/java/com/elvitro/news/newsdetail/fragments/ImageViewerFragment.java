/*
 * Shows one image of a gallery. The ImagearrayEntity from the arguments supplies the URL, Glide
 * loads it into the root ImageView with a placeholder, and a tap asks the hosting
 * ImageViewActivity to toggle its bars. The host must be an ImageViewActivity, or the cast in the
 * click handler fails.
 */
package com.elvitro.news.newsdetail.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elvitro.news.R;
import com.elvitro.news.base.BaseFragment;
import com.elvitro.news.newsdetail.ImageViewActivity;
import com.elvitro.news.newsdetail.bean.DetailImageResponse;

/**
 * 图集中的一张图片，点击显示/隐藏标题栏和说明
 */
public class ImageViewerFragment extends BaseFragment {

    private ImageView imageView;

    private DetailImageResponse.ImagesEntity.ImagearrayEntity imgEntity;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ImageView itself is the root view; the view returned by super is not used.
        imageView = (ImageView) inflater.inflate(R.layout.image_viewer_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return imageView;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        imgEntity = (DetailImageResponse.ImagesEntity.ImagearrayEntity) arguments.getSerializable("imgEntity");
    }

    @Override
    protected void initViews() {
        // Without an entity the view stays blank but still toggles the bars when tapped.
        if (imgEntity != null) {
            // The Glide request is tied to the lifecycle of context, not of this fragment.
            Glide.with(context).load(imgEntity.getImageUrl()).placeholder(R.drawable.content_view_bg_h).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageViewActivity) getActivity()).toggleBars();
            }
        });
    }
}
