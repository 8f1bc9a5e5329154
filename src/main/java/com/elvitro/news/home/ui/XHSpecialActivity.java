/*
 * Shows one special node and its child columns: onCreate reads the node id from the launching
 * intent, then a background task fetches the node's info, its columns and up to 20 articles per
 * column. The articles for column i are stored at index i of columnDataLists, so columns,
 * columnNames and columnDataLists stay index-aligned. When the task ends, SpecialColumnAdapter
 * renders a header row (image, description and a grid of column names) followed by one row per
 * column, each holding a nested article list. Load failures are posted to messageHandler, which
 * shows toasts on the main thread.
 */
package com.elvitro.news.home.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.BaseActivity;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.bean.Column;
import com.elvitro.news.cache.ListCache;
import com.elvitro.news.home.ui.adapter.NewsListAdapter;
import com.elvitro.news.util2.FileUtils;
import com.elvitro.news.util2.ReaderHelper;
import com.elvitro.news.view.NfProgressBar;
import com.elvitro.news.widget.ListViewOfNews;
import com.elvitro.news.widget.MyGridView;
import com.elvitro.news.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields such as columns, columnNames, columnDataLists, imageUrl and description are written by
 * the background task and read only by the adapter, which is set in onPostExecute after the task
 * returns.
 */
public class XHSpecialActivity extends BaseActivity {

	private NfProgressBar progressBar;
	private ListViewOfNews newsListView;
	private String logTag = "XHSpecialActivity";
	private ArrayList<Column> columns = new ArrayList<Column>();
	/**
	 * Index i holds the article list for columns.get(i); a column whose articles could not be
	 * loaded still gets an empty list, so position - 1 in the adapter always finds its list.
	 */
	private ArrayList<ArrayList<HashMap<String, String>>> columnDataLists = new ArrayList<ArrayList<HashMap<String, String>>>();
	private HashMap<String, String> specialInfo;
	private int specialNodeId;
	private String imageUrl;
	private String description;
	private String[] columnNames;
	/**
	 * Read from the "fontSytle" preference with default 0; any value other than 0 or 1 leaves the
	 * header text's typeface untouched.
	 */
	public int fontStyle;// (0 系统字体，1 应用字体)
	private SharedPreferences prefs;
	private Column firstColumn;
	private MyListView columnListView;
	int screenWidth = 0;// 屏幕宽度
	int pageIndex = 0;
	float lastX = 0;
	float lastY = 0;

	Paint paint = new Paint();
	boolean isReady = false;

	/**
	 * Every NewsListAdapter created for a column row is appended here, so onResume can refresh all
	 * of them.
	 */
	private ArrayList<NewsListAdapter> columnAdapters = new ArrayList<NewsListAdapter>();
	private ArrayList<HashMap<String, String>> topItems = new ArrayList<HashMap<String, String>>();
	private List<String> columnTitles = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xh_special_activity);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		prefs = getSharedPreferences("fontSytleMsg", Context.MODE_PRIVATE);
		fontStyle = prefs.getInt("fontSytle", 0);

		// Order matters: initViews sets context, activity and app, and loadSpecialNodeId sets
		// specialNodeId, all of which the background task in loadData reads.
		initViews();
		loadSpecialNodeId();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes each nested column list on return to the screen, for example after an opened
		// article changes what NewsListAdapter shows.
		if (columnAdapters != null && columnAdapters.size() > 0) {
			for (int i = 0; i < columnAdapters.size(); i++) {
				columnAdapters.get(i).notifyDataSetChanged();
			}
		}
	}

	/**
	 * Expects the intent to carry extras; a blank "specialnodeid" gives -1, and a non-numeric
	 * value makes parseInt throw NumberFormatException.
	 */
	private void loadSpecialNodeId() {
		Bundle bundle = getIntent().getExtras();
		String str = bundle.getString("specialnodeid");
		if (!StringUtils.isBlank(str)) {
			specialNodeId = Integer.parseInt(str);
		} else {
			specialNodeId = -1;
		}
	}

	private void initViews() {
		activity = this;
		context = this;
		app = (ReaderApplication) getApplication();

		progressBar = (NfProgressBar) findViewById(R.id.special_activity_progress);
		newsListView = (ListViewOfNews) findViewById(R.id.special_activity_lv);

		ImageView backImg = (ImageView) findViewById(R.id.special_back);
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void loadData() {

		new AsyncTask<Void, Object, Void>() {

			@Override
			protected void onPreExecute() {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			protected Void doInBackground(Void... params) {

				// Each request call is followed by the matching load call for the same node or
				// column, and only what the load returns is used.
				ReaderHelper.requestColumn(context,
						app.serverUrl, ReaderApplication.siteId,
						specialNodeId);
				specialInfo = ReaderHelper.loadColumnInfo(context,
						specialNodeId);
				// imageUrl and description are set only when both keys are present; if either key
				// is missing, both stay null and the header hides the image and the text.
				if (specialInfo != null && specialInfo.containsKey("padIcon")
						&& specialInfo.containsKey("description")) {
					imageUrl = specialInfo.get("padIcon");
					description = specialInfo.get("description");
				}

				ReaderHelper.requestColumns(context,
						app.serverUrl, ReaderApplication.siteId,
						specialNodeId, 0L);
				columns = ReaderHelper.loadColumnsFromCache(context,
						ReaderApplication.siteId, specialNodeId);

				// A null or empty column list skips all article loading and posts message 2 ("no
				// columns") instead.
				if (columns != null && columns.size() > 0) {
					columnNames = new String[columns.size()];
					firstColumn = columns.get(0);
					for (int i = 0; i < columns.size(); i++) {
						columnNames[i] = columns.get(i).getColumnName();
						// Fetches the first page of 20 articles for this column; the results are
						// parsed, saved to ListCache under the column id, then read back, and that
						// read-back list is what the row shows.
						ReaderHelper.requestArticles(context,
								app.serverUrl, columns.get(i).getColumnId(),
								0L, 0, 0, 20, specialNodeId);
						HashMap<String, Object> mapData = ReaderHelper
								.loadArticlesFromCache(
										context,
										columns.get(i).getColumnId(), 0, 20,
										FileUtils.getDefaultMode(), specialNodeId);
						if (mapData != null) {
							ArrayList<HashMap<String, String>> parseArticles = ReaderHelper
									.parseArticles(mapData);

							ListCache.saveList(activity,
									parseArticles, columns.get(i)
											.getColumnId());

							ArrayList<HashMap<String, String>> dataList = ListCache
									.loadList(activity, columns
											.get(i).getColumnId());

							columnDataLists.add(i, dataList);

						} else {
							// 取不到稿件的栏目也占一项，各栏目与其列表保持对应
							columnDataLists.add(i, new ArrayList<HashMap<String, String>>());
							Message msg = Message.obtain();
							msg.what = 1;
							// One toast is posted for each column that returned no articles, so
							// three failing columns give three toasts.
							messageHandler.sendMessage(msg);
						}
					}
				}else {
					Message msg = Message.obtain();
					msg.what = 2;
					messageHandler.sendMessage(msg);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// With a null columns list no adapter is set; an empty list still gets an adapter
				// whose only row is the header.
				if (columns != null) {
					newsListView.setAdapter(new SpecialColumnAdapter());
				}
				progressBar.setVisibility(View.INVISIBLE);
			}

		}.execute();
	}

	class SpecialColumnAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra row for the header: three columns give a count of 4, with column i shown
			// at position i + 1.
			return columns == null ? 0 : columns.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// 第0项是顶部项，其余各项依次对应栏目
			return position == 0 ? null : columns.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// No convertView reuse: each call inflates a fresh row, so every column row builds a
			// new NewsListAdapter.
			View inflate;
			if (position == 0) {
				ListCache.loadList(activity, specialNodeId);

				inflate = View.inflate(context,
						R.layout.special_columnitem_topitem, null);
				ImageView topItemImage = (ImageView) inflate
						.findViewById(R.id.special_topItem_Image);
				TextView topItemText = (TextView) inflate
						.findViewById(R.id.special_topItem_Text);
				MyGridView topItemGV = (MyGridView) inflate
						.findViewById(R.id.special_topItem_gv);

				if (columnNames != null) {
					topItemGV.setAdapter(new ArrayAdapter(context,
							R.layout.screen_item, columnNames));
					topItemGV
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> adapterView, View view,
										int i, long l) {
									Log.i(logTag, "columnNanes===" + columnNames[i]);
									// The offset of 2 is applied as is: tapping the first name (i
									// = 0) selects row 2 of newsListView, and the second name
									// selects row 3.
									int newPosition = i + 2;
									if (newsListView != null) {
										Log.i(logTag, "newPosition===" + newPosition);
										newsListView.setSelection(newPosition);
									}
								}
							});
				} else {
					topItemGV.setVisibility(View.GONE);
				}

				if (!StringUtils.isBlank(imageUrl)) {
					Log.i(logTag, logTag + "XHSpecialActivity imageUrl == " + imageUrl);
					Glide.with(context).load(imageUrl).centerCrop().dontAnimate().into(topItemImage);
				} else {
					topItemImage.setVisibility(View.GONE);
				}

				// 判断description 是否为空
				if (!StringUtils.isBlank(description)) {
					topItemText.setVisibility(View.VISIBLE);
					topItemText.setText(description);
				} else {
					topItemText.setVisibility(View.GONE);
				}

				// 0 uses the system typeface and 1 the application typeface from
				// ReaderApplication.
				if (fontStyle == 0) {
					topItemText.setTypeface(Typeface.DEFAULT);
				} else if (fontStyle == 1) {
					topItemText.setTypeface(app.getTypeface());
				}

			} else {
				inflate = View.inflate(context, R.layout.special_column_item,
						null);
				TextView columnTV = (TextView) inflate
						.findViewById(R.id.special_columnitem_TV);
				columnTV.setText(columns.get(position - 1).getColumnName());
			
				columnListView = (MyListView) inflate
						.findViewById(R.id.special_columnitem_LV);
				// Relies on columnDataLists being index-aligned with columns, which the background
				// task keeps by adding an empty list for failed columns.
				ArrayList<HashMap<String, String>> dataList = columnDataLists
						.get(position - 1);
				
				Log.i(logTag, logTag + "XHSpecialActivity dataList == " + dataList.toString());

				NewsListAdapter newsListAdapter = new NewsListAdapter(
						activity, dataList, specialNodeId, "", columns.get(
								position - 1).getColumnId(), columns
								.get(position - 1));
				columnListView.setAdapter(newsListAdapter);

				columnAdapters.add(newsListAdapter);
				columnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

					}
				});
			}
			return inflate;
		}

	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so messages sent
	 * from doInBackground are handled there and the toasts can be shown.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "服务器忙,没有取到栏目下的稿件", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				Toast.makeText(context, "服务器忙,没有取到栏目", Toast.LENGTH_SHORT)
				.show();
				break;
			default:
				break;
			}
		}
	};

}
