package com.elvitro.news.newsdetail.fragments;

import com.elvitro.news.R;
import com.elvitro.news.base.BaseFragment;

/**
 * 图集最后一页：推荐图集
 */
public class ImageRecommendViewerFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.image_recommend_fragment;
    }
}
