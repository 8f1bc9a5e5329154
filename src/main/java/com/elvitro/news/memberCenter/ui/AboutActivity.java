/*
 * Supplies the About screen's layout id and title through the BaseActivity overrides, and in
 * initViews sets the about_version text to "V" followed by ReaderApplication.versionName.
 */
package com.elvitro.news.memberCenter.ui;

import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.base.BaseActivity;

/**
 * 关于：应用名与版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected String getTitleText() {
        return "关于";
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.about_version)).setText("V" + ReaderApplication.versionName);
    }
}
