/*
 * Builds a column header banner: a ViewPager of images whose height follows its width by an aspect
 * ratio, with a page title, a page counter, an underline indicator, a change-city button and a
 * weather readout. The constructor takes weather from its argument or from the weatherSp
 * preferences, builds one ImageView from the column's image URL and calls initViews. initViews
 * inflates the layout into this view and wires the pager, indicator and listeners. Callers later
 * pass new images and titles through updateData, and setHeaderCounter sets the page count that
 * PageChangeListener uses to wrap positions into titles. The context, weather fields and weather
 * views are static, so each new instance overwrites them for all instances.
 */
package com.elvitro.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.bean.Column;
import com.elvitro.news.bean.Weather;
import com.elvitro.news.home.ui.SwitchLocationActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BannerNewsView extends LinearLayout {
	/**
	 * Static and overwritten by each constructor; getIconAssetPath lists assets through it.
	 */
	public static Context context = null;
	// 宽高比默认是16比9
	private float ratio = 1.7778f;
	private BannerNewsView self = null;
	private ReaderApplication application = null;
	public Activity activity = null;
	private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	// 当前栏目id
	private int columnId = 0;
	private String columnTitle = "";
	private String columnTag = "";
	private UnderlinePageIndicator indicator;
	/**
	 * 头部标头
	 */
	private TextView title;
	private TextView pageCountText;
	private ArrayList<View> pageViews = null;
	private View rootView;
	public ViewPager viewPager;
	private SharedPreferences prefs;
	private ImagePagerAdapter adapter;
	/**
	 * 当前栏目配置
	 */
	private Column column;
	/**
	 * Number of real pages, set only through setHeaderCounter; PageChangeListener wraps pager
	 * positions by it and updates nothing while it is 0.
	 */
	private int pageCount = 0;
	private int targetItem = 0;
	/**
	 * Last position reported by onPageSelected.
	 */
	private int currentPosition = 0;
	/**
	 * 更换城市按钮
	 */
	private LinearLayout changeCityLayout;
	/**
	 * 天气图标
	 */
	private static ImageView weatherIcon;
	/**
	 * Static like weatherIcon, so each newly built instance replaces these view references.
	 */
	private static TextView weatherIconText;
	private static TextView temperatureText;
	private static TextView temperatureText2;
	private TextView topTextInfo;
	/**
	 * 更换城市文字
	 */
	private TextView changeCityText;
	public String[] pageTitles;
	private static Weather weather;
	/**
	 * Static copies of the weather fields read in initViews; when an instance has no weather they
	 * keep the values an earlier instance left.
	 */
	private static String weatherIconName = "";
	private static String weatherDesc = "";
	private static String temperature = "";
	/**
	 * 是否是白天
	 */
	private static boolean isDaytime;
	private static String timeOfDay;
	public List<ImageView> imageViews;
	
	public String[] getPagetitles() {
		return pageTitles;
	}

	public void setPagetitles(String[] pageTitles) {
		this.pageTitles = pageTitles;
	}

	public List<ImageView> getImageViews() {
		return imageViews;
	}

	public void setImageViews(List<ImageView> imageViews) {
		this.imageViews = imageViews;
	}

	/**
	 * Should not exceed the length of pageTitles, since onPageSelected indexes titles by position
	 * modulo this count.
	 */
	public void setHeaderCounter(int pageCounter) {
		pageCount = pageCounter;
	};

	/**
	 * Only lasting if called after construction, because initViews replaces ratio with the
	 * headrviewAspectRatio resource whenever that parses.
	 */
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}	
	
	/**
	 * The context must be an Activity, since it is cast here and later used to start the
	 * change-city screen.
	 */
	public BannerNewsView(Context context, int theColumnId,
			String theColumnTitle, String theColumnTag,Column column,
			ReaderApplication application,boolean isDaytime,Weather weather) {
		super(context);
		self = this;
		this.context = context;
		activity = (Activity) context;
		this.application = application;
		columnId = theColumnId;
		columnTitle = theColumnTitle;
		columnTag = theColumnTag;
		this.column = column;
		Log.i("LocHeaderView", "currentColumn===" +this.column);
		/**
		 * 是否是白天
		 */
		this.isDaytime=isDaytime;
		// Both isDaytime and weather are static, so these writes reach every instance and
		// getIconAssetPath.
		this.weather=weather;
		// 天气由启动时的 SplashDownloadService 存在 weatherSp 中
		SharedPreferences weatherSp = context.getSharedPreferences("weatherSp", Context.MODE_PRIVATE);
		// With no weather passed in, a saved copy is rebuilt from preferences; isDay defaults to
		// true and missing strings to empty.
		if (weather == null && weatherSp.contains("weather")) {
			this.isDaytime = weatherSp.getBoolean("isDay", true);
			this.weather = new Weather();
			this.weather.setIcon(weatherSp.getString("icon", ""));
			this.weather.setWeather(weatherSp.getString("weather", ""));
			this.weather.setTemperature(weatherSp.getString("temperature", ""));
		}

		imageViews = new ArrayList<>();
		
		ImageView localImageView01 = new ImageView(this.context);
		localImageView01.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Prefers the high-resolution URL, falls back to the plain one, and shows the default
		// drawable when both are blank.
		String img = this.column.getHighColumnImgUrl();
		if(StringUtils.isBlank(img)){
			img = this.column.getColumnImgUrl();
		}
		if(!StringUtils.isBlank(img)){
			Glide.with(context).load(img).centerCrop().crossFade().into(localImageView01);
		}else{
			localImageView01.setImageResource(R.drawable.list_image_default);
		}
		localImageView01.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		imageViews.add(localImageView01);
		
		// pageTitles is still null at this point, so no title shows until updateData supplies
		// titles.
		initViews(context, imageViews, pageTitles);
	}

	/**
	 * @param imageViewList
	 *            图片列表
	 * @param pageTitles
	 *            标题列表
	 */
	private void initViews(Context context,
			List<ImageView> imageViewList, String[] pageTitles) {
		this.pageTitles = pageTitles;
		
		prefs = context.getSharedPreferences("fontSytleMsg",Context.MODE_PRIVATE);
		
		layoutInflater = LayoutInflater.from(this.context);
		// With a non-null root the inflater attaches the layout to this view and returns this
		// view, so rootView is the banner itself and the background below is set on it.
		rootView = layoutInflater.inflate(R.layout.loc_headerview_mian, self);
		if(rootView!=null){
			rootView.setBackgroundResource(R.drawable.list_image_default);
		}
		
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		title = (TextView) rootView.findViewById(R.id.title);
		pageCountText = (TextView) rootView.findViewById(R.id.page_count_tv);
		// The adapter starts with the single column image; updateData swaps in the full list.
		adapter = new ImagePagerAdapter(imageViewList);
		
		viewPager.setAdapter(adapter);
		
		indicator = (UnderlinePageIndicator) rootView.findViewById(R.id.indicator);
		/**
		 * 设置viewPagerBanner
		 */
		indicator.setViewPager(viewPager);
		// The page listener is registered on the indicator rather than directly on viewPager.
		indicator.setOnPageChangeListener(new PageChangeListener());
		indicator.setFades(false);
		
		changeCityText = (TextView) rootView.findViewById(R.id.local_changecity_textinfo);
		topTextInfo = (TextView) rootView.findViewById(R.id.loc_top_textinfo);
		// A resource value that fails to parse keeps the current ratio, which is the 16:9 default
		// on first construction.
		String ratioStr = getResources().getString(R.string.headrviewAspectRatio);
		try {
			ratio = Float.valueOf(ratioStr).floatValue();
		} catch (Exception e) {
			Log.i("LocHeaderView", "当前配置的默认宽高比不正确，无法转换为浮点数");
		}
		/**
		 * 重新选择城市按钮
		 */
		changeCityLayout = (LinearLayout) rootView.findViewById(R.id.loc_top_changcity);
		// Opens SwitchLocationActivity with this column's id under the key theParentColumnId.
		changeCityLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent theIntent = new Intent(activity, SwitchLocationActivity.class);				
			    Bundle bundle = new Bundle();
			    //传递本地栏目ID
			    bundle.putInt("theParentColumnId", columnId);
			    theIntent.putExtras(bundle);
				activity.startActivity(theIntent);
			}
		});
		/**
		 * 天气图标
		 */
		weatherIcon = (ImageView) rootView.findViewById(R.id.loc_weather_icon);
		weatherIconText = (TextView) rootView.findViewById(R.id.loc_weather_icon_text);
		temperatureText = (TextView) rootView.findViewById(R.id.loc_weather_temperature_text);
		temperatureText2 = (TextView) rootView.findViewById(R.id.loc_weather_temperature_text2);
		if (weather != null) {
			/**
			 * 天气图标名称
			 */
			weatherIconName = weather.getIcon();
			/**
			 * 天气描述
			 */
			weatherDesc = weather.getWeather();
			/**
			 * 温度
			 */
			temperature = weather.getTemperature();
		}
		if (!StringUtils.isBlank(weatherIconName)) {
			String assetPath = getIconAssetPath(weatherIconName);
			if (assetPath!=null&&!assetPath.equals("")) {
				Glide.with(context).load(assetPath.replace("assets://", "file:///android_asset/")).into(weatherIcon);
			}
			
		}

		// The literal text "null" counts as missing, so neither the description nor the
		// temperature is shown then.
		if (!StringUtils.isBlank(weatherDesc)&&!weatherDesc.equals("null")) {
			if (!StringUtils.isBlank(weatherDesc) && weatherIconText != null) {
				weatherIconText.setText(weatherDesc);
			}
			if (!StringUtils.isBlank(weatherDesc) && temperatureText2 != null) {
				temperatureText2.setText("局部" + weatherDesc);
			}
			if (!StringUtils.isBlank(temperature) && temperatureText != null) {
				// A value like 12/20 becomes 12°C/20°C and a single value like 18 becomes 18°C;
				// parts beyond the second are dropped.
				String[] temperatureArray = temperature.split("/");
				if (temperatureArray != null && temperatureArray.length > 1) {
					temperatureText.setText(temperatureArray[0] + "°C/"
							+ temperatureArray[1] + "°C");
				} else {
					temperatureText.setText(temperature + "°C");
				}
			}
		}

	}

	LayoutInflater layoutInflater;

	/**
	 * Picks icon/day or icon/night from the static isDaytime and returns the first listed asset
	 * whose name contains iconName, so "rain" could match either rain.png or heavyrain.png
	 * depending on listing order. Returns null when nothing matches and the day undefined.png path
	 * when listing fails. Needs the static context set by a constructor.
	 */
	public static String getIconAssetPath(String iconName) {
		String fileName = null;
		/**
		 * check if daytime
		 */
		if (isDaytime) {
			timeOfDay = "day";
		} else {
			timeOfDay = "night";
		}
		/**
		 * load icon files from assets
		 */
		String path = "icon/" + timeOfDay;
		try {
			String[] files = context.getAssets().list(
					path);
			for (int i = 0; i < files.length; i++) {
				if (files[i].contains(iconName)) {
					fileName = "assets://" + path + "/" + files[i];
					break;
				}
			}
		} catch (IOException e) {
			/**
			 * fall back to the default icon
			 */
			fileName = "assets://icon/day/undefined.png";
		}

		return fileName;
	}

	/**
	 * update data in views
	 * 
	 * @param imageViewList
	 *            image list
	 * @param pageTitles
	 *            title list
	 */
	public void updateData(
			List<ImageView> imageViewList,String[] pageTitles) {
		// Empty titles leave the banner unchanged; a null array throws on this line.
		int len = pageTitles.length;
		if (len == 0) {
			return;
		}
		// Images are swapped before notifyDataSetChanged below, and getItemPosition returning
		// POSITION_NONE makes the pager rebuild every page from the new list.
		adapter.setImages(imageViewList);
		this.pageTitles=pageTitles;
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				"readerMsg", Activity.MODE_PRIVATE);
		mySharedPreferences.getInt("HeaderItem", 0);
		// The saved HeaderItem position is cleared, and the banner always returns to the first
		// page with its title.
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.remove("HeaderItem");
		editor.commit();
		int toPosition = 0;
		if (toPosition < len) {
			indicator.setCurrentItem(toPosition);
			title.setText(pageTitles[toPosition]);
			
		}
		
		adapter.notifyDataSetChanged();
		indicator.notifyDataSetChanged();
		
		rootView.postInvalidate();
	}

	/**
	 * 滑动监听器
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int positionTemp, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			String msg = "onPageSelected:position:-->" + position;
			Log.i("LocHeaderView", msg);
			// Stores the raw pager position, which can run up to 199 rather than the real page
			// index, under HeaderItem in readerMsg.
			SharedPreferences mySharedPreferences = context
					.getSharedPreferences("readerMsg", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			editor.remove("HeaderItem");
			editor.commit();
			editor.putInt("HeaderItem", position);
			editor.commit();
			currentPosition = position;
			// Example: with pageCount 3, position 7 shows pageTitles[1] and the counter 2/3.
			if (pageTitles != null && pageCount > 0) {
				title.setText(pageTitles[position % pageCount]);
				pageCountText.setText(position % pageCount + 1 + "/"
						+ pageCount);
			}
		}
	}
	/**
	 * Moves the pager to targetItem whatever message arrives.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(targetItem);
		}
	};
	/**
	 * 在组件初始化时，ViewPager在虽然装载的是全屏的View，但它默认只是使用不全View的正中央部分的长度和宽度，
	 * 我们就需要在onMeasure 中重新设置它的大小，以使它能够按我们预想的去运作~
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		MeasureSpec.toString(widthMeasureSpec);
		MeasureSpec.toString(heightMeasureSpec);

		// Height comes only from the width and ratio and ignores the height spec: width 1080 with
		// ratio 1.7778 gives 607. Children are then measured at exactly that size so the pager
		// fills the banner.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = (int) (width / ratio);
		MeasureSpec.getMode(heightMeasureSpec);
		MeasureSpec.toString(MeasureSpec.getMode(widthMeasureSpec));
		MeasureSpec.toString(height);
		
		setMeasuredDimension(width, height);
		measureChildren(MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
	
	/**
	 * ViewPagerAdapter
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		/**
		 * The same ImageView objects are reused for every wrapped position.
		 */
		List<ImageView> images;
		
		public void setImages(List<ImageView> images) {
			this.images = images;
		}
		
		public ImagePagerAdapter(List<ImageView> images) {
			this.images = images;
		}
		
		/**
		 * 无图片时为0
		 */
		@Override
		public int getCount() {
			// 多张图片时设置为200，使其不易滑动到头；单个页面的情况下设置为1
			return (images == null || images.size() == 0) ? 0 : ((images
					.size() == 1) ? 1 : 200);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Wraps the virtual position onto a real image: with 3 images, position 7 uses image
			// 1. An empty list is never reached here because getCount then returns 0.
			int pos = position % images.size();
			if (pos < 0) {
				pos += images.size();
			}

			// Remove child if exists.
			ImageView iv = images.get(pos);
			// A View may have only one parent, and nearby positions can share an ImageView, so it
			// is detached from wherever it sits before being added here.
			ViewParent vp = iv.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(iv);
			}
			((ViewGroup) container).addView(iv);
			return iv;
		}

		/**
		 * Views stay attached; instantiateItem detaches them when they are reused.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	}
}
