/*
 * Builds a tabbed pager of question columns, one QuestionColumnListFragment per column. On the
 * first visibility it reads a saved city position, registers with EventBus and starts a
 * ColumnSelectPresenter. The presenter calls back showColumns and showRecommendColumns. If the
 * column list contains a location slot, marked by style "205", pages are built only after the
 * recommended columns arrive, so that a matching city column can fill that slot. A sticky
 * ColumnEvent can later swap a new column into a style "205" slot, which rebuilds all pages.
 * titles, columns and fragments are shared state that every rebuild rewrites before
 * updatePagerAdapter runs.
 */
package com.elvitro.news.home.ui.newsFragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.base.BaseFragment;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.presenter.ColumnSelectPresenter;
import com.elvitro.news.home.view.ColumnGroupView;
import com.elvitro.news.home.ui.HomeActivity;
import com.elvitro.news.home.ui.adapter.NewsFragmentPagerAdapter;
import com.elvitro.news.home.ui.adapter.ColumnGridAdapter;
import com.elvitro.news.memberCenter.api.MemberEvents;
import com.elvitro.news.util.ClickRecorder;
import com.elvitro.news.util.LogUtil;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.welcome.presenter.BasePresenter;
import com.elvitro.news.widget.niceTabLayoutVp.NiceTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener,ColumnGroupView,ColumnGridAdapter.ColumnChangeListener {
    @Bind(R.id.mainview_column)
    NiceTabLayout viewNewsBar;
    @Bind(R.id.vp_news)
    ViewPager vpNews;

    /**
     * Parent column id, passed to the presenter and to every child page as "theParentColumnID".
     */
    public int attId = 0;
    private String parentColumnName = "";
    private String tag = "NewsViewPagerFragment";
    private int currentPage = 0;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Column> columns = new ArrayList<>();
    private ArrayList<Column> appendedColumns = new ArrayList<>();
    private ArrayList<Column> recommendedColumns = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private NewsFragmentPagerAdapter pagerAdapter;
    public boolean columnsChanged = false;
    /**
     * Index of the first style "205" column in columns, or -1 when there is none.
     */
    private int locationIndex = -1;
    private Column locationColumn;
    /**
     * Saved index into the recommended columns; -1 means no city was chosen.
     */
    private int citySelectedPos = -1;
    private BasePresenter presenter = null;
    private SharedPreferences sharedPrefs;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qusetion_view_pager;
    }
    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // The preferences are read only once, on the first visibility.
        sharedPrefs = context.getSharedPreferences("readerMsg",context.MODE_PRIVATE);
        citySelectedPos = sharedPrefs.getInt("citySelectedPos",-1);
        LogUtil.logInfo(logTag, logTag+"-onFirstUserVisible-");
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new ColumnSelectPresenter(context,this,attId,app);
        presenter.initialize();
    }

    @Override
    protected void initViews() {
        LogUtil.logInfo(logTag, logTag+"-initViewsAndEvents-");
        vpNews.addOnPageChangeListener(this);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        attId = getArguments().getInt("thisAttID");
        parentColumnName = getArguments().getString("theParentColumnName");

    }

    @Override
    public void showColumns(ArrayList<Column> columns) {
        this.columns = columns;
        // Takes only the first style "205" column; for example, styles "0","205","1" give
        // locationIndex 1.
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            if (column != null && column.getColumnStyle().equalsIgnoreCase("205")) {
                locationIndex = i;
                locationColumn = column;
                break;
            }
        }
        LogUtil.logInfo(tag, "locationIndex:"+locationIndex);

        // With no location slot the pages are built at once. Otherwise building waits for
        // showRecommendColumns.
        if (locationIndex == -1) {
            updateTitles(columns);
            fragments = createFragments(columns);
            updatePagerAdapter(fragments);
        }
    }

    @Override
    public void appendColumns(ArrayList<Column> columns) {
        appendedColumns = columns;
    }

    @Override
    public void showRecommendColumns(ArrayList<Column> columns) {
        // Always rebuilds the pages from this.columns after trying to fill the location slot.
        recommendedColumns = columns;
        selectCityColumn(recommendedColumns);
        LogUtil.logInfo(tag, "chosenColumn:"+this.columns);
        updateTitles(this.columns);
        fragments = createFragments(this.columns);
        updatePagerAdapter(fragments);
    }

    /**
     * Works with recommendedColumns, which is also the list passed in, so the bound check and the
     * get use the same list.
     */
    private void selectCityColumn(ArrayList<Column> columns) {

        String cityName = app.locationInfo.getCityName();
        // A valid saved position overrides the located city name with the recommended column's
        // name.
        if(citySelectedPos!=-1 && citySelectedPos<columns.size()){
            cityName = recommendedColumns.get(citySelectedPos).getColumnName();
        }
        LogUtil.logInfo(logTag, "cityName:"+cityName);
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            // Takes the first column whose name is a substring of cityName, e.g. cityName "AB
            // City" matches column "AB". With a blank city, no match or locationIndex -1, the slot
            // keeps its original column.
            if (column != null && !StringUtils.isBlank(cityName)) {
                if (cityName.contains(column.getColumnName())) {
                    if (locationIndex != -1) {
                        this.columns.set(locationIndex, column);
                        break;
                    }
                }
            }
        }

    }
    private void updateTitles(ArrayList<Column> columns) {
        // titles is rebuilt in place because the pager adapter holds this same list.
        titles.clear();
        for (Column column : columns) {
            titles.add(column.getColumnName());
        }
    }

    /**
     * The first call creates the adapter with the HomeActivity fragment manager, so activity must
     * be a HomeActivity. Later calls hand the new fragments and titles to the existing adapter.
     */
    private void updatePagerAdapter(ArrayList<Fragment> fragments) {
        if (pagerAdapter == null) {
            //通过适配器为ViewPager设置内容
            pagerAdapter = new NewsFragmentPagerAdapter(((HomeActivity) activity).getSupportFragmentManager(), fragments, titles);
            vpNews.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateFragments(fragments, titles);
        }
        LogUtil.logInfo(logTag, logTag+"--titles--"+titles.toString());
        // The tab bar is rebound on every update so it reflects the current titles.
        if (viewNewsBar != null) {//绑定ViewPager和NiceTabLayout
            viewNewsBar.setViewPager(vpNews);
        }
        pagerAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void selectedColumnComplete(MemberEvents.ColumnEvent columnEvent){
        LogUtil.logInfo(tag, "selectedColumnComplete");
        Column selectedColumn = columnEvent.column;
        // Only the first style "205" column is replaced. If there is none, or the event holds no
        // column, the list stays as it is, but the pages are still rebuilt.
        if (columns != null && columns.size() > 0 && selectedColumn != null) {
            int size = columns.size();
            int index = -1;
            for (int j = 0; j < size; j++) {
                Column column = columns.get(j);
                if (column != null && column.getColumnStyle().equalsIgnoreCase("205")) {
                    index = j;
                    break;
                }
            }
            if (index != -1) {
                columns.set(index, selectedColumn);
            }
        }
        // This clears the previous list object before a new list is assigned.
        fragments.clear();
        updateTitles(columns);
        fragments = createFragments(columns);
        updatePagerAdapter(fragments);
        // Removing the sticky event prevents it from being applied again when the fragment
        // registers.
        EventBus.getDefault().removeStickyEvent(columnEvent);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError2() {

    }

    @Override
    public void onCached(String error) {
        // A cached result's message is shown as a long toast.
        ToastUtil.showLongToast(context, error);
    }

    @Override
    public void onData(String response) {

    }

    @Override
    public void onComplete2() {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records a click on the column at the selected position, using its full node name.
        currentPage = position;
        ClickRecorder.getInstance(app).trackColumnClick(columns.get(position).getFullNodeName());
    }

    /**
     * Creates a new page per column on every call, each with its own argument bundle. The "column"
     * and "theParentColumnID" keys are the ones QuestionColumnListFragment.readArguments reads.
     */
    private ArrayList<Fragment> createFragments(ArrayList<Column> columns) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            final Column column = columns.get(i);
            LogUtil.logInfo(logTag, logTag+"-getNewsViewPagerFragments-"+column.getColumnStyle());
            QuestionColumnListFragment columnListFragment = new QuestionColumnListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("theParentColumnID", attId);
            bundle.putString("theParentColumnName", parentColumnName);
            bundle.putSerializable("column", column);
            columnListFragment.setArguments(bundle);
            fragments.add(columnListFragment);
        }
        return fragments;
    }

    @Override
    public void onChanged(boolean columnsChanged) {
        // Stores the flag reported by the column grid.
        this.columnsChanged = columnsChanged;
    }

}
