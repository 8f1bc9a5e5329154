/*
 * Shows the papers as a vertical tab column beside a ViewPager with one PerEpaperFragment per
 * paper, and returns the date the user picks. onCreate finds the views, attaches an adapter and
 * asks an EPaperPresenter to load; the presenter answers through onLoading, onSuccess or onError.
 * onSuccess inflates one tab per paper and refreshes the adapter, whose page count stays zero
 * until then. Tab taps and swipes both end in onPageSelected, which highlights the tab and scrolls
 * it to the middle of the ScrollView. A chosen date is returned with result code 2001 and the
 * activity finishes.
 */
package com.elvitro.news.digital.epaperhistory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.digital.BaseFragmentActivity;
import com.elvitro.news.digital.epaper.ui.EpaperFragment;
import com.elvitro.news.digital.epaperhistory.bean.EPaperResponse;
import com.elvitro.news.digital.epaperhistory.callback.LoadListener;
import com.elvitro.news.digital.epaperhistory.service.EPaperPresenter;
import com.elvitro.news.digital.epaperhistory.service.PaperPresenter;
import com.elvitro.news.digital.util.ClickThrottle;
import com.elvitro.news.view.NfProgressBar;
import com.elvitro.news.widget.TypefaceTextView;

/**
 * 历史电子报(往期阅读), 点击报纸条目切换viewpager中的PerEpaperFragment, 选择日期后返回结果
 */
public class HistoryEpaperActivity extends BaseFragmentActivity implements LoadListener<EPaperResponse>,
        PerEpaperFragment.OnDateSelectListener {
    private String TAG = "HistoryEpaperActivity";
    /**
     * Created in initPager; retryLoad creates a new one only if it is null.
     */
    private PaperPresenter presenter;
    private InnerPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private NfProgressBar progressBar;
    private LinearLayout errorLayout;
    /**
     * Paper list from the last onSuccess; read by the adapter and by tab taps, and null before
     * that.
     */
    private EPaperResponse response;
    /**
     * Index of the currently highlighted tab; onPageSelected compares against it so highlighting
     * and scrolling run only when the page really changes.
     */
    private int lastPosition = 0;

    /**
     * Cached ScrollView height and its half; zero means not measured yet, so both are computed on
     * first use and then reused.
     */
    private int scrollHeight = 0;
    private int halfHeight = 0;

    private ScrollView scrollView;
    private LinearLayout topLayout; //报纸条目容器

    /**
     * Parallel arrays indexed by paper position, filled in onSuccess and null until the list has
     * loaded.
     */
    private TextView[] titleViews;
    private View[] indicatorViews;
    private View[] itemViews;

    /**
     * Set in onPageSelected; PerEpaperFragment reads it through getCurrentIndex when a date is
     * chosen.
     */
    private int currentIndex;//当前fragment的索引

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historypaper);
        initViews();//初始化view
        initPager();//初始化pager

        // Opens on the paper index stored in ReaderApplication when a date was last chosen.
        if (viewPager.getCurrentItem() != ReaderApplication.historyPaperIndex) {
            viewPager.setCurrentItem(ReaderApplication.historyPaperIndex);
        }

        // highlightTab and scrollToItem index the tab arrays, so they run only if onSuccess has
        // already filled them.
        if (indicatorViews != null && lastPosition != ReaderApplication.historyPaperIndex) {
            highlightTab(ReaderApplication.historyPaperIndex);
            scrollToItem(ReaderApplication.historyPaperIndex);
        }
        // lastPosition moves to the stored index only when tabs exist; otherwise it keeps its
        // current value.
        lastPosition = indicatorViews != null ? ReaderApplication.historyPaperIndex : lastPosition;
    }

    public void initViews() {
        errorLayout = (LinearLayout) findViewById(R.id.layout_error);
        //自定义 Titlebar
        TypefaceTextView titleTextview = (TypefaceTextView) findViewById(R.id.title_view_title);
        titleTextview.setText("往期阅读");
        FrameLayout backButton = (FrameLayout) findViewById(R.id.title_btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar = (NfProgressBar) findViewById(R.id.progressbar_loding);
        scrollView = (ScrollView) findViewById(R.id.scrlllview);
        viewPager = (ViewPager) findViewById(R.id.pager_layout);
        topLayout = (LinearLayout) findViewById(R.id.layout_top);
    }

    public void initPager() {
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The adapter reports zero pages until onSuccess stores a response and calls
        // notifyDataSetChanged.
        pagerAdapter = new InnerPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        presenter = new EPaperPresenter();
        // The listener is set before loadPapers so the start and result callbacks reach this
        // activity.
        presenter.setListener(this);
        presenter.loadPapers(); // 加载报纸列表
    }

    //加载状态
    @Override
    public void onLoading(boolean state) {
        progressBar.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    //错误处理
    @Override
    public void onError(Throwable error) {
        // The error layout also acts as a retry button; onSuccess hides it again.
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
    }

    //重新加载
    public void retryLoad() {
        // Taps that ClickThrottle treats as too fast are ignored.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        // presenter is normally created by initPager; this only covers the case where it is null.
        if (presenter == null) {
            presenter = new EPaperPresenter();
            presenter.setListener(this);
        }
        presenter.loadPapers();
    }

    //解析电子报列表数据, 解析成功回调方法
    @Override
    public void onSuccess(EPaperResponse response) {
        // A null or empty list still hides the error view and is stored, but builds no tabs and
        // leaves the pager empty.
        errorLayout.setVisibility(View.GONE);
        this.response = response;
        if (response != null && response.papers != null && response.papers.size() > 0) {
            // All three arrays share their indices with response.papers.
            titleViews = new TextView[response.papers.size()];
            indicatorViews = new View[response.papers.size()];
            itemViews = new View[response.papers.size()];

            for (int i = 0; i < response.papers.size(); i++) {
                final EPaperResponse.Paper paper = response.papers.get(i);
                //inflate item_history_epaper布局
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_history_epaper, null);
                // The view id is set to the paper index; onPaperClick passes it to the ViewPager
                // as the page to show.
                itemView.setId(i);
                TextView view1 = (TextView) itemView.findViewById(R.id.text);
                View line = itemView.findViewById(R.id.iv_itemhistory_lefticon);

                view1.setText(paper.name); //设置文字
                titleViews[i] = view1;
                final int j = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPaperClick(v, j);
                    }
                });
                indicatorViews[i] = line;
                itemViews[i] = itemView;
                // Tabs are appended in list order, so tab i sits above tab i+1.
                topLayout.addView(itemView);
            }
            // The first tab starts with the same selected styling highlightTab applies, matching
            // the pager's first page.
            indicatorViews[0].setVisibility(View.VISIBLE);
            titleViews[0].setBackgroundResource(R.color.color_histroy_gray);
            titleViews[0].setTextColor(getResources().getColor(R.color.base_bg_red_new));
            // Makes the adapter report the new page count so the pager can build its pages.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    //报纸条目点击
    public void onPaperClick(View v, int i) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        EPaperResponse.Paper paper = this.response.papers.get(i);
        // currentFragment is the static EpaperFragment registered through setCurrentFragment; it
        // receives the tapped index before the page changes.
        currentFragment.setDateIndex(i);
        // The tab's view id equals its paper index, so this selects the matching page and, if the
        // page changes, leads to onPageSelected.
        viewPager.setCurrentItem(v.getId());
    }

    //解除presenter的监听
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this activity as listener so later load callbacks no longer reach it.
        presenter.release();
    }

    //选择期数后回调
    @Override
    public void onDateSelected(String data) {
        // data has the form paperId:date as built by PerEpaperFragment; it is returned under the
        // extra key selectData with result code 2001.
        Log.e("onSelectDateListener : ", data);
        Intent intent = new Intent();
        intent.putExtra("selectData", data);
        setResult(2001, intent);
        finish();
    }

    //inner viewPager Adapter类
    private class InnerPagerAdapter extends FragmentPagerAdapter {
        public InnerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet,
            // so each paper gets one PerEpaperFragment.
            Fragment fragment = new PerEpaperFragment();
            Bundle args = new Bundle();
            // response is non-null here because getCount returns zero until a list with papers has
            // been stored.
            EPaperResponse.Paper paper = response.papers.get(position);
            args.putLong("PER_EPAPER_ID", paper.id);
            args.putString("PER_EPAPER_CODE", paper.code);
            // The fragment compares this index with ReaderApplication.historyPaperIndex to color
            // the last chosen date.
            args.putInt("thisPaperIndex", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return (response != null && response.papers != null) ? response.papers.size() : 0;
        }
    }

    //viewpager滑动监听
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Keeps the visible page for PerEpaperFragment's date callback.
            currentIndex = i;
            if (viewPager.getCurrentItem() != i) {
                viewPager.setCurrentItem(i);
            }
            // Example: going from page 1 to page 3 highlights tab 3 and scrolls to it; selecting
            // page 3 again only updates lastPosition.
            if (lastPosition != i) {
                highlightTab(i);
                scrollToItem(i);
            }
            lastPosition = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Static reference shared by all instances, set through setCurrentFragment and used by
     * onPaperClick.
     */
    private static EpaperFragment currentFragment;

    public static void setCurrentFragment(EpaperFragment f) {
        currentFragment = f;
    }

    /**
     * 切换tab显示
     */
    private void highlightTab(int position) {
        // Resets every tab except position to the plain style, then styles the selected one;
        // position must lie within the arrays.
        for (int i = 0; i < indicatorViews.length; i++) {
            if (i != position) {
                indicatorViews[i].setVisibility(View.INVISIBLE);
                titleViews[i].setBackgroundResource(android.R.color.transparent);
                titleViews[i].setTextColor(getResources().getColor(R.color.color_histroy_text));
            }
        }

        indicatorViews[position].setVisibility(View.VISIBLE);
        titleViews[position].setBackgroundResource(R.color.color_histroy_gray);
        titleViews[position].setTextColor(getResources().getColor(R.color.base_bg_red_new));
    }

    private void scrollToItem(int position) {
        // 目的是把position索引的item定位到scrollView的half高度处
        int top = itemViews[position].getTop() - getHalfHeight() + getViewHeight(itemViews[position]) / 2;
        scrollView.smoothScrollTo(0, top);
    }

    private int getHalfHeight() {
        // A ScrollView that is not laid out yet also measures 0, so the value is computed again on
        // the next call.
        if (halfHeight == 0) {
            halfHeight = getScrollHeight() / 2;
        }
        return halfHeight;
    }

    private int getScrollHeight() {
        if (scrollHeight == 0) {
            // Uses layout bounds, which hold real values only after layout.
            scrollHeight = scrollView.getBottom() - scrollView.getTop();
        }
        return scrollHeight;
    }

    private int getViewHeight(View v) {
        return v.getBottom() - v.getTop();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
