/*
 * Shows a two-pane screen for subscribing to news columns. The left list shows the categories
 * under parentColumnId, and the right list shows the sub-columns of the tapped category.
 * SubscribePresenter does the loading and the subscribe requests, and reports back through the
 * ColumnView and ColumnItemListener callbacks below. The Add/Cancel icon on each right-hand row
 * depends on whether app.subscribedColumns contains that column. onItemClick2 changes that shared
 * list after a successful request and then redraws the right list. initData must run after the
 * views are bound, since it installs the left list's click listener.
 */
package com.elvitro.news.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.base.NewsListBaseActivity;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.presenter.SubscribePresenter;
import com.elvitro.news.home.view.ColumnItemListener;
import com.elvitro.news.home.view.ColumnView;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.util.CommonUtil;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.view.NfProgressBar;
import com.elvitro.news.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AddSubscribeColumnActivity extends NewsListBaseActivity implements ColumnView, ColumnItemListener {

    private String TAG = "AddSubscribeColumnActivity";

    @Bind(R.id.addsubscribe_search)
    LinearLayout searchLayout;
    @Bind(R.id.addsubscribe_data)
    LinearLayout showDataLayout;
    @Bind(R.id.addsubscribe_progressbar)
    NfProgressBar showDataProgress;

    @Bind(R.id.addsubscribe_newslist1)
    ListView leftListView;
    @Bind(R.id.addsubscribe_newslist2)
    ListView rightListView;
    @Bind(R.id.addsubscribe_right_progressbar)
    NfProgressBar rightProgressBar;

    private SubscribePresenter presenter;

    private LeftColumnAdapter leftAdapter;
    private RightColumnAdapter rightAdapter;

    /**
     * Data behind the left list. showColumns replaces it with the very list it hands to
     * LeftColumnAdapter, so a position from a left-list click indexes the same items the adapter
     * shows.
     */
    private ArrayList<Column> columns = new ArrayList<>();
    private HashMap<Integer, ArrayList<Column>> columnsByParent = new HashMap<>();
    /**
     * LeftColumnAdapter.getView reads this to decide which row gets the highlight colour and size.
     */
    private int selectedPosition = 0; //左侧 默认选择第一个

    private int pendingColumnId = -1;

    /**
     * Keeps "-1" and an empty nickname when there is no logged-in account or it has no member.
     * These values are sent as-is with subscribe requests.
     */
    private String userId = "-1";
    private String nickname = "";
    private String deviceId = "";

    /**
     * Stays -1 unless the launching intent supplies "theParentColumnId". It is passed on to
     * loadCategories, to the search screen and to the column news list.
     */
    private int parentColumnId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.addsubscribecolumn_activity;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "添加订阅";
    }

    protected boolean isSearchEnabled() {
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            parentColumnId = bundle.getInt("theParentColumnId", -1);
        }

    }

    @Override
    protected boolean hasToolbarMenu() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * Reads account and device details first, because the subscribe buttons later send them. The
     * presenter is wired to this view before loadCategories starts, so the load has somewhere to
     * report its result.
     */
    @Override
    protected void initData() {
        Account account = getAccountInfo();
        if (account != null) {
            Account.MemberEntity memberEntity = account.getMember();
            if (memberEntity != null) {
                this.userId = memberEntity.getUid();
                this.nickname = memberEntity.getNickname();
            }
        }
        this.deviceId = CommonUtil.getDeviceId3(context);
        presenter = new SubscribePresenter(context, this.app);
        presenter.setColumnView(this);
        presenter.setSubscribeView(this);
        //加载栏目
        presenter.loadCategories(parentColumnId);

        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                // The selection is stored before notifyDataSetChanged, so the redraw moves the
                // highlight to the tapped row. For example, tapping row 2 recolours row 2 and
                // resets the previously selected row.
                selectedPosition = position;
                leftAdapter.notifyDataSetChanged();
                Column column = columns.get(position);
                if (column != null) {
                    int columnId = column.getColumnId();
                    Log.i(TAG, "onItemClick: columnId:" + columnId + ",ColumnName:" + column.getColumnName());
                    // The right-hand list is refilled when the activity's appendColumns is called
                    // with the sub-columns.
                    presenter.loadSubCategories(columnId);
                }
            }
        });
    }

    @OnClick({R.id.addsubscribe_search})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.addsubscribe_search:
                Intent intent = new Intent(context, SearchSubscribeColumnActivity.class);
                Bundle bundle = new Bundle();
                // Passes the parent column on, so the search screen works within the same parent
                // as this screen.
                bundle.putInt("theParentColumnId", parentColumnId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showColumns(ArrayList<Column> columns) {
        // This call ends the loading state by showing the data layout and hiding the progress bar.
        // It runs whether or not columns arrived.
        this.onError2();
        // On a null or empty result, the previous columns and adapter stay in place and only a
        // toast is shown.
        if (columns != null && columns.size() > 0) {
            this.columns = columns;
            leftAdapter = new LeftColumnAdapter(columns);
            leftListView.setAdapter(leftAdapter);
        } else {
            ToastUtil.showShortToast(context, "没有数据");
        }
    }

    @Override
    public void appendColumns(ArrayList<Column> appenColumns) {
        // The existing right adapter is reused by swapping in the new list. A null list is
        // accepted, because getCount returns 0 for it.
        if (rightAdapter != null) {
            rightAdapter.setColumns(appenColumns);
            rightAdapter.notifyDataSetChanged();
        } else {
            rightAdapter = new RightColumnAdapter(appenColumns);
            rightAdapter.notifyDataSetChanged();
            rightListView.setAdapter(rightAdapter);
        }
        if (appenColumns == null || appenColumns.size() <= 0) {
            ToastUtil.showShortToast(context, "此栏目下没有数据");
        }
        // Always restores the right list and hides its progress bar, even when the list is empty.
        this.hideRightLoading();
    }

    /**
     * Hides the right list and shows its progress bar. hideRightLoading reverses this.
     */
    @Override
    public void showEmpty() {
        rightListView.setVisibility(View.GONE);
        rightProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideRightLoading() {
        rightListView.setVisibility(View.VISIBLE);
        rightProgressBar.setVisibility(View.GONE);
    }

    /**
     * operKey is "Add" or "Cancle". A null or empty map gives a generic failure toast. A map
     * without a "success" key gives no feedback at all. Only the exact string "true" counts as
     * success; anything else gives the failure toast for that operation.
     */
    @Override
    public void onItemClick2(String operKey, Column currentColumn, HashMap<String, String> map) {
        if (map != null && map.size() > 0) {
            if (map.containsKey("success")) {
                String success = map.get("success");
                if (StringUtils.isBlank(success) || !"true".equals(success)) {
                    if ("Add".equals(operKey)) {
                        ToastUtil.showShortToast(context, "订阅失败，请重试");
                    } else if ("Cancle".equals(operKey)) {
                        ToastUtil.showShortToast(context, "取消订阅失败，请重试");
                    }
                } else {
                    if ("Add".equals(operKey)) {
                        ToastUtil.showShortToast(context, "订阅成功");
                        Log.i(TAG, "onPostExecute: tempColumn:" + currentColumn);
                        // Changing the shared subscribedColumns list and redrawing lets getView
                        // swap this row's Add icon for Cancel. The same list decides the icons on
                        // every later redraw.
                        app.subscribedColumns.add(currentColumn);
                        rightAdapter.notifyDataSetChanged();
                    } else if ("Cancle".equals(operKey)) {
                        ToastUtil.showShortToast(context, "取消订阅成功");
                        Log.i(TAG, "onPostExecute: tempColumn:" + currentColumn);
                        // Removal, like the contains check in getView, matches entries through
                        // Column.equals.
                        app.subscribedColumns.remove(currentColumn);
                        rightAdapter.notifyDataSetChanged();

                    }
                    Log.i(TAG, "onPostExecute: readApp.subscribeColumn:" + app.subscribedColumns);
                }
            }
        } else {
            ToastUtil.showShortToast(context, "请求失败");
        }
    }

    @Override
    public void showLoading() {
        showDataLayout.setVisibility(View.GONE);
        showDataProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete2() {
    }

    @Override
    public void onError2() {
        showDataLayout.setVisibility(View.VISIBLE);
        showDataProgress.setVisibility(View.GONE);
    }

    @Override
    public void onCached(String currentCacheResult) {

    }

    @Override
    public void onData(String currentResult) {

    }


    /**
     * Renders the category names for the left pane and highlights the row at selectedPosition.
     */
    private class LeftColumnAdapter extends BaseAdapter {

        private ArrayList<Column> columns = new ArrayList<>();

        public LeftColumnAdapter(ArrayList<Column> columns) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call instead of reusing convertView. Rows that are
            // not selected therefore always start with the layout's default colour and size, and
            // no highlight carries over from a recycled row.
            View view = View.inflate(context, R.layout.addsubscribe_left, null);
            TypefaceTextView textView = (TypefaceTextView) view.findViewById(R.id.addsubscribe_left_text);
            Column column = columns.get(position);
            if (column != null) {
                textView.setText(column.getColumnName());
            }
            //点击效果
            if (selectedPosition == position) {
                textView.setTextColor(getResources().getColor(R.color.theme_color));
                textView.setTextSize(18);
            }
            return view;
        }
    }

    /**
     * Renders the sub-columns of the chosen category for the right pane. Each row has an image, a
     * name, a subscriber count and an Add or Cancel control.
     */
    private class RightColumnAdapter extends BaseAdapter {

        /**
         * setColumns swaps this reference in place of creating a new adapter. The caller must then
         * call notifyDataSetChanged.
         */
        private ArrayList<Column> columns = new ArrayList<>();

        public RightColumnAdapter(ArrayList<Column> columns) {
            this.columns = columns;
        }

        public void setColumns(ArrayList<Column> columns) {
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
            View view = View.inflate(context, R.layout.addsubscribe_right, null);
            LinearLayout columnLayout = (LinearLayout) view.findViewById(R.id.addsubscribe_right_column);
            ImageView image = (ImageView) view.findViewById(R.id.addsubscribe_right_column_image);
            TypefaceTextView columnName = (TypefaceTextView) view.findViewById(R.id.addsubscribe_right_column_name);
            TypefaceTextView columnCount = (TypefaceTextView) view.findViewById(R.id.addsubscribe_right_column_count);
            ImageView add = (ImageView) view.findViewById(R.id.addsubscribe_right_add);
            ImageView cancel = (ImageView) view.findViewById(R.id.addsubscribe_right_cancel);

            Column column = columns.get(position);

            if (column != null) {
                String name = column.getColumnName();
                int rssCount = column.getRssCount();

                // Shows Cancel for columns already in app.subscribedColumns and Add for all
                // others. An empty or null shared list makes every row show Add.
                if (app.subscribedColumns != null && app.subscribedColumns.size() > 0 && app.subscribedColumns.contains(column)) {
                    add.setVisibility(View.GONE);
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    add.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.GONE);
                }

                columnName.setText(name);
                // Appends a fixed suffix to the count, so an rssCount of 12 displays as "12订阅".
                columnCount.setText(rssCount + "订阅");
                // Prefers the high-resolution image and falls back to the normal image URL when
                // that one is blank.
                String imgurl = column.getHighColumnImgUrl();
                if (StringUtils.isBlank(imgurl)) {
                    imgurl = column.getColumnImgUrl();
                }
                // Glide caches every stage of the image on disk and shows default_image until the
                // load finishes.
                Glide.with(context).load(imgurl).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(image);
            }
            // Opens the news list for this column. It passes the column id as a string, the
            // serialized Column, the parent id, the name and a flag marking the launch as coming
            // from this screen.
            columnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    //  点击的版块
                    bundle.putString("thisAttID", column.getColumnId() + "");
                    bundle.putSerializable("column", column);
                    // 父版块
                    bundle.putInt("theParentColumnID", parentColumnId);
                    bundle.putString("columnName", column.getColumnName());
                    bundle.putBoolean("isFromSubscribe", true);
                    intent.putExtras(bundle);
                    intent.setClass(context, HomeColumnNewsListActivity.class);
                    startActivity(intent);
                }
            });
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The change flag is raised when the request is sent, before any result is
                    // known. app.subscribedColumns itself is only updated on a reported success in
                    // onItemClick2.
                    app.subscribeChanged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(TAG, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    presenter.subscribeColumn(column, userId, nickname, deviceId);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app.subscribeChanged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(TAG, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    // Unsubscribing sends only the column and the device id, while subscribing
                    // also sends userId and nickname.
                    presenter.cancelSubscribe(column, deviceId);
                }
            });
            return view;
        }


    }

}
