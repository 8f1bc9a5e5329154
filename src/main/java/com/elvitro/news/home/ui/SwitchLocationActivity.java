/*
 * Shows a two-list city chooser: ColumnPresenter fills the left list with the columns under
 * parentColumnId, and tapping a left row loads that column's children into the right list. The
 * left adapter, the row click handler and submit all share selectedCityPos. The adapter highlights
 * that row, the click handler changes it, and submit reads it. It starts from the saved
 * "citySelectedPos" preference, so an earlier choice is highlighted again. Submit posts a
 * ColumnEvent carrying the selected left column on EventBus, saves the column's name and position,
 * and closes the screen. initPresenter uses the bound views, so it needs binding done first.
 */
package com.elvitro.news.home.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvitro.news.R;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.presenter.ColumnPresenter;
import com.elvitro.news.home.view.ColumnDataView;
import com.elvitro.news.memberCenter.api.MemberEvents;
import com.elvitro.news.util.LogUtil;
import com.elvitro.news.view.NfProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwitchLocationActivity extends BaseActivity implements ColumnDataView{

    @Bind(R.id.img_right_submit)
    ImageView okSubmit;

    /**
     * Holds the name of the last tapped left row. The saved preference name is taken from
     * leftColumns at submit time, not from this field.
     */
    private String currentCityName = "";// 记录选择的城市名称

    @Bind(R.id.switchloc_newslist1)
    ListView listViewLeft;

    @Bind(R.id.switchloc_newslist2)
    ListView listViewRight;

    @Bind(R.id.switchloc_progressbar)
    NfProgressBar progressBar;

    @Bind(R.id.switchloc_right_progressbar)
    NfProgressBar rightProgressBar;

    @Bind(R.id.switchloc_showdata)
    LinearLayout showData;

    private int parentColumnId;
    private ColumnPresenter cityPresenter;
    private LeftColumnAdapter leftAdapter;
    private RightColumnAdapter rightAdapter;

    private SharedPreferences prefs;
    private int selectedCityPos;
    /**
     * Holds a copy of the last non-empty left list. Submit and row clicks index it by position, so
     * it has to line up row for row with the left adapter.
     */
    private ArrayList<Column> leftColumns = new ArrayList<Column>();

    private String TAG = "SwitchLocationActivity";
    @OnClick(R.id.img_right_submit)
    public void OnClick(View v) {

        switch (v.getId()) {
            case R.id.img_right_submit:
                // Nothing happens until the left list has loaded. The event is posted first, and
                // commit then writes the preferences synchronously before finish closes the
                // screen.
                if (leftColumns != null && leftColumns.size() > 0) {
                    Column city = leftColumns.get(selectedCityPos);

                    EventBus.getDefault().post(new MemberEvents.ColumnEvent(city));

                    // 记录选择的城市名称
                    SharedPreferences.Editor editor = prefs.edit();
                    // citySelectedPos is read back by initPresenter on the next visit; choosing
                    // the third row, for example, stores 2.
                    editor.putString("savedCity", city.getColumnName())
                            .putInt("citySelectedPos",selectedCityPos)
                            .commit();

                    finish();
                }
                break;
        }

    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "选择城市";
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy means the bus keeps no reference to the
        // activity after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Draws the left rows, reusing row views. The row at selectedCityPos gets theme-colored text,
     * the selected background and a theme-colored divider, and every other row is reset to black
     * text on transparent. The reset matters because a recycled view still carries the previous
     * row's styling.
     */
    private class LeftColumnAdapter extends BaseAdapter {

        private ArrayList<Column> columns = new ArrayList<Column>();

        private void setColumns(ArrayList<Column> columns) {
            this.columns = columns;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they identify a row only while the list stays
            // unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LeftItemHolder holder = null;
            ;
            // The row is inflated against the parent but not attached, since ListView adds it
            // itself. Storing the holder as the tag lets recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.switchloc_leftlist_item, parent, false);
                holder = new LeftItemHolder();
                holder.divider = convertView.findViewById(R.id.line);
                holder.nameView = (TextView) convertView.findViewById(R.id.switchloc_left_listitem_text);
                convertView.setTag(holder);
            } else {
                holder = (LeftItemHolder) convertView.getTag();
            }
            Column column = columns.get(position);
            if (column != null) {
                holder.nameView.setText(column.getColumnName());
            }

            String currentName = column.getColumnName();

            if (selectedCityPos == position) {

                LogUtil.logInfo(TAG, "getView-leftCcurrentName===" + currentCityName);
                holder.nameView.setTextColor(getResources().getColor(
                        R.color.theme_color));
                convertView.setBackgroundResource(R.drawable.left_selected);
                holder.divider.setBackgroundColor(getResources().getColor(
                        R.color.theme_color));
            } else {
                holder.nameView.setTextColor(Color.BLACK);
                convertView.setBackgroundColor(Color.TRANSPARENT);
                holder.divider.setBackgroundColor(Color.TRANSPARENT);
            }

            return convertView;
        }

        private class LeftItemHolder {
            TextView nameView;
            View divider;
        }
    }

    /**
     * Follows the same reuse pattern as the left adapter but keeps no selection state, and the
     * text color is reset to black on every bind.
     */
    private class RightColumnAdapter extends BaseAdapter {

        private ArrayList<Column> columns = new ArrayList<Column>();

        private void setColumns(ArrayList<Column> columns) {
            this.columns = columns;
        }

        @Override
        public int getCount() {
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RightItemHolder holder = null;
            ;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.switchloc_rightlist_item, parent, false);
                holder = new RightItemHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.switchloc_right_listitem_text);

                convertView.setTag(holder);
            } else {
                holder = (RightItemHolder) convertView.getTag();
            }

            holder.nameView.setTextColor(Color.parseColor("#000000"));
            Column city = columns.get(position);
            if (city != null) {
                holder.nameView.setText(city.getColumnName());
            }

            return convertView;
        }

        private class RightItemHolder {
            TextView nameView;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.switchlocationactivity;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            // Defaults to 0 when the key is missing, and the value goes straight into
            // ColumnPresenter's constructor in initPresenter.
            parentColumnId = arguments.getInt("theParentColumnId",0);
            LogUtil.logInfo(TAG, "theParentColumnId:" + parentColumnId);
        }
    }

    /**
     * Hides the container holding both lists while the main spinner shows; hideLoading reverses
     * this.
     */
    @Override
    public void showLoading() {
        showData.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        showData.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showColumns(ArrayList<Column> list) {
        // A non-empty list replaces leftColumns' contents and is also handed to the adapter
        // directly, so the adapter and leftColumns hold separate lists with the same items. The
        // adapter is created once and reattached on each result. A null or empty result keeps the
        // earlier rows, and hideLoading runs in every case.
        if(list!=null && list.size()>0) {
            leftColumns.clear();
            leftColumns.addAll(list);

            if(leftAdapter==null) {
                leftAdapter = new LeftColumnAdapter();
            }

            leftAdapter.setColumns(list);
            listViewLeft.setAdapter(leftAdapter);
        }
        hideLoading();
    }

    @Override
    public void showRightLoading() {
        listViewRight.setVisibility(View.GONE);
        rightProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendColumns(ArrayList<Column> list) {
        // As with the left list, an empty or null result leaves the previous column's children in
        // view, and the right spinner is hidden either way.
        if(list!=null && list.size()>0) {
            if(rightAdapter==null) {
                rightAdapter = new RightColumnAdapter();
            }

            rightAdapter.setColumns(list);
            listViewRight.setAdapter(rightAdapter);
        }
        hideRightLoading();
    }

    public void hideRightLoading() {
        listViewRight.setVisibility(View.VISIBLE);
        rightProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCached(String result) {

    }

    @Override
    public void onData(String result) {

    }

    @Override
    public void onComplete2() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initPresenter() {
        okSubmit.setVisibility(View.VISIBLE);
        // prefs has to be set here before any submit click, because OnClick writes through it.
        prefs = getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        // Defaults to position 0, so the first row is highlighted on a first visit.
        selectedCityPos = prefs.getInt("citySelectedPos",0);

        // The activity is passed in as the ColumnDataView, so the presenter's results come back
        // through showColumns and appendColumns.
        cityPresenter = new ColumnPresenter(context,readApp,parentColumnId, this);
        cityPresenter.initialize();

        listViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position is stored before the list check. The left list then redraws
                // to move the highlight, and the right list is requested by column id. For
                // example, tapping row 4 sets selectedCityPos to 4 and asks for the children of
                // leftColumns.get(4), which arrive through appendColumns.
                selectedCityPos = position;

                if (leftColumns != null && leftColumns.size() > 0) {
                    Column column = leftColumns.get(position);
                    if (column != null) {
                        currentCityName = column.getColumnName();
                        cityPresenter.loadMoreColumns(column.getColumnId());
                    }
                    leftAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
