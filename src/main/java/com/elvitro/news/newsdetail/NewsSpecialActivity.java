/*
 * Screen for a news special, identified by the specialnodeid argument, that shows a news list with
 * a loading bar and closes when the back image is tapped. It plugs into BaseActivity through
 * overridden hooks for the layout id, argument reading, view setup and data loading.
 */
package com.elvitro.news.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvitro.news.R;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSpecialActivity extends BaseActivity {

    @Bind(R.id.img_special_back)
    ImageView imgSpecialBack;
    @Bind(R.id.lv_special_activity)
    ListViewOfNews lvSpecialActivity;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    /**
     * Holds the value read in readArguments; it is null when the bundle has no specialnodeid
     * entry.
     */
    String specialNodeId;

    @Override
    protected boolean isFullScreen() {
        return false;
    }


    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isTransparentStatus() {
        return false;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        specialNodeId = arguments.getString("specialnodeid");
    }


    @Override
    protected int getLayoutId(){
        return R.layout.news_special_activity;
    }

    @Override
    protected void initViews() {


    }
    @Override
    protected void loadData() {

    }




    /**
     * Wired to img_special_back by the annotation and the matching ViewBinder; a click on the back
     * image finishes the activity, and any other id falls through and does nothing.
     */
    @OnClick({R.id.img_special_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_special_back:
                finish();
                break;
        }
    }
}
