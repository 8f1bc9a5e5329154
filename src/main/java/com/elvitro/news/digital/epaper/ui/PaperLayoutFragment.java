/*
 * Shows one e-paper edition as a swipeable pager with one MapAreaView per layout page, and opens a
 * news detail screen when a page area reports an article id. onResume calls loadLayout, which
 * fetches the paper list through loadPapers when none is cached and then calls itself again. On
 * success, showLayout builds the page views after a short delay, installs a fresh adapter and
 * loads the first page image. Swiping updates selectedPage, tells the parent EpaperFragment and
 * loads that page's image. MapAreaView posts messages to the handler, which calls openArticle to
 * match the id within the selected page's entries; articleOpened stops the next resume from
 * reloading. setEpaperFragment must be called before the fragment resumes, since onResume uses
 * that reference without a null check.
 */
package com.elvitro.news.digital.epaper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.digital.EpaperBaseFragment;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.digital.epaperapi.DigitalDataService;
import com.elvitro.news.digital.epaper.bean.EPaperLayoutResponse;
import com.elvitro.news.digital.epaper.bean.EPaperPerResponse;
import com.elvitro.news.digital.epaper.ui.view.MapAreaView;
import com.elvitro.news.digital.epaper.ui.view.NewsViewPager;
import com.elvitro.news.digital.epaperhistory.bean.EPaperResponse;
import com.elvitro.news.digital.util.ClickThrottle;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.view.NfProgressBar;
import com.elvitro.news.widget.TypefaceTextView;

public class PaperLayoutFragment extends EpaperBaseFragment {
	/**
	 * Paper id and date joined by a colon. Empty means the first cached paper with an empty date.
	 * The retry button and onResume both reload with the value kept here.
	 */
	public String layoutKey = "";
	/**
	 * Set by openArticle when it starts the detail activity. The next onResume skips one reload
	 * and clears the flag, so coming back from an article keeps the current pages.
	 */
	private boolean articleOpened = false;
	private Activity activity;

	/**
	 * Written only by onPageSelected. openArticle uses it to choose which layout's entries to
	 * search and which view's highlights to clear.
	 */
	private int selectedPage = 0;
	private LinearLayout pageContainer;
	private PaperPagerAdapter pagerAdapter;

	/**
	 * Page to show after the pager is rebuilt. showLayout resets it to 0, and goToPage or
	 * setPageIndex may change it during the delayed build.
	 */
	private int pageIndex = 0;

	private EPaperLayoutResponse layoutResponse;
	/**
	 * One view per layout. showLayout allocates the array before the delayed task fills it, so
	 * entries can be null in between; the adapter's count follows the array length.
	 */
	private MapAreaView[] mapAreaViews;

	private NewsViewPager viewPager;
	private NfProgressBar progressBar;
	private TypefaceTextView dateText;
	private EpaperFragment epaperFragment;

	/**
	 * Runs on the thread that created the fragment. MapAreaView gets it through setHandler, and
	 * what 2000 carries the article id string in obj.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2000:
					openArticle((String) msg.obj);
					break;
				default:
					break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();

		rootView = inflater.inflate(R.layout.fragment_epaperlayout, container, false);

		// When the view is recreated while an adapter exists, dropping the array makes getCount
		// return 0, so stale pages go until showLayout rebuilds them.
		if (pagerAdapter != null) {
			mapAreaViews = null;
			pagerAdapter.notifyDataSetChanged();
		}

		viewPager = (NewsViewPager) rootView.findViewById(R.id.viewPager_epaperlayout);
		progressBar = (NfProgressBar) rootView.findViewById(R.id.progress_bar);
		pageContainer = (LinearLayout) rootView.findViewById(R.id.fragment3_fl);

		viewPager.setOnPageChangeListener(new PageChangeListener());

		// Returning false consumes nothing, so touches still reach the other listeners and views.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		dateText = (TypefaceTextView) rootView.findViewById(R.id.main_date);

		return rootView;
	}

	public void setEpaperFragment(EpaperFragment epaperFragment) {
		this.epaperFragment = epaperFragment;
	}

	public void showProgress(boolean shown) {
		// Looks the bar up lazily, because load callbacks may call this while onCreateView has not
		// stored it yet.
		if (progressBar == null && rootView != null) {
			progressBar = (NfProgressBar) rootView.findViewById(R.id.progress_bar);
		}
		if (progressBar != null) {
			progressBar.setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		// errorView comes from the base fragment. Retrying reloads the same layoutKey, and
		// ClickThrottle drops taps that come too fast.
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickThrottle.isFastClick()) {
					loadLayout(layoutKey);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		epaperFragment.resetSelectionFlags();
		// A new layoutKey set before resume is loaded here, unless an article was just opened.
		if (!articleOpened) loadLayout(this.layoutKey);
		articleOpened = false;
	}

	/**
	 * @param layoutKey paper_id + ":" + layout_date
	 */
	public void loadLayout(String layoutKey) {
		this.layoutKey = layoutKey;
		hideError();

		// With no cached papers the layout request waits, and loadPapers calls loadLayout again
		// once the list arrives.
		EPaperResponse papers = DigitalDataService.getInstance().getCachedEpapers();
		if (papers == null || papers.papers == null || papers.papers.size() <= 0) {
			loadPapers();
		} else {
			// Defaults to the first cached paper with an empty date, used when the key is empty or
			// has no colon.
			String paperId = papers.papers.get(0).id + "";

			String layoutDate = "";
			//layoutKey为空时取第一份报纸
			if (!TextUtils.isEmpty(layoutKey)) {
				// Example: key "42:abc" gives paperId "42" and date "abc". A key without a colon
				// keeps the defaults, and segments after the second are ignored.
				String[] keys = layoutKey.split(":");
				if (keys != null && keys.length >= 2) {
					paperId = keys[0];
					layoutDate = keys[1];
				}
			}
			DigitalDataService.getInstance().loadPaperLayouts(paperId, layoutDate, new DataCallback() {
				@Override
				public void onSuccess(Object data) {
					showLayoutData((EPaperLayoutResponse) data);
				}

				@Override
				public void onFail(Object data) {
					hideLayout((EPaperLayoutResponse) data);
				}

				@Override
				public void onStart() {
					showProgress(true);
				}

				// Stores the response for openArticle and onPageSelected before building pages,
				// and shows the edition date it carries.
				public void showLayoutData(EPaperLayoutResponse data) {
					showProgress(false);
					pageContainer.setVisibility(View.VISIBLE);
					layoutResponse = data;

					if (layoutResponse != null) {
						dateText.setText(layoutResponse.date);
					}
					showLayout(data);
				}

				// INVISIBLE keeps the container's space in the layout. Listeners are bound again
				// so the error view can retry.
				public void hideLayout(EPaperLayoutResponse data) {
					showProgress(false);
					pageContainer.setVisibility(View.INVISIBLE);
					bindListeners();
				}
			});
		}

	}

	public void loadPapers() {
		// Success calls loadLayout again, which reads the cache anew. Failure only hides progress
		// and binds the retry listener.
		DigitalDataService.getInstance().loadEpapers(new DataCallback() {
			@Override
			public void onSuccess(Object data) {
				onPapersLoaded((EPaperResponse) data);
			}

			@Override
			public void onFail(Object data) {
				onPapersFailed((EPaperResponse) data);
			}

			@Override
			public void onStart() {
				showProgress(true);
			}

			public void onPapersLoaded(EPaperResponse data) {
				loadLayout(layoutKey);
			}

			public void onPapersFailed(EPaperResponse data) {
				showProgress(false);
				bindListeners();
			}
		});
	}

	public void showLayout(final EPaperLayoutResponse response) {
		super.hideError();
		this.pageIndex = 0;
		// A null or empty response leaves the current pager as it is, though pageIndex is still
		// reset.
		if (response != null && response.layouts != null && response.layouts.size() > 0) {
			epaperFragment.setLayoutData(response);
			// The array is sized and the adapter notified now, so the count matches at once; the
			// views themselves are created in the delayed task.
			mapAreaViews = new MapAreaView[response.layouts.size()];
			if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
			viewPager.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The fragment may have detached during the 300 ms delay; stop then, because
					// Glide needs the activity.
					if (getActivity() == null) return;
					for (int i = 0; i < response.layouts.size(); i++) {
						MapAreaView mapAreaView = new MapAreaView(ReaderApplication.getInstance());
						mapAreaView.viewPager = viewPager;
						EPaperLayoutResponse.EpaperLayout layout = response.layouts.get(i);
						mapAreaView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						mapAreaViews[i] = mapAreaView;
						// Page bounds are taken from the pager before the scale and layout are set
						// on the view.
						mapAreaView.computePagerBounds(viewPager);
						// Aspect ratio parsed from strings, e.g. width "800" and height "1200"
						// give about 0.667.
						mapAreaView.scale = Float.parseFloat(layout.width) / Float.parseFloat(layout.height);
						mapAreaView.setLayout(layout);
						mapAreaView.setHandler(handler);
					}

					// Only the first page image is loaded here, with rounded corners. Other pages
					// load their images when selected.
					String imageUrl = response.layouts.get(0).picUrl;
					if (StringUtils.isBlank(imageUrl)) {
						mapAreaViews[0].setBackgroundResource(R.drawable.paper_image_default);
					} else {
						Glide.with(getActivity()).load(imageUrl + ".1").crossFade().fitCenter().transform(new BitmapTransformation[]{new RoundedCornerTransform(activity)})
								.placeholder(R.drawable.paper_image_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(mapAreaViews[0]);
					}

					// A new adapter replaces the old one each time, so the pager reads the new
					// array from the start.
					pagerAdapter = new PaperPagerAdapter();
					viewPager.setAdapter(pagerAdapter);
					// pageIndex is 0 unless goToPage or setPageIndex changed it during the delay.
					viewPager.setImageView(mapAreaViews[pageIndex]);
					if (viewPager != null) {
						viewPager.setCurrentItem(pageIndex, false);
					}
				}
			}, 300);
		}
	}

	public void openArticle(String articleId) {
		// Clears the highlights on the current page before the id is matched.
		if (mapAreaViews != null && mapAreaViews.length > selectedPage) {
			mapAreaViews[selectedPage].selectedIds.clear();
			mapAreaViews[selectedPage].invalidate();
		}

		if (layoutResponse == null || layoutResponse.layouts == null || layoutResponse.layouts.size() <= selectedPage) {
			return;
		}
		EPaperLayoutResponse.EpaperLayout layout = layoutResponse.layouts.get(selectedPage);
		if (layout == null || layout.list == null || layout.list.size() <= 0) {
			return;
		}
		// Every entry whose fileId equals the id, ignoring case, starts a detail activity. fileId
		// is parsed as an integer for news_id.
		for (EPaperPerResponse perResponse : layout.list) {
			if (perResponse != null && articleId.equalsIgnoreCase(perResponse.fileId)) {
				//show article
				articleOpened = true;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				Log.e("singleTouch ", Integer.parseInt(perResponse.fileId) + " : " + perResponse.contentUrl + " : " + perResponse.shareUrl + " : " + perResponse.articleType + " : " + perResponse.pic0);
				bundle.putInt("news_id", Integer.parseInt(perResponse.fileId));
				bundle.putString("theContentUrl", perResponse.contentUrl);
				bundle.putString("theShareUrl", perResponse.shareUrl);
				bundle.putString("articleType", perResponse.articleType);
				bundle.putBoolean("isPdf", true);
				bundle.putString("leftImageUrl", perResponse.pic0);
				bundle.putString("fullNodeName", perResponse.fileId);
				bundle.putInt("news_id", Integer.parseInt(perResponse.fileId));
				// NEW_TASK lets the intent start from a context that is not in the current task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		}
	}

	class PaperPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mapAreaViews == null ? 0 : mapAreaViews.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view only if the array still holds it at this position.
			if (mapAreaViews != null && mapAreaViews.length > position && mapAreaViews[position] != null) {
				container.removeView(mapAreaViews[position]);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				NewsViewPager vp = (NewsViewPager) container;
				if (mapAreaViews != null && mapAreaViews.length > position && mapAreaViews[position] != null) {
					vp.addView(mapAreaViews[position]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The view itself is the page key, which matches the identity test in
			// isViewFromObject.
			return mapAreaViews[position];
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int pState) {
		}

		@Override
		public void onPageScrolled(int pPosition, float pPositionOffset,
															 int pPositionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			SystemClock.sleep(5);
			selectedPage = position;
			Log.e("onPageSelected : ", "" + position);
			// The parent gets a 1-based page number, e.g. position 0 becomes page 1.
			epaperFragment.selectPage(position + 1);

			EPaperLayoutResponse.EpaperLayout epaperLayout = null;
			if (layoutResponse != null && layoutResponse.layouts != null && layoutResponse.layouts.size() > 0) {
				// Assumes the layouts list is at least as long as the pager count, which holds
				// when both come from the same response.
				epaperLayout = layoutResponse.layouts.get(position);
			}
			if (epaperLayout != null) {
				String imageUrl = epaperLayout.picUrl;

				if (mapAreaViews != null && mapAreaViews.length > position && mapAreaViews[position] != null) {
					if (StringUtils.isBlank(imageUrl)) {
						mapAreaViews[position].setBackgroundResource(R.drawable.paper_image_default);
					} else {
						Glide.with(getActivity()).load(imageUrl + ".1").crossFade().fitCenter().placeholder(R.drawable.paper_image_default)
								.diskCacheStrategy(DiskCacheStrategy.ALL).into(mapAreaViews[position]);
					}
					// Tells the pager which view is current, as showLayout does for the first
					// page.
					viewPager.setImageView(mapAreaViews[position]);
				}
				Log.e("imageUrl : ", position + " : " + imageUrl);
			}
		}
	}

	public void goToPage(int whichPage) {
		// Also stored so a rebuild in progress opens on this page.
		this.pageIndex = whichPage;
		if (viewPager != null) {
			viewPager.setCurrentItem(whichPage, false);
		}
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * Rounds a bitmap's corners. The radius in pixels is density times dp, e.g. 4 dp at density 3
	 * gives 12 px.
	 */
	public class RoundedCornerTransform extends BitmapTransformation {
		private float radius = 0f;

		/*
		 * dp 圆角弧度
		 */
		public RoundedCornerTransform(Context context, int dp) {
			super(context);
			this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
		}

		public RoundedCornerTransform(Context context) {
			this(context, 4);
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			return drawRounded(pool, toTransform);
		}

		private Bitmap drawRounded(BitmapPool pool, Bitmap mBitmap) {
			if (mBitmap == null) return null;
			// Reuses a pooled bitmap of the same size when one exists, and otherwise allocates a
			// new one.
			Bitmap result = pool.get(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			if (result == null) {
				result = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			}
			Canvas canvas = new Canvas(result);
			final Paint paint = new Paint();
			// CLAMP with a shader the same size as the target means drawing the rounded rectangle
			// paints the source clipped to rounded corners.
			paint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			paint.setAntiAlias(true);

			//此处是关键点，实现边缘的模板
			canvas.drawRoundRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), radius, radius, paint);

			return result;
		}

		@Override
		public String getId() {
			// The rounded radius is part of the id, so cached results for different radii do not
			// collide.
			return getClass().getName() + Math.round(radius);
		}
	}
}
