/*
 * Shows a list of strings as grid cells and highlights one selected cell with the theme colour and
 * an alternative border background. The other cells are drawn in dark grey with the normal border.
 * Choosing another cell goes through setSelectedPosition, which redraws the grid.
 */
package com.elvitro.news.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvitro.news.R;

import java.util.ArrayList;

/**
 * 类描述：推荐和不喜欢的适配器
 */

public class RecommendUnEnjoyAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<String> items = new ArrayList<>();
    protected String logTag = "RecommendUnEnjoyAdapter";

    /**
     * Defaults to 0, so the first cell is highlighted until a selection is set; a value outside
     * the list highlights nothing.
     */
    private int selectedPosition;


    public RecommendUnEnjoyAdapter() {

    }

    public RecommendUnEnjoyAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * notifyDataSetChanged makes the grid call getView again, so the old cell loses its highlight
     * and the new one gains it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on every call, so each one gets its colours and background set
        // from scratch.
        View v2 = inflater.inflate(R.layout.unenjoy_gridview_item, parent, false);
        TextView columnName = (TextView) v2.findViewById(R.id.unenjoy_item_text);
        columnName.setText(items.get(position));
        if (position == selectedPosition) {
            columnName.setTextColor(context.getResources().getColor(R.color.theme_color));
            columnName.setBackgroundResource(R.drawable.border_bg_textview_cornner2);
        } else {
            columnName.setTextColor(Color.parseColor("#333333"));
            columnName.setBackgroundResource(R.drawable.border_bg_textview_cornner);
        }
        return v2;
    }


}
