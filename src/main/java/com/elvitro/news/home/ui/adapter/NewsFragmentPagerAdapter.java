/*
 * Pages a fixed list of fragments by handing each fragment's root view straight to the ViewPager,
 * with the view itself used as the page key. instantiateItem adds a fragment to the
 * FragmentManager the first time and runs the transaction at once so its view exists, then
 * attaches that view to the container. destroyItem only detaches the view, so the fragment stays
 * added and its view is reattached later. updateFragments swaps both lists, and because
 * getItemPosition returns POSITION_NONE every page is rebuilt. titles supplies the tab labels; all
 * tabs share one icon.
 */
package com.elvitro.news.home.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.elvitro.news.R;
import com.elvitro.news.widget.niceTabLayoutVp.NiceTabLayout;

import java.util.ArrayList;

public class NewsFragmentPagerAdapter extends PagerAdapter implements NiceTabLayout.PageIconProvider {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Set by every getFragment call, so it holds the fragment most recently instantiated, which
     * need not be the one on screen.
     */
    private Fragment currentFragment;//记录当前的Fragment
    private FragmentManager fragmentManager;
    @Override
    public int getCount() {
        return fragments.size();
    }
    public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
       // Only the view is removed; the fragment stays added to the manager and keeps its view for
       // the next instantiateItem.
       container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = getFragment(position);
        // commitAllowingStateLoss permits the add even after state is saved.
        // executePendingTransactions runs it synchronously so the fragment's view is created
        // before getView is read below. The tag is the class name, so two fragments of the same
        // class share a tag.
        if(!f.isAdded()){
           FragmentTransaction transaction = fragmentManager.beginTransaction();
           transaction.add(f, f.getClass().getName());
           transaction.commitAllowingStateLoss();
           fragmentManager.executePendingTransactions();
       }
       // Adding a view that already has a parent would throw IllegalStateException, so only a
       // detached view is added; a fragment without a view returns null.
       if (f.getView() != null && f.getView().getParent() == null) {
           container.addView(f.getView());
       }
       return f.getView();
    }

    /**
     * 获取指定位置的Fragment，并记为当前的Fragment
     */
    public Fragment getFragment(int position) {
        currentFragment = fragments.get(position);
        return currentFragment;
    }

    /**
     * 更新Fragment列表和标题
     */
    public void updateFragments(ArrayList<Fragment> fragments,ArrayList<String> newTitles) {
        this.fragments = fragments;
        this.titles = newTitles;
        this.notifyDataSetChanged();
    }

    /**
     * 更新数据的时候刷新整个pagerview
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    //获取标题
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getPageIconResId(int position) {
        return R.drawable.icon;
    }
}
