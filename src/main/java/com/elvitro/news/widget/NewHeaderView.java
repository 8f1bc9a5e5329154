/*
 * A header strip that shows headline news as a looping, rolling image carousel with a row of
 * indicator dots, and opens a screen for the tapped item. The constructor inflates the layout and
 * wires the pager and adapter first, then builds one dot per page from pageCount. setHeaderInfo
 * gives the same list to both newsList and the adapter, so drawn pages and click lookups read one
 * list. onPageSelected keeps currentIndex and the dots in step; a click reads newsList at
 * currentIndex and starts an activity chosen by articleType. The context must be an Activity,
 * since it is cast and used to start every screen.
 */
package com.elvitro.news.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.util2.MapUtils;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.ui.XHSpecialActivity;
import com.elvitro.news.newsdetail.ImageViewActivity;
import com.elvitro.news.newsdetail.LinkWebViewActivity;
import com.elvitro.news.newsdetail.LivingListItemDetailActivity;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.newsdetail.bean.SeeLiving;
import com.elvitro.news.util.LogUtil;
import com.elvitro.news.util.CommonUtil;
import com.elvitro.news.util.DateFormatUtil;
import com.elvitro.news.view.DynamicHeightImageView;
import com.elvitro.news.widget.RollViewPager.LoopPagerAdapter;
import com.elvitro.news.widget.RollViewPager.RollPagerView;

import java.util.ArrayList;
import java.util.HashMap;

public class NewHeaderView extends LinearLayout implements ViewPager.OnPageChangeListener {
	/**
	 * Width-to-height ratio read by onMeasure as height = width / ratio, e.g. 1080 px wide gives
	 * (int)(1080 / 1.3333) = 810 px high.
	 */
	private double ratio = 1.3333f;
	// 自身实例
	private  NewHeaderView self = null;
	// 浏览上下文，也是本类活动窗口实例
	private  Context context = null;
	/**
	 * Same object as context, cast in initView; every open method starts its activity from it.
	 */
	public  Activity activity = null;
	//记录看点数量
	private int pageCount = 0;
	// 头条新闻数据
	private ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String,String>>();
	// 用于存储看点的栏目和该栏目的路径FullName,比如看点入口就为"新闻"
	private int columnId = 0;
	private String columnName = "";
	private String columnIdText = "";
	/**
	 * Must be non-null: the constructor reads its column id, and openLinkWebView passes its full
	 * node name.
	 */
	private Column column;

	// XML布局创建器
	LayoutInflater inflater;
	// 圆点放置的容器线性布局类对象实例
	private LinearLayout dotsLayout;
	/**
	 * One dot per page; a dot's index is the page position modulo pageCount.
	 */
	private ArrayList<View> dots = null;
	// 记录当前看点，前一个点 
	private int currentIndex = 0;
	/**
	 * Dot highlighted last time, reset to normal on the next selection.
	 */
	private int lastIndex = 0;
	/**
	 *  载入广告头条的布局文件，且创建获得Layout对象
	*/
	private View headerView;
	public RollPagerView rollPager;
	private HeaderPagerAdapter pagerAdapter;
	/**
	 * Overlay image kept at a height ratio of 1 / ratio so it matches the pager images.
	 */
	private DynamicHeightImageView vignetteView;

	/**
	 * initView runs first so the pager and headerView exist; initDots runs after pageCount is set
	 * because addDots loops pageCount times. columnIdText comes from column, not from the string
	 * argument.
	 */
	public NewHeaderView(Context context, int columnId,
			String columnName,String columnIdText,int pageCount,Column column) {
		super(context);
		initView(context);
		this.columnId = columnId;
		this.columnName = columnName;
		this.columnIdText = "" + column.getColumnId();
		this.pageCount = pageCount;
		this.column = column;
		initDots();
	}		

	/**
	 * Inflating with self as root attaches the layout into this view, so headerView is this view
	 * and findViewById searches its children.
	 */
	private void initView(Context context) {
		self = this;
		this.context = context;
		this.activity = (Activity) context;
		// 创建载入XML布局的布局创建器
		inflater = LayoutInflater.from(this.context);
		/** 
		*载入the XML layout file,并且创建获得Layout对象
		*/
        headerView = (View) inflater.inflate(R.layout.new_headerview, self);
        /** 
		*  创建滚动广告的Adapter，并配置给viewPager;
		*/
        rollPager = (RollPagerView) headerView.findViewById(R.id.viewpager);
        // The adapter starts on the same empty list as newsList until setHeaderInfo replaces both.
        pagerAdapter = new HeaderPagerAdapter(rollPager, newsList);
        rollPager.setAdapter(pagerAdapter);
        // Registers this view so onPageSelected drives the dots and currentIndex.
        rollPager.getViewPager().addOnPageChangeListener(this);
        /** 
        *  让新闻图片高度一直保持着正确的比例; 
        */
        vignetteView = (DynamicHeightImageView)headerView.findViewById(R.id.vignetting);
        // Initial height ratio comes from the pager's own ratio, not this.ratio.
        vignetteView.setHeightRatio(1d / rollPager.getRatio());
	}

	/**
	 * onMeasure reads this.ratio, so the new height takes effect on the next measure pass; the
	 * pager and overlay are updated together to keep the same proportions.
	 */
	public void setRatio(double ratio) {
		/**  
		*实际设置RollPagerView图片的Ratio; 
		*/
		this.ratio = ratio;
		rollPager.setRatio(ratio);
		/**  
		*让新闻图片高度一直保持着正确的比例; 
		*/
		vignetteView.setHeightRatio(1d / ratio);
	}

	public void setVignetResource(int vignetRes){
		/** 
		*设置新闻图片的标志渐晕装饰图片 
		*/
		vignetteView.setBackgroundResource(vignetRes);
	}

	/** 
	* 初始化广告页的指示点
	*/
	private void initDots() {
		dots = new ArrayList<View>();
		dotsLayout = (LinearLayout)headerView.findViewById(R.id.header_ll_dots);
		addDots();
	}

	/**
	 * Each dot is 5 dp square with 4 px margins on every side. Only the first starts focused; with
	 * exactly one page the row is made INVISIBLE, so it still keeps its space, and with zero pages
	 * no dots are added.
	 */
	private void addDots() {
		for(int i = 0; i < pageCount; i++) {
			View dot = new View(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					CommonUtil.dp2px(context,5f),CommonUtil.dp2px(context,5f));
			params.setMargins(4, 4, 4, 4);
			if(i == 0) {
				dot.setBackgroundResource(R.drawable.focused);
			}else {
				dot.setBackgroundResource(R.drawable.normal);
			}
			dotsLayout.addView(dot,params);
			dots.add(dot);
		}
		if(dots.size() == 1) {
			dotsLayout.setVisibility(View.INVISIBLE);
		}
	}

	// 初始化数据
	public void setHeaderInfo(ArrayList<HashMap<String, String>> newList) {
		// newList must be non-null, since it is logged with toString before use.
		Log.i("NewHeaderViewForNew", "NewHeaderViewForNew-initHeaderInfo-"+ newList.toString());
		// Both references point to one list, so the page a user sees and the item a click opens
		// come from the same data.
		this.newsList = newList;
		pagerAdapter.setData(this.newsList);
	}


	@Override
	public void onPageScrollStateChanged(int state) {

	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	/**  
	*页面切换时更新底部圆点
	*/
	@Override
	public void onPageSelected(int positon) {
		// The looping pager reports positions beyond the item count; the modulo maps them to a
		// dot, e.g. pageCount 4 and position 9 give dot 1. pageCount must be positive here.
		this.currentIndex = positon % pageCount;
		dots.get(currentIndex).setBackgroundResource(R.drawable.focused);
		dots.get(lastIndex).setBackgroundResource(R.drawable.normal);
		lastIndex = currentIndex;
	}
	
	/**  
	 *此View响应外部Browser外部获取窗体视图大小和其父视图大小，
	 *提前根据父视图的宽度和比例确定当前View大小和子View包括ViewPage，和大图标图的大小;
	 *这样在OnLayout中处理他们的布局就十分方便了;
	*/
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		String wm = MeasureSpec.toString(widthMeasureSpec);
		String hm = MeasureSpec.toString(heightMeasureSpec);
		int wsize = MeasureSpec.getSize(widthMeasureSpec);
		// Height follows from width alone, whatever the incoming modes are; e.g. width 720 with
		// ratio 1.5 gives 480.
		int hsize = (int) (wsize / this.ratio);
		int _wmode = MeasureSpec.getMode(heightMeasureSpec);
		int _hmode = MeasureSpec.getMode(widthMeasureSpec);
		String _hms = MeasureSpec.toString(_hmode);
		String _hsize = MeasureSpec.toString(hsize);
		setMeasuredDimension(wsize, hsize);
		// Every child is measured at exactly this view's full width and computed height.
		measureChildren(MeasureSpec.makeMeasureSpec(wsize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(hsize, MeasureSpec.EXACTLY));
	}
		
		
	/**
	 * Builds carousel pages from maps of string fields; getRealCount gives the loop base its true
	 * item count.
	 */
	private class HeaderPagerAdapter extends LoopPagerAdapter {
		ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		public HeaderPagerAdapter(RollPagerView viewPager,
				ArrayList<HashMap<String, String>> items) {
			super(viewPager);
			this.items = items;
		}
		public void setData(ArrayList<HashMap<String, String>> newList) {
			
			items = newList;
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(ViewGroup container, int position) {
			// A fresh page view is inflated for each call; its holder is stored as the tag.
			View view = LayoutInflater.from(context).inflate(R.layout.top_new_viewpager_item, container, false);
			ViewHolder holder = new ViewHolder(view);
			view.setTag(holder);
			HashMap<String,String> map = items.get(position);
			// Image fallback order: picMiddle, then picBig, then picSmall, each tried only when
			// the previous one is blank.
			String imgUrl = MapUtils.getString(map, "picMiddle");
			
			if (StringUtils.isBlank(imgUrl)) {
				imgUrl = MapUtils.getString(map, "picBig");
			}
			if (StringUtils.isBlank(imgUrl)) {
				imgUrl = MapUtils.getString(map, "picSmall");
			}
			String publishtime = MapUtils.getString(map, "publishtime");
			publishtime = DateFormatUtil.formatPublishTime(publishtime);
			String tag = null;
			
			// A blank isRel counts as 0 and a non-numeric value makes parseInt throw. 0 shows the
			// item's own tag; 1 shows the text after the last "~" in colName, e.g.
			// "Home~News~Sports" gives "Sports", or the whole name when there is no "~". Any other
			// value leaves tag null, so it is hidden.
			String isRel = MapUtils.getString(map, "isRel");
			int rel = 0;
			if (!StringUtils.isBlank(isRel)) {
				rel = Integer.parseInt(isRel);
			}
			if (rel == 0) {
				tag = MapUtils.getString(map, "tag");
			} else if (rel == 1) {
				String connColName = MapUtils
						.getString(map, "colName");
				tag = connColName.substring(connColName.lastIndexOf("~") + 1);
			}
			if (StringUtils.isBlank(tag)) {
				holder.tagView.setVisibility(View.GONE);
			} else {
				holder.tagView.setVisibility(View.VISIBLE);
				holder.tagView.setText(tag);
			}
			// Glide loads the image as a bitmap, centre-cropped, and shows the default picture
			// until it arrives.
			Glide.with(context)
					.load(imgUrl).asBitmap()
					.placeholder(R.drawable.list_image_default_big).centerCrop()
					.into(holder.imageView);
			holder.titleView.setText(map.get("title"));
			holder.timeView.setText(publishtime);
			// The read count is followed by the suffix meaning "people read".
			holder.readCountView.setText(map.get("countClick") + "人阅读");
			view.setOnClickListener(new ItemClickListener());
			return view;
		}
		@Override
		public int getRealCount() {
			return items.size();
		}
		
		/**
		 * The clicked view is not used; the item is found through currentIndex, which
		 * onPageSelected last set.
		 */
		class ItemClickListener implements OnClickListener {
			@Override
			public void onClick(View arg0) {
				HashMap<String, String> item = newsList.get(currentIndex);
				LogUtil.logInfo("NewHeaderViewForNew", "NewHeaderViewForNewonClick: " + item.toString());
				String articleType = MapUtils.getString(item, "articleType");
				// Codes 1 image gallery, 3 special topic, 6 live, and 8 external link; any other
				// type opens news detail only when contentUrl points at the article-content
				// endpoint, and otherwise opens it as a web page.
				if (articleType.equalsIgnoreCase("1")) {
					openImageView(item);
				} else if (articleType.equalsIgnoreCase("3")) {
					// 专题页
					openSpecialPage(item);
				} else if (articleType.equalsIgnoreCase("6")) {
					
					openLivingDetail(item);
				} else if (articleType.equalsIgnoreCase("8")) {
					//  外链地址
					openLinkWebView(item);
				} else {
					String contUrl = MapUtils.getString(item, "contentUrl");
					if (contUrl.contains("getArticleContent")) {
						// 内容地址是文章接口时打开新闻详情
						openNewsDetail(item);
					} else {
						// 否则直接打开文章的链接地址
						openLinkWebView(item);
					}
				}

			}
			
		}
		
	}
	
	/**
	 * Passes the praise count, the file id as news_id, and this header's columnId to the detail
	 * screen.
	 */
	private void openNewsDetail(HashMap<String, String> item) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("countPraise", MapUtils.getInt(item, "countPraise"));
		bundle.putInt("news_id", MapUtils.getInt(item, "fileId"));
		bundle.putInt("column_id", this.columnId);
		intent.putExtras(bundle);
		intent.setClass(activity,
				NewsDetailService.NewsDetailActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * Same extras as news detail, aimed at the image gallery screen.
	 */
	private void openImageView(HashMap<String, String> item) {		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("news_id", MapUtils.getInt(item, "fileId"));
		bundle.putInt("column_id", this.columnId);
		bundle.putInt("countPraise", MapUtils.getInt(item, "countPraise"));
		intent.putExtras(bundle);
		intent.setClass(activity,
				ImageViewActivity.class);
		activity.startActivity(intent);
	}
	
	//专题
	private void openSpecialPage(HashMap<String, String> item) {
		// The special page is keyed by linkID, passed as specialnodeid.
		String specilid =MapUtils.getString(item, "linkID");
		Intent i = new Intent(activity,XHSpecialActivity.class);
		Bundle b = new Bundle();
		b.putString("specialnodeid",specilid);
		i.putExtras(b);
		activity.startActivity(i);

	}
	
	//直播
	private void openLivingDetail(HashMap<String, String> item) {
		
		// The live screen takes a serializable SeeLiving whose fileId is the item's linkID, not
		// its fileId.
		SeeLiving seeLiving = new SeeLiving();
		seeLiving.countPraise = MapUtils.getInt(item, "countPraise");
		seeLiving.fileId = MapUtils.getString(item, "linkID");
		seeLiving.title = MapUtils.getString(item, "title");
		seeLiving.publishtime = MapUtils.getString(item, "publishtime");
		Intent intent = new Intent(activity,
				LivingListItemDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("seeLiving", seeLiving);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	private void openLinkWebView(HashMap<String, String> item) {
		
        // contentUrl is sent both as the page to load and as the share link; picSmall becomes the
        // share image.
        String uriString = MapUtils.getString(item, "contentUrl");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("URL", uriString);
        bundle.putString("shareUrl", MapUtils.getString(item, "contentUrl"));
        bundle.putInt("theNewsID", MapUtils.getInt(item, "fileId"));
        bundle.putString("title", MapUtils.getString(item,"title"));
        bundle.putString("imageUrl", MapUtils.getString(item,"picSmall"));
        bundle.putString("title", MapUtils.getString(item,"title"));
        bundle.putString("fullNodeName", column.getFullNodeName());
        bundle.putString("isHasShare", "true");
        intent.putExtras(bundle);
        intent.setClass(activity,
                LinkWebViewActivity.class);
        activity.startActivity(intent);
	}
	
	
	/**
	 * Holds the child views of one carousel page, found once when the page is inflated.
	 */
	static class ViewHolder {
		TextView titleView;
		ImageView imageView;
		TypefaceTextViewInCircle tagView;
		TypefaceTextView timeView;
		TypefaceTextView readCountView;
		ViewHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.title);
			imageView = (ImageView) view.findViewById(R.id.img_top_news_image);
			tagView = (TypefaceTextViewInCircle) view.findViewById(R.id.header_tag);
			readCountView = (TypefaceTextView) view.findViewById(R.id.read_count);
			timeView = (TypefaceTextView) view.findViewById(R.id.time);
		}
	}
}
