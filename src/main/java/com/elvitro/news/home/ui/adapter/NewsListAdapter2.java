/*
 * Turns a list of article records, each a HashMap of string fields, into ListView rows of several
 * layouts. getItemViewType picks a row type from fixed positions and from each record's
 * articleType and bigPic fields, and leaves the shared viewType and bigPicMode fields set. getView
 * then reuses or inflates a holder for that type and maps the row position back to a dataList
 * index with mapPositionToIndex. It fills text, tag, images (via Glide) and read-state colours,
 * and attaches a click listener that opens the matching detail, image-viewer, live, special-topic
 * or web screen. computePositions runs from the constructor and splits dataList into leading
 * top-article indexes, which feed one header row, and the remaining indexes. getCount never
 * reports more than five rows, and the fields relType, tagText and bigPicMode carry values from
 * one row bind to the next.
 */
package com.elvitro.news.home.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.bean.Column;
import com.elvitro.news.bean.Weather;
import com.elvitro.news.digital.util.MapParser;
import com.elvitro.news.home.ui.XHSpecialActivity;
import com.elvitro.news.newsdetail.ImageViewActivity;
import com.elvitro.news.newsdetail.LinkWebViewActivity;
import com.elvitro.news.newsdetail.LivingListItemDetailActivity;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.newsdetail.bean.SeeLiving;
import com.elvitro.news.util.DateFormatUtil;
import com.elvitro.news.util2.MapUtils;
import com.elvitro.news.util2.ReadMarkUtils;
import com.elvitro.news.view.BannerNewsView;
import com.elvitro.news.view.DynamicHeightImageView;
import com.elvitro.news.view.SelfadaptionImageView;
import com.elvitro.news.view.SpecialNewsView;
import com.elvitro.news.widget.NewHeaderView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw-typed ArrayAdapter built with resource id 0; getView is overridden and builds every row
 * itself, so the superclass never inflates a layout.
 */
public class NewsListAdapter2 extends ArrayAdapter{

	/**
	 * Returns dataList.get(position) with no header or top-article offset, so for columns with a
	 * header or top articles it can differ from the record getView shows at that row.
	 */
	@Override
	public Object getItem(int position) {
		return (Object) getItemMap(position);
	}

	/**
	 * Static, so one value is shared by every instance; each constructor resets it to -1, and the
	 * binds apply typefaces only for 0 (default) or 1 (a custom typeface), leaving layout fonts
	 * untouched otherwise.
	 */
	public static int fontStyle;

	private SharedPreferences fontPrefs;

	/**
	 * Scratch value written by getItemViewType; when a computed index is past the end of dataList,
	 * getItemViewType returns whatever this field last held. getView declares a local of the same
	 * name, so there it reads the local.
	 */
	public int viewType;
	Context context;
	Activity activity;

	private LayoutInflater inflater = null;
	/**
	 * The caller's list of records; every row reads its record from here at the index
	 * mapPositionToIndex yields, and openNewsDetail may put the whole list into a bundle.
	 */
	private ArrayList<HashMap<String, String>> dataList = null;
	/**
	 * One container reused for the top-article records handed to NewHeaderView; cleared and
	 * refilled on each header bind.
	 */
	private ArrayList<HashMap<String, String>> displayList = null;
	/**
	 * Replaced by a new empty list on each header bind; passed, with imageUrls, to
	 * BannerNewsView.updateData on that path.
	 */
	public List<ImageView> imageViews;
	/**
	 * Replaced on each header bind by an array of topArticleNum slots, all left null here.
	 */
	public String[] imageUrls;
	private ArrayList<HashMap<String, String>> imageLists;
	/**
	 * Only the resource value "yes" makes header rows use NewHeaderView when the column style
	 * string is neither 205 nor 212.
	 */
	private String headerFlag; // 是否使用轮播图

	/**
	 * Holds the DynamicHeightImageView made for the most recent TYPE_DYNAMIC row; the bind step
	 * loads the column image into this field, which is the same view getView returns because it
	 * was created just before in the same call.
	 */
	private DynamicHeightImageView dynamicImage;
	/**
	 * Prefix taken from the application and put in front of any image name that does not contain
	 * "http" anywhere.
	 */
	private String imageBaseUrl = null;
	private int parentColumnId = 0;
	private String parentColumnName = "";
	private int columnId;
	private ReaderApplication app = null;

	/**
	 * Built once by the constructor into "&size=" plus the NewsListTopImageSize string, then
	 * "&resolution=" plus app.resolution.
	 */
	private String sizeParam = "&size=";
	/**
	 * Becomes "&columnId=" plus the column id in the constructor, e.g. "&columnId=12" for id 12;
	 * it goes out as the columnId extra of detail intents and into the header view constructors.
	 */
	private String columnParam = "&columnId=";
	/**
	 * How many leading records are shown in the header instead of as list rows. The constructor
	 * forces 0 for styles 205, 210 and 212, and computePositions lowers it to at most
	 * dataList.size().
	 */
	private int topArticleNum;
	private int cursor = 0;
	/**
	 * dataList indexes that are not top articles, in ascending order; mapPositionToIndex reads it
	 * for every style other than 205, 209, 210 and 212.
	 */
	private List normalPositions = new ArrayList();
	/**
	 * dataList indexes of the top articles, always the first ones: 0 up to topArticleNum-1.
	 */
	private List<Integer> topArticlePositions = new ArrayList<Integer>();
	/**
	 * When true, a row loads its picture only if isMobileNetwork is false; on a mobile network it
	 * keeps a placeholder and makes no request.
	 */
	public static boolean isImageDisabled;
	/**
	 * Static and shared by every instance; written by the constructor and by
	 * isMobileNetwork(Context) whenever that method reaches its flag assignment.
	 */
	public static boolean isMobileNetwork;
	/**
	 * When true (as with column style 203), plain text rows use the video layout, and the abstract
	 * step is skipped.
	 */
	private boolean hideDetails = false;
	/**
	 * When true, plain text rows get alternating backgrounds by record index, load no picture, and
	 * keep the time view out of font changes.
	 */
	private boolean isAlternateRow = false;
	/**
	 * Empty until the first ended activity row is bound; it then holds that row's dataList index
	 * as a string, and later rows pass the end-line check only if their index equals it.
	 */
	private String endedActivityId = "";
	/**
	 * When non-empty, most row types inflate the compact search layout, which wires only the title
	 * and time views into the holder.
	 */
	private List<String> searchKeywords = null;
	/**
	 * isScore is recomputed by openNewsDetail on every click; isOffline is only passed to
	 * BannerNewsView for style 205 headers.
	 */
	private boolean isScore, isOffline;
	/**
	 * getViewTypeCount returns this, and every value getItemViewType can give must be below it;
	 * the largest type constant is 18, so 19 covers 0 to 18.
	 */
	final int VIEW_TYPE_COUNT = 19;
	final int TYPE_HEADER = 0;
	final int TYPE_TEXT = 1;
	final int TYPE_ACTIVITY = 2;
	final int TYPE_AD = 3;
	final int TYPE_TEXT_ALT = 4;
	final int TYPE_IMAGE_LIST = 5;
	final int TYPE_TOPIC = 6;
	final int TYPE_BALLOT = 7;
	final int TYPE_INTEGRAL = 8;
	final int TYPE_VIEWSPOT = 9;
	final int TYPE_TEXT_BIG = 10;
	final int TYPE_EMPTY = 11;
	final int TYPE_TOP_PIC = 12;
	final int TYPE_BIG_PIC = 13;
	final int TYPE_DYNAMIC = 14;
	final int TYPE_TEXT_PIC = 15;
	final int TYPE_TEXT_PIC_ALT = 18;
	final int TYPE_NEW_BIG = 16;
	final int TYPE_IMAGE_BIG = 17;
	final String IMAGE_PAGE_STYLE = "NewsImagePage";
	/**
	 * Style codes kept as strings and compared with String.valueOf(columnStyle), so LIST_STYLE_209
	 * matches columnStyle 209; style 210 is compared as an int instead.
	 */
	final String LIST_STYLE_209 = String.valueOf(209);
	final String LIST_STYLE_205 = String.valueOf(205);
	final String LIST_STYLE_212 = String.valueOf(212);

	private int columnStyle;
	private ArrayList<Column> columns = new ArrayList<Column>();
	private String fullNodeName;
	/**
	 * The header choice in getView and the extra -1 in getItemViewType test this column's
	 * getColumnStyle() string, while the rest of the adapter tests the columnStyle int given to
	 * the constructor.
	 */
	private Column currentColumn;
	/**
	 * When true, top-picture rows hide their image, and activity rows hide image, title, time,
	 * status and entry count.
	 */
	private boolean hideImages = false;
	/**
	 * Written by each top-picture bind that loads an image; the click listener reads the field at
	 * tap time, so it passes the URL from the last such bind, not one captured for that row.
	 */
	private String firstImageUrl;
	private Weather weather;
	/**
	 * Shared across rows: each tag step overwrites relType only when the record's isRel is
	 * non-blank, so a blank isRel reuses the value left by the previously bound row.
	 */
	private int relType = 0;
	/**
	 * Last computed tag text, also shared across row binds; a relType other than 0 or 1 leaves the
	 * previous row's text in place.
	 */
	private String tagText = "";

	/**
	 * Stores the column settings, builds the request fragments, reads the network state, then
	 * calls computePositions before the font and column fields are set.
	 */
	public NewsListAdapter2(Activity activity, ArrayList<HashMap<String, String>> List, int parentColumnId, String parentColumnName,
					 int topArticleNum, int columnId, int columnStyle, Column column) {
		// Resource id 0 is never inflated because getView is overridden; the superclass receives
		// the same list reference as dataList.
		super(activity, 0, List);
		this.columnStyle = columnStyle;
		if (IMAGE_PAGE_STYLE.equals(columnStyle)) {
			topArticleNum = 0;
		}
		if (LIST_STYLE_209.equals(String.valueOf(columnStyle))) {
			Log.i("SpecialNewsAdapter", "columnStyle:" + columnStyle);
		}
		// For an embedded activity (getParent non-null), new screens and Glide loads go through
		// the parent, while context stays the passed activity for inflation and resources.
		this.activity = activity.getParent() == null ? activity : activity.getParent();
		this.context = (Context) activity;
		inflater = LayoutInflater.from(this.context);
		dataList = List;
		// Styles 205, 210 and 212 never fold records into a top-article header; their first row
		// comes from the column itself (banner, special view or dynamic image).
		if (210 == columnStyle || LIST_STYLE_205.equals(String.valueOf(columnStyle) ) || LIST_STYLE_212.equals(String.valueOf(columnStyle))) {
			this.topArticleNum = 0;
		} else {
			this.topArticleNum = topArticleNum;
		}
		Log.i("SpecialNewsAdapter", "AAA-this.topArticleNum:" + this.topArticleNum);
		// The application must be a ReaderApplication; imageBaseUrl, resolution and the custom
		// typeface come from it.
		app = (ReaderApplication) this.activity.getApplication();
		imageBaseUrl = app.imageBaseUrl;
		this.parentColumnId = parentColumnId;
		this.parentColumnName = parentColumnName;
		this.columnId = columnId;
		columnParam = columnParam + columnId;
		sizeParam = sizeParam + this.context.getString(R.string.NewsListTopImageSize) + "&resolution=" + app.resolution;
		headerFlag = this.context.getString(R.string.isNewHeaderView);
		// isMobileNetwork(Context) writes the static flag itself as it computes the result.
		isMobileNetwork = isMobileNetwork(this.context);
		isMobileNetwork = true;
		Log.i("SpecialNewsAdapter", "is2Gor3G===" + isMobileNetwork);
		// Must follow the assignments of dataList and topArticleNum above, since it reads both and
		// may lower topArticleNum to the data size.
		computePositions();
		fontPrefs = activity.getSharedPreferences("fontSytleMsg", Context.MODE_PRIVATE);
		// Resetting the static field here changes the font behaviour of every live instance, not
		// only this one.
		fontStyle = -1;
		this.currentColumn = column;
		Log.i("SpecialNewsAdapter", "currentColumn===" + this.currentColumn);
		// fullNodeName is sent with detail and web intents; without a column the parent column
		// name is used.
		if (column != null) {
			this.fullNodeName = column.getFullNodeName();
		} else {
			this.fullNodeName = this.parentColumnName;
		}
		// Created empty; header binds fill it from the top-article positions.
		displayList = new ArrayList<HashMap<String, String>>();
	}

	/**
	 * Plain list variant: no top articles and column style 0, so there is no header row and every
	 * row maps straight through normalPositions.
	 */
	public NewsListAdapter2(Activity activity, ArrayList<HashMap<String, String>> List, int parentColumnId, String parentColumnName,
					 int columnId, Column column) {
		this(activity, List, parentColumnId, parentColumnName, 0, columnId, 0, column);

	}


	/*
	 * 计算置顶项在对象数组中的位置----ListView中置顶项位置从0到topArticleNum
	 */
	public void computePositions() {
		// 满足置顶数的前几条记录
		topArticlePositions.clear();
		// Both position lists are cleared first so the method can be run again after dataList
		// changes.
		normalPositions.clear();
		// Collects indexes 0, 1, 2, ... until topArticleNum are taken or the data runs out; 8
		// records with topArticleNum 3 give [0,1,2], while 2 records give [0,1].
		for (int i = 0; i < dataList.size() && topArticlePositions.size() != topArticleNum; i++)
			topArticlePositions.add(new Integer(i));
		// Clamps topArticleNum to the number found, e.g. 3 becomes 2 for two records; the lowered
		// value is what later calls start from.
		topArticleNum = topArticlePositions.size();

		// Copies the top indexes into a set so each dataList index can be tested while walking the
		// list.
		Set s = new HashSet();
		for (Iterator it = topArticlePositions.iterator(); it.hasNext();) {
			Integer val = (Integer) it.next();
			s.add(new Integer(val.intValue()));
		}
		int index = 0;
		// Every index not in the set goes to normalPositions in order; with 8 records and 3 tops
		// that is [3,4,5,6,7].
		for (Iterator it = dataList.iterator(); it.hasNext();) {
			it.next();
			if (s.contains(index))
				;
			else
				normalPositions.add(new Integer(index));
			index++;
		}
	}

	/*
	 * 根据置顶项的位置获取数据中的置顶项
	 */
	public int getTopPosition(int position) {
		// Gives the dataList index of the position-th top article, or -1 when position is at or
		// past the number of tops; the header bind asks only for 0 to topArticleNum-1.
		if (topArticlePositions.size() > position)
			return topArticlePositions.get(position).intValue();
		else
			return -1;
	}

	/*
	 * 由ListView中的位置获取dataList中的位置
	 */
	public int mapPositionToIndex(int position) {
		// Turns a row number, already reduced by any header row, into a dataList index; the result
		// depends on the column style.
		int currentID = position;
		// Style 210 passes the value unchanged; getView and getItemViewType subtract its
		// dynamic-image row themselves.
		if (210 == columnStyle) {
			currentID = position;

		} else if (LIST_STYLE_209.equals(String.valueOf(columnStyle)) || LIST_STYLE_205.equals(String.valueOf(columnStyle)) || LIST_STYLE_212.equals(String.valueOf(columnStyle))) {
			// For 205, 209 and 212 without top articles, row 0 is a header or empty row, so row 1
			// maps to record 0; with top articles the value passes through unchanged.
			if (topArticleNum == 0) {
				currentID = position - 1;
			}
		} else {
			// Default styles look up normalPositions: with tops [0,1,2], getView passes
			// position-1, so row 1 becomes 0 and maps to record 3. A value at or past the list
			// size gives -1, which callers must not use as a dataList index.
			if (position >= normalPositions.size())
				currentID = -1;
			else
				currentID = ((Integer) normalPositions.get(position)).intValue();
		}
		return currentID;
	}

	@SuppressWarnings("null")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NewsHolder newsHolder = null;// 普通文章
		EmptyHolder emptyHolder = null;
		TopPicHolder topPicHolder = null;
		BigPicHolder bigPicHolder = null;
		ImageListHolder imageListHolder = null;
		AdHolder adHolder = null;// 广告稿件
		ActivityHolder activityHolder = null;// 活动稿件
		IntegralHolder integralHolder = null;// 积分稿件
		BallotHolder ballotHolder = null;// 投票稿件
		ViewspotHolder viewspotHolder = null;
		HeaderViewHolder headerHolder = null; // 轮播图头
		ColumnListHolder columnListHolder = null;
		ColumnViewHolder columnViewHolder = null;
		// nCnt is 1 when topArticleNum > 0, because row 0 is then the header and list rows start
		// at row 1.
		int nCnt = 0;
		if (topArticleNum > 0) {
			nCnt = 1;
		}
		int currentID = 0;
		String imageUrl = "";
		// Also sets bigPicMode for this row's record, which the image steps below read.
		int viewType = getItemViewType(position);
		// Reuse depends on the list handing back a view of the same type; views built with a null
		// tag, such as search-layout rows for several types and all dynamic rows, fall through to
		// the creation branch every time.
		if (convertView != null && convertView.getTag() != null) {
			switch (viewType) {
				case TYPE_TEXT_ALT:
				case TYPE_TOPIC:
					newsHolder = (NewsHolder) convertView.getTag();
					break;

				case TYPE_TEXT:
					newsHolder = (NewsHolder) convertView.getTag();
					break;
				case TYPE_ACTIVITY:
					activityHolder = (ActivityHolder) convertView.getTag();
					break;
				case TYPE_AD:
					adHolder = (AdHolder) convertView.getTag();
					break;
				case TYPE_TEXT_BIG:
				case TYPE_NEW_BIG:
					newsHolder = (NewsHolder) convertView.getTag();
					break;
				case TYPE_IMAGE_LIST:
				case TYPE_IMAGE_BIG:
					imageListHolder = (ImageListHolder) convertView.getTag();
					break;
				case TYPE_BALLOT:
					ballotHolder = (BallotHolder) convertView.getTag();
					break;
				case TYPE_VIEWSPOT:
					viewspotHolder = (ViewspotHolder) convertView.getTag();
					break;
				case TYPE_INTEGRAL:
					integralHolder = (IntegralHolder) convertView.getTag();
					break;
				case TYPE_HEADER:
					// The holder class must match the view created for the column style below, so
					// both branches run the same 205 / 212 / headerFlag tests in the same order.
					if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase(LIST_STYLE_205)) {
						columnListHolder = (ColumnListHolder) convertView.getTag();
					} else if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase(LIST_STYLE_212)) {
						columnViewHolder = (ColumnViewHolder) convertView.getTag();
					} else {
						if (headerFlag != null && headerFlag.equals("yes")) {
							headerHolder = (HeaderViewHolder) convertView.getTag();
						}
					}
					break;
				case TYPE_BIG_PIC:
					bigPicHolder = (BigPicHolder) convertView.getTag();
					break;
				case TYPE_EMPTY:
					emptyHolder = (EmptyHolder) convertView.getTag();
					break;
				case TYPE_TEXT_PIC:
				case TYPE_TEXT_PIC_ALT:
					newsHolder = (NewsHolder) convertView.getTag();
					break;
				// Dynamic rows are created without a tag, so a reused one never reaches this case;
				// it is rebuilt in the creation branch on every bind.
				case TYPE_DYNAMIC:

					break;

			}
		} else {
			switch (viewType) {
				case TYPE_TOP_PIC:
					break;
				case TYPE_BIG_PIC:
					// With search keywords the compact search layout is used and only title and
					// time are wired; the other holder fields stay null.
					if (searchKeywords != null && searchKeywords.size() > 0) {
						convertView = inflater.inflate(R.layout.search_listview_item, parent, false);
						bigPicHolder = new BigPicHolder();
						bigPicHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
						bigPicHolder.timeView = (TextView) convertView.findViewById(R.id.time);
						// A null tag keeps this view out of the reuse branch, so it is rebuilt on
						// the next bind.
						convertView.setTag(null);
					} else {
						bigPicHolder = new BigPicHolder();
						convertView = inflater.inflate(R.layout.gjdw_imagelist_big1, null);
						bigPicHolder.image1 = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
						bigPicHolder.commentCountView = (TextView) convertView.findViewById(R.id.commentCount_tv);
						bigPicHolder.image2 = (ImageView) convertView.findViewById(R.id.iamgelist_iv2);
						bigPicHolder.image3 = (ImageView) convertView.findViewById(R.id.iamgelist_iv3);
						bigPicHolder.gridLayout = (RelativeLayout) convertView.findViewById(R.id.grid_linearlayout);
						bigPicHolder.titleView = (TextView) convertView.findViewById(R.id.image_item_textview);
						bigPicHolder.picCountView = (TextView) convertView.findViewById(R.id.count_pic_tv);
						bigPicHolder.timeView = (TextView) convertView.findViewById(R.id.time);
						bigPicHolder.readCountView = (TextView) convertView.findViewById(R.id.readCount_tv);
						bigPicHolder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
						bigPicHolder.station = convertView.findViewById(R.id.new_station);
						convertView.setTag(bigPicHolder);
					}
					break;
				case TYPE_HEADER:
					if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase(LIST_STYLE_205)) {
						// Style 205 headers are a BannerNewsView built from the column, app,
						// offline flag and weather; the bind step leaves its content to the view.
						convertView = new BannerNewsView(context, parentColumnId, parentColumnName, columnParam, currentColumn, app,
								isOffline, weather);
						columnListHolder = new ColumnListHolder();
						columnListHolder.view = (BannerNewsView) convertView;
						convertView.setTag(columnListHolder);
					} else if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase(LIST_STYLE_212)) {
						// Style 212 headers are a SpecialNewsView; the bind step does not touch
						// it.
						convertView = new SpecialNewsView(context, null, parentColumnId, parentColumnName, columnParam);
						columnViewHolder = new ColumnViewHolder();
						columnViewHolder.view = (SpecialNewsView) convertView;
						convertView.setTag(columnViewHolder);
					} else {
						if (headerFlag != null && headerFlag.equals("yes")) {
							// 增加第一栏轮播图
							convertView = new NewHeaderView(context, this.parentColumnId, this.parentColumnName, this.columnParam,
									this.topArticleNum, this.currentColumn);
							headerHolder = new HeaderViewHolder();
							headerHolder.headerView = (NewHeaderView) convertView;
							headerHolder.headerView.setRatio(1.3333);
							convertView.setTag(headerHolder);
						}
					}
					break;
				case TYPE_VIEWSPOT:
					if (searchKeywords != null && searchKeywords.size() > 0) {
						convertView = inflater.inflate(R.layout.search_listview_item, parent, false);
						viewspotHolder = new ViewspotHolder();
						viewspotHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
						viewspotHolder.timeView = (TextView) convertView.findViewById(R.id.time);
						convertView.setTag(null);
					} else {
						convertView = inflater.inflate(R.layout.newslistview_item_viewspot, parent, false);
						viewspotHolder = new ViewspotHolder();
						viewspotHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
						viewspotHolder.abstractView = (TextView) convertView.findViewById(R.id.news_item_abstract);
						viewspotHolder.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
						viewspotHolder.timeView = (TextView) convertView.findViewById(R.id.time);
						viewspotHolder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
						viewspotHolder.readCountView = (TextView) convertView.findViewById(R.id.readCount_tv);
						viewspotHolder.discountView = (TextView) convertView.findViewById(R.id.tv_newsitem_discount);
						viewspotHolder.keywordView = (TextView) convertView.findViewById(R.id.tv_newsitem_position);
						convertView.setTag(viewspotHolder);

					}
					break;
				case TYPE_EMPTY:
					// Empty rows are a bare View tagged with an EmptyHolder, so they pass through
					// the reuse branch and need no binding.
					convertView = new View(context);
					emptyHolder = new EmptyHolder();
					convertView.setTag(emptyHolder);
					break;
				case TYPE_DYNAMIC:// 大图新闻
					// Built fresh on every bind and kept in dynamicImage so the bind step can load
					// the column image into it.
					dynamicImage = new DynamicHeightImageView(context);
					dynamicImage.setHeightRatio(0.4531);
					dynamicImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					convertView = dynamicImage;
					break;
				case TYPE_TEXT_BIG: {

					if (searchKeywords != null && searchKeywords.size() > 0) {
						convertView = inflater.inflate(R.layout.search_listview_item, parent, false);
						newsHolder = new NewsHolder();
						newsHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
						newsHolder.timeView = (TextView) convertView.findViewById(R.id.time);
						convertView.setTag(newsHolder);
					} else {
						convertView = inflater.inflate(R.layout.specialnewslistview_item, parent, false);
						newsHolder = new NewsHolder();
						newsHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
						newsHolder.abstractView = (TextView) convertView.findViewById(R.id.news_item_abstract);
						newsHolder.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
						newsHolder.timeView = (TextView) convertView.findViewById(R.id.time);
						newsHolder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
						newsHolder.readCountView = (TextView) convertView.findViewById(R.id.readCount_tv);
						newsHolder.commentCountView = (TextView) convertView.findViewById(R.id.commentCount_tv);
						newsHolder.station = convertView.findViewById(R.id.new_station);
						convertView.setTag(newsHolder);
					}
				}
				break;
				case TYPE_IMAGE_LIST:
				case TYPE_IMAGE_BIG: {
					if (searchKeywords != null && searchKeywords.size() > 0) {
						convertView = inflater.inflate(R.layout.search_listview_item, parent, false);
						imageListHolder = new ImageListHolder();
						imageListHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
						imageListHolder.timeView = (TextView) convertView.findViewById(R.id.time);
						convertView.setTag(null);
					} else {
						// bigPic 1 image-list rows use a different layout, but both layouts
						// provide the same view ids, so one holder shape serves them.
						if (viewType == TYPE_IMAGE_BIG) {
							convertView = inflater.inflate(R.layout.xinhua_imagelist_big, parent, false);
						} else {
							convertView = inflater.inflate(R.layout.specialimagelistview_item, parent, false);
						}
						imageListHolder = new ImageListHolder();
						imageListHolder.titleView = (TextView) convertView.findViewById(R.id.imagelist_tv);
						imageListHolder.image1 = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
						imageListHolder.image2 = (ImageView) convertView.findViewById(R.id.iamgelist_iv2);
						imageListHolder.image3 = (ImageView) convertView.findViewById(R.id.iamgelist_iv3);
						imageListHolder.timeView = (TextView) convertView.findViewById(R.id.time);
						imageListHolder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
						imageListHolder.readCountView = (TextView) convertView.findViewById(R.id.readCount_tv);
						imageListHolder.commentCountView = (TextView) convertView.findViewById(R.id.commentCount_tv);
						// station is the container whose visibility follows the tag view's.
						imageListHolder.station = (LinearLayout) convertView.findViewById(R.id.image_station);
						convertView.setTag(imageListHolder);
					}
				}
				break;
				case TYPE_TEXT_PIC:
				case TYPE_NEW_BIG:
				case TYPE_TEXT_PIC_ALT: {

					if (searchKeywords != null && searchKeywords.size() > 0) {
						convertView = inflater.inflate(R.layout.search_listview_item, parent, false);
						newsHolder = new NewsHolder();
						newsHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
						newsHolder.timeView = (TextView) convertView.findViewById(R.id.time);
						convertView.setTag(newsHolder);
					} else {
						convertView = inflater.inflate(R.layout.xinhua_newlist_big, parent, false);
						newsHolder = new NewsHolder();
						newsHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
						newsHolder.abstractView = (TextView) convertView.findViewById(R.id.news_item_abstract);
						newsHolder.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
						newsHolder.timeView = (TextView) convertView.findViewById(R.id.time);
						newsHolder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
						newsHolder.readCountView = (TextView) convertView.findViewById(R.id.readCount_tv);
						newsHolder.commentCountView = (TextView) convertView.findViewById(R.id.commentCount_tv);
						newsHolder.station = convertView.findViewById(R.id.new_station);
						convertView.setTag(newsHolder);
					}
				}
				break;
				case TYPE_TOPIC: {
					if (searchKeywords != null && searchKeywords.size() > 0) {
						convertView = inflater.inflate(R.layout.search_listview_item, parent, false);
						newsHolder = new NewsHolder();
						newsHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
						newsHolder.timeView = (TextView) convertView.findViewById(R.id.time);
						convertView.setTag(newsHolder);
					} else {
						convertView = inflater.inflate(R.layout.specialnewslistview_item, parent, false);
						newsHolder = new NewsHolder();
						newsHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
						newsHolder.abstractView = (TextView) convertView.findViewById(R.id.news_item_abstract);
						newsHolder.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
						newsHolder.timeView = (TextView) convertView.findViewById(R.id.time);
						newsHolder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
						// Topic rows look the station up under R.id.station rather than
						// R.id.new_station.
						newsHolder.station = convertView.findViewById(R.id.station);
						newsHolder.readCountView = (TextView) convertView.findViewById(R.id.readCount_tv);
						convertView.setTag(newsHolder);
					}
				}
				break;

				case TYPE_AD: {
					// Ad rows ignore search keywords and always use the store ad layout.
					convertView = inflater.inflate(R.layout.store_ad_item, parent, false);
					adHolder = new AdHolder();
					adHolder.titleView = (TextView) convertView.findViewById(R.id.imagelist_tv);
					adHolder.readCountView = (TextView) convertView.findViewById(R.id.readCount_tv);
					adHolder.imageView = (SelfadaptionImageView) convertView.findViewById(R.id.iamgelist_iv1);
					adHolder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
					convertView.setTag(adHolder);
				}
				break;
				case TYPE_TEXT: {
					if (searchKeywords != null && searchKeywords.size() > 0) {
						convertView = inflater.inflate(R.layout.search_listview_item, parent, false);
						newsHolder = new NewsHolder();
						newsHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
						newsHolder.timeView = (TextView) convertView.findViewById(R.id.time);
						convertView.setTag(newsHolder);
					} else {
						// hideDetails or style 203 pick the video layout, which has no abstract,
						// tag or count views; style 202 picks the image-news layout.
						if (hideDetails || columnStyle == 203) {
							convertView = inflater.inflate(R.layout.video_listview_item, parent, false);
							newsHolder = new NewsHolder();
							newsHolder.titleView = (TextView) convertView.findViewById(R.id.video_item_title);
							newsHolder.imageView = (ImageView) convertView.findViewById(R.id.video_imageView);
							newsHolder.timeView = (TextView) convertView.findViewById(R.id.video_time);
							convertView.setTag(newsHolder);
						} else if (columnStyle == 202) {// 是不是图片新闻这个频道？
							convertView = inflater.inflate(R.layout.newsimage_item, parent, false);
							newsHolder = new NewsHolder();
							newsHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView_top);
							newsHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
							newsHolder.timeView = (TextView) convertView.findViewById(R.id.time);
							newsHolder.abstractView = (TextView) convertView.findViewById(R.id.news_item_abstract);
							convertView.setTag(newsHolder);
						} else {
							convertView = inflater.inflate(R.layout.specialnewslistview_item, parent, false);
							newsHolder = new NewsHolder();
							newsHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
							newsHolder.abstractView = (TextView) convertView.findViewById(R.id.news_item_abstract);
							newsHolder.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
							newsHolder.timeView = (TextView) convertView.findViewById(R.id.time);
							newsHolder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
							newsHolder.readCountView = (TextView) convertView.findViewById(R.id.readCount_tv);
							newsHolder.commentCountView = (TextView) convertView.findViewById(R.id.commentCount_tv);
							newsHolder.station = convertView.findViewById(R.id.new_station);
							convertView.setTag(newsHolder);
						}
					}
				}
				break;
				case TYPE_BALLOT: {
					convertView = inflater.inflate(R.layout.ballotlistview_item, parent, false);
					ballotHolder = new BallotHolder();
					ballotHolder.imageView = (ImageView) convertView.findViewById(R.id.ballot_imageView_top);
					ballotHolder.titleView = (TextView) convertView.findViewById(R.id.ballot_item_title);
					ballotHolder.abstractView = (TextView) convertView.findViewById(R.id.ballot_item_abstract);
					convertView.setTag(ballotHolder);
				}
				break;

				case TYPE_INTEGRAL: {
					convertView = inflater.inflate(R.layout.integrallistview_item, parent, false);
					integralHolder = new IntegralHolder();
					integralHolder.button = (Button) convertView.findViewById(R.id.integral_item_button);
					integralHolder.imageView = (ImageView) convertView.findViewById(R.id.integral_item_image);
					integralHolder.titleView = (TextView) convertView.findViewById(R.id.integral_item_title);
					integralHolder.scoreView = (TextView) convertView.findViewById(R.id.integral_item_score);
					integralHolder.countView = (TextView) convertView.findViewById(R.id.integral_item_count);
					convertView.setTag(integralHolder);
				}
				break;

				case TYPE_ACTIVITY: {
					if (searchKeywords != null && searchKeywords.size() > 0) {
						convertView = inflater.inflate(R.layout.search_listview_item, parent, false);
						activityHolder = new ActivityHolder();
						activityHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
						activityHolder.timeView = (TextView) convertView.findViewById(R.id.time);
						convertView.setTag(null);
					} else {
						convertView = inflater.inflate(R.layout.activitylist_item, parent, false);
						activityHolder = new ActivityHolder();
						activityHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView_top);
						activityHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
						activityHolder.timeView = (TextView) convertView.findViewById(R.id.activity_start_end_time);
						activityHolder.endLineView = (TextView) convertView.findViewById(R.id.end_line);
						activityHolder.endAssistView = (TextView) convertView.findViewById(R.id.end_assist);
						activityHolder.statusView = (TextView) convertView.findViewById(R.id.activity_status);
						activityHolder.entriesView = (TextView) convertView.findViewById(R.id.number_entries);
						convertView.setTag(activityHolder);
					}
				}
				break;
				case TYPE_TEXT_ALT: {
					if (searchKeywords != null && searchKeywords.size() > 0) {
						convertView = inflater.inflate(R.layout.search_listview_item, parent, false);
						newsHolder = new NewsHolder();
						newsHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
						newsHolder.timeView = (TextView) convertView.findViewById(R.id.time);
						convertView.setTag(newsHolder);
					} else {
						if (hideDetails || columnStyle == 203) {
							convertView = inflater.inflate(R.layout.video_listview_item, parent, false);
							newsHolder = new NewsHolder();
							newsHolder.titleView = (TextView) convertView.findViewById(R.id.video_item_title);
							newsHolder.imageView = (ImageView) convertView.findViewById(R.id.video_imageView);
							newsHolder.timeView = (TextView) convertView.findViewById(R.id.video_time);
							convertView.setTag(newsHolder);
						} else if (columnStyle == 202) {// 是不是图片新闻这个频道？
							convertView = inflater.inflate(R.layout.newsimage_item, parent, false);
							newsHolder = new NewsHolder();
							newsHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView_top);
							newsHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
							newsHolder.timeView = (TextView) convertView.findViewById(R.id.time);
							newsHolder.abstractView = (TextView) convertView.findViewById(R.id.news_item_abstract);
							convertView.setTag(newsHolder);
						} else {
							convertView = inflater.inflate(R.layout.specialnewslistview_item, parent, false);
							newsHolder = new NewsHolder();
							newsHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
							newsHolder.abstractView = (TextView) convertView.findViewById(R.id.news_item_abstract);
							newsHolder.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
							newsHolder.timeView = (TextView) convertView.findViewById(R.id.time);
							newsHolder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
							newsHolder.readCountView = (TextView) convertView.findViewById(R.id.readCount_tv);
							newsHolder.commentCountView = (TextView) convertView.findViewById(R.id.commentCount_tv);
							newsHolder.station = convertView.findViewById(R.id.new_station);
							convertView.setTag(newsHolder);
						}
					}
				}

			}
		}

		switch (viewType) {
			// All four plain-text types share this binding; only the click target differs by type.
			case TYPE_TEXT:
			case TYPE_TEXT_ALT:
			case TYPE_TEXT_PIC_ALT:
			case TYPE_TEXT_PIC: {
				// Style 210 subtracts its dynamic-image row directly instead of going through
				// mapPositionToIndex.
				if (210 == columnStyle) {
					currentID = position - 1;

				} else {
					// Other styles drop the header row before mapping; for example with three
					// tops, row 2 becomes 1 and maps to dataList index 4.
					currentID = mapPositionToIndex(position - nCnt);
				}
				Log.i("AAA", "AAA-city-currentID:" + currentID);
				Log.i("AAA", "AAA-city-dataListsize:" + dataList.size());
				final int theCurrentUid = currentID;
				// Title and record both come from dataList at the mapped index; the record map is
				// also what the click listener receives.
				final String n = MapUtils.getString(dataList.get(currentID), "title");
				final HashMap<String, String> thisMap = dataList.get(currentID);
				final String dateTime = MapUtils.getString(thisMap, "publishtime");
				// formatPublishTime turns the raw publishtime field into the displayed time text.
				String mDate = DateFormatUtil.formatPublishTime(dateTime);
				if (newsHolder.timeView != null) {
					newsHolder.timeView.setText(mDate);
				}
				String thisReadCount = MapUtils.getString(thisMap, "countClick");
				String commentCount = MapUtils.getString(thisMap, "commentCount");
				styleHolder(newsHolder, true, true, true);
				// The count views are absent from the video, image-news and search layouts, so
				// they stay null there and are null-checked.
				if (newsHolder.readCountView != null) {
					newsHolder.readCountView.setText(thisReadCount);
				}

				if (newsHolder.commentCountView != null) {
					newsHolder.commentCountView.setText(commentCount);
				}
				newsHolder.titleView.setText(n);
				// 标签
				if (newsHolder.tagView != null) {
					// A non-numeric isRel makes Integer.parseInt throw out of getView.
					if (!StringUtils.isBlank(MapUtils.getString(thisMap, "isRel"))) {
						relType = Integer.parseInt(MapUtils.getString(thisMap, "isRel"));
					}
					if (relType == 0) {
						tagText = MapUtils.getString(thisMap, "tag");
					} else if (relType == 1) {
						// relType 1 shows the last "~"-separated part of colName: "A~B~C" becomes
						// "C", and a name without "~" is kept whole because lastIndexOf returns -1
						// and substring(0) is the full string.
						tagText = MapUtils.getString(thisMap, "colName");
						tagText = tagText.substring(tagText.lastIndexOf("~") + 1);
					}
					Log.i("SpecialNewsAdapter", "tag===" + tagText);
					// station follows the tag's visibility; every holder wired with a tag view on
					// this path also has a station.
					if (!StringUtils.isBlank(tagText)) {
						newsHolder.tagView.setText(tagText);
						newsHolder.tagView.setVisibility(View.VISIBLE);
						newsHolder.station.setVisibility(View.VISIBLE);
					} else {
						newsHolder.tagView.setVisibility(View.GONE);
						newsHolder.station.setVisibility(View.GONE);
					}
				}
				String tempImageUrl;
				// Alternate-row mode colours by record index parity, e.g. index 4 gets white and
				// index 5 fix_item, and leaves tempImageUrl empty.
				if (isAlternateRow) {
					switch (theCurrentUid % 2) {
						case 0:
							convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
							break;
						case 1:
							convertView.setBackgroundColor(context.getResources().getColor(R.color.fix_item));
							break;
					}
					tempImageUrl = "";
				} else {
					tempImageUrl = "";
					// Small mode prefers picSmall, then picMiddle, then picBig; big mode below
					// prefers picMiddle, then picBig, then picSmall.
					if (bigPicMode == 0) {// 小图显示模式
						String imageName = MapUtils.getString(thisMap, "picSmall");
						if (StringUtils.isBlank(imageName)) {
							imageName = MapUtils.getString(thisMap, "picMiddle");
						}
						if (StringUtils.isBlank(imageName)) {
							imageName = MapUtils.getString(thisMap, "picBig");
						}
						if (!StringUtils.isBlank(imageName) && newsHolder.imageView != null) {
							imageUrl = "" + imageName;
							newsHolder.imageView.setVisibility(View.VISIBLE);
							if (!isImageDisabled) {
								// A name with no "http" anywhere counts as relative and gets
								// imageBaseUrl in front, e.g. "a/b.jpg" becomes imageBaseUrl +
								// "a/b.jpg".
								if (imageUrl.indexOf("http") < 0) {
									imageUrl = imageBaseUrl + imageUrl;
								}
								// The placeholder is set before the load so a recycled row does
								// not keep showing the previous record's picture.
								newsHolder.imageView.setImageResource(R.drawable.nflogo);
								if (!StringUtils.isBlank(imageUrl)) {
									Log.d("kqz", "NewsAdapter imageUrl == " + imageUrl);
									Glide.with(activity)
											.load(imageUrl)
											.asBitmap()
											.centerCrop()
											.diskCacheStrategy(DiskCacheStrategy.ALL)
											.placeholder(R.drawable.nflogo)
											.into(newsHolder.imageView);
								}
								// The final URL is kept for the click, which passes it to the
								// detail screen as imageUrl and leftImageUrl.
								tempImageUrl = imageUrl;
							} else {
								// Images disabled on a mobile network: placeholder only, no
								// request and tempImageUrl stays "", while on other networks the
								// picture still loads.
								if (isMobileNetwork) {
									newsHolder.imageView.setImageResource(R.drawable.nflogo);
								} else {
									if (imageUrl.indexOf("http") < 0) {
										imageUrl = imageBaseUrl + imageUrl;
									}
									newsHolder.imageView.setImageResource(R.drawable.nflogo);
									if (!StringUtils.isBlank(imageUrl)) {
										Log.d("kqz", "NewsAdapter imageUrl == " + imageUrl);
										Glide.with(activity)
												.load(imageUrl)
												.asBitmap()
												.centerCrop()
												.diskCacheStrategy(DiskCacheStrategy.ALL)
												.placeholder(R.drawable.nflogo)
												.into(newsHolder.imageView);
									}
									tempImageUrl = imageUrl;
								}
							}
						} else {
							// With no picture name, small mode hides the image view; big mode
							// below keeps it visible.
							if (newsHolder.imageView != null) {
								newsHolder.imageView.setVisibility(View.GONE);
								newsHolder.imageView.setImageResource(R.drawable.nflogo);
							}
						}
					} else {// 大图显示模式
						String imageName = MapUtils.getString(thisMap, "picMiddle");
						if (StringUtils.isBlank(imageName)) {
							imageName = MapUtils.getString(thisMap, "picBig");
						}
						if (StringUtils.isBlank(imageName)) {
							imageName = MapUtils.getString(thisMap, "picSmall");
						}
						if (!StringUtils.isBlank(imageName) && newsHolder.imageView != null) {
							imageUrl = "" + imageName;
							newsHolder.imageView.setVisibility(View.VISIBLE);
							if (!isImageDisabled) {
								if (imageUrl.indexOf("http") < 0) {
									imageUrl = imageBaseUrl + imageUrl;
								}
								newsHolder.imageView.setImageResource(R.drawable.list_image_default_big);
								if (!StringUtils.isBlank(imageUrl)) {
									Log.d("kqz", "NewsAdapter imageUrl == " + imageUrl);
									Glide.with(activity)
											.load(imageUrl)
											.centerCrop()
											.diskCacheStrategy(DiskCacheStrategy.ALL)
											.placeholder(R.drawable.list_image_default_big)
											.into(newsHolder.imageView);
								}
								tempImageUrl = imageUrl;
							} else {
								if (isMobileNetwork) {
									newsHolder.imageView.setImageResource(R.drawable.list_image_default_big);
								} else {
									if (imageUrl.indexOf("http") < 0) {
										imageUrl = imageBaseUrl + imageUrl;
									}
									newsHolder.imageView.setImageResource(R.drawable.list_image_default_big);
									if (!StringUtils.isBlank(imageUrl)) {
										Log.d("kqz", "NewsAdapter imageUrl == " + imageUrl);
										Glide.with(activity)
												.load(imageUrl)
												.centerCrop()
												.diskCacheStrategy(DiskCacheStrategy.ALL)
												.placeholder(R.drawable.list_image_default_big)
												.into(newsHolder.imageView);
									}
									tempImageUrl = imageUrl;
								}
							}
						} else {
							if (newsHolder.imageView != null) {
								newsHolder.imageView.setVisibility(View.VISIBLE);
							}
						}

					}
				}
				// 摘要显示:
				if (!hideDetails) {

					if (columnStyle != 203) {

						try {
							// Abstracts show unless the show_news_item_abstract string is "false";
							// a blank attAbstract falls back to the title.
							if (!"false".equals(context.getString(R.string.show_news_item_abstract))) {
								String summary = MapUtils.getString(thisMap, "attAbstract");
								if (!StringUtils.isBlank(summary)) {
									newsHolder.abstractView.setText(summary);
								} else {
									newsHolder.abstractView.setText(MapUtils.getString(thisMap, "title"));
								}
							}
						} catch (Exception ex) {
							// The search layout wires no abstract view, so setText there throws;
							// the exception lands here and the rest of the bind goes on.
							ex.printStackTrace();
						}
					}
				}
				if (isAlternateRow || hideDetails || columnStyle != 203) {

				}
				// 设置字体
				if (fontStyle == 0) {// 系统字体

					// fontStyle 0 restores the default typeface; alternate-row mode leaves the
					// time view's font alone, and the video path sets only title and time.
					if (!hideDetails && columnStyle != 203) {
						if (isAlternateRow) {
							newsHolder.titleView.setTypeface(Typeface.DEFAULT);
							newsHolder.abstractView.setTypeface(Typeface.DEFAULT);
						} else {
							newsHolder.titleView.setTypeface(Typeface.DEFAULT);
							newsHolder.abstractView.setTypeface(Typeface.DEFAULT);
							newsHolder.timeView.setTypeface(Typeface.DEFAULT);
						}
					} else {
						newsHolder.titleView.setTypeface(Typeface.DEFAULT);
						newsHolder.timeView.setTypeface(Typeface.DEFAULT);
					}

				} else if (fontStyle == 1) {// 第三方字体

					// fontStyle 1 applies the application's typeface only outside hideDetails and
					// alternate-row mode.
					if (!hideDetails && !isAlternateRow) {
						newsHolder.titleView.setTypeface(app.getTypeface());
						newsHolder.abstractView.setTypeface(app.getTypeface());
						newsHolder.timeView.setTypeface(app.getTypeface());
					}

				}
				// Finals captured by the listener, so the click uses the views and record bound
				// now rather than reading the holder later.
				final TextView titleView = newsHolder == null ? null : newsHolder.titleView;
				final TextView abstractView = newsHolder == null ? null : newsHolder.abstractView;
				// 点击事件:
				final String imageUrl2 = tempImageUrl;
				final int type = viewType;
				final int currentIndex = currentID;
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Calling getItemViewType for this log also rewrites the shared viewType
						// and bigPicMode fields at click time.
						Log.i("SpecialNewsAdapter", "SpecialNewsAdapter4-type-" + getItemViewType(position));
						// Alternate text types (articleType 4, with or without bigPic) open as a
						// link or video through openAdItem; the others open the news detail
						// screen.
						if (TYPE_TEXT_ALT == type || TYPE_TEXT_PIC_ALT == type) {
							openAdItem(titleView, abstractView, thisMap, currentIndex);
						} else {
							openNewsDetail(titleView, abstractView, thisMap, currentIndex, imageUrl2);
						}
					}

				});
				// -->标记文章是否已读
				if (ReadMarkUtils.isMarkReadEnabled(context)) {
					// Read marking: a fileId that ReadMarkUtils reports as read turns text grey
					// #a7a7a7; unread rows are set back to normal colours because a recycled view
					// may still be grey from another record.
					int fileId = MapUtils.getInt(thisMap, "fileId");
					boolean isRead = ReadMarkUtils.isArticleRead(activity, context, fileId);
					if (isRead) {
						if (newsHolder.titleView != null) {
							newsHolder.titleView.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if (newsHolder.abstractView != null) {
							newsHolder.abstractView.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (newsHolder.titleView != null) {
							newsHolder.titleView.setTextColor(Color.parseColor("#414347"));
						}
						// Unread abstracts are blue in alternate-row mode and grey otherwise,
						// matching the two background schemes.
						if (isAlternateRow) {
							if (newsHolder.abstractView != null) {
								newsHolder.abstractView.setTextColor(Color.parseColor("#3D7FBE"));
							}
						} else {
							if (newsHolder.abstractView != null) {
								newsHolder.abstractView.setTextColor(Color.parseColor("#8A8D94"));
							}
						}
					}
				}
				break;
			}
			case TYPE_VIEWSPOT: {
				if (210 == columnStyle) {
					currentID = position - 1;

				} else {
					currentID = mapPositionToIndex(position - nCnt);
				}

				final HashMap<String, String> thisMap1 = dataList.get(currentID);
				final String n1 = MapUtils.getString(thisMap1, "title");
				final String dateTime1 = MapUtils.getString(thisMap1, "publishtime");
				String mDate1 = DateFormatUtil.formatPublishTime(dateTime1);
				// extproperty is parsed with MapParser.parseObjectMap; the discount view shows
				// only when the parsed map has a non-blank discountUrl.
				final String extProperty = MapUtils.getString(thisMap1, "extproperty");
				String keyWord = MapUtils.getString(thisMap1, "keyWord");
				if (!StringUtils.isBlank(keyWord)) {
					viewspotHolder.keywordView.setText(keyWord);
					viewspotHolder.keywordView.setVisibility(View.VISIBLE);
				} else {
					viewspotHolder.keywordView.setVisibility(View.GONE);
				}

				Boolean bDisCount = false;
				HashMap<String, String> extMap = null;
				if (!StringUtils.isBlank(extProperty)) {
					extMap = MapParser.parseObjectMap(extProperty);
				}
				if (extMap != null) {
					if (!StringUtils.isBlank(MapUtils.getString(extMap, "discountUrl"))) {
						viewspotHolder.discountView.setVisibility(View.VISIBLE);
					} else {
						viewspotHolder.discountView.setVisibility(View.GONE);
					}
				} else {
					// 有些景点没有 extProperty
					viewspotHolder.discountView.setVisibility(View.GONE);
				}
				viewspotHolder.timeView.setText(mDate1);
				String readCount1 = MapUtils.getString(thisMap1, "readCount");
				if (viewspotHolder.readCountView != null) {
					viewspotHolder.readCountView.setText(readCount1);
				}
				viewspotHolder.titleView.setText(n1);
				if (viewspotHolder.tagView != null) {
					if (!StringUtils.isBlank(MapUtils.getString(thisMap1, "isRel"))) {
						relType = Integer.parseInt(MapUtils.getString(thisMap1, "isRel"));
					}
					if (relType == 0) {
						tagText = MapUtils.getString(thisMap1, "tag");
					} else if (relType == 1) {
						tagText = MapUtils.getString(thisMap1, "colName");
						tagText = tagText.substring(tagText.lastIndexOf("~") + 1);
					}
					if (!StringUtils.isBlank(tagText)) {
						viewspotHolder.tagView.setText(tagText);
						viewspotHolder.tagView.setVisibility(View.VISIBLE);
					} else {
						viewspotHolder.tagView.setVisibility(View.GONE);
					}
				}

				String imageName = MapUtils.getString(thisMap1, "picSmall");

				if (StringUtils.isBlank(imageName)) {
					imageName = MapUtils.getString(thisMap1, "picMiddle");
				}
				if (StringUtils.isBlank(imageName)) {
					imageName = MapUtils.getString(thisMap1, "picBig");
				}
				// clickImageUrl stays "" whenever no picture request was made, and that empty
				// string is what the detail screen receives.
				String clickImageUrl;
				if (!StringUtils.isBlank(imageName)) {
					imageUrl = "" + imageName;
					viewspotHolder.imageView.setVisibility(View.VISIBLE);

					if (!isImageDisabled) {
						if (imageUrl.indexOf("http") < 0) {
							imageUrl = imageBaseUrl + imageUrl;
						}
						viewspotHolder.imageView.setImageResource(R.drawable.list_image_default_logo);
						if (!StringUtils.isBlank(imageUrl)) {
							Log.d("kqz", "NewsAdapter imageUrl == " + imageUrl);
							Glide.with(activity)
									.load(imageUrl)
									.asBitmap()
									.centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.placeholder(R.drawable.nflogo)
									.into(viewspotHolder.imageView);
						}
						clickImageUrl = imageUrl;
					} else {
						if (isMobileNetwork) {
							viewspotHolder.imageView.setImageResource(R.drawable.list_image_default_logo);
							clickImageUrl = "";
						} else {
							if (imageUrl.indexOf("http") < 0) {
								imageUrl = imageBaseUrl + imageUrl;
							}
							viewspotHolder.imageView.setImageResource(R.drawable.list_image_default_logo);
							if (!StringUtils.isBlank(imageUrl)) {
								Log.d("kqz", "NewsAdapter imageUrl == " + imageUrl);
								Glide.with(activity)
										.load(imageUrl)
										.asBitmap()
										.centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.placeholder(R.drawable.nflogo)
										.into(viewspotHolder.imageView);
							}
							clickImageUrl = imageUrl;
						}
					}
				} else {
					viewspotHolder.imageView.setVisibility(View.GONE);
					clickImageUrl = "";
				}

				try {
					// Unlike plain text rows, viewspot rows fill the abstract whatever
					// show_news_item_abstract says, with the title as fallback.
					context.getString(R.string.show_news_item_abstract);
					String summary = MapUtils.getString(thisMap1, "attAbstract");
					if (!StringUtils.isBlank(summary)) {
						viewspotHolder.abstractView.setText(summary);
					} else {
						viewspotHolder.abstractView.setText(MapUtils.getString(thisMap1, "title"));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// 设置字体
				if (fontStyle == 0) {// 系统字体
					// hideDetails leaves the abstract font alone; alternate-row mode leaves the
					// time font alone.
					if (hideDetails) {
						viewspotHolder.titleView.setTypeface(Typeface.DEFAULT);
						viewspotHolder.timeView.setTypeface(Typeface.DEFAULT);
					} else if (isAlternateRow) {
						viewspotHolder.titleView.setTypeface(Typeface.DEFAULT);
						viewspotHolder.abstractView.setTypeface(Typeface.DEFAULT);
					} else {
						viewspotHolder.titleView.setTypeface(Typeface.DEFAULT);
						viewspotHolder.abstractView.setTypeface(Typeface.DEFAULT);
						viewspotHolder.timeView.setTypeface(Typeface.DEFAULT);
					}

				} else if (fontStyle == 1) {// 第三方字体

					if (!hideDetails && !isAlternateRow) {
						viewspotHolder.titleView.setTypeface(app.getTypeface());
						viewspotHolder.abstractView.setTypeface(app.getTypeface());
						viewspotHolder.timeView.setTypeface(app.getTypeface());
					}

				}
				final TextView titleView1 = viewspotHolder == null ? null : viewspotHolder.titleView;
				final TextView abstractView1 = viewspotHolder == null ? null : viewspotHolder.abstractView;
				// 点击事件:
				final int currentIndex1 = currentID;
				final String imageName2 = clickImageUrl;
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Viewspot rows always open the news detail screen with the image URL
						// chosen above.
						openNewsDetail(titleView1, abstractView1, thisMap1, currentIndex1, imageName2);
					}
				});
				// -->标记文章是否已读
				if (ReadMarkUtils.isMarkReadEnabled(context)) {
					int fileId = MapUtils.getInt(thisMap1, "fileId");
					boolean isRead = ReadMarkUtils.isArticleRead(activity, context, fileId);
					if (isRead) {
						if (viewspotHolder.titleView != null) {
							viewspotHolder.titleView.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if (viewspotHolder.abstractView != null) {
							viewspotHolder.abstractView.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (viewspotHolder.titleView != null) {
							viewspotHolder.titleView.setTextColor(Color.parseColor("#414347"));
						}
						if (isAlternateRow) {
							if (viewspotHolder.abstractView != null) {
								viewspotHolder.abstractView.setTextColor(Color.parseColor("#3D7FBE"));
							}
						} else {
							if (viewspotHolder.abstractView != null) {
								viewspotHolder.abstractView.setTextColor(Color.parseColor("#8A8D94"));
							}
						}
					}
				}
				break;
			}
			// Header rows: 205 and 212 views fill themselves; any other header gets the
			// top-article records.
			case TYPE_HEADER:
				// 205或212的Header由自身的View处理
				if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase(LIST_STYLE_205) || currentColumn != null
						&& currentColumn.getColumnStyle().equalsIgnoreCase(LIST_STYLE_212)) {
				} else {
					// Fresh containers on each bind; displayList is cleared and refilled through
					// getTopPosition, so it holds exactly topArticleNum records in top order.
					imageViews = new ArrayList<ImageView>();
					imageUrls = new String[topArticleNum];
					imageLists = new ArrayList<HashMap<String, String>>();
					displayList.clear();
					for (int i = 0; i < topArticleNum; i++) {
						int ii = getTopPosition(i);
						HashMap<String, String> xtemp = dataList.get(ii);
						displayList.add(xtemp);
					}
					if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase(LIST_STYLE_205)) {
						columnListHolder.view.updateData(imageViews, imageUrls);
					} else {
						// Only a NewHeaderView header receives the records; without headerFlag
						// "yes" nothing is bound here.
						if (headerFlag != null && headerFlag.equals("yes")) {
							headerHolder.headerView.setHeaderInfo(displayList);// 添加数据源
						}
					}
				}
				break;

			// Top-picture rows show the title, the first non-blank of picSmall, picMiddle and
			// picBig, and the intro text, and pass the record and firstImageUrl to onImageClick.
			case TYPE_TOP_PIC: {
				if (210 == columnStyle) {
					currentID = position - 1;
				} else {
					currentID = mapPositionToIndex(position - nCnt);
				}

				final HashMap<String, String> thisMap2 = dataList.get(currentID);
				final String n2 = MapUtils.getString(thisMap2, "title");
				topPicHolder.titleView.setText(n2);

				String s3 = MapUtils.getString(thisMap2, "picSmall");
				if (StringUtils.isBlank(s3)) {
					s3 = MapUtils.getString(thisMap2, "picMiddle");
				}
				if (StringUtils.isBlank(s3)) {
					s3 = MapUtils.getString(thisMap2, "picBig");
				}

				if (hideImages) {
					topPicHolder.imageView.setVisibility(View.GONE);
				} else if (!StringUtils.isBlank(s3)) {
					String pic = "" + s3;
					topPicHolder.imageView.setVisibility(View.VISIBLE);
					if (!isImageDisabled) {
						if (pic.indexOf("http") < 0) {
							pic = imageBaseUrl + pic;
						}
						if (!StringUtils.isBlank(pic)) {
							firstImageUrl = pic;
							Log.i("SpecialNewsAdapter", "TYPE_12===imageUrl===" + pic);
							Glide.with(activity).load(pic).asBitmap().centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.placeholder(R.drawable.nflogo).into(topPicHolder.imageView);
						}
					} else if (isMobileNetwork) {
						topPicHolder.imageView.setImageResource(R.drawable.list_image_default_big);
					} else {
						if (pic.indexOf("http") < 0) {
							pic = imageBaseUrl + pic;
						}
						if (!StringUtils.isBlank(pic)) {
							firstImageUrl = pic;
							Glide.with(activity).load(pic).asBitmap().centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.placeholder(R.drawable.nflogo).into(topPicHolder.imageView);
						}
					}
				} else {
					topPicHolder.imageView.setImageResource(R.drawable.list_image_default_big);
				}

				String intro = MapUtils.getString(thisMap2, "introtitle");

				// A blank introtitle clears the text so a recycled row does not show another
				// record's intro.
				if (!StringUtils.isBlank(intro)) {
					topPicHolder.introView.setText(intro);
				} else {
					topPicHolder.introView.setText("");
				}

				// 点击事件
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// onImageClick is an empty protected hook in this class; a subclass gives
						// the click its effect.
						onImageClick(thisMap2, firstImageUrl);
					}
				});
				break;
			}

			case TYPE_DYNAMIC:// 大图新闻
				// Loads the column's getHighColumnImgUrl picture into dynamicImage, the view
				// created for this row; no list record is read, and a null currentColumn would
				// throw here.
				Glide.with(activity)
						.load(currentColumn.getHighColumnImgUrl())
						.asBitmap()
						.centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.list_image_default_logo)
						.into(dynamicImage);
				break;
			// Big-picture rows fill title, counts, time and tag, load one picture into image1, and
			// choose the click target by articleType.
			case TYPE_BIG_PIC: {
				final HashMap<String, String> thisMap4;
				if (210 == columnStyle) {
					currentID = position - 1;
				} else {
					currentID = mapPositionToIndex(position - nCnt);
				}
				Log.i("SpecialNewsAdapter", "image执行了getview方法，position===" + position);
				thisMap4 = dataList.get(currentID);
				final String id = MapUtils.getString(thisMap4, "fileId");
				// thumbUrl is the raw picSmall name, handed to openNewsDetail without the
				// imageBaseUrl prefix.
				String thumbUrl = MapUtils.getString(thisMap4, "picSmall");
				final String theTitle1 = MapUtils.getString(thisMap4, "title");
				final String count = MapUtils.getString(thisMap4, "picCount");
				final String dateTime4 = MapUtils.getString(thisMap4, "publishtime");

				String mDate4 = DateFormatUtil.formatPublishTime(dateTime4);
				String visitCount = MapUtils.getString(thisMap4, "countClick");
				String commentName = MapUtils.getString(thisMap4, "commentCount");
				if (bigPicHolder.commentCountView != null) {
					bigPicHolder.commentCountView.setText(commentName);
				}
				if (bigPicHolder.titleView != null) {
					bigPicHolder.titleView.setText(theTitle1);
				}
				if (bigPicHolder.readCountView != null) {
					bigPicHolder.readCountView.setText(visitCount);
				}
				if (bigPicHolder.timeView != null) {
					bigPicHolder.timeView.setText(mDate4);
				}

				if (bigPicHolder.tagView != null) {
					if (!StringUtils.isBlank(MapUtils.getString(thisMap4, "isRel"))) {
						relType = Integer.parseInt(MapUtils.getString(thisMap4, "isRel"));
					}
					if (relType == 0) {
						tagText = MapUtils.getString(thisMap4, "tag");
					} else if (relType == 1) {
						tagText = MapUtils.getString(thisMap4, "colName");
						tagText = tagText.substring(tagText.lastIndexOf("~") + 1);
					}
					Log.i("SpecialNewsAdapter", "category===" + tagText);
					if (!StringUtils.isBlank(tagText)) {
						bigPicHolder.tagView.setText(tagText);
						bigPicHolder.tagView.setVisibility(View.VISIBLE);
						bigPicHolder.station.setVisibility(View.VISIBLE);
					} else {
						bigPicHolder.tagView.setVisibility(View.GONE);
						bigPicHolder.station.setVisibility(View.GONE);
					}
				}
				final String extProperty2 = MapUtils.getString(thisMap4, "extproperty");
				// The click target below depends only on articleType, not on anything parsed from
				// extproperty.
				if (extProperty2 != null && !StringUtils.isBlank(extProperty2)) {
					HashMap<String, String> extMap2 = MapParser.parseArrayMap(extProperty2);
					if (extMap2 != null && extMap2.size() > 0) {
						MapUtils.getInt(extMap2, "detailsStyle");
					}
				}

				List<ImageView> imviews = new ArrayList<ImageView>();
				imviews.add(bigPicHolder.image1);
				imviews.add(bigPicHolder.image2);
				imviews.add(bigPicHolder.image3);
				String images = MapUtils.getString(thisMap4, "threePhotosUrl");
				Log.i("SpecialNewsAdapter", "images===" + images);
				// threePhotosUrl is cut to the text between its first "[" and last "]", e.g.
				// "[a,b]" gives "a,b", and only logged; a value without brackets throws and is
				// caught.
				if (images != null) {
					try {
						if (!images.trim().equals("")) {
							String imagesTemp = images.substring(images.indexOf("[") + 1,
									images.lastIndexOf("]"));
							Log.i("SpecialNewsAdapter", "imageTemp===" + imagesTemp);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				String imageName = MapUtils.getString(thisMap4, "picMiddle");
				if (StringUtils.isBlank(imageName)) {
					imageName = MapUtils.getString(thisMap4, "picBig");
				}
				if (StringUtils.isBlank(imageName)) {
					imageName = MapUtils.getString(thisMap4, "picSmall");
				}
				if (!StringUtils.isBlank(imageName)) {
					Log.i("SpecialNewsAdapter", "大图稿件有图片");
					String imageName0 = imageName;
					// The chosen name goes to Glide as stored, without the imageBaseUrl prefix
					// used by other row types, and only into the first of the three image views.
					if (!isImageDisabled) {
						imviews.get(0).setImageResource(R.drawable.list_image_default_big);
						if (!StringUtils.isBlank(imageName0)) {
							Log.d("kqz", "NewsAdapter imageUrl == " + imageUrl);
							Glide.with(activity).load(imageName0).centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.ALL).into(imviews.get(0));
						}
					} else {
						if (isMobileNetwork) {
							imviews.get(0).setImageResource(R.drawable.list_image_default_big);
						} else {
							imviews.get(0).setImageResource(R.drawable.list_image_default_big);
							if (!StringUtils.isBlank(imageName0)) {
								Log.d("kqz", "NewsAdapter imageUrl == " + imageUrl);
								Glide.with(activity).load(imageName0).asBitmap().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.placeholder(R.drawable.list_image_default_big).into(imviews.get(0));
							}
						}
					}
				} else {
					Log.i("SpecialNewsAdapter", "大图稿件没有图片");
					imviews.get(0).setImageResource(R.drawable.list_image_default_big);
				}
				// articleType defaults to 1 when blank; the click opens news detail for 0, the
				// live screen for 6 and the image viewer otherwise, and a non-numeric value
				// throws.
				int articleType = 1;
				if (!StringUtils.isBlank(MapUtils.getString(thisMap4, "articleType"))) {
					articleType = Integer.parseInt(MapUtils.getString(thisMap4, "articleType"));
				}
				final int type2 = articleType;
				final TextView titleView2 = bigPicHolder.titleView == null ? null : bigPicHolder.titleView;
				final String thumbUrl2 = thumbUrl;
				final int currentID1 = currentID;
				// 点击事件
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (type2 == 0) {
							openNewsDetail(titleView2, null, thisMap4, currentID1, thumbUrl2);
						} else if (type2 == 6) {
							openLivingDetail(thisMap4);
						} else {
							openImageViewer(titleView2, null, thisMap4, currentID1);
						}
					}

				});
				if (ReadMarkUtils.isMarkReadEnabled(context)) {
					int fileId = MapUtils.getInt(thisMap4, "fileId");
					boolean isRead = ReadMarkUtils.isArticleRead(activity, context, fileId);
					if (isRead) {
						if (bigPicHolder.titleView != null) {
							bigPicHolder.titleView.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (bigPicHolder.titleView != null) {
							bigPicHolder.titleView.setTextColor(Color.parseColor("#414347"));
						}
					}

				}

				break;
			}
			case TYPE_AD: {
				if (210 == columnStyle) {
					currentID = position - 1;
				} else {
					currentID = mapPositionToIndex(position - nCnt);
				}

				final HashMap<String, String> thisMap3 = (HashMap<String, String>) dataList.get(currentID);
				adHolder.titleView.setText(MapUtils.getString(thisMap3, "title"));
				// The read count gets the 人阅读 suffix, e.g. "35人阅读" for countClick 35.
				String readStr2 = MapUtils.getString(thisMap3, "countClick") + "人阅读";
				adHolder.readCountView.setText(readStr2);

				if (adHolder.tagView != null) {
					if (!StringUtils.isBlank(MapUtils.getString(thisMap3, "isRel"))) {
						relType = Integer.parseInt(MapUtils.getString(thisMap3, "isRel"));
					}
					if (relType == 0) {
						tagText = MapUtils.getString(thisMap3, "tag");
					} else if (relType == 1) {
						tagText = MapUtils.getString(thisMap3, "colName");
						tagText = tagText.substring(tagText.lastIndexOf("~") + 1);
					}
					if (!StringUtils.isBlank(tagText)) {
						adHolder.tagView.setText(tagText);
						adHolder.tagView.setVisibility(View.VISIBLE);
					} else {
						adHolder.tagView.setVisibility(View.GONE);
					}
				}
				// Ads prefer picMiddle, then picSmall, then picBig, unlike the small-first order
				// of plain text rows.
				String imgUrl = MapUtils.getString(thisMap3, "picMiddle");
				if (StringUtils.isBlank(imgUrl)) {
					imgUrl = MapUtils.getString(thisMap3, "picSmall");
				}
				if (StringUtils.isBlank(imgUrl)) {
					imgUrl = MapUtils.getString(thisMap3, "picBig");
				}
				adHolder.imageView.setRatio(3.0f);
				if (!StringUtils.isBlank(imgUrl)) {
					imageUrl = "" + imgUrl;

					adHolder.imageView.setVisibility(View.VISIBLE);
					if (!isImageDisabled) {
						if (imageUrl.indexOf("http") < 0) {
							imageUrl = imageBaseUrl + imageUrl;
						}
						adHolder.imageView.setImageResource(R.drawable.list_image_default_logo);
						if (!StringUtils.isBlank(imageUrl)) {
							Glide.with(activity).load(imageUrl).asBitmap().centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo)
									.into(adHolder.imageView);
						}
					} else {
						if (isMobileNetwork) {
							adHolder.imageView.setImageResource(R.drawable.list_image_default_logo);
						} else {
							if (imageUrl.indexOf("http") < 0) {
								imageUrl = imageBaseUrl + imageUrl;
							}

							if (!StringUtils.isBlank(imageUrl)) {
								Log.d("kqz", "NewsAdapter imageUrl == " + imageUrl);

								Glide.with(activity).load(imageUrl).asBitmap().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo)
										.into(adHolder.imageView);

							}
						}

					}
				} else {
					// With no picture name the default logo is set as the background, not as the
					// image content.
					adHolder.imageView.setBackgroundResource(R.drawable.list_image_default_logo);
				}
				// Passing null keeps openAdItem from greying the title at click time; the read
				// colours are redrawn on the next bind.
				final TextView titleView3 = null;
				final int currentIndex3 = currentID;
				// 点击事件
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openAdItem(titleView3, null, thisMap3, currentIndex3);
					}

				});

				// -->标记文章是否已读
				if (ReadMarkUtils.isMarkReadEnabled(context)) {
					int fileId = MapUtils.getInt(thisMap3, "fileId");
					boolean isRead = ReadMarkUtils.isArticleRead(activity, context, fileId);
					if (isRead) {
						if (adHolder.titleView != null) {
							adHolder.titleView.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (adHolder.titleView != null) {
							adHolder.titleView.setTextColor(Color.parseColor("#414347"));
						}
					}
				}

				break;
			}
			case TYPE_IMAGE_LIST:
			case TYPE_IMAGE_BIG: {
				if (210 == columnStyle) {
					currentID = position - 1;
				} else {
					currentID = mapPositionToIndex(position - nCnt);
				}

				final HashMap<String, String> thisMap3_1 = dataList.get(currentID);
				final String n3_1 = MapUtils.getString(thisMap3_1, "title");
				imageListHolder.titleView.setText(n3_1);
				String mDate8 = MapUtils.getString(thisMap3_1, "publishtime");
				mDate8 = DateFormatUtil.formatPublishTime(mDate8);
				imageListHolder.timeView.setText(mDate8);
				if (!StringUtils.isBlank(MapUtils.getString(thisMap3_1, "isRel"))) {
					relType = Integer.parseInt(MapUtils.getString(thisMap3_1, "isRel"));
				}
				if (relType == 0) {
					tagText = MapUtils.getString(thisMap3_1, "tag");
				} else if (relType == 1) {
					tagText = MapUtils.getString(thisMap3_1, "colName");
					tagText = tagText.substring(tagText.lastIndexOf("~") + 1);
				}
				if (!StringUtils.isBlank(tagText)) {
					imageListHolder.tagView.setText(tagText);
					imageListHolder.tagView.setVisibility(View.VISIBLE);
					imageListHolder.station.setVisibility(View.VISIBLE);
				} else {
					imageListHolder.tagView.setVisibility(View.GONE);
					imageListHolder.station.setVisibility(View.GONE);
				}

				String readnum = MapUtils.getString(thisMap3_1, "countClick");
				if (imageListHolder.readCountView != null) {
					imageListHolder.readCountView.setText(readnum);
				}
				String commentname = MapUtils.getString(thisMap3_1, "commentCount");
				if (imageListHolder.commentCountView != null) {
					imageListHolder.commentCountView.setText(commentname);
				}
				ArrayList<String> imagelist = new ArrayList<String>();
				ArrayList<ImageView> imageView = new ArrayList<ImageView>();
				imageView.add(imageListHolder.image1);
				imageView.add(imageListHolder.image2);
				imageView.add(imageListHolder.image3);
				// Small mode collects pic0, pic1 and pic2 in order, skipping blanks, and appends
				// ".2" to each, e.g. "x.jpg" becomes "x.jpg.2"; the k-th collected name fills the
				// k-th view, so pic0 and pic2 alone land in image1 and image2.
				if (bigPicMode == 0) {// 小图显示模式
					String image1 = MapUtils.getString(thisMap3_1, "pic0");
					if (!StringUtils.isBlank(image1)) {
						imagelist.add(image1 + ".2");
					}
					String image2 = MapUtils.getString(thisMap3_1, "pic1");
					if (!StringUtils.isBlank(image2)) {
						imagelist.add(image2 + ".2");
					}
					String image3 = MapUtils.getString(thisMap3_1, "pic2");
					if (!StringUtils.isBlank(image3)) {
						imagelist.add(image3 + ".2");
					}
					if (imagelist != null && imagelist.size() > 0) {

						for (int k = 0; k < imagelist.size(); k++) {
							// Each filled slot shows the placeholder first; an empty name keeps
							// it, and names are loaded without the imageBaseUrl prefix.
							imageView.get(k).setImageResource(R.drawable.nflogo);
							if (!isImageDisabled) {

								String imgUrl1 = imagelist.get(k);
								if (!imgUrl1.equals("")) {
									Glide.with(activity).load(imgUrl1).asBitmap().centerCrop()
											.diskCacheStrategy(DiskCacheStrategy.ALL)
											.placeholder(R.drawable.nflogo).into(imageView.get(k));
								} else {
									imageView.get(k).setImageResource(R.drawable.nflogo);
								}
							} else {
								if (isMobileNetwork) {
									imageView.get(k).setImageResource(R.drawable.nflogo);
								} else {
									String imgUrl1 = imagelist.get(k);
									if (!imgUrl1.equals("")) {
										Glide.with(activity).load(imgUrl1).asBitmap().centerCrop()
												.diskCacheStrategy(DiskCacheStrategy.ALL)
												.placeholder(R.drawable.nflogo).into(imageView.get(k));
									} else {
										imageView.get(k).setImageResource(R.drawable.nflogo);
									}
								}
							}
						}
					}
				} else {// 大图显示模式
					// Big mode uses one name, the first non-blank of picMiddle, picBig and
					// picSmall, and only image1 is touched.
					String imageName = MapUtils.getString(thisMap3_1, "picMiddle");
					if (StringUtils.isBlank(imageName)) {
						imageName = MapUtils.getString(thisMap3_1, "picBig");
					}
					if (StringUtils.isBlank(imageName)) {
						imageName = MapUtils.getString(thisMap3_1, "picSmall");
					}
					String pic = imageName;
					imagelist.add(pic);
					if (imagelist != null && imagelist.size() > 0) {

						for (int k = 0; k < imagelist.size(); k++) {
							imageView.get(k).setImageResource(R.drawable.list_image_default_big);
							if (!isImageDisabled) {

								String imgUrl1 = imagelist.get(k);
								if (!imgUrl1.equals("")) {
									Glide.with(activity).load(imgUrl1).centerCrop()
											.diskCacheStrategy(DiskCacheStrategy.ALL)
											.placeholder(R.drawable.list_image_default_big).into(imageView.get(k));
								} else {
									imageView.get(k).setImageResource(R.drawable.list_image_default_big);
								}
							} else if (!isMobileNetwork) {
								// With images disabled on a mobile network, big mode leaves the
								// placeholder set above and makes no request.
								String imgUrl1 = imagelist.get(k);
								if (!imgUrl1.equals("")) {
									Glide.with(activity).load(imgUrl1).centerCrop()
											.diskCacheStrategy(DiskCacheStrategy.ALL)
											.placeholder(R.drawable.list_image_default_big).into(imageView.get(k));
								} else {
									imageView.get(k).setImageResource(R.drawable.list_image_default_big);
								}
							}
						}
					}
				}
				// 设置字体
				if (fontStyle == 0) {// 系统字体
					// Only the title's typeface changes for image-list rows.
					imageListHolder.titleView.setTypeface(Typeface.DEFAULT);

				} else if (fontStyle == 1) {// 第三方字体
					imageListHolder.titleView.setTypeface(app.getTypeface());
				}
				final TextView titleView3_1 = imageListHolder.titleView == null ? null : imageListHolder.titleView;
				final int currentIndex3_1 = currentID;
				// 点击事件
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Image-list rows always open the image viewer for this record.
						openImageViewer(titleView3_1, null, thisMap3_1, currentIndex3_1);
					}

				});

				// -->标记文章是否已读
				if (ReadMarkUtils.isMarkReadEnabled(context)) {
					int fileId = MapUtils.getInt(thisMap3_1, "fileId");
					boolean isRead = ReadMarkUtils.isArticleRead(activity, context, fileId);
					if (isRead) {
						if (imageListHolder.titleView != null) {
							imageListHolder.titleView.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (imageListHolder.titleView != null) {
							imageListHolder.titleView.setTextColor(Color.parseColor("#414347"));
						}
					}
				}

				break;
			}
			case TYPE_TOPIC: {
				if (210 == columnStyle) {
					currentID = position - 1;
				} else {
					currentID = mapPositionToIndex(position - nCnt);
				}

				final HashMap<String, String> thisMapTopic = dataList.get(currentID);
				newsHolder.titleView.setText(MapUtils.getString(thisMapTopic, "title"));
				// Topic rows always hide the time view.
				newsHolder.timeView.setVisibility(View.GONE);
				String imageName8 = MapUtils.getString(thisMapTopic, "picMiddle");
				if (StringUtils.isBlank(imageName8)) {
					imageName8 = MapUtils.getString(thisMapTopic, "picBig");
				}
				if (StringUtils.isBlank(imageName8)) {
					imageName8 = MapUtils.getString(thisMapTopic, "picSmall");
				}
				Log.i("SpecialNewsAdapter", "SpecialNewsAdapter-TYPE_7-imageName-" + imageName8);
				if (!StringUtils.isBlank(imageName8)) {
					String pic = "" + imageName8;
					newsHolder.imageView.setVisibility(View.VISIBLE);
					if (!isImageDisabled) {
						if (pic.indexOf("http") < 0) {
							pic = imageBaseUrl + pic;
						}
						if (!StringUtils.isBlank(pic)) {
							Glide.with(activity).load(pic).centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.placeholder(R.drawable.list_image_default_big).into(newsHolder.imageView);
						}
					} else {
						if (isMobileNetwork) {
							newsHolder.imageView.setImageResource(R.drawable.list_image_default_big);
						} else {

							// On this path a relative name is not prefixed: imageUrl takes pic
							// only when pic contains "http", and otherwise stays "" so no load is
							// made.
							if (pic.indexOf("http") >= 0) {
								imageUrl = pic;
							}
							if (!StringUtils.isBlank(imageUrl)) {
								Glide.with(activity).load(imageUrl).centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.placeholder(R.drawable.list_image_default_big).into(newsHolder.imageView);
							}
						}
					}
				} else {
					newsHolder.imageView.setVisibility(View.VISIBLE);
					newsHolder.imageView.setImageResource(R.drawable.list_image_default_big);
				}
				String s5 = MapUtils.getString(thisMapTopic, "attAbstract");
				if (!StringUtils.isBlank(s5)) {
					newsHolder.abstractView.setText(s5);
				} else {
					newsHolder.abstractView.setText(MapUtils.getString(thisMapTopic, "title"));
				}
				String countClick7 = MapUtils.getString(thisMapTopic, "countClick");
				styleHolder(newsHolder, true, true, true);
				if (newsHolder.readCountView != null) {
					newsHolder.readCountView.setText(countClick7);
				}
				if (newsHolder.tagView != null && newsHolder.station != null) {
					if (!StringUtils.isBlank(MapUtils.getString(thisMapTopic, "isRel"))) {
						relType = Integer.parseInt(MapUtils.getString(thisMapTopic, "isRel"));
					}
					if (relType == 0) {
						tagText = MapUtils.getString(thisMapTopic, "tag");
					} else if (relType == 1) {
						tagText = MapUtils.getString(thisMapTopic, "colName");
						tagText = tagText.substring(tagText.lastIndexOf("~") + 1);
					}
					if (!StringUtils.isBlank(tagText)) {
						newsHolder.tagView.setText(tagText);
						newsHolder.tagView.setVisibility(View.VISIBLE);
						newsHolder.station.setVisibility(View.VISIBLE);
					} else {
						// With no tag text, topic rows show 专题 rather than hiding the tag, so
						// every topic row with a tag view shows a label.
						newsHolder.tagView.setText("专题");
						newsHolder.tagView.setVisibility(View.VISIBLE);
						newsHolder.station.setVisibility(View.VISIBLE);
					}
				}
				// 设置字体
				if (fontStyle == 0) {// 系统字体
					newsHolder.titleView.setTypeface(Typeface.DEFAULT);
					newsHolder.abstractView.setTypeface(Typeface.DEFAULT);

				} else if (fontStyle == 1) {// 第三方字体
					newsHolder.titleView.setTypeface(app.getTypeface());
					newsHolder.abstractView.setTypeface(app.getTypeface());
				}

				// 点击事件
				MapUtils.getString(thisMapTopic, "contentUrl");
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the special page keyed by the record's linkID.
						openSpecialPage(thisMapTopic);
					}

				});

				// -->标记文章是否已读
				if (ReadMarkUtils.isMarkReadEnabled(context)) {
					int fileId = MapUtils.getInt(thisMapTopic, "fileId");
					boolean isRead = ReadMarkUtils.isArticleRead(activity, context, fileId);
					if (isRead) {
						if (newsHolder.titleView != null) {
							newsHolder.titleView.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if (newsHolder.abstractView != null) {
							newsHolder.abstractView.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (newsHolder.titleView != null) {
							newsHolder.titleView.setTextColor(Color.parseColor("#414347"));
						}
						if (newsHolder.abstractView != null) {
							newsHolder.abstractView.setTextColor(Color.parseColor("#8A8D94"));
						}
					}
				}

				break;
			}
			case TYPE_BALLOT: {

				if (210 == columnStyle) {
					currentID = position - 1;
				} else {
					currentID = mapPositionToIndex(position - nCnt);
				}

				final HashMap<String, String> thisMap6 = (HashMap<String, String>) dataList.get(currentID);
				ballotHolder.titleView.setText(MapUtils.getString(thisMap6, "title"));
				String s6 = MapUtils.getString(thisMap6, "attAbstract");
				if (!StringUtils.isBlank(s6)) {
					ballotHolder.abstractView.setText(s6);
				} else {
					ballotHolder.abstractView.setText(MapUtils.getString(thisMap6, "title"));
				}

				String imageName7 = MapUtils.getString(thisMap6, "picSmall");

				if (StringUtils.isBlank(imageName7)) {
					imageName7 = MapUtils.getString(thisMap6, "picMiddle");
				}
				if (StringUtils.isBlank(imageName7)) {
					imageName7 = MapUtils.getString(thisMap6, "picBig");
				}

				if (!StringUtils.isBlank(imageName7)) {
					String pic = "" + imageName7;
					ballotHolder.imageView.setVisibility(View.VISIBLE);
					if (!isImageDisabled) {
						if (pic.indexOf("http") < 0) {
							pic = imageBaseUrl + pic;
						}
						if (!StringUtils.isBlank(pic)) {
							Glide.with(activity).load(pic).asBitmap().centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo)
									.into(ballotHolder.imageView);
						}
					} else {
						if (isMobileNetwork) {
							// With images disabled on mobile, the default logo goes into the
							// background while the image view stays visible.
							ballotHolder.imageView.setBackgroundResource(R.drawable.list_image_default_logo);
						} else {
							if (pic.indexOf("http") < 0) {
								pic = imageBaseUrl + pic;
							}
							if (!StringUtils.isBlank(pic)) {
								Glide.with(activity).load(pic).asBitmap().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo)
										.into(ballotHolder.imageView);
							}
						}
					}
				} else {
					ballotHolder.imageView.setVisibility(View.GONE);
				}

				// 设置字体
				if (fontStyle == 0) {// 系统字体

					ballotHolder.titleView.setTypeface(Typeface.DEFAULT);
					ballotHolder.abstractView.setTypeface(Typeface.DEFAULT);

				} else if (fontStyle == 1) {// 第三方字体

					ballotHolder.titleView.setTypeface(app.getTypeface());
					ballotHolder.abstractView.setTypeface(app.getTypeface());
				}
				final HashMap<String, String> thisMap7 = thisMap6;

				// 点击事件
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// onBallotClick is an empty protected hook here, so the tap has effect
						// only in a subclass.
						onBallotClick(thisMap7);
					}

				});

				// -->标记文章是否已读
				if (ReadMarkUtils.isMarkReadEnabled(context)) {
					int fileId = MapUtils.getInt(thisMap7, "fileId");
					boolean isRead = ReadMarkUtils.isArticleRead(activity, context, fileId);
					if (isRead) {
						if (ballotHolder.titleView != null) {
							ballotHolder.titleView.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if (ballotHolder.abstractView != null) {
							ballotHolder.abstractView.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (ballotHolder.titleView != null) {
							ballotHolder.titleView.setTextColor(Color.parseColor("#414347"));
						}
						if (ballotHolder.abstractView != null) {
							ballotHolder.abstractView.setTextColor(Color.parseColor("#8A8D94"));
						}
					}
				}

				break;
			}
			case TYPE_ACTIVITY: {
				if (210 == columnStyle) {
					currentID = position - 1;
				} else {
					currentID = mapPositionToIndex(position - nCnt);
				}
				final HashMap<String, String> thisMap1_1 = dataList.get(currentID);
				final String n2_1 = MapUtils.getString(thisMap1_1, "title");
				activityHolder.titleView.setText(n2_1);

				// hideImages hides title, time, status and entries along with the picture, and the
				// click then carries an empty image URL.
				if (hideImages) {
					activityHolder.imageView.setVisibility(View.GONE); // 禁止加载图片不显示大图
					activityHolder.statusView.setVisibility(View.GONE);
					activityHolder.entriesView.setVisibility(View.GONE);
					activityHolder.titleView.setVisibility(View.GONE);
					activityHolder.timeView.setVisibility(View.GONE);
					imageUrl = "";
				} else {

					String pic1 = MapUtils.getString(thisMap1_1, "picSmall");
					if (StringUtils.isBlank(pic1)) {
						pic1 = MapUtils.getString(thisMap1_1, "picMiddle");
					}
					if (StringUtils.isBlank(pic1)) {
						pic1 = MapUtils.getString(thisMap1_1, "picBig");
					}
					if (!StringUtils.isBlank(pic1)) {
						String pic = "" + pic1;
						activityHolder.imageView.setVisibility(View.VISIBLE);
						if (!isImageDisabled) {
							if (pic.indexOf("http") < 0) {
								pic = imageBaseUrl + pic;
							}
							if (!StringUtils.isBlank(pic)) {
								Glide.with(activity).load(pic).asBitmap().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo)
										.into(activityHolder.imageView);
							}
							imageUrl = pic;

						} else {
							if (isMobileNetwork) {

								activityHolder.imageView.setBackgroundResource(R.drawable.default_grid);
								imageUrl = "";
							} else {
								if (pic.indexOf("http") < 0) {
									pic = imageBaseUrl + pic;
								}
								if (!StringUtils.isBlank(pic)) {
									Glide.with(activity).load(pic).asBitmap().centerCrop()
											.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo)
											.into(activityHolder.imageView);

								}
								imageUrl = pic;
							}
						}
					} else {
						activityHolder.imageView.setVisibility(View.GONE);
						imageUrl = "";
					}
				}

				// A non-empty extproperty goes through the JSON steps below; an empty one hides
				// the time view and skips the status.
				String extProperty = MapUtils.getString(thisMap1_1, "extproperty");

				if (extProperty.length() > 0) {
					String nowCount = "";
					String inteCount = "";
					String startTime = null, endTime = null; // 开始时间,结束时间
					JSONObject jsonObject = null;
					extProperty = extProperty.substring(1, extProperty.length() - 1); // 去掉前后的"
					try {
						jsonObject = new JSONObject(extProperty);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// If the JSON does not parse, jsonObject stays null and the getString calls
					// throw into the catch, leaving the counts "" and the times null.
					try {
						endTime = jsonObject.getString("endTime");
						startTime = jsonObject.getString("stratTime");
						inteCount = jsonObject.getString("inteCount");
						nowCount = jsonObject.getString("nowCount");
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Entries read as nowCount/inteCount, e.g. "12/50".
					activityHolder.entriesView.setText(nowCount + "/" + inteCount);
					activityHolder.timeView.setVisibility(View.VISIBLE);
					activityHolder.timeView.setText("活动时间:" + startTime);
					activityHolder.timeView.setTextColor(activity.getResources().getColor(R.color.activity_start_end_time));

					Date date = new Date();
					// endTime must match yyyy-MM-dd HH:mm; an end after the current moment marks
					// the activity as in progress, otherwise it is shown as ended in grey. A null
					// or unparsable endTime throws into the empty catch and the status text is
					// left as it was.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					try {
						String activityStatus;
						if (sdf.parse(endTime).after(date)) {
							activityStatus = "进行中";
							activityHolder.statusView.setBackgroundColor(activity.getResources().getColor(R.color.activity_status_background));
						} else {
							activityStatus = "已结束";
							// 已结束的活动状态显示为灰色
							activityHolder.statusView.setBackgroundColor(Color.GRAY);
							String thisid = currentID + "";
							// Only the first ended activity row (or that same index again) shows
							// the end line and assist text, and it records its index in
							// endedActivityId.
							if ("".equals(endedActivityId) || thisid.equals(endedActivityId)) {
								activityHolder.endLineView.setVisibility(View.VISIBLE);
								activityHolder.endAssistView.setVisibility(View.VISIBLE);
								endedActivityId = thisid;
							}
						}
						activityHolder.statusView.setText(activityStatus);
					} catch (Exception e) {
					}

					activityHolder.endLineView.setVisibility(View.GONE);
					activityHolder.endAssistView.setVisibility(View.GONE);

				} else {
					activityHolder.timeView.setVisibility(View.GONE);
				}

				// 设置字体
				if (fontStyle == 0) {// 系统字体

					activityHolder.titleView.setTypeface(Typeface.DEFAULT);
					activityHolder.timeView.setTypeface(Typeface.DEFAULT);
					activityHolder.statusView.setTypeface(Typeface.DEFAULT);
					activityHolder.endLineView.setTypeface(Typeface.DEFAULT);
				} else if (fontStyle == 1) {// 第三方字体

					// fontStyle 1 loads a typeface from the bundled font asset on every bind of an
					// activity row, not the application's typeface.
					Typeface fontSy = Typeface.createFromAsset(activity.getAssets(), "fonts/FZLTZHUNH_GB18030_YS.ttf");
					activityHolder.titleView.setTypeface(fontSy);
					activityHolder.timeView.setTypeface(fontSy);
					activityHolder.statusView.setTypeface(fontSy);
					activityHolder.endLineView.setTypeface(fontSy);
				}
				final String imageName2_1 = imageUrl;
				final String contentUrl = MapUtils.getString(thisMap1_1, "contentUrl");
				final TextView v8 = activityHolder == null ? null : activityHolder.titleView;
				// 点击事件
				final int position2 = currentID;
				// A contentUrl containing getArticleContent opens the in-app detail; anything else
				// goes through openAdItem as a web page or video.
				if (contentUrl.contains("getArticleContent")) {

					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openNewsDetail(v8, null, thisMap1_1, position2, imageName2_1);
						}
					});
				} else {

					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openAdItem(v8, null, thisMap1_1, position2);
						}
					});
				}

				// -->标记文章是否已读
				if (ReadMarkUtils.isMarkReadEnabled(context)) {
					int fileId = MapUtils.getInt(thisMap1_1, "fileId");
					boolean isRead = ReadMarkUtils.isArticleRead(activity, context, fileId);
					if (isRead) {
						if (activityHolder.titleView != null) {
							activityHolder.titleView.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if (activityHolder.timeView != null) {
							activityHolder.timeView.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (activityHolder.titleView != null) {
							activityHolder.titleView.setTextColor(Color.parseColor("#414347"));
						}
						if (activityHolder.timeView != null) {
							activityHolder.timeView.setTextColor(Color.parseColor("#8A8D94"));
						}
					}
				}

				break;
			}
			case TYPE_INTEGRAL: {
				if (210 == columnStyle) {
					currentID = position - 1;
				} else {
					currentID = mapPositionToIndex(position - nCnt);
				}
				final HashMap<String, String> integralMap = dataList.get(currentID);
				// The button shows only on the row whose record is dataList index 0.
				if (currentID == 0) {
					integralHolder.button.setVisibility(View.VISIBLE);
				} else {
					integralHolder.button.setVisibility(View.GONE);
				}
				integralHolder.titleView.setText(MapUtils.getString(integralMap, "title"));
				String integralPic = MapUtils.getString(integralMap, "picSmall");
				if (StringUtils.isBlank(integralPic)) {
					integralPic = MapUtils.getString(integralMap, "picMiddle");
				}
				if (StringUtils.isBlank(integralPic)) {
					integralPic = MapUtils.getString(integralMap, "picBig");
				}
				String integralImageUrl;
				if (!StringUtils.isBlank(integralPic)) {
					String pic = "" + integralPic;
					integralHolder.imageView.setVisibility(View.VISIBLE);
					if (!isImageDisabled) {
						if (pic.indexOf("http") < 0) {
							pic = imageBaseUrl + pic;
						}
						if (!StringUtils.isBlank(pic)) {
							Glide.with(activity).load(pic).asBitmap().centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo)
									.into(integralHolder.imageView);
						}
						integralImageUrl = pic;
					} else if (isMobileNetwork) {
						integralHolder.imageView.setBackgroundResource(R.drawable.list_image_default_logo);
						integralImageUrl = "";
					} else {
						if (pic.indexOf("http") < 0) {
							pic = imageBaseUrl + pic;
						}
						if (!StringUtils.isBlank(pic)) {
							Glide.with(activity).load(pic).asBitmap().centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo)
									.into(integralHolder.imageView);
						}
						integralImageUrl = pic;
					}
				} else {
					integralHolder.imageView.setBackgroundResource(R.drawable.list_image_default_logo);
					integralImageUrl = "";
				}
				String integralExt = MapUtils.getString(integralMap, "extproperty");
				String inteScore = "";
				String inteCount = "";
				if (integralExt != null && !StringUtils.isBlank(integralExt)) {
					// extproperty is parsed with MapParser.parseArrayMap; when it is blank or
					// yields nothing, score and count stay empty.
					HashMap<String, String> integralExtMap = MapParser.parseArrayMap(integralExt);
					if (integralExtMap != null && integralExtMap.size() > 0) {
						inteScore = MapUtils.getString(integralExtMap, "inteScore");
						inteCount = MapUtils.getString(integralExtMap, "inteCount");
					}
				}
				integralHolder.scoreView.setText(inteScore);
				integralHolder.countView.setText(inteCount);
				final int integralIndex = currentID;
				final String integralImage = integralImageUrl;
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Null views mean nothing is greyed when an integral row is tapped.
						openNewsDetail(null, null, integralMap, integralIndex, integralImage);
					}
				});
				break;
			}
			case TYPE_TEXT_BIG:
			case TYPE_NEW_BIG: {
				if (210 == columnStyle) {
					currentID = position - 1;
				} else {
					currentID = mapPositionToIndex(position - nCnt);
				}
				final HashMap<String, String> liveMap = dataList.get(currentID);
				newsHolder.titleView.setText(MapUtils.getString(liveMap, "title"));
				// Same picture order as plain text rows: small mode picSmall first, big mode
				// picMiddle first.
				if (bigPicMode == 0) {// 小图显示模式
					String imageName = MapUtils.getString(liveMap, "picSmall");
					if (StringUtils.isBlank(imageName)) {
						imageName = MapUtils.getString(liveMap, "picMiddle");
					}
					if (StringUtils.isBlank(imageName)) {
						imageName = MapUtils.getString(liveMap, "picBig");
					}
					if (!StringUtils.isBlank(imageName)) {
						newsHolder.imageView.setVisibility(View.VISIBLE);
						if (!isImageDisabled) {
							if (imageName.indexOf("http") < 0) {
								imageName = imageBaseUrl + imageName;
							}
							newsHolder.imageView.setImageResource(R.drawable.nflogo);
							if (!StringUtils.isBlank(imageName)) {
								Log.i("SpecialNewsAdapter", "TYPE_11===imageUrl===" + imageName);
								Glide.with(activity).load(imageName).asBitmap().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.placeholder(R.drawable.nflogo).into(newsHolder.imageView);
							} else {
								newsHolder.imageView.setVisibility(View.GONE);
								newsHolder.imageView.setImageResource(R.drawable.nflogo);
							}
						} else if (isMobileNetwork) {
							newsHolder.imageView.setImageResource(R.drawable.nflogo);
						} else {
							if (imageName.indexOf("http") < 0) {
								imageName = imageBaseUrl + imageName;
							}
							if (!StringUtils.isBlank(imageName)) {
								Glide.with(activity).load(imageName).asBitmap().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.placeholder(R.drawable.nflogo).into(newsHolder.imageView);
							}
						}
					} else {
						newsHolder.imageView.setVisibility(View.GONE);
						newsHolder.imageView.setImageResource(R.drawable.nflogo);
					}
				} else {// 大图显示模式
					String imageName = MapUtils.getString(liveMap, "picMiddle");
					if (StringUtils.isBlank(imageName)) {
						imageName = MapUtils.getString(liveMap, "picBig");
					}
					if (StringUtils.isBlank(imageName)) {
						imageName = MapUtils.getString(liveMap, "picSmall");
					}
					if (!StringUtils.isBlank(imageName)) {
						newsHolder.imageView.setVisibility(View.VISIBLE);
						if (!isImageDisabled) {
							if (imageName.indexOf("http") < 0) {
								imageName = imageBaseUrl + imageName;
							}
							newsHolder.imageView.setImageResource(R.drawable.list_image_default_big);
							if (!StringUtils.isBlank(imageName)) {
								Log.i("SpecialNewsAdapter", "TYPE_11===imageUrl===" + imageName);
								Glide.with(activity).load(imageName).asBitmap().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.placeholder(R.drawable.list_image_default_big).into(newsHolder.imageView);
							}
						} else if (isMobileNetwork) {
							newsHolder.imageView.setImageResource(R.drawable.list_image_default_big);
						} else {
							if (imageName.indexOf("http") < 0) {
								imageName = imageBaseUrl + imageName;
							}
							if (!StringUtils.isBlank(imageName)) {
								Glide.with(activity).load(imageName).asBitmap().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.placeholder(R.drawable.list_image_default_big).into(newsHolder.imageView);
							}
						}
					} else {
						newsHolder.imageView.setVisibility(View.VISIBLE);
					}
				}
				String summary = MapUtils.getString(liveMap, "attAbstract");
				if (!StringUtils.isBlank(summary)) {
					newsHolder.abstractView.setText(summary);
				} else {
					newsHolder.abstractView.setText(MapUtils.getString(liveMap, "title"));
				}
				String displayTime = DateFormatUtil.formatPublishTime(MapUtils.getString(liveMap, "publishtime"));
				Log.i("SpecialNewsAdapter", "TYPE_11===displayTime===" + displayTime);
				newsHolder.timeView.setText(displayTime);
				String countClick = MapUtils.getString(liveMap, "countClick");
				if (newsHolder.readCountView != null) {
					newsHolder.readCountView.setText(countClick);
				}
				if (newsHolder.tagView != null) {
					if (!StringUtils.isBlank(MapUtils.getString(liveMap, "isRel"))) {
						relType = Integer.parseInt(MapUtils.getString(liveMap, "isRel"));
					}
					if (relType == 0) {
						tagText = MapUtils.getString(liveMap, "tag");
					} else if (relType == 1) {
						tagText = MapUtils.getString(liveMap, "colName");
						tagText = tagText.substring(tagText.lastIndexOf("~") + 1);
					}
					if (!StringUtils.isBlank(tagText)) {
						newsHolder.tagView.setText(tagText);
						newsHolder.tagView.setVisibility(View.VISIBLE);
						newsHolder.station.setVisibility(View.VISIBLE);
					} else {
						newsHolder.tagView.setVisibility(View.GONE);
						newsHolder.station.setVisibility(View.GONE);
					}
				}
				// 设置字体
				if (fontStyle == 0) {// 系统字体
					newsHolder.titleView.setTypeface(Typeface.DEFAULT);
					newsHolder.abstractView.setTypeface(Typeface.DEFAULT);
				} else if (fontStyle == 1) {// 第三方字体
					newsHolder.titleView.setTypeface(app.getTypeface());
					newsHolder.abstractView.setTypeface(app.getTypeface());
				}
				MapUtils.getString(liveMap, "contentUrl");
				// 点击事件
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// These rows open LivingListItemDetailActivity through openLivingDetail
						// rather than the news detail screen.
						openLivingDetail(liveMap);
					}
				});
				// -->标记文章是否已读
				if (ReadMarkUtils.isMarkReadEnabled(context)) {
					int fileId = MapUtils.getInt(liveMap, "fileId");
					boolean isRead = ReadMarkUtils.isArticleRead(activity, context, fileId);
					if (isRead) {
						if (newsHolder.titleView != null) {
							newsHolder.titleView.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if (newsHolder.abstractView != null) {
							newsHolder.abstractView.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (newsHolder.titleView != null) {
							newsHolder.titleView.setTextColor(Color.parseColor("#414347"));
						}
						if (newsHolder.abstractView != null) {
							newsHolder.abstractView.setTextColor(Color.parseColor("#8A8D94"));
						}
					}
				}
				break;
			}
		}
		return convertView;
	}

	/**
	 * Copies five record fields into a SeeLiving and passes it as a Serializable extra named
	 * seeLiving; the live item id comes from linkID, not fileId.
	 */
	protected void openLivingDetail(HashMap<String, String> thisMap2) {
		SeeLiving seeliving = new SeeLiving();
		Log.i("SpecialNewsAdapter", "SpecialNewsAdapter-dealLive-thisMap-" + thisMap2.toString());
		seeliving.countPraise = MapUtils.getInt(thisMap2, "countPraise");
		seeliving.fileId = MapUtils.getString(thisMap2, "linkID");
		seeliving.title = MapUtils.getString(thisMap2, "title");
		seeliving.publishtime = MapUtils.getString(thisMap2, "publishtime");
		seeliving.content = MapUtils.getString(thisMap2, "attAbstract");
		Intent intent = new Intent(activity, LivingListItemDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("seeLiving", seeliving);
		intent.putExtras(bundle);
		activity.startActivity(intent);


	}

	private void styleHolder(NewsHolder newsHolder, boolean b, boolean c, boolean d) {
	}

	/**
	 * Row count per style, always capped at five rows.
	 */
	@Override
	public int getCount() {

		// Style 210: one row per record plus the dynamic-image row, at most five; e.g. 3 records
		// give 4, 10 records give 5, and a null list gives 1.
		if (210 == columnStyle) {
			int lastCount = 0;
			if (dataList == null) {
				lastCount = 1;
			} else {
				lastCount = dataList.size() + 1;
			}
			if (lastCount > 5) {
				lastCount = 5;
			} else if (dataList != null) {
				lastCount = dataList.size() + 1;
			}
			return lastCount;
		} else {
			int lastCount = 0;
			// Styles 205, 209 and 212 without top articles: one leading row plus one per record,
			// capped at five.
			if (LIST_STYLE_209.equals(String.valueOf(columnStyle)) || LIST_STYLE_205.equals(String.valueOf(columnStyle)) || LIST_STYLE_212.equals(String.valueOf(columnStyle))) {
				if (topArticleNum == 0) {
					if (dataList == null) {
						lastCount = 1;
					} else {
						lastCount = dataList.size() + 1;
					}
					if (lastCount > 5) {
						lastCount = 5;
					} else if (dataList != null) {
						lastCount = dataList.size() + 1;
					}

				} else {
					// With top articles (only 209 can have them here): a header, an empty row and
					// the normal records, e.g. 6 records with 2 tops give 6, capped to 5; when no
					// normal records remain the count is 2.
					if (dataList != null && dataList.size() > topArticleNum)
						lastCount = dataList.size() - topArticleNum + 2;
					else {
						lastCount = 2;
					}
					if (lastCount > 5) {
						lastCount = 5;
					}
					return lastCount;
				}
			} else if (dataList != null && dataList.size() == 0)
				lastCount = 0;
			else if (topArticleNum == 0) {
				// Default style without top articles: one row per record, at most five; an empty
				// list already returned 0 above, and a null list gives 1.
				if (dataList == null)
					lastCount = 1;
				else if (dataList.size() > topArticleNum)
					lastCount = dataList.size() - topArticleNum;
				else
					lastCount = 1;
				if (lastCount > 5) {
					lastCount = 5;
				} else if (dataList == null) {
					lastCount = 1;
				} else if (dataList.size() > topArticleNum) {

					lastCount = dataList.size() - topArticleNum;
				}
			} else {
				// Default style with top articles: the header plus the normal records, e.g. 4
				// records with 3 tops give 2; when every record is a top only the header row
				// remains.
				if (dataList == null)
					lastCount = 1;
				else if (dataList.size() > topArticleNum)
					lastCount = dataList.size() - topArticleNum + 1;
				else
					lastCount = 1;
				if (lastCount > 5) {
					lastCount = 5;
				} else if (dataList == null) {
					lastCount = 1;
				} else if (dataList.size() > topArticleNum) {

					lastCount = dataList.size() - topArticleNum + 1;
				}
			}
			return lastCount;
		}

	}

	/**
	 * Written by getItemViewType for the record it inspects and read by getView right after its
	 * own getItemViewType call, so it matches the row being bound.
	 */
	private int bigPicMode = 0;// 小图0与大图1

	/**
	 * Chooses the row type from fixed positions first, then from the mapped record's articleType
	 * and bigPic fields.
	 */
	@Override
	public int getItemViewType(int position) {
		int itemViewType = TYPE_TEXT;
		// Style 209 without top articles puts an empty row at row 0; 209 or 205 with top articles
		// put one at row 1.
		if (topArticleNum == 0 && position == 0 && LIST_STYLE_209.equals(String.valueOf(columnStyle))) {
			viewType = TYPE_EMPTY;
			itemViewType = viewType;
		} else if (topArticleNum != 0 && 1 == position && (LIST_STYLE_209.equals(String.valueOf(columnStyle)) || LIST_STYLE_205.equals(String.valueOf(columnStyle)))) {
			viewType = TYPE_EMPTY;
			itemViewType = viewType;
		} else if (210 == columnStyle && position == 0) {
			// Row 0 of style 210 is the dynamic column image; row 0 of 205 and of 212 is a header.
			viewType = TYPE_DYNAMIC;
			itemViewType = viewType;
		} else if (LIST_STYLE_205.equals(String.valueOf(columnStyle)) &&
				position == 0) {
			viewType = TYPE_HEADER;
			itemViewType = viewType;
		} else if (LIST_STYLE_212.equals(String.valueOf(columnStyle)) &&
				position == 0) {
			viewType = TYPE_HEADER;
			itemViewType = viewType;
		} else {
			// Any other column with top articles has its header at row 0.
			if (topArticleNum != 0 && position == 0) {
				viewType = TYPE_HEADER;
			} else {
				int nCnt = 0;
				if (topArticleNum > 0)
					nCnt = 1;
				int index = mapPositionToIndex(position - nCnt);
				// A column whose style string is "210" subtracts one more, so for style 210 row 3
				// reads record 2, as getView does.
				if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("210")) {
					index = index - 1;
				}
				Log.i("SpecialNewsAdapter", "position===" + position + ",nCnt===" + nCnt + ",currentID===" + index);
				// A negative index falls back to TYPE_TEXT; an index past the data keeps the
				// viewType left by an earlier call.
				if (index < 0) {
					return itemViewType;
				}
				if (index < dataList.size()) {
					HashMap<String, String> headerMap = dataList.get(index);
					String headerType = MapUtils.getString(headerMap, "articleType");
					Log.i("SpecialNewsAdapter", "SpecialNewsAdapter-headerType===" + headerType);
					// bigPicMode resets to 0 for each record, so a blank bigPic means
					// small-picture mode; a non-numeric value throws.
					bigPicMode = 0;
					if (!StringUtils.isBlank(MapUtils.getString(headerMap, "bigPic"))) {
						bigPicMode = Integer.parseInt(MapUtils.getString(headerMap, "bigPic"));
					}
					// articleType codes: 7 and 72 activity, 8 ad, 4 alternate text, 1 image list,
					// 3 topic, 68 ballot, 70 integral, 71 viewspot, 6 the big text type; anything
					// else, blank included, is plain text.
					if ("7".equals(headerType)) {
						viewType = TYPE_ACTIVITY;
					} else if ("8".equals(headerType)) {
						viewType = TYPE_AD;
					} else if ("4".equals(headerType)) {
						viewType = TYPE_TEXT_ALT;
					} else if ("1".equals(headerType)) {// 图集

						viewType = TYPE_IMAGE_LIST;
					} else if ("3".equals(headerType)) {
						viewType = TYPE_TOPIC;
					} else if ("68".equals(headerType)) {
						viewType = TYPE_BALLOT;
					} else if ("70".equals(headerType)) {
						viewType = TYPE_INTEGRAL;
					} else if ("71".equals(headerType)) {
						viewType = TYPE_VIEWSPOT;
					} else if ("72".equals(headerType)) {

						viewType = TYPE_ACTIVITY;
					} else if ("6".equals(headerType)) {
						viewType = TYPE_TEXT_BIG;
					} else {// 普通文章
						viewType = TYPE_TEXT;
					}
					// bigPic 1 promotes four types to their big-picture variants, e.g. articleType
					// 1 with bigPic 1 becomes TYPE_IMAGE_BIG.
					if (viewType == TYPE_TEXT_ALT && bigPicMode == 1) {
						viewType = TYPE_TEXT_PIC_ALT;
					}
					if (viewType == TYPE_TEXT && bigPicMode == 1) {
						viewType = TYPE_TEXT_PIC;
					}
					if (viewType == TYPE_TEXT_BIG && bigPicMode == 1) {
						viewType = TYPE_NEW_BIG;

					}
					if (viewType == TYPE_IMAGE_LIST && bigPicMode == 1) {
						viewType = TYPE_IMAGE_BIG;

					}
				}
			}
			itemViewType = viewType;
		}
		return itemViewType;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	/**
	 * Plain dataList lookup with no header offset; a position outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public HashMap<String, String> getItemMap(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids shift when rows are added or removed.
		return position;
	}
	//点击条目-->跳转至新闻详情界面
	protected void openNewsDetail(TextView titleView, TextView abstractView, HashMap<String, String> thisMap, int position, String imageUrl) {
		// The title turns grey at once so the row looks read before the list is bound again.
		if (titleView != null) {
			titleView.setTextColor(Color.parseColor("#a7a7a7"));
		}
		Intent intent = new Intent();
		Bundle bundle1 = new Bundle();
		bundle1.putString("imageUrl", imageUrl);
		bundle1.putString("columnId", columnParam);
		String extProperty = MapUtils.getString(thisMap, "extproperty");
		if (extProperty != null && !StringUtils.isBlank(extProperty)) {
			// Any extproperty containing "integral" marks the click as a score item, and only then
			// is the whole dataList put into the bundle.
			isScore = extProperty.contains("integral");
		} else {
			isScore = false;
		}
		bundle1.putBoolean("isScore", isScore);
		if (isScore) {
			bundle1.putSerializable("dataList", dataList);
		}
		// totalCounter and currentID tell the detail screen the list size and the record's
		// dataList index.
		bundle1.putInt("totalCounter", dataList.size() );
		bundle1.putInt("currentID", position);

		bundle1.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId"));
		bundle1.putInt("thisParentColumnId", parentColumnId);
		bundle1.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
		bundle1.putString("thisParentColumnName", parentColumnName);
		bundle1.putString("fullNodeName", this.fullNodeName);
		bundle1.putInt("news_id", MapUtils.getInt(thisMap, "fileId"));
		bundle1.putInt("column_id", parentColumnId);
		bundle1.putString("leftImageUrl", imageUrl);

		intent.putExtras(bundle1);
		// The target is the NewsDetailActivity class nested in NewsDetailService, started from the
		// top-level activity.
		intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Views for viewspot rows; the search layout wires only title and time, leaving the rest null.
	 */
	private static final class ViewspotHolder {
		TextView readCountView = null;
		TextView titleView = null;
		TextView abstractView = null;
		ImageView imageView = null;
		TextView timeView = null;
		TextView tagView = null;
		TextView discountView = null;
		TextView keywordView = null;
	}

	/**
	 * Shared by plain text, topic and big text rows; fields stay null when the inflated layout
	 * lacks that view, so binds null-check the optional ones.
	 */
	private static final class NewsHolder {

		View station;
		TextView readCountView = null;
		TextView commentCountView = null;
		TextView titleView = null;
		TextView abstractView = null;
		ImageView imageView = null;
		TextView timeView = null;
		TextView tagView = null;
	}

	/**
	 * Views for image-list rows of both sizes; image1 to image3 are filled in the order pictures
	 * were collected.
	 */
	private static final class ImageListHolder {
		public TextView commentCountView;
		TextView titleView = null;
		TextView timeView = null;
		TextView tagView = null;
		TextView readCountView = null;
		ImageView image1 = null;
		ImageView image2 = null;
		ImageView image3 = null;
		LinearLayout station = null;

	}

	/**
	 * Views for big-picture rows; only image1 receives a picture in the bind.
	 */
	static class BigPicHolder {

		ImageView image1;
		ImageView image2;
		ImageView image3;
		TextView titleView;
		TextView picCountView;
		TextView readCountView;
		TextView commentCountView;
		TextView timeView;
		TextView tagView;
		RelativeLayout gridLayout;
		View station;
	}

	/**
	 * Views for ad rows; the image view's ratio is set on every bind.
	 */
	private static final class AdHolder {

		TextView titleView = null;
		TextView tagView = null;
		TextView readCountView = null;
		SelfadaptionImageView imageView = null;
	}

	private static final class BallotHolder {
		TextView titleView = null;
		TextView abstractView = null;
		ImageView imageView = null;
		TextView infoView = null;
	}

	/**
	 * Views for integral rows; the button shows only for dataList index 0.
	 */
	private static final class IntegralHolder {
		Button button;
		ImageView imageView;
		TextView titleView;
		TextView scoreView;
		TextView countView;
	}

	/**
	 * Views for activity rows; endLineView and endAssistView belong to the ended-activity marker.
	 */
	private static final class ActivityHolder {
		ImageView imageView = null;
		TextView titleView = null;
		TextView timeView = null; // 活动时间
		TextView statusView = null;
		TextView endLineView = null;
		TextView endAssistView = null;
		TextView entriesView = null;
	}

	/**
	 * Tag object for empty rows so the reuse branch recognises them.
	 */
	private static final class EmptyHolder {

	}

	/**
	 * Views for top-picture rows, read by that bind case.
	 */
	private static final class TopPicHolder {
		ImageView imageView;
		TextView titleView;
		TextView introView;
	}

	/**
	 * Wraps the NewHeaderView so a reused header can receive new top-article records.
	 */
	private static final class HeaderViewHolder {
		NewHeaderView headerView = null;
	}

	// 自定义View的viewHolder
	private static final class ColumnListHolder {
		/**
		 * Wraps the style 205 BannerNewsView header.
		 */
		BannerNewsView view = null;
	}

	/**
	 * Wraps the style 212 SpecialNewsView header.
	 */
	private static final class ColumnViewHolder {
		SpecialNewsView view = null;
	}

	/**
	 * 点击条目-->打开图片播放器界面
	 */
	protected void openImageViewer(TextView titleView, TextView object,
								   HashMap<String, String> thisMap3, int theCurrentUid2) {

		// Greys the title, then opens ImageViewActivity with the record's share URL, content URL,
		// ids, version and title; fullNodeName comes from currentColumn and is left out when there
		// is none.
		if (titleView != null) {
			titleView.setTextColor(Color.parseColor("#a7a7a7"));
		}
		Intent intent = new Intent();
		Bundle b = new Bundle();
		Log.i("SpecialNewsAdapter", "点击查看某一个图片");

		b.putString("shareUrl", MapUtils.getString(thisMap3, "shareUrl"));
		b.putString("theContentUrl", MapUtils.getString(thisMap3, "contentUrl"));
		// The viewer is always opened with isCollect false from the list.
		b.putBoolean("isCollect", false);
		b.putString("fileId", MapUtils.getString(thisMap3, "fileId"));
		b.putString("columnId", columnParam);
		b.putInt("theParentColumnId", parentColumnId);
		b.putInt("countPraise", MapUtils.getInt(thisMap3, "countPraise"));
		b.putString("theParentColumnName", parentColumnName);
		b.putString("version", MapUtils.getString(thisMap3, "version"));
		b.putString("title", MapUtils.getString(thisMap3, "title"));

		b.putString("articleType", MapUtils.getString(thisMap3, "articleType"));
		if (currentColumn != null) {
			b.putString("fullNodeName", currentColumn.getFullNodeName());
		}
		b.putInt("news_id", MapUtils.getInt(thisMap3, "fileId"));
		b.putInt("column_id", parentColumnId);
		intent.putExtras(b);
		intent.setClass(context, ImageViewActivity.class);
		activity.startActivity(intent);

	}

	protected void openAdItem(TextView titleView, TextView abstractView,
							  HashMap<String, String> thisMap3, int position2) {

		// Greys the title when one is given, then plays a video or opens a web page depending on
		// videoUrl.
		if (titleView != null) {
			titleView.setTextColor(Color.parseColor("#a7a7a7"));
		}
		String path7 = MapUtils.getString(thisMap3, "contentUrl");
		String videoUrl = MapUtils.getString(thisMap3, "videoUrl");

		Intent intent;
		Log.i("SpecialNewsAdapter", "要播放的url====" + videoUrl);
		// A non-empty videoUrl goes to an external video app; otherwise contentUrl opens in
		// LinkWebViewActivity.
		if (videoUrl != null && !videoUrl.equals("")) {
			Log.i("SpecialNewsAdapter", "广告稿件中有视频资源");
			// With no network a toast is shown and nothing is launched.
			if (!InfoHelper.checkNetWork(context)) {
				Toast.makeText(context,context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				return;
			}
			Log.i("SpecialNewsAdapter", "开始播放视频了");
			Uri uri = Uri.parse(videoUrl);
			intent = new Intent(Intent.ACTION_VIEW);

			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setType("video/*");
			intent.setDataAndType(uri, "video/*");
			try {
				activity.startActivityForResult(intent, 202);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(context, "该视频无法播放", Toast.LENGTH_SHORT)
						.show();
			}

		} else {
			Log.i("SpecialNewsAdapter", "广告稿件中没有视频资源");
			if (path7.startsWith("HTTP://")) {
				path7 = "http" + path7.substring(4);
			} else if (path7.startsWith("HTTPS://")) {
				path7 = "https" + path7.substring(5);
			}
			Log.i("SpecialNewsAdapter", "SpecialNewsAdapter-dealAdItemClick-thisMap:" + thisMap3.toString());
			intent = new Intent(activity, LinkWebViewActivity.class);
			intent.putExtra("URL", path7);
			Bundle b = new Bundle();
			// contentUrl also serves as the share URL; isHasShare is the string "true", not a
			// boolean.
			b.putString("shareUrl", MapUtils.getString(thisMap3, "contentUrl"));
			b.putInt("theNewsID", MapUtils.getInt(thisMap3, "fileId"));
			b.putString("title", MapUtils.getString(thisMap3, "title"));
			b.putString("imageUrl",
					MapUtils.getString(thisMap3, "picSmall"));
			b.putString("title", MapUtils.getString(thisMap3, "title"));
			b.putString("fullNodeName", fullNodeName);
			b.putString("isHasShare", "true");
			intent.putExtras(b);
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				// A missing handler for the web intent is only logged.
				Log.w("SpecialNewsAdapter", "Nothing available to handle " + intent);
			}
		}
	}

	protected void openSpecialPage(HashMap<String, String> thisMap) {

		// The linkID is kept in the linkId field and passed as specialnodeid to XHSpecialActivity.
		linkId = MapUtils.getString(thisMap, "linkID");
		//跳转至专题界面。
		Intent intent = new Intent(activity, XHSpecialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("specialnodeid", linkId);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	private String linkId;

	/**
	 * Empty protected hook called by ballot rows.
	 */
	protected void onBallotClick(HashMap<String, String> thisMap7) {
	}

	/**
	 * Empty protected hook called by top-picture rows.
	 */
	protected void onImageClick(HashMap<String, String> thisMap, String currentUrl2) {
	}

	/**
	 * Returns true for an active network whose type name is not wifi in any case, false for wifi;
	 * with no active network the null info throws, the catch swallows it, and the result is false
	 * with the static flag unchanged.
	 */
	public static boolean isMobileNetwork(Context context) {
		boolean result = false;
		try {
			ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
			if (networkInfo.getTypeName().toLowerCase().equalsIgnoreCase("wifi")) {
				isMobileNetwork = false;
			} else {
				// A null extra info throws here into the catch, so the static flag is not set true
				// and the method returns false.
				networkInfo.getExtraInfo().toLowerCase();
				isMobileNetwork = true;
			}
			result = isMobileNetwork;
		} catch (Exception ex) {
		}
		return result;
	}
}
