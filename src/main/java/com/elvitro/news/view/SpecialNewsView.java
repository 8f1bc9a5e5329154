/*
 * Header for a special-topic column list. The constructor stacks three views vertically: a banner
 * image, the column name as a title, and a description. The banner and description stay hidden
 * until data arrives. It then fetches the column's info off the UI thread. In the background it
 * requests the column using the server URL and site id held by ReaderApplication, then reads the
 * column's info map by columnId. Back on the UI thread, padIcon and description each reveal their
 * view only when they are non-blank.
 */
package com.elvitro.news.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.util2.ReaderHelper;

import java.util.HashMap;

/**
 * 专题栏目（样式 212）列表的头部：专题名，并自行取专题栏目信息（getColumn），显示其头图 padIcon 和简介 description
 */
public class SpecialNewsView extends LinearLayout {
	/**
	 * Column that loadSpecialInfo requests and reads back; it is fixed at construction.
	 */
	private final int columnId;
	private final ImageView imageView;
	private final TextView descriptionText;

	public SpecialNewsView(Context context, AttributeSet attrs, int columnId, String columnName, String columnIdParam) {
		super(context, attrs);
		this.columnId = columnId;
		setOrientation(VERTICAL);
		// 10 dp converted to pixels; at density 2.0 this gives 20 px of padding.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		// The image stays GONE and takes no space until a non-blank padIcon arrives;
		// adjustViewBounds lets its wrap_content height follow the image's aspect ratio.
		imageView.setVisibility(GONE);
		addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setPadding(padding, padding, padding, 0);
		titleText.setText(columnName);
		addView(titleText);
		descriptionText = new TextView(context);
		descriptionText.setPadding(padding, padding, padding, padding);
		descriptionText.setVisibility(GONE);
		addView(descriptionText);
		// Loading starts as soon as the view is built, so the header first shows only the title.
		loadSpecialInfo();
	}

	private void loadSpecialInfo() {
		new AsyncTask<Void, Void, HashMap<String, String>>() {
			@Override
			protected HashMap<String, String> doInBackground(Void... params) {
				// The request runs before the read, so loadColumnInfo sees the result of fetching
				// this same columnId; both run in doInBackground, off the main thread.
				ReaderHelper.requestColumn(getContext(), ReaderApplication.getInstance().serverUrl,
						ReaderApplication.siteId, columnId);
				return ReaderHelper.loadColumnInfo(getContext(), columnId);
			}

			@Override
			protected void onPostExecute(HashMap<String, String> info) {
				// A null map leaves both the image and the description hidden.
				if (info == null) {
					return;
				}
				String imageUrl = info.get("padIcon");
				// Glide is not started on a destroyed Activity, whose context can no longer host
				// the load.
				if (!StringUtils.isBlank(imageUrl) && !isContextDestroyed()) {
					imageView.setVisibility(VISIBLE);
					Glide.with(getContext()).load(imageUrl).placeholder(R.drawable.list_image_default_big).into(imageView);
				}
				String description = info.get("description");
				if (!StringUtils.isBlank(description)) {
					descriptionText.setVisibility(VISIBLE);
					descriptionText.setText(description);
				}
			}
		}.execute();
	}

	/**
	 * Returns false for non-Activity contexts and below API 17, because Activity.isDestroyed only
	 * exists from API 17.
	 */
	private boolean isContextDestroyed() {
		Context context = getContext();
		return context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
				&& ((Activity) context).isDestroyed();
	}
}
