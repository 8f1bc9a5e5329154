/*
 * Lists columns found by a search. Each row shows the column's name, description and image, plus
 * either an add or a remove button depending on whether the column is already in the application's
 * subscribed list. The buttons set the application's subscribeChanged flag and pass the column,
 * with the stored sort parameters, to the SubscribePresenter. Tapping anywhere else on the row
 * opens that column's news list.
 */
package com.elvitro.news.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.presenter.SubscribePresenter;
import com.elvitro.news.home.ui.HomeColumnNewsListActivity;
import com.elvitro.news.view.SelfadaptionImageView;
import com.elvitro.news.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：搜索栏目下显示栏目列表的Adapter
 */
public class SearchColumnAdapter extends BaseAdapter {
    private String logTag = "SearchColumnAdapter";
    private Context context;

    /**
     * May be null, which getCount treats as an empty list.
     */
    private ArrayList<Column> columns;
    private Activity activity;
    private ReaderApplication app = null;

    private List<String> keywords = null;
    /**
     * Must be set through setListener before any add or remove button is tapped, because the click
     * handlers call it directly.
     */
    private SubscribePresenter listener;

    // 订阅时传给presenter的参数
    private String sortKey = "-1";
    private String sortValue = "";
    private String sortExtra = "";

    /**
     * The context is cast to Activity, so it must be one.
     */
    public SearchColumnAdapter(ReaderApplication app, Context context, ArrayList<Column> columns) {
        this.app = app;
        this.activity = (Activity) context;
        this.context = context;
        this.columns = columns;
    }

    public void setListener(SubscribePresenter listener) {
        this.listener = listener;
    }

    /**
     * Sets all three values together; they apply to every later add click, and only sortExtra
     * reaches cancelSubscribe.
     */
    public void setSortParams(String sortKey, String sortValue, String sortExtra) {
        this.sortKey = sortKey;
        this.sortValue = sortValue;
        this.sortExtra = sortExtra;
    }

    public void setColumns(ArrayList<Column> columns) {
        this.columns = columns;
    }

    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        return columns.get(position);
    }

    /**
     * Inflates a new row on every call without reusing the recycled view, and wires its listeners
     * to the column at this position.
     */
    public View getView(final int position, View arg1, ViewGroup arg2) {
        View convertView = View.inflate(context, R.layout.searchcolumn_listitem, null);

        TypefaceTextView columnName = (TypefaceTextView) convertView.findViewById(R.id.searchcolumn_item_columnname);// 栏目名
        SelfadaptionImageView columnImg = (SelfadaptionImageView) convertView.findViewById(R.id.searchcolumn_item_image);// 栏目图片
        TypefaceTextView columnInfo = (TypefaceTextView) convertView.findViewById(R.id.searchcolumn_item_info);// 栏目简介
        final ImageView columnAdd = (ImageView) convertView.findViewById(R.id.searchcolumn_right_add);// 右侧添加按钮
        final ImageView columnCancel = (ImageView) convertView.findViewById(R.id.searchcolumn_right_cancel);// 右侧删除按钮

        final Column column = columns.get(position);
        if (column != null) {
            String thisName = column.getColumnName();
            String description = column.getDescription();
            // A blank name or description leaves the layout's own text in place.
            if (!StringUtils.isBlank(thisName)) {
                columnName.setText(thisName);
            }
            if (!StringUtils.isBlank(description)) {
                columnInfo.setText(description);
            }
            String columnImgHigh = column.getHighColumnImgUrl();
            // Uses the high-resolution image first and falls back to the ordinary URL when it is
            // blank; the logo shows until Glide finishes.
            String columUrl = StringUtils.isBlank(columnImgHigh) ? column.getColumnImgUrl() : columnImgHigh;
            Glide.with(context).load(columUrl).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(columnImg);

            // 如果是栏目已经订阅了则显示删除按钮，否则显示添加按钮
            if (app.subscribedColumns != null && app.subscribedColumns.size() > 0 && app.subscribedColumns.contains(column)) {
                columnAdd.setVisibility(View.GONE);
                columnCancel.setVisibility(View.VISIBLE);
            } else {
                columnAdd.setVisibility(View.VISIBLE);
                columnCancel.setVisibility(View.GONE);
            }
            // 订阅栏目
            columnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the subscription set as changed for later readers of the flag; the
                    // presenter does the actual subscribe with the stored key, value and extra.
                    app.subscribeChanged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    listener.subscribeColumn(column, sortKey, sortValue, sortExtra);
                }
            });
            // 解除订阅
            columnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal sends only the column and sortExtra to the presenter.
                    app.subscribeChanged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    listener.cancelSubscribe(column, sortExtra);
                }
            });
        }

        // Opens the column's news list flagged as reached from subscriptions. Unlike the header
        // click in the subscription list, it sends no parent column id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("thisAttID", column.getColumnId() + ""); // 栏目ID
                bundle.putSerializable("column", column);// 栏目
                bundle.putString("columnName", column.getColumnName()); // 本级栏目名
                bundle.putBoolean("isFromSubscribe", true);
                intent.putExtras(bundle);
                intent.setClass(context, HomeColumnNewsListActivity.class);
                context.startActivity(intent);
            }
        });

        return convertView;
    }
}
