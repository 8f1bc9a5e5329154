/*
 * Shows the news columns as swipeable pages and lets the user edit which columns appear. The
 * columns list drives everything: updateTitles and createFragments rebuild the titles and one page
 * per column from it, and updatePagerAdapter hands both to the pager. Column data comes in through
 * the view callbacks after a presenter is started on first visibility. When the selected list
 * holds a location-city column, the pager is built only after showRecommendColumns fills the city
 * slot. A sticky column event and the edit popup can also change columns; the popup caches each
 * edit and rebuilds the pages on dismiss.
 */
package com.elvitro.news.home.ui.newsFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.base.BaseFragment;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.presenter.ColumnSelectPresenter;
import com.elvitro.news.home.view.ColumnGroupView;
import com.elvitro.news.home.ui.HomeActivity;
import com.elvitro.news.home.ui.adapter.ColumnGridAdapter;
import com.elvitro.news.home.ui.adapter.CustomUnderColumnAdapter;
import com.elvitro.news.home.ui.adapter.NewsFragmentPagerAdapter;
import com.elvitro.news.memberCenter.api.MemberEvents;
import com.elvitro.news.util.ClickRecorder;
import com.elvitro.news.util.LogUtil;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.view.DragGridView;
import com.elvitro.news.welcome.beans.ColumnsResponse;
import com.elvitro.news.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ColumnGroupView, ColumnGridAdapter.ColumnChangeListener{
    private String logTag = "NewsViewPagerFragment";
    @Bind(R.id.vp_news)
    ViewPager vpNews;
    private NewsFragmentPagerAdapter pagerAdapter;
    /**
     * Index of the last page reported by onPageSelected; it stays 0 until the first selection
     * event.
     */
    private int currentPage = 0;
    /**
     * Page titles, cleared and refilled in place by updateTitles and never reassigned, so every
     * adapter call receives the same list object.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Selected columns in page order; after showColumns this is the very list the caller passed,
     * so changes made here also show up in that list.
     */
    private ArrayList<Column> columns = new ArrayList<>();
    /**
     * Columns that are not selected, shown in the lower grid of the edit popup.
     */
    private ArrayList<Column> unselectedColumns = new ArrayList<>();
    /**
     * Recommended columns searched for the city that fills the location slot; citySelectedPos
     * indexes into this list.
     */
    private ArrayList<Column> chosenColumns = new ArrayList<>();
    /**
     * First location-city column found by showColumns; its id stays the parent id of the location
     * page even after another column replaces that slot.
     */
    private Column locationColumn;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set by popup edits or by the grid adapter through onChanged; when it is true on popup
     * dismiss, the pages are rebuilt and the flag is reset.
     */
    public boolean columnsChanged = false;
    /**
     * Index in columns of the location-city column, or -1 when there is none; -1 makes showColumns
     * build the pager at once and makes selectCityColumn replace nothing.
     */
    private int locationIndex=-1;
    /**
     * Saved index into the recommended columns of the city the user chose, or -1 to use the
     * located city name instead.
     */
    private int citySelectedPos=-1;
    private SharedPreferences sharedPrefs;
    private BasePresenter presenter = null;

    /**
     * Parent column id read from the arguments; it is passed to the presenter, to list pages and
     * to the popup's grid adapter.
     */
    public int attId = 0;
    public PopupWindow popupWindow;
    private String parentColumnName = "";
    /**
     * Column style codes, matched case-insensitively against getColumnStyle() in createFragments
     * to pick a page type; any unmatched style gets a NewsColumnListFragment.
     */
    public static final String NEWS_LIST = "202";
    public static final String NEWS_LOCATION_CITY_COLUMN = "205";
    public static final String NEWS_CHANNEL_HOMEPAGEWEBVIEW = "106";
    public static final String NEWS_SUBSCRIBE = "215";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    /**
     * Runs once. It loads the saved city index, then registers for events, which also delivers any
     * pending sticky ColumnEvent. After that it creates and initializes the column presenter with
     * this fragment as its view, and asks the update agent to check for updates on any network,
     * not only Wi-Fi.
     */
    @Override
    protected void onFirstUserVisible() {
        sharedPrefs = context.getSharedPreferences("readerMsg",
                Context.MODE_PRIVATE);
         citySelectedPos = sharedPrefs.getInt("citySelectedPos",-1);
         LogUtil.logInfo(TAG, TAG + "-onFirstUserVisible-");
        EventBus.getDefault().register(this);
        presenter = new ColumnSelectPresenter(context, this,attId,app);
        presenter.initialize();
        //umeng升级
        com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
        com.umeng.update.UmengUpdateAgent.update(context);
    }


    /**
     * Page changes are routed to onPageSelected, which tracks and announces each selection.
     */
    @Override
    protected void initViews() {
        LogUtil.logInfo(TAG, TAG + "-initViewsAndEvents-");
        vpNews.addOnPageChangeListener(this);
    }

    /**
     * Requires an arguments bundle. A missing id reads as 0 and a missing name as null.
     */
    @Override
    protected void readArguments(Bundle savedInstanceState) {
        attId = getArguments().getInt("thisAttID");
        parentColumnName = getArguments().getString("theParentColumnName");
    }

    /**
     * Keeps the list and looks for the first location-city column. If there is none, titles and
     * pages are built right away; otherwise building waits for showRecommendColumns to fill the
     * city slot. In both cases a sticky token event carrying the first column's name is posted, so
     * the list must not be empty.
     */
    @Override
    public void showColumns(ArrayList<Column> selectedColumns) {
        this.columns = selectedColumns;
        for (int i = 0; i < selectedColumns.size(); i++) {
            Column column = selectedColumns.get(i);
            if (column != null) {
                if ( column.getColumnStyle().equalsIgnoreCase(NEWS_LOCATION_CITY_COLUMN)) {
                    locationIndex=i;
                    locationColumn = column;
                    break;
                }
            }
        }
        LogUtil.logInfo(logTag,"locationIndex:"+locationIndex);
        if(locationIndex == -1){
            updateTitles(selectedColumns);
            fragments = createFragments(selectedColumns);
            updatePagerAdapter(fragments);
        }
        EventBus.getDefault().postSticky(new MemberEvents.TokenEvent(selectedColumns.get(0).getColumnName()));

    }

    @Override
    public void appendColumns(ArrayList<Column> columns) {
        unselectedColumns = columns;
    }

    /**
     * Builds the pager from columns, not from the recommended list, so showColumns must run first.
     * The recommended list only supplies the column that replaces the location slot.
     */
    @Override
    public void showRecommendColumns(ArrayList<Column> hotColumns) {
        chosenColumns = hotColumns;
        selectCityColumn(chosenColumns);
        LogUtil.logInfo(logTag,"chosenColumn:"+columns);
        updateTitles(columns);
        fragments = createFragments(columns);
        updatePagerAdapter(fragments);

    }

    /**
     * Picks a city name: the located city by default, or the saved choice when citySelectedPos is
     * in range. It then puts the first list entry whose name is contained in that city name at
     * locationIndex in columns. For example, with the city name "Northport City" and an entry
     * named "Northport", that entry takes the location slot. A blank city name, or a locationIndex
     * of -1, leaves columns unchanged.
     */
    private void selectCityColumn(ArrayList<Column> columnArrayList){
        String cityName = app.locationInfo.getCityName();
        if(citySelectedPos!=-1 && citySelectedPos<columnArrayList.size()){
            // The saved position is checked against the size of the argument list but read from
            // chosenColumns; the only caller passes chosenColumns itself.
            cityName = chosenColumns.get(citySelectedPos).getColumnName();
        }
        LogUtil.logInfo(TAG, "cityName:" + cityName );
        for (int i = 0; i < columnArrayList.size(); i++) {
            Column column = columnArrayList.get(i);
            if (column != null) {
                if (StringUtils.isBlank(cityName))
                    continue;
                if (cityName.contains(column.getColumnName()) && locationIndex != -1) {
                    columns.set(locationIndex, column);
                    break;
                }
            }
        }
    }

    /**
     * One title per column, in the same order as the pages createFragments builds.
     */
    private void updateTitles(ArrayList<Column> columns) {
        titles.clear();
        for (Column column : columns) {
            titles.add(column.getColumnName());
        }
    }
    /**
     * The first call creates the adapter with the host activity's fragment manager; later calls
     * only hand the new pages and titles to the existing adapter. The host must be a HomeActivity
     * for the casts to hold.
     */
    private void updatePagerAdapter(ArrayList<Fragment> fragments) {
        if(pagerAdapter == null){
            pagerAdapter = new NewsFragmentPagerAdapter(((HomeActivity)activity).getSupportFragmentManager(), fragments, titles);
            vpNews.setAdapter(pagerAdapter);
        }else{
            pagerAdapter.updateFragments(fragments,titles);
        }
        LogUtil.logInfo(TAG, TAG + "--titles--" + titles.toString());
        // After each update the activity's tab strip is bound to the pager again, when the strip
        // exists.
        if(((HomeActivity) activity).getNewsTabLayout() != null)
            ((HomeActivity) activity).getNewsTabLayout().setViewPager(vpNews);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing until the pager view has been bound.
     */
    public void selectPage(int num){
        if(vpNews != null)
            vpNews.setCurrentItem(num);
    }

    // Puts the column carried by the event in place of the location column
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void selectedColumnComplete(MemberEvents.ColumnEvent event) {
        LogUtil.logInfo(logTag,"selectedColumnComplete");
        Column column = event.column;
        // Only the first column with the location-city style code is replaced. With a null event
        // column, an empty list or no such column, nothing is replaced, but the pages are still
        // rebuilt below. An event delivered at registration, before any columns arrive, finds an
        // empty list and builds no pages.
        if(this.columns != null && this.columns.size() > 0){
            int locationInt = -1;
            if(column != null){
                for(int i = 0,s = this.columns.size(); i < s; i++){
                    Column column1 = this.columns.get(i);
                    if(column1 != null){
                        if(column1.getColumnStyle().equalsIgnoreCase("205")){
                            locationInt = i;
                            break;
                        }
                    }
                }
                if(locationInt != -1){
                    this.columns.set(locationInt, column);
                }
            }

        }

        fragments.clear();
        updateTitles(columns);
        fragments = createFragments(columns);
        updatePagerAdapter(fragments);

        // Removing the sticky event stops it from being delivered again when a subscriber
        // registers later.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    public void showEmpty() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showLongToast(context, msg);
    }

    /**
     * Drops the event subscription made in onFirstUserVisible.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * The page index equals the index in columns, because pages are built from columns in order.
     * The method records a click on the column's full node name and posts a sticky token event
     * with its name, as showColumns does for the first column.
     */
    @Override
    public void onPageSelected(int arg0) {
        this.currentPage = arg0;
        //相当于点击频道后发送的
        ClickRecorder.getInstance(app).trackColumnClick(columns.get(arg0).getFullNodeName());
        EventBus.getDefault().postSticky(new MemberEvents.TokenEvent(columns.get(arg0).getColumnName()));
    }

    /**
     * Read by showColumnPopup to preselect the current column in the edit grid.
     */
    public int getCurrentPage(){
        return this.currentPage;
}

    /**
     * Builds one page per column, in order, choosing the page type and its arguments from the
     * column style; each bundle carries the column itself under "column". List pages get attId as
     * parent id, but only NEWS_LIST pages take the column's own name, while unmatched styles take
     * parentColumnName. Subscription pages get the column id under "thisAttID" instead.
     */
    private ArrayList<Fragment> createFragments(ArrayList<Column> argumentsColumns) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        Fragment newsFragment;
        for (int i = 0; i < argumentsColumns.size(); i++) {
            Column column = argumentsColumns.get(i);
            LogUtil.logInfo(TAG, TAG + "-getNewsViewPagerFragments-" + column.getColumnStyle());
                if (column.getColumnStyle().equalsIgnoreCase(NEWS_LIST)) {
                    newsFragment = new NewsColumnListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("theParentColumnID", attId);
                    bundle.putString("theParentColumnName", column.getColumnName());
                    bundle.putSerializable("column", column);
                    newsFragment.setArguments(bundle);
                } else if (column.getColumnStyle().equalsIgnoreCase(NEWS_LOCATION_CITY_COLUMN)) {
                    newsFragment = new NewsLocColumnListFragment();
                    Bundle bundle = new Bundle();
                    // When showColumns found a location column, the location page uses that
                    // column's id. So after a city replaces the slot, the page keeps the original
                    // id but gets the new column and name.
                    if(this.locationColumn != null){
                        bundle.putInt("theParentColumnID", this.locationColumn.getColumnId());
                    }else{
                        bundle.putInt("theParentColumnID", column.getColumnId());
                    }

                    bundle.putString("theParentColumnName", column.getColumnName());
                    bundle.putSerializable("column", column);
                    newsFragment.setArguments(bundle);
                } else if (column.getColumnStyle().equalsIgnoreCase(NEWS_CHANNEL_HOMEPAGEWEBVIEW)) {
                   newsFragment = new NewsWebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("theParentColumnID", column.getColumnId());
                    bundle.putString("theParentColumnName", column.getColumnName());
                    // NewsWebViewFragment reads the URL under this same key.
                    bundle.putString("URL", "http://m.toutiao.com/?W2atIF=1");// 头条的网页版
                    bundle.putSerializable("column", column);
                    newsFragment.setArguments(bundle);
                }else if (column.getColumnStyle().equalsIgnoreCase(NEWS_SUBSCRIBE)) {
                    newsFragment = new NewsSubscribeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", column);
                    bundle.putInt("thisAttID", column.getColumnId());
                    newsFragment.setArguments(bundle);
                }  else {
                    newsFragment = new NewsColumnListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("theParentColumnID", attId);
                    bundle.putString("theParentColumnName", parentColumnName);
                    bundle.putSerializable("column", column);
                    newsFragment.setArguments(bundle);

            }
            fragments.add(newsFragment);
        }

        return fragments;
    }



    /**
     * Opens a full-screen, focusable popup over the activity's column selector view, anchored
     * below its anchor view. The upper draggable grid is wired to the selected columns and the
     * lower grid to the unselected ones. The adapters are stored on the activity so the listeners
     * below can refresh them, and the static selected position is set before the upper adapter is
     * created.
     */
    public void showColumnPopup() {
        popupWindow = new PopupWindow(((HomeActivity)activity).columnSelectorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));//将背景色变成白色
        popupWindow.showAsDropDown(((HomeActivity)activity).anchorView);
        ColumnGridAdapter.selectedPosition = getCurrentPage();
        ((HomeActivity)activity).aboveAdapter = new ColumnGridAdapter(context, attId, this);
        ((HomeActivity)activity).belowAdapter = new CustomUnderColumnAdapter(context);
        ((HomeActivity)activity).aboveAdapter.setColumns(columns, unselectedColumns);
        ((HomeActivity)activity).aboveGridView.setAdapters(((HomeActivity)activity).aboveAdapter,((HomeActivity)activity).belowAdapter);
        ((HomeActivity)activity).aboveAdapter.setCallback(((HomeActivity)activity).belowAdapter);
        ((HomeActivity)activity).aboveAdapter.setGridView(((HomeActivity)activity).belowGridView);
        ((HomeActivity)activity).aboveGridView.setAdapter(((HomeActivity)activity).aboveAdapter);

        ((HomeActivity)activity).aboveGridView.setOnChangeListener(new DragGridView.PositionChangeListener() {
            // Moves the dragged column from start to end through adjacent swaps, shifting the
            // columns in between by one, then caches the new order. For example, [A, B, C, D] with
            // start 0 and end 2 becomes [B, A, C, D], then [B, C, A, D], and A is then set at
            // index 2.
            @Override
            public void onPositionChanged(int start, int end) {
                columnsChanged = true;
                Column column = columns.get(start);
                if (start < end) {
                    for (int i = start; i < end; i++) {
                        Collections.swap(columns, i, i + 1);
                    }
                } else if (start > end) {
                    for (int i = start; i > end; i--) {
                        Collections.swap(columns, i, i - 1);
                    }
                }
                columns.set(end, column);
                ((HomeActivity)activity).aboveAdapter.setSelectedIndex(end);

                ColumnsResponse columnsResponse = new ColumnsResponse();
                columnsResponse.columns = new ArrayList<>();
                columnsResponse.columns.addAll(columns);
                cacheManager.put("cache_selected_columns_", columnsResponse);
            }
        });
        ((HomeActivity)activity).belowAdapter.setColumns(unselectedColumns);
        ((HomeActivity)activity).belowGridView.setAdapter(((HomeActivity)activity).belowAdapter);
        ((HomeActivity)activity).belowGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Moves the tapped unselected column into columns, unless a column with the same name
            // is already there, and caches both lists. While scanning, any selected column whose
            // name equals the literal checked below is removed.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                columnsChanged = true;
                // When there is more than one unselected entry and the first has id -1, the tapped
                // position is shifted by one, so position 0 maps to index 1.
                if (unselectedColumns.size() > 1 && unselectedColumns.get(0).getColumnId() == -1) {
                    position += 1;
                }
                Column column = unselectedColumns.get(position);
                boolean found = false;
                Iterator<Column> iterator = columns.iterator();

                while (iterator.hasNext()) {
                    Column column1 = iterator.next();
                    if (column1.getColumnName().equals(column.getColumnName())) {
                        found = true;
                    }
                    if (column1.getColumnName().equals("测试")) {
                        iterator.remove();
                    }
                }
                if (!found) {
                    columns.add(column);
                }
                // The tapped entry leaves the unselected list even when a column with the same
                // name was already selected.
                unselectedColumns.remove(position);
                ((HomeActivity)activity).aboveAdapter.notifyDataSetChanged();
                ((HomeActivity)activity).belowAdapter.notifyDataSetChanged();

                ColumnsResponse columnsResponse = new ColumnsResponse();
                columnsResponse.columns = new ArrayList<>();
                columnsResponse.columns.addAll(columns);
                cacheManager.put("cache_selected_columns_", columnsResponse);

                ColumnsResponse unselectedColumnsResponse = new ColumnsResponse();
                unselectedColumnsResponse.columns = new ArrayList<>();
                unselectedColumnsResponse.columns.addAll(unselectedColumns);
                cacheManager.put("cache_unselected_columns_", unselectedColumnsResponse);

            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Rebuilds titles and pages only when something changed, and always leaves edit mode
            // through the adapter's static flag.
            @Override
            public void onDismiss() {
                if (columnsChanged) {
                    columnsChanged = false;
                    fragments.clear();
                    updateTitles(columns);
                    fragments = createFragments(columns);
                    updateTitles(columns);
                    updatePagerAdapter(fragments);
                }
                ColumnGridAdapter.isEditMode = false;
            }
        });

    }

    /**
     * Lets the upper grid adapter report whether the selection changed; the value is read when the
     * popup is dismissed.
     */
    @Override
    public void onChanged(boolean changed) {
        this.columnsChanged = changed;
    }

}
