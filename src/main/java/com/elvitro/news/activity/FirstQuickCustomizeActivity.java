/*
 * Shows the news columns as tappable five-per-row tags so the user can pick which ones to follow,
 * then saves the choice and opens HomeActivity. A LoadColumnsTask requests and reads the column
 * list, marks entries chosen from the stored selection (or all of them on first run), and
 * onPostExecute splits off the first seven into header rows while the rest fill a TagGridAdapter.
 * Each tag tap flips its look with toggleTagStyle and then the matching Column's flag with
 * setColumnChosen. Both buttons write chosenColumns and unchosenColumns as JSON under
 * columnTypeId/CustomColumn. onDestroy writes them too when neither button was pressed.
 */
package com.elvitro.news.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvitro.news.BaseActivity;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.util2.FileUtils;
import com.elvitro.news.util2.ReaderHelper;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.ui.HomeActivity;
import com.elvitro.news.util.JsonUtils;
import com.elvitro.news.view.NfProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 快速定制界面
 */
public class FirstQuickCustomizeActivity extends BaseActivity implements OnClickListener {

	private Context context;
	private String logTag = FirstQuickCustomizeActivity.class.getSimpleName();
	//Views
	private TextView cancelButton; // 取消按钮
	private Button confirmButton;// 确认按钮
	private ListView listView; // 分类列表
	private NfProgressBar progressBar;// 进度条
	
	//Lists 
	private ArrayList<Column> columns = new ArrayList<Column>(); // 所有栏目对象的列表
	/**
	 * Starts empty, is replaced by the stored selection in the background task, and is what the
	 * buttons and onDestroy serialize to the chosenColumn file.
	 */
	private ArrayList<Column> chosenColumns = new ArrayList<Column>(); // 已选中栏目对象的列表
	private ArrayList<Column> unchosenColumns = new ArrayList<Column>(); // 未选中栏目对象的列表
	/**
	 * Holds the first headerCount columns shown in the header rows; taps on header tags change the
	 * chosen flag on these objects.
	 */
	private ArrayList<Column> headerColumns = new ArrayList<Column>();// 顶部情报栏目列表
	/**
	 * Holds the same Column objects as headerColumns and is only used to remove them from columns,
	 * so no column appears in both the header and the grid.
	 */
	private ArrayList<Column> topColumns = new ArrayList<Column>();// 顶部情报栏目列表
	//Misc
	private int tagCursor = 0;// 标签光标
	/**
	 * The column that must stay chosen: the background task adds it to chosenColumns, and both
	 * builders force its tag to the selected blue style.
	 */
	private String defaultColumnName = "首页";
	/**
	 * Passed to the column request and cache read, and used as the first folder of the save path,
	 * giving "8/CustomColumn".
	 */
	private int columnTypeId = 8;
	private int pageSize = 5; // 5个一行
	/**
	 * Written by getCount and read by getView for the last grid row; ListView calls getCount
	 * before binding rows, so the value is set by then.
	 */
	private int lastRowCount = 0; // 列表的最后一行的栏目数量
	/**
	 * Header rows are only built when more than this many columns load; with 7 or fewer, every
	 * column goes to the grid.
	 */
	private int headerCount = 7; //顶部固定情报栏目个数
	private boolean fromGeTui = false; // 是否从个推启动的标志
	private boolean hasAdArticleContent = false;//是否有ＡＤ文章标志
	/**
	 * Set by either button so onDestroy does not save a second time over what the button just
	 * wrote.
	 */
	private boolean submitted = false;
	private SharedPreferences prefs;
	private java.io.Serializable adArticleContent; // ＡＤ文章内容
	private String getuiTitle;
	private int newsId;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_quick_customize_activity);
		context = FirstQuickCustomizeActivity.this;
		progressBar = (NfProgressBar) findViewById(R.id.content_init_progressbar1);
		listView = (ListView) findViewById(R.id.listview_fist_qca);
		confirmButton = (Button) findViewById(R.id.btn_confirm_fqca);
		cancelButton = (TextView) findViewById(R.id.btn_cancel_fqca);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// setOverScrollMode exists from API 9, so the call is skipped on older devices.
		if(Build.VERSION.SDK_INT >= 9 ){  
	           // Android 2.3 及以上版本  
	          listView.setOverScrollMode(View.OVER_SCROLL_NEVER);  
		}  
		
		// Key defaults to true, so a fresh install counts as a first run until the background task
		// writes false.
		prefs = getSharedPreferences("isFistRun", 0);
		firstRun = prefs.getBoolean("isRunFirst", true);//判断是否首次运行
		// 获取从个推页面传来的数据
		fromGeTui = this.getIntent().getBooleanExtra("isFromGeTui", false);
		hasAdArticleContent = this.getIntent().getBooleanExtra(
				"isHasAdArticalContent", false);// 是否有ＡＤ文章内容
		// Not read on this screen; it is only forwarded to HomeActivity when the ad flag is set.
		adArticleContent = this.getIntent().getSerializableExtra("AdArticalContent");
		getuiTitle = this.getIntent().getStringExtra("getui_title");
		newsId = this.getIntent().getIntExtra("theNewsID", -1);
		lastInstalledTime = this.getIntent().getLongExtra("last_installed_time", -1L);
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//加载栏目列表数据的异步任务
		if (android.os.Build.VERSION.SDK_INT <= 12 ) { 
		    // Up to API 12 plain execute is used; above that the task runs on the thread pool so
		    // it does not queue behind other AsyncTasks on the serial executor.
		    new LoadColumnsTask().execute();   
		} else { 
		    new LoadColumnsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);  
		}
	}

	/**
	 * 异步加载栏目数据任务
	 */
	private class LoadColumnsTask extends AsyncTask<Void, Void, ArrayList<Column>> {

		@Override
		protected void onPreExecute() {
			// The buttons stay disabled until onPostExecute, so neither can save a half-loaded
			// list.
			progressBar.setVisibility(View.VISIBLE);
			confirmButton.setEnabled(false);
			cancelButton.setEnabled(false);
		}

		@Override
		protected ArrayList<Column> doInBackground(Void... params) {
			 // The request's return value is not used; the list shown comes from the cache read on
			 // the next line.
			 ReaderHelper.requestColumns(context,app.columnServer,ReaderApplication.siteId,columnTypeId,0L);
			columns = ReaderHelper.loadColumnsFromCache(context,ReaderApplication.siteId,columnTypeId);
			
			//加载用户选择过的栏目配置
			chosenColumns=ReaderHelper.loadChosenColumns(context,columnTypeId);
	        //比较是否和新加载的栏目一致
	    	for(Column columntemp:columns){
	    		Log.i("AAA","AAAAA--columntemp--"+columntemp.getColumnName());
	    		//判断是否以前选择过此栏目
	    		if(chosenColumns!=null&&chosenColumns.size()>0){
		    		// A column counts as previously chosen when any stored entry has the same
		    		// name; duplicate stored names just set the flag true again.
		    		for(Column column:chosenColumns){
		    			if(columntemp.getColumnName().equals(column.getColumnName())){
		    				columntemp.setChosenColumn(true);
		    			}
		    		}
	    		}
	    		// On first run every column is marked chosen, overriding whatever the name match
	    		// found.
	    		if(firstRun){//如果是首次运行默认全选
	    			Log.i("AAA","AAAAA--setChosenColumn--"+columntemp.isChosencolumn());
	    			columntemp.setChosenColumn(true);
	    		}
	    	}
	    	
	    	// The flag is written only after the marking loop, so this first-run pass is the one
	    	// that gets select-all.
	    	if(firstRun){//如果是首次打开程序，以后就不是了
				Editor editor = prefs.edit();
				editor.putBoolean("isRunFirst", false);
				editor.commit();
	    	}
	    	//判断chosenColumns里是否已包含默认栏目，如果没有就添加默认栏目
	    	for(int i=0;i<columns.size();i++){
	    		// Adds the default column to chosenColumns when contains() finds no equal entry,
	    		// so the default is saved even if it was never stored.
	    		if(columns.get(i).getColumnName().equals(defaultColumnName)){
					if(!chosenColumns.contains(columns.get(i))){
						chosenColumns.add(columns.get(i));
					}
	    		}
	    	}
	    	//加载用户没有选择过的栏目配置
			unchosenColumns=ReaderHelper.loadUnchosenColumns(context,columnTypeId);
			// Returns the columns field itself, so when pickTopColumns trims result it also trims
			// the list the adapter receives.
			return columns;
		}

		@Override
		protected void onPostExecute(ArrayList<Column> result) {
			// On a null or empty list nothing is drawn, but the buttons are still re-enabled and
			// the progress bar hidden.
			if (result != null && result.size() > 0) {
				pickTopColumns(result);// 选出顶部情报栏目
				buildHeaderRows(headerColumns);// 绘制顶部固定情报栏目
				listView.setAdapter(new TagGridAdapter(context, columns));
			}
			confirmButton.setEnabled(true);
			cancelButton.setEnabled(true);
			progressBar.setVisibility(View.GONE);
		}

	}
	/**
	 * Example: 20 loaded columns give 7 header columns and a 13-column grid; with 7 or fewer
	 * loaded, nothing moves and the header stays empty.
	 */
	private void pickTopColumns(ArrayList<Column> result){
		// 选出前几个显示在顶部
		if (result.size() > headerCount) {
			for (int i = 0; i < headerCount; i++) {
				Column tempColumn = result.get(i);
				topColumns.add(tempColumn);
				headerColumns.add(tempColumn);
			}
		}

		// remove(Object) is used, so the same Column objects added above are the ones taken out of
		// columns.
		for (Iterator iterator = topColumns.iterator(); iterator.hasNext();) {
			Column next = (Column) iterator.next();
			columns.remove(next);
		}
	}
	// 绘制顶部固定情报栏目行
	private void buildHeaderRows(ArrayList<Column> datas) {
		// Trace for 7 header columns: lastRow = 2 and maxRows = 2, so row 0 fills slots for i =
		// 0..4 and row 1 fills two slots for i = 5..6, then the outer loop ends because i passed
		// the last index.
		ArrayList<TextView> tagViews = new ArrayList<TextView>();
		int lastRow = countEmptySlots(datas);
		int maxRows = pageCount(datas);
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.first_quick_customize_header, null);
		int size = 5;
		for (int i = 0, j = 0; i <= (datas.size() - 1); j++) {
			View tagView = LayoutInflater.from(context).inflate(
					R.layout.first_quick_customize_header_content,
					listView, false);
			tagView.setClickable(false);
			// Only the first header row shows the first label view.
			if (j == 0) {
				tagView.findViewById(
						R.id.txt_first_quick_customize_header_tuijian)
						.setVisibility(View.VISIBLE);
			}

			// The last header row shows the second label and takes only the leftover count; when
			// the count divides by 5, lastRow is 0 and the row is full.
			if (j == maxRows - 1) {
				size = (lastRow > 0) ? lastRow : 5;
				tagView.findViewById(R.id.txt_first_quick_customize_header_zimeiti).setVisibility(View.VISIBLE);
			}

			for (int k = 0; k < size; k++, i++) {
				// Looks the five slot views up again on each pass, which also sets their click
				// listeners again; the lookups return the same views each time.
				tagViews.clear();
				tagViews = collectTagViews(tagView);

				// Slots past the last header column are skipped without text or style.
				if (i > (datas.size() - 1)) {
					continue;
				}
				
				String columnName = datas.get(i).getColumnName();
				// The default column is forced chosen before the generic style call, so that call
				// also renders it selected.
				if(columnName.equals(defaultColumnName)){
					// 保证首页默认栏目栏会被选中
					datas.get(i).setChosenColumn(true);
					styleTag(tagViews.get(k), TagView.blue, true);
				}
				tagViews.get(k).setText(datas.get(i).getColumnName());
				styleTag(tagViews.get(k), TagView.blue, datas.get(i).isChosencolumn());
			}
			linearLayout.addView(tagView);
		}
		// All header rows sit in one LinearLayout added as a single ListView header, so they
		// scroll with the grid.
		listView.addHeaderView(linearLayout);
	}

	// 收集表格布局里的可切换的标签视图
	private ArrayList<TextView> collectTagViews(View tagView) {
		// Returns the five slot views in left-to-right order so the caller can index them by slot
		// number k.
		ArrayList<TextView> tagViews = new ArrayList<TextView>();
		TextView tagView1 = (TextView) tagView.findViewById(R.id.first_aca_txt_tag1);
		TextView tagView2 = (TextView) tagView.findViewById(R.id.first_aca_txt_tag2);
		TextView tagView3 = (TextView) tagView.findViewById(R.id.first_aca_txt_tag3);
		TextView tagView4 = (TextView) tagView.findViewById(R.id.first_aca_txt_tag4);
		TextView tagView5 = (TextView) tagView.findViewById(R.id.first_aca_txt_tag5);
		tagViews.add(tagView1);
		tagViews.add(tagView2);
		tagViews.add(tagView3);
		tagViews.add(tagView4);
		tagViews.add(tagView5);
		tagView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				String columnTag =((TextView) view).getText().toString();
				// The first slot's listener refuses to deselect the default column and shows a
				// toast instead.
				if(!columnTag.equals(defaultColumnName)){
					// The style is toggled first so that view.isSelected() already holds the new
					// state when it is passed to setColumnChosen.
					toggleTagStyle(((TextView) view),(TagView)view.getTag(),view.isSelected());
					setColumnChosen(columnTag,view.isSelected());
				}else{
					Toast.makeText(context, "此栏目是默认栏目不能取消", Toast.LENGTH_SHORT).show();
				}
			}
		});
		tagView2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				String columnTag =((TextView) view).getText().toString();
				toggleTagStyle(((TextView) view),(TagView)view.getTag(),view.isSelected());
				setColumnChosen(columnTag,view.isSelected());
			}
		});
		tagView3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				String columnTag =((TextView) view).getText().toString();
				toggleTagStyle(((TextView) view),(TagView)view.getTag(),view.isSelected());
				setColumnChosen(columnTag,view.isSelected());
			}
		});
		tagView4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				String columnTag =((TextView) view).getText().toString();
				toggleTagStyle(((TextView) view),(TagView)view.getTag(),view.isSelected());
				setColumnChosen(columnTag,view.isSelected());
			}
		});
		tagView5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				String columnTag =((TextView) view).getText().toString();
				toggleTagStyle(((TextView) view),(TagView)view.getTag(),view.isSelected());
				setColumnChosen(columnTag,view.isSelected());
			}
		});
		return tagViews;
	}

	/**
	 * Each list row holds five column tags, so row position p shows columns 5p to 5p + 4.
	 */
	private class TagGridAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<Column> columns;

		public TagGridAdapter(Context c, ArrayList<Column> mColumn) {
			context = c;
			columns = mColumn;
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows themselves are never clickable; only the tag views inside them react to taps.
			return false;
		}

		@Override

		public int getCount() {
			// Gives the number of rows, n / 5 rounded up, and records how many tags the last row
			// holds; for 13 columns the count is 3 and lastRowCount is 13 - 10 = 3.
			int count = 0;
			if (columns.size() % 5 != 0) {
				count = (columns.size() / 5) + 1;
				if (5 * count > columns.size()
						|| 5 * count < columns.size()) {
					lastRowCount = Math.abs(5 * (count - 1)
							- columns.size());
				}
			} else {
				count = columns.size() / 5;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return columns.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Uses the holder pattern: a recycled convertView keeps its five slot views in its
			// tag, so findViewById runs only when a new row is inflated.
			TagViewHolder tagViewHolder = null;
			ArrayList<TextView> tagViews = new ArrayList<TextView>();
			if (convertView == null) {
				/**
				 * 如果没有可复用的View,inflate一个新的layout
				 */
				convertView = LayoutInflater.from(context).inflate(R.layout.first_quick_customize_two_view,parent, false);
				tagViewHolder = new TagViewHolder();

				tagViewHolder.tagView1 = (TextView) convertView.findViewById(R.id.first_aca_txt_tag1);
				tagViewHolder.tagView2 = (TextView) convertView.findViewById(R.id.first_aca_txt_tag2);
				tagViewHolder.tagView3 = (TextView) convertView.findViewById(R.id.first_aca_txt_tag3);
				tagViewHolder.tagView4 = (TextView) convertView.findViewById(R.id.first_aca_txt_tag4);
				tagViewHolder.tagView5 = (TextView) convertView.findViewById(R.id.first_aca_txt_tag5);
				// 将ViewHolder标记在Layout中
				convertView.setTag(tagViewHolder);
			} else {
				/**
				 * 从converView的tag中，获取标记的ViewHolder
				 */
				tagViewHolder = (TagViewHolder) convertView.getTag();
			}
			tagViews.clear();
			tagViews.add(tagViewHolder.tagView1);
			tagViews.add(tagViewHolder.tagView2);
			tagViews.add(tagViewHolder.tagView3);
			tagViews.add(tagViewHolder.tagView4);
			tagViews.add(tagViewHolder.tagView5);
			// The cursor starts at the first column for this row; row 2 starts at column 10.
			tagCursor = position * 5;
			pageSize = 5;
			if (tagCursor <= columns.size() - 1) {
				// Only the last row shows fewer than five tags, and only when getCount found a
				// remainder.
				if (position == getCount() - 1 && lastRowCount > 0) {
					pageSize = lastRowCount;
				}
				for (int i = 0; i < pageSize; i++) {
					//如果没超出显示栏目范围
					if(tagCursor <= columns.size() - 1){
						tagViews.get(i).setText(
								columns.get(tagCursor).getColumnName());
						// Row colours repeat every four rows: position % 4 of 0 is yellow, 1
						// purple, 2 green, 3 blue; row 6 gives 2 and is green. In a yellow row the
						// default column is re-styled blue and forced chosen.
						if (position % 4 == 0) {
							styleTag(tagViews.get(i),TagView.yellow,columns.get(tagCursor).isChosencolumn());
							if(columns.get(tagCursor).getColumnName().equals(defaultColumnName)){
								//保证首页默认栏目栏会被选中
								columns.get(tagCursor).setChosenColumn(true);
								styleTag(tagViews.get(i),TagView.blue,true);
							}
						} else if (position - 1 >= 0 && (position - 1) % 4 == 0) {
							styleTag(tagViews.get(i),TagView.purple,columns.get(tagCursor).isChosencolumn());
						}else if (position - 2 >= 0 && (position - 2) % 4 == 0) {
							styleTag(tagViews.get(i),TagView.green,columns.get(tagCursor).isChosencolumn());
						} else if (position - 3 >= 0 && (position - 3) % 4 == 0) {
							styleTag(tagViews.get(i),TagView.blue,columns.get(tagCursor).isChosencolumn());
						}
					}
					tagCursor++;
				}
				// Unused slots become INVISIBLE, keeping their space; when the view is recycled
				// for a full row, styleTag makes them VISIBLE again.
				for (int i = pageSize; i < 5; i++) {
					tagViews.get(i).setVisibility(View.INVISIBLE);
				}
			}
			/**
			 * 为特定的tagview添加点击监听
			 */
			tagViewHolder.tagView1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// These listeners are set on every bind, replacing the ones from whatever row
					// this recycled view showed before.
					String columnTag =((TextView) view).getText().toString();
					if(!columnTag.equals(defaultColumnName)){
						toggleTagStyle(((TextView) view),(TagView)view.getTag(),view.isSelected());
						setColumnChosen(columnTag,view.isSelected());
					}else{
						Toast.makeText(context, "此栏目是默认栏目不能取消", Toast.LENGTH_SHORT).show();
					}

				}

			});
			tagViewHolder.tagView2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					String columnTag =((TextView) view).getText().toString();
						toggleTagStyle(((TextView) view),(TagView)view.getTag(),view.isSelected());
						setColumnChosen(columnTag,view.isSelected());

				}

			});
			tagViewHolder.tagView3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					String columnTag =((TextView) view).getText().toString();
					toggleTagStyle(((TextView) view),(TagView)view.getTag(),view.isSelected());
					setColumnChosen(columnTag, view.isSelected());
				}

			});
			tagViewHolder.tagView4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					String columnTag =((TextView) view).getText().toString();
					toggleTagStyle(((TextView) view),(TagView)view.getTag(),view.isSelected());
					setColumnChosen(columnTag, view.isSelected());
				}

			});
			tagViewHolder.tagView5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					String columnTag =((TextView) view).getText().toString();
					toggleTagStyle(((TextView) view),(TagView)view.getTag(),view.isSelected());
					setColumnChosen(columnTag, view.isSelected());
				}

			});
			// Disabling the row view keeps it from taking the tap while the inner tags still
			// receive their own clicks.
			convertView.setEnabled(false);
			return convertView;
		}

		/**
		 * 用来优化AdapterView的ViewHolder类
		 */
		class TagViewHolder {
			TextView tagView1;
			TextView tagView2;
			TextView tagView3;
			TextView tagView4;
			TextView tagView5;

		}
	}
	
	/**
	 * Returns how many columns sit in the last, partial row, or 0 when the count divides by 5; 7
	 * columns give 2, 10 give 0.
	 */
	private int countEmptySlots(ArrayList<Column> datas){
		
		int lastRow = 0;
		
		if(datas.size() % 5 != 0){
			int maxRows = (datas.size() / 5) + 1;
			if((maxRows * 5) > datas.size() || (maxRows * 5) < datas.size()){
				lastRow = Math.abs((maxRows - 1) * 5 - datas.size());
			}
		}
		
		return lastRow;
	}
	
	/**
	 * Returns the number of five-slot rows, n / 5 rounded up; 7 columns give 2 and an empty list
	 * gives 0.
	 */
	private int pageCount(ArrayList<Column> datas){
		
		int maxRows = 0;
		if(datas.size() % 5 != 0){
			maxRows = (datas.size() / 5) + 1;
		}else {
			maxRows = datas.size() / 5;			
		}
		
		return maxRows;
	}
	
	/**
	 * Colour families for tags; the value stored in a tag view's tag tells toggleTagStyle which
	 * drawables to use.
	 */
	public enum TagView{
		blue,yellow,purple,green
	}
	
	/**
	 * 设置标签的文字背景颜色
	 * select 是否选中
	 */
	private void styleTag(TextView tagView,TagView type,Boolean select){
		// Selected tags get the "_selected" background and white text, unselected ones the plain
		// background and the family colour. The type is stored in the view's tag, which the click
		// handlers read back.
		switch (type) {
		case blue:
			tagView.setBackgroundResource(select==true?R.drawable.first_quick_customize_tag_bg0_selected:R.drawable.first_quick_customize_tag_bg0);
			tagView.setTextColor(select==true?getResources().getColor(R.color.white):getResources().getColor(R.color.first_quick_customize_tagview_blue));
			break;
		case yellow:
			tagView.setBackgroundResource(select==true?R.drawable.first_quick_customize_tag_bg1_selected:R.drawable.first_quick_customize_tag_bg1);
			tagView.setTextColor(select==true?getResources().getColor(R.color.white):getResources().getColor(R.color.first_quick_customize_tagview_yellow));
			break;
		case purple:
			tagView.setBackgroundResource(select==true?R.drawable.first_quick_customize_tag_bg2_selected:R.drawable.first_quick_customize_tag_bg2);
			tagView.setTextColor(select==true?getResources().getColor(R.color.white):getResources().getColor(R.color.first_quick_customize_tagview_purple));
			break;
		case green:
			tagView.setBackgroundResource(select==true?R.drawable.first_quick_customize_tag_bg3_selected:R.drawable.first_quick_customize_tag_bg3);
			tagView.setTextColor(select==true?getResources().getColor(R.color.white):getResources().getColor(R.color.first_quick_customize_tagview_green));
			break;
		default:
			break;
		}
		tagView.setVisibility(View.VISIBLE);
		tagView.setSelected(select);
		tagView.setTag(type);
	}
	/**
	 * 取消或选中标签文字
	 * @param tagView
	 * @param type 标签类型
	 * @param select 当前是否已被选中
	 */
	private void toggleTagStyle(TextView tagView,TagView type,Boolean select){
		// select is the state before the tap; the opposite look is drawn and the view's selected
		// flag is inverted, so two taps restore the original look.
		switch (type) {
		case blue:
			tagView.setBackgroundResource(select==false?R.drawable.first_quick_customize_tag_bg0_selected:R.drawable.first_quick_customize_tag_bg0);
			tagView.setTextColor(select==false?getResources().getColor(R.color.white):getResources().getColor(R.color.first_quick_customize_tagview_blue));
			break;
		case yellow:
			tagView.setBackgroundResource(select==false?R.drawable.first_quick_customize_tag_bg1_selected:R.drawable.first_quick_customize_tag_bg1);
			tagView.setTextColor(select==false?getResources().getColor(R.color.white):getResources().getColor(R.color.first_quick_customize_tagview_yellow));
			break;
		case purple:
			tagView.setBackgroundResource(select==false?R.drawable.first_quick_customize_tag_bg2_selected:R.drawable.first_quick_customize_tag_bg2);
			tagView.setTextColor(select==false?getResources().getColor(R.color.white):getResources().getColor(R.color.first_quick_customize_tagview_purple));
			break;
		case green:
			tagView.setBackgroundResource(select==false?R.drawable.first_quick_customize_tag_bg3_selected:R.drawable.first_quick_customize_tag_bg3);
			tagView.setTextColor(select==false?getResources().getColor(R.color.white):getResources().getColor(R.color.first_quick_customize_tagview_green));
			break;
		default:
			break;
		}
		tagView.setSelected(!select);
	}
	/**
	 * 设置某栏目为选中或取消
	 * @param tagName
	 * @param select
	 */
	private void setColumnChosen(String tagName,boolean select){
		// The name must match a column in columns or headerColumns; the grid list is searched
		// first.
		Column column = findInColumns(tagName);
		if(column==null){
			//如果在columns里找不到就到header column里找
			column = findInHeader(tagName);
		}
		column.setChosenColumn(select);
	}
	/**
	 * 在全部栏目的列表中查询是否包含指定的栏目
	 * @param tagName
	 * @return
	 */
	private Column findInColumns(String tagName){
		// Returns the first column whose name equals tagName, or null when none does.
		Column column = null;
		for(Iterator iterator=columns.iterator();iterator.hasNext();){
			column = (Column) iterator.next();
			if(tagName.equals(column.getColumnName())){
				return column;
			}
		}
		return null;
	}
	/**
	 * 在头部栏目的列表中查询是否包含指定的栏目
	 * @param tagName
	 * @return
	 */
	private Column findInHeader(String tagName){
		Column column = null;
		for(Iterator iterator=headerColumns.iterator();iterator.hasNext();){
			column = (Column) iterator.next();
			if(tagName.equals(column.getColumnName())){
				return column;
			}
		}
		return null;
	}

	/**
	 * Both buttons save the two lists and open HomeActivity with the push and ad extras. Confirm
	 * always rebuilds the lists from the on-screen flags; cancel rebuilds them only when no
	 * unchosen list was loaded.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm_fqca: {// 点击确定进入主页
			submitted = true;
			prepareSubmit();
			confirmButton.setEnabled(false);
			cancelButton.setEnabled(false);
			// 将选择过的和取消过的栏目分别保存
			chosenColumns.clear();
			// Both lists are emptied so they can be rebuilt from the current flags, dropping what
			// was loaded from storage.
			unchosenColumns.clear();
			// Header columns go in before grid columns, so the saved lists follow on-screen order:
			// header tags first, then grid tags row by row.
			for(Column column: headerColumns){
				if(column.isChosencolumn()){
					chosenColumns.add(column);
				}else{
					unchosenColumns.add(column);
				}
			}
			for(Column column:columns){
				if (column.isChosencolumn()) {
					chosenColumns.add(column);
				} else {
					unchosenColumns.add(column);
				}
			}

			// 将选择过的保存为本地
			String results = JsonUtils.toJson(chosenColumns);
			// The chosen list goes to file "chosenColumn" under columnTypeId/CustomColumn; the
			// result is only logged and navigation continues either way.
			boolean boo = FileUtils.saveFile(context, columnTypeId
					+ File.separator + "CustomColumn", "chosenColumn", results.getBytes(),
                    FileUtils.getDefaultMode());
			Log.i("AAA", "AAA----results:" + boo);
			// 将未被选择的栏目存入本地
			String unResults = JsonUtils.toJson(unchosenColumns);
			boolean boou = FileUtils.saveFile(context,
					columnTypeId + File.separator
							+ "CustomColumn", "unChosenColumn",
					unResults.getBytes(), FileUtils.getDefaultMode());
			Log.i("AAA", "AAA----unResults:" + boou);
			// 携带参数跳转到主页
			Intent intent = new Intent();
			// Extras are copied from what this screen received, so push-launch data and the news
			// id reach HomeActivity.
			intent.setClass(getApplication().getApplicationContext(),
					HomeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFromGeTui", fromGeTui);
			bundle.putString("getui_title", getuiTitle);
			bundle.putInt("theNewsID", newsId);
			// The ad flag and content are only added when the flag is true; otherwise HomeActivity
			// gets neither key.
			if (hasAdArticleContent) {
				bundle.putBoolean("isHasAdArticalContent", hasAdArticleContent);
				bundle.putSerializable("AdArticalContent", adArticleContent);
			}
			intent.putExtras(bundle);
			startActivity(intent);
			// finish() removes this screen so back from HomeActivity does not return here.
			finish();
			break;
		}
		case R.id.btn_cancel_fqca: {
			submitted = true;
			prepareSubmit();
			confirmButton.setEnabled(false);
			cancelButton.setEnabled(false);
			// With a non-empty loaded unchosen list, both lists are saved as loaded, without
			// merging the flags changed on screen.
			if(unchosenColumns==null || unchosenColumns.size()==0){
				// 将选择过的和取消过的栏目分别保存
				for(Column column: headerColumns){
					if(column.isChosencolumn()){
						int size = chosenColumns.size();
						boolean isContains = false;
						for (int i = 0; i < size; i++) {
							// Duplicates are checked by column id here, unlike the name matching
							// used when loading.
							if (column.getColumnId() == chosenColumns.get(i).getColumnId()) {
								isContains = true;
							}
						}
						if(!isContains){
							chosenColumns.add(column);
						}
					}else{
						unchosenColumns.add(column);
					}
				}
				for(Column column:columns){
					if (column.isChosencolumn()) {
						if (!hasChosenColumnId(column)) {
							chosenColumns.add(column);
						}
					} else {
						unchosenColumns.add(column);
					}
				}
			}
			
			// 将选择过的保存为本地
			String results = JsonUtils.toJson(chosenColumns);
			for (int i =0;i<chosenColumns.size();i++){
				Log.i(logTag, "column["+ i +"]===" + chosenColumns.get(i));
			}
			boolean chosenResults = FileUtils.saveFile(context, columnTypeId
					+ File.separator + "CustomColumn",
					"chosenColumn", results.getBytes(), FileUtils.getDefaultMode());
			Log.i(logTag, "AAA----results:" + chosenResults);
			// 将未被选择的栏目存入本地
			String unResults = JsonUtils.toJson(unchosenColumns);
			boolean boou = FileUtils.saveFile(context,
					columnTypeId + File.separator
							+ "CustomColumn", "unChosenColumn",
					unResults.getBytes(), FileUtils.getDefaultMode());
			Log.i("AAA", "AAA----unResults:" + boou);
			// 携带参数跳转到主页
			Intent intent = new Intent();
			intent.setClass(getApplication().getApplicationContext(),
					HomeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFromGeTui", fromGeTui);
			bundle.putString("getui_title", getuiTitle);
			bundle.putInt("theNewsID", newsId);
			if (hasAdArticleContent) {
				bundle.putBoolean("isHasAdArticalContent", hasAdArticleContent);
				bundle.putSerializable("AdArticalContent", adArticleContent);
			}
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		}
		}
	}

	private void prepareSubmit() {
		
	}

	/**
	 * Reports whether chosenColumns already holds a column with the same id.
	 */
	private boolean hasChosenColumnId(Column column) {
		for (int i = 0; i < chosenColumns.size(); i++) {
			if (column.getColumnId() == chosenColumns.get(i).getColumnId()) {
				return true;
			}
		}
		return false;
	}


	long lastInstalledTime = 0;
	/**
	 * Replaced in onCreate by the stored preference.
	 */
	private boolean firstRun=true;
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Runs only when the screen closes without either button. It fills unchosenColumns
			// from the flags only if it is empty, and saves chosenColumns as it stands.
			if (submitted)
				return;
			// 将选择过的和取消过的栏目分别保存
			if(unchosenColumns==null || unchosenColumns.size()==0){
				// Header columns are collected before grid columns, in the same order the buttons
				// use.
				for(Column column: headerColumns){
					if(!column.isChosencolumn()){
						unchosenColumns.add(column);
					}
				}
				for(Column column:columns){
					if (!column.isChosencolumn()) {
						unchosenColumns.add(column);
					}
				}
			}
			
			// 将选择过的保存为本地
			String results = JsonUtils.toJson(chosenColumns);
			// Same two files as the buttons write, so the next load reads back this state.
			boolean boo = FileUtils.saveFile(context, columnTypeId
					+ File.separator + "CustomColumn",
					"chosenColumn", results.getBytes(), FileUtils.getDefaultMode());
			Log.i("AAA", "AAA----results:" + boo);
			// 将未被选择的栏目存入本地
			String unResults = JsonUtils.toJson(unchosenColumns);
			boolean boou = FileUtils.saveFile(context,
					columnTypeId + File.separator
							+ "CustomColumn", "unChosenColumn",
					unResults.getBytes(), FileUtils.getDefaultMode());
			Log.i("AAA", "AAA----unResults:" + boou);
		}
		@Override
		public void onBackPressed() {
			// After finishing, System.exit(0) ends the whole process rather than returning to a
			// previous activity.
			super.onBackPressed();
			this.finish();
			System.exit(0);
		}
}
