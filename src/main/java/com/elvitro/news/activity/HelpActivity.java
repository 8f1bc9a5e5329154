/*
 * Shows a full-screen, swipeable first-run guide built from three drawable images, then hands off
 * to FirstQuickCustomizeActivity with the push-related extras it was launched with. onCreate reads
 * the launch intent, may open a pushed news item at once, and builds one ImageView per image. Each
 * image's bitmap is loaded through ImageLoader and delivered back via imageHandler, and the views
 * are bound to a ViewPager. Page callbacks update the "n/total" hint and fade in or show the
 * finish button. Tapping an image advances one page, and the finish button forwards the extras and
 * closes this screen.
 */
package com.elvitro.news.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitro.news.BaseActivity;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.view.BitmapData;
import com.elvitro.news.view.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次使用帮助，类似开机指南，有几张图片，显示在这里
 */
public class HelpActivity extends BaseActivity implements
		OnPageChangeListener, OnClickListener {
	private boolean fromRight;

	/** 如果存在，从推送启动 */
	public static String newsUrl = "";
	// 新闻标题
	public static String newsTitle;

	/**
	 * Cleared right after the push-launched detail is opened, so the finish button forwards false
	 * for isTuiS even when the launch carried true.
	 */
	private boolean fromTuiS = false;
	private boolean fromGeTui = false;
	private String getuiTitle;
	private int newsId;

	/**
	 * Read from the launch extras and passed unchanged to the next activity.
	 */
	private int currentCounter;

	/**
	 * Last position reported by onPageScrolled; it stays -1 until the first scroll, so it cannot
	 * match the last page index before then.
	 */
	private int lastPosition = -1;

	private TextView hintText;
	private Button finishButton;
	/**
	 * Shared drawable whose alpha follows the drag from the second page toward the third; it is
	 * then set as the finish button's background.
	 */
	private Drawable comingBorderBg;

	private ViewPager pager;

	// 向导图片数组
	private int[] helpImages = { R.drawable.help1, R.drawable.help2,
			R.drawable.help3 };
	// 向导图片的类型
	private final int sourceType = 1;
	/**
	 * Set in loadImages to the number of images and used as the total in the hint text.
	 */
	private int pageCount;
	Handler imageHandler;

	/**
	 * 图片显示界面集合
	 */
	private List<View> pageViews;

	{
		// Handles what 1 messages carrying a BitmapData parcelable under "bitmap" and puts its
		// bitmap into its image view; other what values are ignored. It is handed to ImageLoader
		// in loadImages.
		imageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 1:
					Bundle data = msg.getData();
					BitmapData bData = (BitmapData) data
							.getParcelable("bitmap");
					bData.imageView
							.setImageBitmap(bData.bitmap);
					break;
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.help_main);
		app = (ReaderApplication) this.getApplication();
		appContext = this.getApplicationContext();

		fromRight = this.getIntent().getBooleanExtra("isRight", false);// 是否从右边启动
		fromTuiS = getIntent().getBooleanExtra("isTuiS", false);
		// 如果是从推送启动，直接打开新闻，然后把这个变量变为false
		if (fromTuiS == true) {
			// Runs before the views are set up, so the detail activity is started on top while
			// this guide still finishes building underneath.
			openNewsDetail();
			fromTuiS = false;
		}
		fromGeTui = this.getIntent().getBooleanExtra("isFromGeTui", false);
		getuiTitle = this.getIntent().getStringExtra("getui_title");
		newsId = getIntent().getIntExtra("theNewsID", -1);

		// getExtras() is used without a check, so the launch intent must carry extras; a missing
		// "currentCounter" key gives 0.
		currentCounter = this.getIntent().getExtras()
				.getInt("currentCounter");

		hintText = (TextView) findViewById(R.id.hint);
		pageViews = new ArrayList<View>();
		// Must run before the adapter is set, because getCount reads pageViews.
		loadImages();
		comingBorderBg = this.getResources().getDrawable(
				R.drawable.help_coming_border_bg);
		finishButton = (Button) findViewById(R.id.imgbutton_help_finish);
		pager = (ViewPager) findViewById(R.id.pager);
		// 绑定适配器
		pager.setAdapter(new HelpPagerAdapter());

		pager.setOnPageChangeListener(this);
		// Passes the push state and counter on to the next screen and finishes, so Back from there
		// does not return to the guide.
		finishButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getApplication().getApplicationContext(),
						FirstQuickCustomizeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isTuiS", fromTuiS);
				bundle.putBoolean("isFromGeTui", fromGeTui);
				bundle.putString("getui_title", getuiTitle);
				bundle.putInt("theNewsID", newsId);
				bundle.putInt("currentCounter", currentCounter);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * 加载获得引导图片
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("InlinedApi")
	private void loadImages() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// One full-size, centre-cropped ImageView per drawable id; each view starts empty until
		// its bitmap arrives through imageHandler.
		pageCount = helpImages.length;

		for (int i = 0; i < pageCount; i++) {
			ImageView img = new ImageView(HelpActivity.this);
			img.setLayoutParams(params);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().enqueue(HelpActivity.this, imageHandler,
					helpImages[i], sourceType, img);
			// The tag holds the page index that onClick reads to move to the following page.
			img.setTag(i);
			img.setOnClickListener(this);
			pageViews.add(img);
		}
	}

	/**
	 * 跳转到下一页面
	 * 
	 * @param current
	 */
	private void showNextPage(int current) {
		int nextPage = current + 1;
		// On the last page, index 2, nextPage is 3 and fails the bound, so tapping the last image
		// does nothing.
		if (nextPage >= 0 && nextPage < helpImages.length) {
			pager.setCurrentItem(nextPage);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the analytics resume call in onResume.
		com.mobclick.android.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.mobclick.android.MobclickAgent.onResume(this);
	}

	/**
	 * 打开新闻
	 */
	private void openNewsDetail() {
		if (!newsUrl.equals("") && newsUrl != null) {
			// Everything after the first '=' becomes the file id, so "x?id=42" gives "42"; with no
			// '=', indexOf returns -1 and the whole URL is used.
			String fileId = newsUrl.substring(newsUrl.indexOf("=") + 1);
			Bundle bundle = new Bundle();
			bundle.putString("fileId", fileId);
			bundle.putString("imageUrl", "");
			bundle.putString("columnId", "" + ReaderApplication.currentColumnId);
			// Describes a one-item list: a total of 1, starting at index 0.
			bundle.putInt("totalCounter", 1);
			bundle.putInt("currentID", 0);
			bundle.putInt("thisParentColumnId", 0);
			bundle.putString("thisParentColumnName", "");
			bundle.putString("theTitle", newsTitle);
			bundle.putString("theAbstract", newsTitle);
			bundle.putString("theShareUrl", "");
			bundle.putString("theContentUrl", newsUrl);
			bundle.putBoolean("isCollect", false);
			bundle.putBoolean("isTuiS", true);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(HelpActivity.this,
					NewsDetailService.NewsDetailActivity.class);
			startActivity(intent);
		}
	}

	// 页面适配器
	private class HelpPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			return pageViews != null ? pageViews.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so nothing is restored after recreation.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {
			arg0.postInvalidate();
		}
	}

	/**
	 * 屏幕滑动时被触发
	 */
	@Override
	@SuppressLint("NewApi")
	public void onPageScrolled(int position, float percent, int offset) {
		// position is the page at the left of the viewport, so position 1 means a drag toward the
		// third page. The button's border and text alpha follow the drag: percent 0.5 gives alpha
		// 127.
		if (position == 1) {
			if (position >= 0.5) {
				finishButton.setVisibility(View.VISIBLE);
			}
			int alpha = (int) (255 * percent);
			comingBorderBg.setAlpha(alpha);
			finishButton.setTextColor(Color
					.argb(alpha, 255, 255, 255));
			finishButton.setBackgroundDrawable(comingBorderBg);
		}
		// Once the third page is at the left of the viewport, the button is shown fully.
		if (position == 2) {
			finishButton.setVisibility(View.VISIBLE);
			finishButton.setAlpha(255);
		}
		lastPosition = position;
	}

	/**
	 * 当屏幕切换时被调用
	 */
	@Override
	public void onPageSelected(int position) {
		// Pages are zero-based, so page 0 of three reads "1/3".
		hintText.setText((position + 1) + "/" + pageCount);
	}

	/**
	 * 屏幕滑动状态变化时被调用
	 */
	@Override
	public void onPageScrollStateChanged(int status) {
		// When scrolling settles (0 is the idle state), the button stays only if the last scrolled
		// position was the final page, index 2. It is hidden on every other page.
		if (status == 0) {
			if (lastPosition == helpImages.length - 1) {
				finishButton.setVisibility(View.VISIBLE);
			} else {
				finishButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the page index set in loadImages.
		int position = (Integer) v.getTag();
		showNextPage(position);
	}
}
