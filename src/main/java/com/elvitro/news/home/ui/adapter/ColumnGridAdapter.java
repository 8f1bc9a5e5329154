/*
 * Backs the upper grid of selected columns and works with a CustomUnderColumnAdapter that holds
 * the unselected ones. In edit mode every item except the first shows a remove icon; tapping it
 * moves the column into underColumns (unless one with the same name is already there) and shifts
 * the shared selection index. It then refreshes both adapters and caches both lists through
 * TemplateManager under two keys. Finally it tells the ColumnChangeListener. setColumns,
 * setCallback and setGridView must all have been called before a remove tap, because the click
 * handler uses callback and gridView directly.
 */
package com.elvitro.news.home.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.bean.Column;
import com.elvitro.news.view.DragGridView;
import com.elvitro.news.welcome.model.TemplateManager;
import com.elvitro.news.welcome.beans.ColumnsResponse;

import java.util.ArrayList;

/**
 * 自定义上部GridView的Adapter
 */
public class ColumnGridAdapter extends BaseAdapter {
	private Context context;
	/** 控制是否可被编辑 */
	public static boolean isEditMode = false;
	/** 上部表格集合,用于显示,标记可以被编辑的那一部分 */
	private ArrayList<Column> aboveColumns = new ArrayList<Column>();
	/** 下部表格集合 */
	public ArrayList<Column> underColumns;
	private LayoutInflater inflater;
	/** 下部表格的Adapter,用于使两个Adapter通信 */
	public CustomUnderColumnAdapter callback;
	/** 当前所选中项的下标 */
	private int selectedIndex = -1;
	/** 自定义Adapter类型 */
	private int type;
	/** 当前选中item下标 */
	public static int selectedPosition = 0;
	/** 当前选中item的文字 */
	private String selectedText;
	private GridView gridView;
	private ColumnChangeListener listener;
	protected String logTag = "CustomAboveColumnAdapter";

	public ColumnGridAdapter() {
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public ColumnGridAdapter( Context context, int type,
			                   ColumnChangeListener listener) {
		this.context = context;
		this.type = type;
		this.inflater = LayoutInflater.from(context);
		this.listener=listener;
	}

	public void setColumns(ArrayList<Column> aboveColumns,
			ArrayList<Column> underColumns) {
		this.aboveColumns = aboveColumns;
		this.underColumns = underColumns;
	}

	public void setCallback(CustomUnderColumnAdapter callback) {
		this.callback = callback;
	}
	
	public void setGridView(GridView gridView)
	{
		this.gridView = gridView;
	}

	@Override
	public int getCount() {
		return aboveColumns == null ? 0 : aboveColumns.size();
	}

	@Override
	public Object getItem(int position) {
		return aboveColumns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a new item view on every call instead of reusing convertView.
		convertView = inflater.inflate(R.layout.custom_gridview_item, parent,
				false);
		TextView tv = (TextView) convertView.findViewById(R.id.custom_item_text);
		ImageView image = (ImageView) convertView
				.findViewById(R.id.custom_item_image);

		if (selectedPosition == position) {
			selectedText = tv.getText().toString();

			tv.setBackgroundResource(R.drawable.border_bg_textview_cornner2);
			tv.setTextColor(context.getResources().getColor(R.color.theme_color));
		}
		
		// The range check runs after this row's highlight test, so a reset only affects rows bound
		// later; with 3 columns, a value of 5 becomes 0.
		if (selectedPosition > getCount() - 1 || selectedPosition < 0) {
			selectedPosition = 0;
		}

		tv.setText(aboveColumns.get(position).getColumnName());

		// Position 0 never shows the remove icon, so the first column cannot be moved out.
		// DragGridView.dragStatus is a static flag set on each bind, so it reflects the last row
		// bound.
		if (isEditMode && position > 0)// 是否是编辑栏目模式
		{
			image.setVisibility (View.VISIBLE);
			DragGridView.dragStatus=true;
			image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					boolean isSameColumn = false;
					final Column item = aboveColumns.get(position);
				
					// Iterates over a copy so that removing entries from underColumns inside the
					// loop does not throw ConcurrentModificationException; entries with the name
					// "测试" are dropped from the lower list.
					for(Column column : new ArrayList<Column>(underColumns))
					{
						if(column.getColumnName().equals(item.getColumnName()))
						{
							isSameColumn = true;
						}

						if(column.getColumnName().equals("测试"))
						{
							underColumns.remove(column);
						}
					}

					// 添加到显示的下面的GridView中
					if(!isSameColumn)
					{
						underColumns.add(item);
					}
					Log.i(logTag,"underColumns.size()===" + underColumns.size());
					for(int i = 0; i < underColumns.size(); i++)
					{
						Log.i(logTag,"i==" + i + ",==" + underColumns.get(i).toString());
					}

					// Keeps the selection on the same column: with 3 selected and position 1
					// removed it becomes 2; removing the selected item itself (3) moves the
					// selection to the item before it (2).
					if(selectedPosition > -1 && selectedPosition >= position)
					{
						selectedPosition -= 1;
					}

					// The lower adapter is updated before the column is removed from aboveColumns,
					// then the grid scrolls to the index equal to the lower adapter's count minus
					// one.
					callback.setColumns(underColumns);
					callback.notifyDataSetChanged();
					aboveColumns.remove(position);
					// 可以将一个gridview的顶高度固定在某个位置
					gridView.setSelection(callback.getCount()-1);
					notifyDataSetChanged();

					// Both lists are copied into new ColumnsResponse objects, so the cached
					// entries do not change when these adapters' lists are edited later.
					ColumnsResponse cr = new ColumnsResponse();
					cr.columns = new ArrayList<>();
					cr.columns.addAll(aboveColumns);

					ColumnsResponse cr1 = new ColumnsResponse();
					cr1.columns = new ArrayList<>();
					cr1.columns.addAll(underColumns);

					for(Column column : aboveColumns)
					{
						Log.i(logTag,logTag + "AAAA-0:" + column.getColumnName());
					}

					for(Column column : underColumns)
					{
						Log.i(logTag,logTag + "AAAA-1:" + column.getColumnName());
					}

					TemplateManager.getInstance().cache.put("cache_selected_columns_", cr);

					TemplateManager.getInstance().cache.put("cache_unselected_columns_", cr1);
					listener.onChanged(true);

				}
			});
		} else {
			image.setVisibility (View.GONE);
			DragGridView.dragStatus=false;
		}
		return convertView;
	}

	/**
	 * 设置选中项下标并刷新
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		notifyDataSetChanged();
	}

	/**
	 * Notified with true after every remove tap, once both cache entries have been written.
	 */
	public interface ColumnChangeListener{
		void onChanged(boolean changed);
	}
}
