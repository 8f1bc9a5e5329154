/*
 * Shows the saved-favorites list read from a content provider, newest first by COLLECT_TIME. Each
 * onResume points the host activity's intent at CollectProvider.collectUri, then queries the rows
 * and rebuilds the list, switching between the ListView and an empty-state text. A tap opens an
 * image viewer or a news detail screen depending on the row's datatype. A long press opens a
 * dialog, and a selection there deletes that row through the provider and requeries. collectList
 * holds the row maps that both click handlers index by position.
 */
package com.elvitro.news.memberCenter.ui.fragments;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elvitro.news.R;
import com.elvitro.news.base.BaseFragment;
import com.elvitro.news.memberCenter.adapter.CollectAdapter;
import com.elvitro.news.newsdetail.ImageViewActivity;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.provider.CollectColumns;
import com.elvitro.news.provider.CollectProvider;
import com.elvitro.news.util2.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 功能：收藏夹
 */
public class MyCollectFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	
	private String logTag="MyCollectFragment";
	private Cursor cursor = null;
	private Uri collectUri = null;
	/**
	 * Static, so the last deleted row's ID is shared by every instance. It is set only inside the
	 * long-press dialog callback.
	 */
	public static int selectedCollectId = 0;
	private CollectAdapter adapter = null;
	/**
	 * Row maps in display order. Both item handlers index it by ListView position, so it must
	 * match what the adapter shows.
	 */
	ArrayList<HashMap<String, String>> collectList = new ArrayList<HashMap<String, String>>();
	@Bind(R.id.tv_no_mycollect)
	TextView tvNoMycollect;
	@Bind(R.id.lv_my_collect)
	ListView lvMyCollect;

	@Override
	protected void readArguments(Bundle savedInstanceState) {

	}

	//初始化完毕
	@Override
	protected void initData() {
		lvMyCollect.setDivider(null);
	}

	@Override
	protected void onUserVisible() {

	}

	@Override
	protected void onUserInvisible() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_collect_fragment;
	}

	@Override
	protected void initViews() {
		lvMyCollect.setOnItemClickListener(this);
		lvMyCollect.setOnItemLongClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Changes the host activity's own intent, setting its data to the favorites URI and its
		// action to ACTION_PICK. The URI is then read back, so collectUri is set before
		// refreshCollectList queries with it.
		Intent intent = activity.getIntent();
		intent.setData(CollectProvider
				.collectUri);
		intent.setAction(android.content.Intent.ACTION_PICK);
		collectUri = intent.getData();
		refreshCollectList();
	}
	/**
	 * 从本地数据库中查询数据
	 */
	private ArrayList<HashMap<String, String>> queryCollects() {
		ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
		// Columns are read by index, so the order of CollectColumns.columns fixes the mapping. For
		// example, index 0 becomes colectID, and index 5 feeds both theUrl and theContentUrl.
		// Integer columns are turned into strings so every value fits the String map.
		cursor = activity.getContentResolver().query(collectUri,
				CollectColumns.columns, null, null, "COLLECT_TIME desc");
		// An empty result skips the loop and returns an empty list. The cursor is still closed
		// below.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("colectID", String.valueOf(cursor.getInt(0)));
				item.put("theUrl", cursor.getString(5));
				item.put("theIcon", cursor.getString(3));
				item.put("theAbstract", cursor.getString(2));
				item.put("theTitle", cursor.getString(1));
				item.put("theNewsID", String.valueOf(cursor.getInt(7)));
				item.put("middlePicPath", cursor.getString(4));
				item.put("theShareUrl", cursor.getString(8));
				item.put("theParentColumnId", String.valueOf(cursor.getInt(9)));
				item.put("theContentUrl",cursor.getString(5));
				item.put("columnId",cursor.getString(10));
				item.put("activeTime", cursor.getString(11));
				item.put("datatype", cursor.getString(12));
				item.put("extproperty", cursor.getString(13));
				results.add(item);
				cursor.moveToNext();
			}
		}
		Log.i(logTag, logTag+"-getCollectList-"+results.toString());
		cursor.close();
		return results;
	}
	
	private void refreshCollectList() {
		ArrayList<HashMap<String, String>> collectList = queryCollects();
		Log.i(tag, tag+"-getCollectList-"+collectList.toString());
		// Clears the old list before swapping in the new one. An adapter is built only when rows
		// exist; otherwise the list is hidden and the empty-state text is shown.
		this.collectList.clear();
		this.collectList = collectList;

		if (collectList.size() > 0) {
			// A fresh adapter is created on each refresh, while the long-press path reuses the
			// existing one through setData.
			adapter = new CollectAdapter(activity, collectList);
			lvMyCollect.setAdapter(adapter);
			lvMyCollect.setVisibility(View.VISIBLE);
			tvNoMycollect.setVisibility(View.GONE);
		} else {
			lvMyCollect.setVisibility(View.GONE);
			tvNoMycollect.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void showError(String message) {

	}

	@Override
	public void onComplete2() {

	}

	@Override
	public void showToast(String message) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used directly as the collectList index.
		HashMap<String,String> item = collectList.get(position);
		
		// datatype "1" opens ImageViewActivity with the news ID and parent column ID as ints. Any
		// other value opens NewsDetailActivity, which also receives theParentColumnId and columnId
		// as strings.
		if (MapUtils.getString(item, "datatype").equals("1")) {

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			Log.i(logTag,"点击查看某一个图片");
			bundle.putInt("news_id", Integer.parseInt(MapUtils.getString(item, "theNewsID")));
			bundle.putInt("column_id", Integer.parseInt(item.get("theParentColumnId")));
			intent.putExtras(bundle);
			intent.setClass(context, ImageViewActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("theParentColumnId", item.get("theParentColumnId"));
			bundle.putString("columnId",item.get("columnId"));
			bundle.putInt("news_id", Integer.parseInt(item.get("theNewsID")));
			bundle.putInt("column_id", Integer.parseInt(item.get("theParentColumnId")));
			intent.putExtras(bundle);
			intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// item is final so the dialog callback can capture it. The row is fixed at the moment of
		// the long press, not when the dialog choice is made.
		final HashMap<String,String> item = collectList.get(position);
		new MaterialDialog.Builder(context).title("收藏夹操作")
				.items(R.array.mycollect_values)
				.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog materialDialog,
								  View view, int i,
								  CharSequence charSequence) {

						// The callback ignores the index i, so choosing any entry of
						// R.array.mycollect_values deletes the row.
						selectedCollectId = Integer.parseInt(item.get("colectID"));
						// Builds the single-row URI by appending colectID to the collectlib path.
						// For example, ID 42 gives .../collectlib/42.
						Uri collectItemUri = ContentUris.withAppendedId(
								Uri.parse("content://com.elvitro.news.provider.collectprovider/collectlib"),
								selectedCollectId);
						if (activity.getContentResolver().delete(collectItemUri,
								null, null) > 0) {

							Toast.makeText(context,
									"已从我的收藏中移除",
									Toast.LENGTH_SHORT).show();
							// The list is requeried and pushed into the adapter only when an
							// adapter exists, that is, when the last refresh found rows.
							if (adapter != null) {
								collectList = queryCollects();
								adapter.setData(collectList);
								adapter.notifyDataSetChanged();
							}
						}
					}
				}).show();
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}
}
