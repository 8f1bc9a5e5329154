/*
 * Feeds a list of collected items, each a string map, into list rows. getView inflates a row or
 * reuses a recycled one, stores or reads its ViewHolder through the view tag, and fills the title
 * and icon from the map's "theTitle" and "theIcon" entries. setData only swaps the list reference,
 * and rows read the new list the next time getView runs.
 */
package com.elvitro.news.memberCenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elvitro.news.R;
import com.elvitro.news.util2.MapUtils;
import com.elvitro.news.util.StringUtils2;
import com.elvitro.news.view.SelfadaptionImageView;
import com.elvitro.news.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectAdapter extends BaseAdapter{
	private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	private Activity activity;
	private Context appContext;
	private String logTag = "CollectAdapterV1";
	
	/**
	 * The activity is kept for inflating rows and its application context for image loading. The
	 * list is held by reference, not copied, so later changes to it show up in getCount and
	 * getView.
	 */
	public CollectAdapter(Activity activity,ArrayList<HashMap<String, String>> items){
		this.activity = activity;
		this.appContext = activity.getApplicationContext();
		this.items = items;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled view with no tag is inflated again like a missing one, so the cast in the
		// else branch only ever sees views this adapter tagged.
		if(convertView == null || convertView.getTag() == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.mycollent_listview_item, parent , false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		HashMap<String, String> map = items.get(position);
		String title = MapUtils.getString(map, "theTitle");
		// Only a title that is non-blank after trimming is written to the row.
		if(!StringUtils2.isEmpty(title.trim())){
			viewHolder.tvMycollentItemTitle.setText(title);
		}
		
		String theIcon = MapUtils.getString(map, "theIcon");
		// With an icon URL the image view is made visible and Glide loads it through the
		// application context, so the request follows the application's lifecycle rather than the
		// activity's. With no URL the view is GONE, so the row shrinks to the title alone.
		if(!StringUtils2.isEmpty(theIcon)){
			viewHolder.imgMycollentItemIcon.setVisibility(View.VISIBLE);
			Glide.with(appContext).load(theIcon).centerCrop().crossFade().into(viewHolder.imgMycollentItemIcon);
		}else {
			Log.i(logTag, "稿件中没有图片");
			viewHolder.imgMycollentItemIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	public void setData(ArrayList<HashMap<String, String>> items){
		this.items = items;
	}
	/**
	 * Holds one row's icon and title views. The constructor fills both through ButterKnife from
	 * the inflated row, and getView keeps the instance as that row's tag.
	 */
	public class ViewHolder{
		@Bind(R.id.img_mycollent_item_icon)SelfadaptionImageView imgMycollentItemIcon;
		@Bind(R.id.tv_mycollent_item_title)TypefaceTextView tvMycollentItemTitle;
		ViewHolder(View view){
			ButterKnife.bind(this,view);
		}
	}
}
