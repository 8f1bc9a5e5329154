/*
 * Lays out every row of a BaseAdapter in a vertical LinearLayout, without recycling or scrolling.
 * Row clicks are reported with the row's view, its item and its index. setAdapter rebuilds all
 * rows on each call, so it must be called again after the data changes.
 */
package com.elvitro.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 把适配器的各行竖直排开的 LinearLayout（放在列表行里、不滚动的列表）
 */
public class LinearLayoutForListView extends LinearLayout {
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onItemClicked(View view, Object obj, int position);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// No convertView is passed, so the adapter creates each row fresh.
			final View view = adapter.getView(i, null, this);
			final Object obj = adapter.getItem(i);
			final int position = i;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so it can be set before or after
					// setAdapter.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClicked(view, obj, position);
					}
				}
			});
			addView(view);
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
