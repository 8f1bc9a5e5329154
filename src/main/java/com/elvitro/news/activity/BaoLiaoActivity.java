/*
 * Hosts one HomeBaoliaoFragment on a screen with a title bar; BaseActivity takes the layout, title
 * and menu setting from the overrides below, and no arguments or data are read here.
 */
package com.elvitro.news.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.elvitro.news.R;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.home.ui.HomeBaoliaoFragment;

/**
 * 报料
 */

public class BaoLiaoActivity extends BaseActivity {

	@Override
	protected void readArguments(Bundle savedInstanceState) {

	}

	@Override
	protected void initViews() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment mFragment = new HomeBaoliaoFragment();
		// Added without a back-stack entry, so Back closes the activity itself rather than
		// removing the fragment.
		ft.add(R.id.fl_baoliao_container, mFragment);
		ft.commit();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected boolean shouldShowTitleBar() {
		return true;
	}

	@Override
	protected boolean hasToolbarMenu() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.baoliao_activity;
	}

	@Override
	protected String getTitleText() {
		return "报料";
	}

}
