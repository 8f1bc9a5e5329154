/*
 * List adapter that shows one row per search hit, each hit a string map. getView reuses a recycled
 * row through the ViewHolder kept in its tag, reads the title and publishtime keys, formats the
 * time with DateFormatUtil and writes both into the holder's text views. setData swaps in a whole
 * new list and asks the list view to redraw.
 */
package com.elvitro.news.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvitro.news.R;
import com.elvitro.news.util2.MapUtils;
import com.elvitro.news.util.DateFormatUtil;
import com.elvitro.news.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchNewsAdapter extends BaseAdapter {

    /**
     * Replaced by reference in the constructor and setData, so the caller's list and this adapter
     * share one object, and later edits to it show only after notifyDataSetChanged.
     */
    public ArrayList<HashMap<String, String>> data = new ArrayList<>();
    private Context context;

    public SearchNewsAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(ArrayList<HashMap<String, String>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids carry no meaning across a setData swap.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view without a tag has no holder to reuse, so it is handled like a missing
        // view and a new row is inflated and tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_listview_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String title = MapUtils.getString(data.get(position), "title");
        String time = MapUtils.getString(data.get(position), "publishtime");
        time = DateFormatUtil.formatPublishTime(time);
        viewHolder.newsItemTitle.setText(title);
        viewHolder.time.setText(time);
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.news_item_title)
        TypefaceTextView newsItemTitle;
        @Bind(R.id.time)
        TypefaceTextView time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
