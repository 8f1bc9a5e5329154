/*
 * Shows the child columns of one parent column as a grid of icons and titles. initPresenter starts
 * ColumnLoadPresenter with the parent id from the arguments. The presenter then calls back through
 * the ColumnListView methods: showColumnList replaces the contents of the shared columns list that
 * both the adapter and the click listener read. Tapping a cell opens either
 * HomeServiceWebViewActivity or HomeServiceNewsListActivity, depending on the column's style.
 * onDestroy cancels the presenter's requests.
 */
package com.elvitro.news.home.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.base.BaseFragment;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.presenter.ColumnLoadPresenter;
import com.elvitro.news.home.view.ColumnListView;
import com.elvitro.news.util.ToastUtil;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

@SuppressLint("NewApi")
public class HomeServiceFragment extends BaseFragment implements ColumnListView {


    @Bind(R.id.gv_home_service)
    GridView gvHomeService;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    /**
     * Stays 0 when the arguments lack "thisAttID"; this value is passed as is to loadColumns.
     */
    private int attId = 0;// 父栏目ID
    private String parentColumnName; // 父栏目名称

    // GridView adapter
    private MyGridViewAdapter gridAdapter = null;

    /**
     * A single list instance is shared by the adapter, the click listener and showColumnList, so
     * updates never swap the reference.
     */
    private ArrayList<Column> columns = new ArrayList<>();

    private ColumnLoadPresenter presenter;

    @Override
    protected void readArguments(Bundle arguments) {
        attId = arguments.containsKey("thisAttID") ? arguments.getInt("thisAttID") : 0;
        // A missing key gives "", but a key stored with a null value still yields null, hence the
        // check below.
        parentColumnName = arguments.containsKey("theParentColumnName") ? arguments.getString("theParentColumnName") : "";

        if (parentColumnName != null) {
            parentColumnName = parentColumnName.trim();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_fragment;
    }

    @Override
    protected void initPresenter() {

        presenter = new ColumnLoadPresenter(this);
        // Loading starts here. showColumnList later dereferences gridAdapter, which initViews
        // creates.
        presenter.loadColumns(attId);
    }

    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError2() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void onData(String tip) {
        ToastUtil.showShortToast(mContext, tip);
    }

    /**
     * Shows the shared network-error string resource; unlike onData and onCached, it ignores any
     * server text.
     */
    @Override
    public void onComplete2() {
        ToastUtil.showShortToast(mContext, getResources().getString(R.string.network_error));
    }

    @Override
    public void onCached(String message) {
        ToastUtil.showShortToast(mContext, message);
    }

    @Override
    protected void initViews() {

        // The adapter gets the same columns list, so later clear/addAll calls are seen without
        // rebinding.
        gridAdapter = new MyGridViewAdapter(columns);
        gvHomeService.setAdapter(gridAdapter);

        gvHomeService.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes columns directly, which matches the adapter because getItem and
                // getCount read the same list.
                Column column = columns.get(position);
                Log.i(TAG, "点击了" + column.getColumnName() + ",栏目类型===" + column.getColumnType());

                //判断url
                if (Integer.parseInt(column.getColumnStyle()) == 206) {
                    // This branch runs when columnStyle parses to 206; columnStyle must hold a
                    // decimal integer, or parseInt throws before either branch runs.
                    String columnValue2 = column.getLinkUrl();
                    Log.i(TAG, "columnValue===" + columnValue2);

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    bundle.putString("url", columnValue2);
                    bundle.putString("columnName", column.getColumnName());

                    intent.putExtras(bundle);
                    intent.setClass(mActivity, HomeServiceWebViewActivity.class);
                    mActivity.startActivity(intent);
                } else {
                    // Every other style opens the column's article list, keyed by its id.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    // The id goes in as a String; HomeServiceNewsListActivity reads it back with
                    // Integer.parseInt.
                    bundle.putString("thisAttID", "" + column.getColumnId());
                    bundle.putString("columnName", "" + column.getColumnName());

                    intent.putExtras(bundle);
                    intent.setClass(mActivity.getBaseContext(), HomeServiceNewsListActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });

    }

    @Override
    public void showColumnList(ArrayList<Column> lists) {
        // The list is emptied and refilled in place rather than reassigned, so the adapter and
        // listener keep seeing the same object.
        columns.clear();
        columns.addAll(lists);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * GridView Aadapter
     */
    class MyGridViewAdapter extends BaseAdapter {

        public MyGridViewAdapter(ArrayList<Column> columns) {
            // Writes the passed list into the outer field; all adapter methods then read
            // HomeServiceFragment.this.columns.
            HomeServiceFragment.this.columns = columns;
        }

        public int getCount() {
            // Reports 0 cells while columns is null instead of throwing.
            return columns == null ? 0 : columns.size();
        }

        public Object getItem(int position) {
            return columns.get(position);
        }

        public long getItemId(int position) {
            // Ids are just positions; they are not stable across showColumnList updates.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(HomeServiceFragment.this.mContext).inflate(
                        R.layout.home_service_grid_item, parent, false);
                holder = new ViewHolder(convertView);
                // The holder is stored on the view's tag so a recycled convertView can skip the
                // lookups in the else branch.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Column column = columns.get(position);
            if (column != null) {
                String iconUrl = column.getColumnImgUrl();
                // Falls back to the high-resolution URL only when the normal icon URL is null,
                // empty or whitespace.
                if (StringUtils.isBlank(iconUrl)) {
                    iconUrl = column.getHighColumnImgUrl();
                }

                Log.i(TAG, TAG + "-columns-" + column.toString());

                if (!StringUtils.isBlank(iconUrl)) {
                    // Visibility is reset to VISIBLE because a recycled cell may have been hidden
                    // for an earlier column.
                    holder.homeServiceGriditemImage.setVisibility(View.VISIBLE);
                    Glide.with(HomeServiceFragment.this.mContext)
                            .load(iconUrl)
                            .centerCrop()
                            .dontAnimate()
                            .into(holder.homeServiceGriditemImage);
                } else {
                    // INVISIBLE keeps the image's space, so titles stay aligned with cells that do
                    // show icons.
                    holder.homeServiceGriditemImage.setVisibility(View.INVISIBLE);
                }
                holder.homeServiceGriditemTitle.setText(column.getColumnName());
            }

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.home_service_griditem_image)
            ImageView homeServiceGriditemImage;

            @Bind(R.id.home_service_griditem_title)
            TextView homeServiceGriditemTitle;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding presenter requests so callbacks don't reach this fragment after it
        // is destroyed.
        presenter.cancelRequests();
    }
}
