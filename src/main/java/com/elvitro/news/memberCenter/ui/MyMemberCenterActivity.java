/*
 * Shows one member-centre list chosen by the integer "mctype" argument: 1 gives the comment list,
 * 4 the collection list and 7 a news column list built for column 299. initViews reads the type,
 * sets the matching title and adds the fragment to the container. Because initViews dereferences
 * the bundle stored by readArguments, that bundle must be non-null by then.
 */
package com.elvitro.news.memberCenter.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import butterknife.Bind;

import com.elvitro.news.R;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.ui.newsFragments.NewsColumnListFragment;
import com.elvitro.news.memberCenter.ui.fragments.MyCollectFragment;
import com.elvitro.news.memberCenter.ui.fragments.MyCommentListFragment;
import com.elvitro.news.widget.TypefaceTextView;

public class MyMemberCenterActivity  extends BaseActivity {

    private int mcType;

    private Bundle arguments = null;
    @Bind(R.id.tv_home_title)
    TypefaceTextView tvHomeTitle;
    private FragmentManager fragmentManager;



    @Override
    protected boolean hasToolbarMenu() {
        return false;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "个人中心";
    }

    @Override
    protected void readArguments(Bundle bundle) {
        arguments = bundle ;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Defaults to 0 when the key is absent, which matches no case below.
        mcType = arguments.getInt("mctype",0);
        fragmentManager = getSupportFragmentManager();
        updateTitle(mcType);
        showFragment(mcType);
    }

    private void updateTitle(int mcType) {
        String titleString = null;
        // Any other type leaves titleString null, which is passed to setText unchanged.
        switch (mcType){
            case 1:
                titleString = "我的评论";
                break;
            case 4:
                titleString = "我的收藏";
                break;
            case 7:
                titleString = "系统消息";
                break;
        }
        tvHomeTitle.setText(titleString);
    }

    private void showFragment(int mcType) {
        // If the container already holds a fragment, such as one the FragmentManager restored
        // after recreation, nothing new is added, so no second copy appears.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if(fragment == null ) {
            switch (mcType){
                case 1:
                    fragment = new MyCommentListFragment();
                    break;
                case 4:
                    fragment = new MyCollectFragment();
                    break;
                case 7:
                    fragment = new NewsColumnListFragment();
                    // Type 7 reuses the news column list by handing it a hand-built Column with id
                    // 299, an empty style and a parent column id of 0.
                    Bundle bundle = new Bundle();
                    Column column = new Column();
                    column.setColumnName("系统消息");
                    column.columnId = 299;
                    column.columnStyle = "";
                    bundle.putInt("theParentColumnID",0);
                    bundle.putString("theParentColumnName", "系统消息");
                    bundle.putSerializable("column", column);
                    fragment.setArguments(bundle);
                    break;
            }

            // An unknown type leaves fragment null, so the container stays empty.
            if(fragment != null) {
                fragmentManager.beginTransaction()
                        .add(R.id.fl_member_center_container, fragment)
                        .commit();
            }
        }
    }

}
