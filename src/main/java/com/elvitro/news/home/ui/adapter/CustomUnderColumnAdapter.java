/*
 * Supplies a list or grid with one row per Column, showing its name and, when a description is
 * present, that description in parentheses beneath it. Rows are recycled through a ViewHolder kept
 * as the view tag. The column list is handed in later through setColumns rather than through a
 * constructor.
 */
package com.elvitro.news.home.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.bean.Column;

import java.util.ArrayList;

/**
 * 描述：首页新闻列表底部栏目的Adapter
 */

public class CustomUnderColumnAdapter extends BaseAdapter {
    private String logTag = "CustomUnderColumnAdapter";
    private LayoutInflater inflater;
    /**
     * Must be set through setColumns before the view asks for the count, because getCount reads
     * its size directly.
     */
    private ArrayList<Column> columns;// 所有频道
    private Context context = null;

    public void setColumns(ArrayList<Column> columns) {
        this.columns = columns;
    }

    public CustomUnderColumnAdapter() {

    }

    /**
     * Only this constructor creates the inflater that getView needs; the no-argument one leaves it
     * unset.
     */
    public CustomUnderColumnAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        Log.i(logTag, "CustomUnderColumnAdapter--getCount" + columns.size());
        return columns.size();
    }

    public Column getColumn(int position) {
        return columns.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        return getColumn(position);
    }

    public View getView(final int position, View convertView, ViewGroup root) {
        ViewHolder holder;
        // A new row is inflated and its two text views are looked up once, then kept on the tag so
        // that a recycled row skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.channel_item, root, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.text_item);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.text_item_sub);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Column item = getColumn(position);

        holder.titleView.setText(item.getColumnName());
        // A description of "Local" is shown as "(Local)"; a blank one skips the subtitle update
        // entirely.
        if (!StringUtils.isBlank(item.getDescription())) {
            holder.subtitleView.setText("(" + item.getDescription() + ")");
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView titleView;
        private TextView subtitleView;
    }
}
