/*
 * Turns a list of article maps into ListView rows of up to seventeen layouts, where the column
 * style and the top-article count decide whether the first row is a header (banner, special view,
 * new header view or column image). rebuildPositions splits dataList indexes into top positions,
 * which feed the header, and normal positions; getDataIndex maps a row back to a dataList index.
 * getView calls getItemViewType first, and that call also sets bigPicFlag, which the binding then
 * reads. Each row loads images with Glide and opens a detail, image, live, special, link or video
 * screen on click. The delete icon opens a popup; confirming it collapses the row and removes the
 * article.
 */
package com.elvitro.news.home.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.elvitro.news.home.ui.XHSpecialActivity;
import com.elvitro.news.newsdetail.ImageViewActivity;
import com.elvitro.news.newsdetail.LinkWebViewActivity;
import com.elvitro.news.newsdetail.LivingListItemDetailActivity;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.newsdetail.bean.SeeLiving;
import com.elvitro.news.digital.util.MapParser;
import com.elvitro.news.util.ClickRecorder;
import com.elvitro.news.util.DateFormatUtil;
import com.elvitro.news.util.LogUtil;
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
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新聞列表資料封裝器
 */
public class RecommendNewsAdapter extends ArrayAdapter {

	/**
	 * Created from context in the constructor and used for every layout inflated in getView.
	 */
	private LayoutInflater inflater = null;
    /**
     * The hosting parent activity when there is one, otherwise the activity passed in; used for
     * Glide requests, starting screens and reading the application object.
     */
    private Activity activity;
	/**
	 * Always the activity passed to the constructor, even when it is embedded in a parent; used
	 * for inflation, string resources, toasts and read-mark lookups.
	 */
	private Context context;
	/**
	 * The same list handed to the ArrayAdapter superclass; removeWithAnimation removes entries
	 * from it directly, and updateData replaces the reference.
	 */
	private ArrayList<HashMap<String, String>> dataList = null;
	/**
	 * Refilled on every bind of the header row with the maps at the first hdtopNum top positions,
	 * then handed to the new header view.
	 */
	private ArrayList<HashMap<String, String>> topDataList = new ArrayList<>();


    /**
     * Prefix for image names that do not contain "http"; read once from the application's baseUrl
     * in the constructor.
     */
    private String imageBaseUrl = null;
	private int parentColumnId = 0;
	private String parentColumnName = "";
	private int totalCounter = 0; //新聞总數
	private Column currentColumn;
	private ReaderApplication app = null;
	private String sizeParam = "&size=";
	/**
	 * Becomes "&columnId=" followed by the current column id in the constructor; it goes to the
	 * header views and into detail bundles under "columnId".
	 */
	private String columnParam = "&columnId=";
	private boolean showPlaceholder;
    private Weather weather; //天气
    /**
     * Written by getItemViewType from the row's "bigPic" value (0 when blank) and read later by
     * getView's binding. It holds the value for the row being drawn only because getView calls
     * getItemViewType for that position before binding.
     */
    private int bigPicFlag = 0; //是否是大图稿件
	/**
	 * The last type getItemViewType computed. When the mapped index is at or past the end of
	 * dataList, the previous value is returned unchanged.
	 */
	public int viewType;
	/**
	 * Shared by every instance. For special rows, setting it limits loading to names that already
	 * contain "http"; the other row types take the same steps for both values.
	 */
	public static boolean imageLoadFlag;
	/**
	 * dataList index, as a string, of the first ended activity met while binding; an empty string
	 * means none has been met yet.
	 */
	private String selectedActivityId = ""; //已结束的活动中第一个活动的位置
	/**
	 * When true, activity rows hide their image, status, entry count, title and time, and clicks
	 * pass an empty image URL.
	 */
	private boolean hideActivityDetails = false;
	/**
	 * Read from the isNewHeaderView string resource; only the exact value "yes" makes the header
	 * row a NewHeaderView.
	 */
	private String headerFlag; //是否使用新版头条视图
	/**
	 * The single image view made for the column-image row; binding loads into this field, so it
	 * always points at the most recently created one.
	 */
	private DynamicHeightImageView headerImage; //栏目高清图

	/**
	 * dataList indexes that are not top articles, in ascending order; getDataIndex looks ordinary
	 * rows up here.
	 */
	private List normalPositions = new ArrayList();
	/**
	 * The first topArticleNum dataList indexes, in order, whose articles feed the header row.
	 */
	private List<Integer> topPositions = new ArrayList<Integer>();
	/**
	 * Forced to 0 for styles 210, 205 and 212, and lowered by rebuildPositions to the number of
	 * articles actually available.
	 */
	private int topArticleNum; // 置顶文章数
	private String fullNodeName;
    /**
     * Two thirds of the screen height despite the name: integer division runs first, so 1920 px
     * gives 1920/3 = 640, times 2 = 1280. showEnjoyPopup compares the icon's y coordinate with it.
     */
    private int halfScreenHeight;
	/**
	 * Allocated with hdtopNum slots each time the header row binds.
	 */
	public String[] topArticleTitles;
	public List<ImageView> topImageViews;
	/**
	 * linkID of the special most recently opened through openSpecial.
	 */
	private String specialNodeId;
	/**
	 * Recomputed on every openNewsDetail call from whether "extproperty" contains "integral".
	 */
	private boolean isScoreNews;

	private boolean hideAbstract = false; // 列表是否隐藏摘要
	/**
	 * True when the current column's style string is "214"; it goes with every click-tracking
	 * call.
	 */
	private boolean isStyle214 = false; // 是否是214样式的栏目
	private int columnStyle;
	/**
	 * Shared by all rows: it is updated only when a row has a non-blank "isRel", so a row without
	 * one reuses the value from the row bound before it. A non-numeric isRel throws
	 * NumberFormatException.
	 */
	private int relType = 0;
	private String tagText = "";
	private ArrayList<View> itemViews = new ArrayList<View>();

    /**
     * ListView needs every value from getItemViewType to be below this count; the TYPE_ constants
     * run from 0 to 16, so adding a type means raising it.
     */
    final int VIEW_TYPE_COUNT = 17;
	final int TYPE_HEADER = 0; //头条
	final int TYPE_NEWS_ITEM = 1; //显示图片、摘要、标题、时间日期
	final int TYPE_ACTIVITY = 2; //活动型
	final int TYPE_AD = 3; //廣告型
	final int TYPE_NEWS_VIDEO = 4; //视频
	final int TYPE_IMAGE_LIST = 5; //显示3张图标以及文字
	final int TYPE_SPECIAL_SMALL = 6; //专题小图样式
	final int TYPE_BALLOT = 7; //投票型
	final int TYPE_VIEWSPOT = 8; //显示图片、摘要、标题、时间日期，景区样式
	final int TYPE_NEWS_LIST_2 = 9; //直播样式
	final int TYPE_BIG_IMAGE = 10; //大图稿件
	final int TYPE_HIGH_COLUMN_IMAGE = 11; //栏目的高清图片（顶部）
    final int TYPE_NEWS_BIG = 12; //大图普通新闻
    final int TYPE_NEWS_BIG_2 = 13; //大图直播样式
    final int TYPE_IMAGE_BIG = 14; //大图组图样式
	final int TYPE_NEWS_BIG_3 = 15; //大图视频新闻
	final int TYPE_NEWS_BIG_4 = 16; //大图专题样式

    final String imageBaseUrlKey = "NewsImagePage";

	/**
	 * These strings are compared with String.valueOf(columnStyle), which matches the same cases as
	 * comparing the int directly.
	 */
	final String TYPE_CODE_209 = String.valueOf(209);
	final String TYPE_CODE_205 = String.valueOf(205);
	final String TYPE_CODE_212 = String.valueOf(212);

    public RecommendNewsAdapter(Activity activity,
                                ArrayList<HashMap<String, String>> dataList,
                                int parentColumnId, String parentColumnName, int topArticleNum, int currentColumnId,
                                int columnStyle, Column currentColumn){
		  // Resource id 0 is never used for inflation because getView is overridden; the
		  // superclass shares the same dataList reference.
		  super(activity, 0, dataList);


          // getColumnStyle() must not return null when a column is given, or equalsIgnoreCase
          // throws.
          if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("214")) {
              isStyle214 = true;
          }
          this.columnStyle = columnStyle;



          if (imageBaseUrlKey.equals(columnStyle)) {
              topArticleNum = 0;
        }

    // Style 209 only adds a log line here; its counting rules live in getCount and getDataIndex.
    if (TYPE_CODE_209.equals(String.valueOf(columnStyle))) {
			LogUtil.logInfo("RecommendNewsAdapter", "columnStyle:" + columnStyle);
		}

		// An activity embedded in a parent (getParent() != null) hands over its parent, so screens
		// are started from and images bound to the outer activity.
		this.activity = (Activity) (activity.getParent() == null? activity:activity.getParent());
		this.context = activity;
		inflater=LayoutInflater.from(context);
		this.dataList = dataList;

		// These styles ignore the caller's top count: their first row is a fixed header or column
		// image rather than a top-article header.
		if(210 == columnStyle || 205 == columnStyle ||  212 == columnStyle){
			this.topArticleNum = 0;
		}else{
            this.topArticleNum = topArticleNum;
        }

		LogUtil.logInfo("RecommendNewsAdapter", "AAA-this.topArticleNum:" + this.topArticleNum);

        // The application must be a ReaderApplication, or this cast throws ClassCastException.
        app = (ReaderApplication) this.activity.getApplication();
        imageBaseUrl = app.baseUrl;

		this.parentColumnId = parentColumnId;
		this.parentColumnName = parentColumnName;
		// The id is appended to the "&columnId=" prefix.
		columnParam += currentColumnId;
		sizeParam += context.getString(R.string.NewsListTopImageSize) + "&resolution=" + app.resolution;
		headerFlag = context.getString(R.string.isNewHeaderView);
		// Runs before currentColumn is assigned, which is fine because it reads only dataList and
		// topArticleNum; dataList must not be null here, since the loop would throw
		// NullPointerException.
		rebuildPositions();

		this.currentColumn = currentColumn;
		LogUtil.logInfo("RecommendNewsAdapter", "currentColumn===" + currentColumn);
		// Without a column, the parent column name stands in for the full node name in tracking
		// and detail bundles.
		if (currentColumn != null) {
			fullNodeName = currentColumn.getFullNodeName();
		} else {
			fullNodeName = parentColumnName;
		}
        halfScreenHeight = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels/3*2;
	}

	/**
	 * Rebuilds the positions of the top articles and of the normal list rows from the data list.
	 */
	public void rebuildPositions() {
		// Both lists are cleared first so repeated calls, for example from updateData, never keep
		// stale indexes.
		topPositions.clear();
		normalPositions.clear();
		int i = 0;
		for (HashMap<String, String> article : dataList) {
			// 判断是否超過文章置頂数
			if(topPositions.size() != topArticleNum){
				topPositions.add(new Integer(i));
			}else{
				break;
			}
			i++;
		}

		// Clamps the count to what was found: topArticleNum 3 with 2 articles gives [0,1] and a
		// count of 2. The lowered value stays, so later rebuilds with longer lists take at most
		// this many.
		topArticleNum = topPositions.size();

		// A set makes the membership test below constant-time instead of scanning topPositions for
		// each article.
		Set set = new HashSet<Integer>();

		for (Integer articleposition : topPositions) {
			set.add(new Integer(articleposition.intValue()));
		}

		i = 0;
		// Every index not taken as a top article becomes a normal row: 5 articles with top [0,1]
		// give normalPositions [2,3,4].
		for (HashMap<String, String> article : dataList) {
			Integer articlePosition = new Integer(i);
			if (!set.contains(articlePosition)) {
				normalPositions.add(articlePosition);
			}
			i++;
		}

	}

	/**
	 * Returns the position in the data list of the given top article, or -1.
	 */
	public int getRealPosition(int pos) {
		// Maps the n-th top article to its dataList index; topPositions [0,1] give 1 for pos 1 and
		// -1 for pos 2.
		return topPositions.size() <= pos ? -1 : topPositions.get(pos).intValue();
	}

	// 返回的是dataList中的位置
	public int getDataIndex(int posn) {
		// Style 210 returns the value unchanged because its callers already subtract one for the
		// image row.
		if (210 != columnStyle) {
			// Styles 209, 205 and 212 bypass normalPositions and use the row offset directly as
			// the dataList index.
			if (TYPE_CODE_209.equals(String.valueOf(columnStyle))
					|| TYPE_CODE_205.equals(String.valueOf(columnStyle))
					|| TYPE_CODE_212.equals(String.valueOf(columnStyle))) {
				// Styles 205 and 212 always end up with topArticleNum 0 and a header in row 0, so
				// row 1 maps to index 0; style 209 has no such row and is left unshifted.
				if (topArticleNum == 0 && !TYPE_CODE_209.equals(String.valueOf(columnStyle))) {
					posn = posn - 1;
				}
			} else {
				// Other styles look the offset up in normalPositions: with [2,3,4], offset 0 gives
				// index 2 and offset 3 gives -1.
				if (posn >= normalPositions.size()) {
					posn = -1;
				} else {
					posn = (Integer) normalPositions.get(posn);
				}
			}
		}
		return posn;
	}

	@Override
	public int getCount()
	{
		int count = 1;
		// Style 210: one column-image row plus one row per article; 4 articles give 5 rows.
		if(210 == columnStyle){
			if(dataList == null){
				count = 1;
			}else{
				count = 1+dataList.size();
			}
		}else if(TYPE_CODE_209.equals(String.valueOf(columnStyle)) || TYPE_CODE_205.equals(String.valueOf(columnStyle))
				|| TYPE_CODE_212.equals(String.valueOf(columnStyle))) {
			// With no top articles, 205 and 212 add one header row (4 articles give 5 rows) and
			// 209 adds none (4 rows).
			if (topArticleNum == 0) {
				if (dataList == null) {
					count = 1;
				} else {
					count = (TYPE_CODE_209.equals(String.valueOf(columnStyle)) ? 0 : 1) + dataList.size();
				}
			} else {
				// With top articles (only style 209 can reach this), 5 articles and 2 top give 5 -
				// 2 + 2 = 5 rows; a null list or one no longer than the top count gives 2.
				if (dataList == null || dataList.size() <= topArticleNum) {
					count = 2;
				} else {
					count = dataList.size() - topArticleNum + 2;
				}
			}
		}else{
			// Other styles: an empty list shows no rows at all, while a null list still reports
			// one row.
			if(dataList != null && dataList.size()==0){
				count = 0;
			}else{
				// Without a header, one row per article; with a header, the header plus the
				// non-top articles: 5 articles, 2 top give 5 - 2 + 1 = 4. A list no longer than
				// the top count shows one row.
				if(topArticleNum == 0){
					if(dataList == null || dataList.size() <= topArticleNum){
						count = 1;
					}else{
						count = dataList.size() - topArticleNum;
					}
				}else{
					if(dataList == null || dataList.size() <= topArticleNum){
						count = 1;
					}else{
						count = dataList.size() - topArticleNum + 1;
					}
				}
			}
		}

		return count;
	}

	@Override
	public int getItemViewType(int position){	//布局类型
		// Row 0 is special for style 210 (column image), for 205 and 212 (header view), and for
		// any style with top articles (top-article header); the checks run in this order.
		if (210 == columnStyle && position == 0) { //第一行
			viewType = TYPE_HIGH_COLUMN_IMAGE;
		} else if (TYPE_CODE_205.equals(String.valueOf(columnStyle)) && position == 0) {
			viewType = TYPE_HEADER;
		}  else if (TYPE_CODE_212.equals(String.valueOf(columnStyle)) && position == 0) {
			viewType = TYPE_HEADER;
		}  else if (topArticleNum != 0 && position == 0){
            //头条
            viewType = TYPE_HEADER;
        } else {
			int currentID =0;
            // When a top header occupies row 0, the ordinary rows start at 1, so one is subtracted
            // before getDataIndex maps the offset.
            if (topArticleNum > 0) {
                currentID = getDataIndex(position - 1);
            } else {
                currentID = getDataIndex(position);
            }
			// For a column whose style string is "210" the image row takes one more slot, matching
			// the position - 1 that getView uses for that style.
			if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("210")) {
				currentID = currentID - 1;
			}
			// A negative index (past the end of normalPositions, or row 0 shifted) falls back to
			// the plain news type without updating viewType or bigPicFlag.
			if(currentID < 0){
				return TYPE_NEWS_ITEM;
			}

            // An index at or past the end leaves both viewType and bigPicFlag as the previous call
            // set them.
            if (currentID < dataList.size()) {
                HashMap<String, String> thisMap = dataList.get(currentID);
				String articleType = MapUtils.getString(thisMap, "articleType");
				bigPicFlag = 0;
				if(!StringUtils.isBlank(MapUtils.getString(thisMap,"bigPic"))){
					 // A non-numeric "bigPic" throws NumberFormatException here and breaks the
					 // layout pass.
					 bigPicFlag = Integer.parseInt(MapUtils.getString(thisMap, "bigPic"));
				}

                // articleType codes pick the layout: "7" and "72" both become activity rows, and
                // any code not listed, including a blank one, becomes a plain news row.
                if ("7".equals(articleType)) {
                    viewType = TYPE_ACTIVITY;
                } else if ("8".equals(articleType)) {
                    viewType = TYPE_AD;
                } else if ("4".equals(articleType)) {
                    viewType = TYPE_NEWS_VIDEO;
                } else if ("1".equals(articleType)) {
					viewType = TYPE_IMAGE_LIST;
                } else if ("3".equals(articleType)) {
					viewType = TYPE_SPECIAL_SMALL;
                } else if ("68".equals(articleType)) {
                    viewType = TYPE_BALLOT;
                } else if ("71".equals(articleType)) {
                    viewType = TYPE_VIEWSPOT;
                } else if ("72".equals(articleType)) {
                    viewType = TYPE_ACTIVITY;
                }else if ("6".equals(articleType)) {
					viewType = TYPE_NEWS_LIST_2;
                } else {
                    viewType = TYPE_NEWS_ITEM;
                }

                // bigPic equal to 1 promotes five small layouts to their large versions: video to
                // 15, news to 12, live to 13, image list to 14 and special to 16; ad, activity,
                // ballot and viewspot rows stay as they are.
                if(viewType == TYPE_NEWS_VIDEO && bigPicFlag == 1){
					viewType = TYPE_NEWS_BIG_3;
				}

				if ((viewType == TYPE_NEWS_ITEM) && bigPicFlag == 1) {
                    viewType = TYPE_NEWS_BIG;
                }

				if ((viewType == TYPE_NEWS_LIST_2) && bigPicFlag == 1) {
                    viewType = TYPE_NEWS_BIG_2;
                }

                if ((viewType == TYPE_IMAGE_LIST) && bigPicFlag == 1){
					viewType = TYPE_IMAGE_BIG;
				}

                if ((viewType == TYPE_SPECIAL_SMALL) && bigPicFlag == 1){
                    viewType = TYPE_NEWS_BIG_4;
                }
            }
        }

		return viewType;

	}

	@Override
	public int getViewTypeCount(){
		return VIEW_TYPE_COUNT;
	}

	@Override
	public Object getItem(int position) {
		// Takes a dataList index; unlike getView it applies neither the header offset nor the
		// getDataIndex mapping.
		return getItemMap(position);
	}

	public HashMap<String, String> getItemMap(int position) {
        return dataList.get(position);
    }

    @Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a top-article header shifts the ordinary rows here; styles 205 and 212 make their
		// shift inside getDataIndex, and style 210 subtracts one at each binding site.
		int headerOffset = 0;
		if(topArticleNum > 0){
			headerOffset = 1;
		}

		ColumnViewHolder cvh = null;
		HeaderViewHolder hvh = null;
		NewsHolder nvh = null;
        BigImageHolder bigHolder = null;
		ImageListHolder ivh = null;
		AdHolder avh = null;
		ActivityHolder av = null;
		ViewSpotHolder vvh = null;

		// Computing the type first also refreshes bigPicFlag for this row, which the binding code
		// below reads.
		final int thistype = getItemViewType(position);
		// A recycled view is reused only when it carries a holder tag; the column image view is
		// never tagged, so that row always takes the creation branch.
		if (convertView != null && convertView.getTag() != null) {
			switch (thistype) {
				case TYPE_HEADER:
					// Style 205 reuses the banner holder, style 212 keeps the recycled special
					// view untouched, and otherwise the new header holder is fetched only when the
					// flag is "yes".
					if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("205")) {
						cvh = (ColumnViewHolder) convertView.getTag();
					} else if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("212")) {
						break;
					} else if (headerFlag != null && headerFlag.equals("yes")) {
						hvh = (HeaderViewHolder) convertView.getTag();
					}
					break;
                case TYPE_NEWS_ITEM:
				case TYPE_NEWS_VIDEO:
                    nvh = (NewsHolder) convertView.getTag();
                    // isHidden is set once a row has been collapsed by removeWithAnimation; that
                    // view is GONE with a shrunken height, so a fresh layout and holder replace it
                    // instead of reusing it.
                    if (nvh.isHidden) {
						convertView = inflater.inflate(R.layout.recommend_newslistview_item, parent, false);
						nvh = new NewsHolder();
						nvh.titleText = (TextView) convertView.findViewById(R.id.news_item_title);
						nvh.abstractText = (TextView) convertView.findViewById(R.id.news_item_abstract);
						nvh.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
						nvh.timeText = (TextView) convertView.findViewById(R.id.time);
						nvh.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
						nvh.readCountText = (TextView) convertView.findViewById(R.id.readCount_tv);
						nvh.commentCountText = (TextView) convertView.findViewById(R.id.commentCount_tv);
						nvh.newStationView = convertView.findViewById(R.id.new_station);
						nvh.sourceText = (TextView) convertView.findViewById(R.id.source_tv);
						nvh.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
						convertView.setTag(nvh);
                    }
                    break;
                case TYPE_ACTIVITY:
                    av = (ActivityHolder) convertView.getTag();
                    break;
                case TYPE_AD:
                    avh = (AdHolder) convertView.getTag();
                    // Same replacement of a collapsed view as for news rows, here for the ad
                    // layout.
                    if(avh.isHidden) {
                        convertView = inflater.inflate(R.layout.recommend_store_ad_item, parent, false);
                        avh = new AdHolder();
                        avh.titleText = (TextView)convertView.findViewById(R.id.imagelist_tv);
                        avh.countText = (TextView)convertView.findViewById(R.id.readCount_tv);
                        avh.image = (SelfadaptionImageView)convertView.findViewById(R.id.iamgelist_iv1);
                        avh.tagText = (TextView)convertView.findViewById(R.id.tv_newsitem_tag);
                        avh.sourceText = (TextView)convertView.findViewById(R.id.source_tv);
                        avh.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
                        convertView.setTag(avh);
                    }
                    break;
                case TYPE_IMAGE_LIST:
                    ivh = (ImageListHolder) convertView.getTag();
                    // A collapsed image-list row is swapped for a freshly inflated three-image
                    // layout and holder.
                    if (ivh.isHidden) {
						convertView = inflater.inflate(R.layout.recommend_imagelistview_item, parent, false);
						ivh = new ImageListHolder();
						ivh.titleText = (TextView) convertView.findViewById(R.id.imagelist_tv);
						ivh.imageOne = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
						ivh.imageTwo = (ImageView) convertView.findViewById(R.id.iamgelist_iv2);
						ivh.imageThree = (ImageView) convertView.findViewById(R.id.iamgelist_iv3);
						ivh.timeText = (TextView) convertView.findViewById(R.id.time);
						ivh.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
						ivh.readCountText = (TextView) convertView.findViewById(R.id.readCount_tv);
						ivh.commentCountText = (TextView) convertView.findViewById(R.id.commentCount_tv);
						ivh.imageStation = (LinearLayout) convertView.findViewById(R.id.image_station);//图片下方的小横标
						ivh.sourceText = (TextView) convertView.findViewById(R.id.source_tv);
						ivh.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
						convertView.setTag(ivh);
					}
					break;
				case TYPE_SPECIAL_SMALL:
					nvh = (NewsHolder) convertView.getTag();
					// A collapsed special row is re-inflated with the small special layout.
					if (nvh.isHidden) {
						convertView = inflater.inflate(R.layout.recommend_item_special_small, parent, false);
						nvh = new NewsHolder();
						nvh.titleText = (TextView) convertView.findViewById(R.id.news_item_title);
						nvh.abstractText = (TextView) convertView.findViewById(R.id.news_item_abstract);
						nvh.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
						nvh.timeText = (TextView) convertView.findViewById(R.id.time);
						nvh.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
						nvh.newStationView = convertView.findViewById(R.id.new_station);
						nvh.readCountText = (TextView) convertView.findViewById(R.id.readCount_tv);
						nvh.commentCountText = (TextView) convertView.findViewById(R.id.commentCount_tv);
						nvh.sourceText = (TextView) convertView.findViewById(R.id.source_tv);
						nvh.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
						convertView.setTag(nvh);
					}
					break;
				case TYPE_BALLOT: {
					BallotHolder bvh = (BallotHolder) convertView.getTag();
				}
					break;
				case TYPE_VIEWSPOT:
					vvh = (ViewSpotHolder) convertView.getTag();
					break;
                case TYPE_NEWS_LIST_2:
                    nvh = (NewsHolder) convertView.getTag();
                    // Live rows share the news list layout, so a collapsed one is rebuilt with the
                    // same views as a news row.
                    if (nvh.isHidden) {
						convertView = inflater.inflate(R.layout.recommend_newslistview_item, parent, false);
						nvh = new NewsHolder();
						nvh.titleText = (TextView) convertView.findViewById(R.id.news_item_title);
						nvh.abstractText = (TextView) convertView.findViewById(R.id.news_item_abstract);
						nvh.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
						nvh.timeText = (TextView) convertView.findViewById(R.id.time);
						nvh.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
						nvh.readCountText = (TextView) convertView.findViewById(R.id.readCount_tv);
						nvh.commentCountText = (TextView) convertView.findViewById(R.id.commentCount_tv);
						nvh.newStationView = convertView.findViewById(R.id.new_station);
						nvh.sourceText = (TextView) convertView.findViewById(R.id.source_tv);
						nvh.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
						convertView.setTag(nvh);
					}
					break;
                case TYPE_BIG_IMAGE:
                    bigHolder = (BigImageHolder) convertView.getTag();
                    // A collapsed big-image row gets a new holder and a fresh inflation of its
                    // layout.
                    if (bigHolder.isHidden) {
						bigHolder = new BigImageHolder();
						convertView = inflater.inflate(R.layout.recommend_imagelist_big1, null);
						bigHolder.imageOne = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
						bigHolder.commentCountText = (TextView) convertView.findViewById(R.id.commentCount_tv);
						bigHolder.imageTwo = (ImageView) convertView.findViewById(R.id.iamgelist_iv2);
						bigHolder.imageThree = (ImageView) convertView.findViewById(R.id.iamgelist_iv3);
						bigHolder.gridLayout = (RelativeLayout) convertView.findViewById(R.id.grid_linearlayout);
						bigHolder.titleText = (TextView) convertView.findViewById(R.id.image_item_textview);
						bigHolder.countPicText = (TextView) convertView.findViewById(R.id.count_pic_tv);
						bigHolder.timeText = (TextView) convertView.findViewById(R.id.time);
						bigHolder.readCountText = (TextView) convertView.findViewById(R.id.readCount_tv);
						bigHolder.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
						bigHolder.newStationView = convertView.findViewById(R.id.new_station);
						bigHolder.sourceText = (TextView) convertView.findViewById(R.id.source_tv);
						bigHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
						convertView.setTag(bigHolder);
					}
					break;
				case TYPE_HIGH_COLUMN_IMAGE:
					break;
				case TYPE_NEWS_BIG:
				case TYPE_NEWS_BIG_2:
				case TYPE_NEWS_BIG_3:
				case TYPE_NEWS_BIG_4:
					nvh = (NewsHolder) convertView.getTag();
					// All four large variants share one layout, so one rebuild path covers them.
					if (nvh.isHidden) {
						convertView = inflater.inflate(R.layout.recommend_newlist_big, parent, false);
						nvh = new NewsHolder();
						nvh.titleText = (TextView) convertView.findViewById(R.id.news_item_title);
						nvh.abstractText = (TextView) convertView.findViewById(R.id.news_item_abstract);
						nvh.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
						nvh.timeText = (TextView) convertView.findViewById(R.id.time);
						nvh.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
						nvh.readCountText = (TextView) convertView.findViewById(R.id.readCount_tv);
						nvh.commentCountText = (TextView) convertView.findViewById(R.id.commentCount_tv);
						nvh.newStationView = convertView.findViewById(R.id.new_station);
						nvh.sourceText = (TextView) convertView.findViewById(R.id.source_tv);
						nvh.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
						convertView.setTag(nvh);
					}
					break;
				case TYPE_IMAGE_BIG:
					ivh = (ImageListHolder) convertView.getTag();
					// A collapsed large image-list row is rebuilt from the large image-list
					// layout.
					if (ivh.isHidden) {
						convertView = inflater.inflate(R.layout.recommend_imagelist_big, parent, false);
						ivh = new ImageListHolder();
						ivh.titleText = (TextView) convertView.findViewById(R.id.imagelist_tv);
						ivh.imageOne = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
						ivh.imageTwo = (ImageView) convertView.findViewById(R.id.iamgelist_iv2);
						ivh.imageThree = (ImageView) convertView.findViewById(R.id.iamgelist_iv3);
						ivh.timeText = (TextView) convertView.findViewById(R.id.time);
						ivh.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
						ivh.readCountText = (TextView) convertView.findViewById(R.id.readCount_tv);
						ivh.commentCountText = (TextView) convertView.findViewById(R.id.commentCount_tv);
						ivh.imageStation = (LinearLayout) convertView.findViewById(R.id.image_station);
						ivh.sourceText = (TextView) convertView.findViewById(R.id.source_tv);
						ivh.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
						convertView.setTag(ivh);
					}
					break;
				default:
					break;
            }
		} else {
			switch (thistype) {
				case TYPE_HEADER:
					// Style 205 builds a banner view from the column data, style 212 a special
					// view, and otherwise a new header view only when the flag is "yes"; the
					// header holder is chosen to match.
					if(currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("205")){
						convertView = new BannerNewsView(context, parentColumnId,parentColumnName, columnParam,
								currentColumn, app, showPlaceholder, weather);
						cvh = new ColumnViewHolder();
						cvh.view = (BannerNewsView) convertView;
						convertView.setTag(cvh);
					}else if(currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("212")){//专题
						convertView = new SpecialNewsView(context,null,parentColumnId, parentColumnName, columnParam);
						StyleViewHolder svh = new StyleViewHolder();
						svh.view = (SpecialNewsView) convertView;
						convertView.setTag(svh);
					} else if (headerFlag != null && headerFlag.equals("yes")) {
						// The header never asks for more top articles than the list holds.
						int hdtopNum = Math.min(topArticleNum, dataList.size());
                        convertView = new NewHeaderView(context, parentColumnId,
                                parentColumnName, columnParam,
                                hdtopNum,currentColumn);
                        hvh = new HeaderViewHolder();
                        hvh.headerView = (NewHeaderView) convertView;
                        hvh.headerView.setRatio(1.3333);
                        convertView.setTag(hvh);
					}
					break;
                case TYPE_NEWS_ITEM:
				case TYPE_NEWS_VIDEO:
                    // Styles with abstracts use the news list layout, except 202, which uses a
                    // layout holding only image, title, time and abstract; style 203 or hidden
                    // abstracts use the video layout with title, image and time. Fields a layout
                    // lacks stay null, and the binding checks most of them before use.
                    if (!hideAbstract && columnStyle != 203) { //有简介的样式
                        if (columnStyle == 202) {
                            convertView = inflater.inflate(R.layout.newsimage_item, parent, false);
                            nvh = new NewsHolder();
                            nvh.imageView = (ImageView) convertView.findViewById(R.id.imageView_top);
                            nvh.titleText = (TextView) convertView.findViewById(R.id.news_item_title);
                            nvh.timeText = (TextView) convertView.findViewById(R.id.time);
                            nvh.abstractText = (TextView) convertView
                                    .findViewById(R.id.news_item_abstract);
                            convertView.setTag(nvh);
                        } else {
                            convertView = inflater.inflate(R.layout.recommend_newslistview_item, parent, false);
                            nvh = new NewsHolder();
                            nvh.titleText = (TextView) convertView.findViewById(R.id.news_item_title);
                            nvh.abstractText = (TextView) convertView.findViewById(R.id.news_item_abstract);
                            nvh.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
                            nvh.timeText = (TextView) convertView.findViewById(R.id.time);
                            nvh.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
                            nvh.readCountText = (TextView) convertView.findViewById(R.id.readCount_tv);
                            nvh.commentCountText = (TextView) convertView.findViewById(R.id.commentCount_tv);
                            nvh.newStationView = convertView.findViewById(R.id.new_station);
                            nvh.sourceText = (TextView) convertView.findViewById(R.id.source_tv);
                            nvh.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
                            convertView.setTag(nvh);
                        }
                    } else {//无简介的样式
                        convertView = inflater.inflate(R.layout.video_listview_item, parent, false);
                        nvh = new NewsHolder();
                        nvh.titleText = (TextView) convertView.findViewById(R.id.video_item_title);
                        nvh.imageView = (ImageView) convertView.findViewById(R.id.video_imageView);
                        nvh.timeText = (TextView) convertView.findViewById(R.id.video_time);
                        convertView.setTag(nvh);
                    }
                    break;
                case TYPE_ACTIVITY:
                    // Activity rows are not given the isHidden rebuild path; they are inflated
                    // only here.
                    convertView = inflater.inflate(R.layout.activitylist_item, parent, false);
                    av = new ActivityHolder();
                    av.topImage = (ImageView) convertView.findViewById(R.id.imageView_top);
                    av.titleText = (TextView) convertView.findViewById(R.id.news_item_title);
                    av.timeText = (TextView) convertView
                            .findViewById(R.id.activity_start_end_time);
                    av.endLine = (TextView) convertView.findViewById(R.id.end_line);
                    av.endAssist = (TextView) convertView.findViewById(R.id.end_assist);
                    av.statusText = (TextView) convertView.findViewById(R.id.activity_status);
                    av.entriesText = (TextView) convertView.findViewById(R.id.number_entries);
                    convertView.setTag(av);
                    break;
                case TYPE_AD:
                    convertView = inflater.inflate(R.layout.recommend_store_ad_item, parent, false);
                    avh = new AdHolder();
                    avh.titleText = (TextView) convertView.findViewById(R.id.imagelist_tv);
                    avh.countText = (TextView) convertView.findViewById(R.id.readCount_tv);
                    avh.image = (SelfadaptionImageView) convertView.findViewById(R.id.iamgelist_iv1);
                    avh.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
                    avh.sourceText = (TextView) convertView.findViewById(R.id.source_tv);
                    avh.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
                    convertView.setTag(avh);
                    break;
                case TYPE_IMAGE_LIST:
				// 一组图片的模式
                    convertView = inflater.inflate(R.layout.recommend_imagelistview_item, parent, false);
                    ivh = new ImageListHolder();
                    ivh.titleText = (TextView) convertView.findViewById(R.id.imagelist_tv);
                    ivh.imageOne = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
                    ivh.imageTwo = (ImageView) convertView.findViewById(R.id.iamgelist_iv2);
                    ivh.imageThree = (ImageView) convertView.findViewById(R.id.iamgelist_iv3);
                    ivh.timeText = (TextView) convertView.findViewById(R.id.time);
                    ivh.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
                    ivh.readCountText = (TextView) convertView.findViewById(R.id.readCount_tv);
                    ivh.commentCountText = (TextView) convertView.findViewById(R.id.commentCount_tv);
                    ivh.imageStation = (LinearLayout) convertView.findViewById(R.id.image_station);//图片下方的小横标
                    ivh.sourceText = (TextView) convertView.findViewById(R.id.source_tv);
                    ivh.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
                    convertView.setTag(ivh);
                    break;
                case TYPE_SPECIAL_SMALL:
                    convertView = inflater.inflate(R.layout.recommend_item_special_small, parent, false);
                    nvh = new NewsHolder();
                    nvh.titleText = (TextView) convertView.findViewById(R.id.news_item_title);
                    nvh.abstractText = (TextView) convertView.findViewById(R.id.news_item_abstract);
                    nvh.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
                    nvh.timeText = (TextView) convertView.findViewById(R.id.time);
                    nvh.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
                    nvh.newStationView = convertView.findViewById(R.id.new_station);
                    nvh.readCountText = (TextView) convertView.findViewById(R.id.readCount_tv);
                    nvh.commentCountText = (TextView) convertView.findViewById(R.id.commentCount_tv);
                    nvh.sourceText = (TextView) convertView.findViewById(R.id.source_tv);
                    nvh.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
                    convertView.setTag(nvh);
                    break;
                case TYPE_BALLOT:
                    convertView = inflater.inflate(R.layout.ballotlistview_item, parent, false);
                    BallotHolder bvh = new BallotHolder();
                    bvh.imageView = (ImageView) convertView
                            .findViewById(R.id.ballot_imageView_top);
                    bvh.titleText = (TextView) convertView.findViewById(R.id.ballot_item_title);
                    bvh.abstractText = (TextView) convertView
                            .findViewById(R.id.ballot_item_abstract);
                    convertView.setTag(bvh);
                    break;
                case TYPE_VIEWSPOT: {
                    convertView = inflater.inflate(R.layout.newslistview_item_viewspot, parent, false);
                    vvh = new ViewSpotHolder();
                    vvh.titleText = (TextView) convertView.findViewById(R.id.news_item_title);
                    vvh.abstractText = (TextView) convertView.findViewById(R.id.news_item_abstract);
                    vvh.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
                    vvh.timeText = (TextView) convertView.findViewById(R.id.time);
                    vvh.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
                    vvh.readCountText = (TextView) convertView.findViewById(R.id.readCount_tv);
                    vvh.discountText = (TextView) convertView.findViewById(R.id.tv_newsitem_discount);
                    vvh.positionText = (TextView) convertView.findViewById(R.id.tv_newsitem_position);
                    convertView.setTag(vvh);
                }
                break;
                case TYPE_NEWS_LIST_2:
                    convertView = inflater.inflate(R.layout.recommend_newslistview_item, parent, false);
                    nvh = new NewsHolder();
                    nvh.titleText = (TextView) convertView.findViewById(R.id.news_item_title);
                    nvh.abstractText = (TextView) convertView.findViewById(R.id.news_item_abstract);
                    nvh.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
                    nvh.timeText = (TextView) convertView.findViewById(R.id.time);
                    nvh.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
                    nvh.readCountText = (TextView) convertView.findViewById(R.id.readCount_tv);
                    nvh.commentCountText = (TextView) convertView.findViewById(R.id.commentCount_tv);
                    nvh.newStationView = convertView
                            .findViewById(R.id.new_station);
                    nvh.sourceText = (TextView) convertView.findViewById(R.id.source_tv);
                    nvh.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
                    convertView.setTag(nvh);
                    break;
                case TYPE_BIG_IMAGE:
                    bigHolder = new BigImageHolder();
                    convertView = inflater.inflate(R.layout.recommend_imagelist_big1, null);
                    bigHolder.imageOne = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
                    bigHolder.commentCountText = (TextView) convertView.findViewById(R.id.commentCount_tv);
                    bigHolder.imageTwo = (ImageView) convertView.findViewById(R.id.iamgelist_iv2);
                    bigHolder.imageThree = (ImageView) convertView.findViewById(R.id.iamgelist_iv3);
                    bigHolder.gridLayout = (RelativeLayout) convertView.findViewById(R.id.grid_linearlayout);
                    bigHolder.titleText = (TextView) convertView.findViewById(R.id.image_item_textview);
                    bigHolder.countPicText = (TextView) convertView.findViewById(R.id.count_pic_tv);
                    bigHolder.timeText = (TextView) convertView.findViewById(R.id.time);
                    bigHolder.readCountText = (TextView) convertView.findViewById(R.id.readCount_tv);
                    bigHolder.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
                    bigHolder.newStationView = convertView.findViewById(R.id.new_station);
                    bigHolder.sourceText = (TextView) convertView.findViewById(R.id.source_tv);
                    bigHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
                    convertView.setTag(bigHolder);
                    break;
                case TYPE_HIGH_COLUMN_IMAGE:
					// A new image view is made every time, because untagged views never reach the
					// reuse branch; the field is updated so the binding below loads into this
					// view.
					headerImage = new DynamicHeightImageView(context);
					headerImage.setHeightRatio(0.4531);
					headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					convertView = headerImage;
                    break;
                case TYPE_NEWS_BIG:
                case TYPE_NEWS_BIG_2:
                case TYPE_NEWS_BIG_3:
				case TYPE_NEWS_BIG_4:
                    convertView = inflater.inflate(R.layout.recommend_newlist_big, parent, false);
                    nvh = new NewsHolder();
                    nvh.titleText = (TextView) convertView.findViewById(R.id.news_item_title);
                    nvh.abstractText = (TextView) convertView.findViewById(R.id.news_item_abstract);
                    nvh.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
                    nvh.timeText = (TextView) convertView.findViewById(R.id.time);
                    nvh.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
                    nvh.readCountText = (TextView) convertView.findViewById(R.id.readCount_tv);
                    nvh.commentCountText = (TextView) convertView.findViewById(R.id.commentCount_tv);
                    nvh.newStationView = convertView
                            .findViewById(R.id.new_station);
                    nvh.sourceText = (TextView) convertView.findViewById(R.id.source_tv);
                    nvh.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
                    convertView.setTag(nvh);
                    break;
                case TYPE_IMAGE_BIG:
                    convertView = inflater.inflate(R.layout.recommend_imagelist_big, parent, false);
                    ivh = new ImageListHolder();
                    ivh.titleText = (TextView) convertView.findViewById(R.id.imagelist_tv);
                    ivh.imageOne = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
                    ivh.imageTwo = (ImageView) convertView.findViewById(R.id.iamgelist_iv2);
                    ivh.imageThree = (ImageView) convertView.findViewById(R.id.iamgelist_iv3);
                    ivh.timeText = (TextView) convertView.findViewById(R.id.time);
                    ivh.tagText = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
                    ivh.readCountText = (TextView) convertView.findViewById(R.id.readCount_tv);
                    ivh.commentCountText = (TextView) convertView.findViewById(R.id.commentCount_tv);
                    ivh.imageStation = (LinearLayout) convertView.findViewById(R.id.image_station);
                    ivh.sourceText = (TextView) convertView.findViewById(R.id.source_tv);
                    ivh.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_ico);
                    convertView.setTag(ivh);
                    break;
				default:
					break;
			}
		}

		// Captured by the click and delete listeners; the delete popup later collapses this exact
		// view.
		final View rowView = convertView;

		//连接item到加载数据
		switch (thistype) {
			case TYPE_HEADER:
                // Header rows of styles 108, 205 and 212 get no further binding here.
                if (currentColumn != null && (currentColumn.getColumnStyle().equalsIgnoreCase("108")
                        || currentColumn.getColumnStyle().equalsIgnoreCase("205") || currentColumn.getColumnStyle().equalsIgnoreCase("212"))) {
					break;
                }
				// Collects the maps at the first hdtopNum top positions, mapped through
				// getRealPosition, for the header view.
				int hdtopNum = Math.min(topArticleNum, dataList.size());
				topArticleTitles = new String[hdtopNum];
				topDataList.clear();
				for (int i = 0; i < hdtopNum; i++) {
					int realPosition = getRealPosition(i);
					HashMap<String, String> thisMap = dataList.get(realPosition);
					LogUtil.logInfo("RecommendNewsAdapter", "RecommendNewsAdapter-AAA-realPosition-" + realPosition);
					LogUtil.logInfo("RecommendNewsAdapter", "RecommendNewsAdapter-AAA-topDataList-" + thisMap.toString());
                    topDataList.add(thisMap);
				}
                if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("205")) {
                    cvh.view.updateData(topImageViews, topArticleTitles);
                    break;
                }
                // Only the new header view takes the collected list.
                if (headerFlag != null && headerFlag.equals("yes")) {
                    hvh.headerView.setHeaderInfo(topDataList);
                }
                break;
            //图文列表
            case TYPE_NEWS_ITEM:
			case TYPE_NEWS_VIDEO:
			case TYPE_NEWS_BIG:
			case TYPE_NEWS_BIG_3: {
				int currentID = 0;
                // Style 210 maps rows directly (row 1 is index 0); the others go through
                // getDataIndex after removing the header offset.
                if (210 == columnStyle) {
                    currentID = position - 1;
                } else {
                    currentID = getDataIndex(position - headerOffset);
                }
                LogUtil.logInfo("AAA", "AAA-city-currentID:" + currentID);
                LogUtil.logInfo("AAA", "AAA-city-dataListsize:" + dataList.size());
                // The row must map to a real index: a -1 from getDataIndex would make get throw
                // IndexOutOfBoundsException.
                HashMap<String, String> thisMap = dataList.get(currentID);
				String title = MapUtils.getString(thisMap, "title");
				//显示时间
                String timepublish = DateFormatUtil.formatPublishTime(MapUtils.getString(thisMap, "publishtime"));
                if (nvh.timeText != null) {
                    nvh.timeText.setText(timepublish);
                }

				String source = MapUtils.getString(thisMap, "source");
				if (!StringUtils.isBlank(source) && nvh.sourceText != null) {
					nvh.sourceText.setText(source);
				}

				//设置阅读次数
				String readCount = MapUtils.getString(thisMap, "countClick");
				String commentsCount = MapUtils.getString(thisMap, "commentCount");
				// Read and comment counts are filled in but kept hidden.
				if (nvh.readCountText != null) {
					nvh.readCountText.setText(readCount + "人阅读");
					nvh.readCountText.setVisibility(View.GONE);
				}
				if (nvh.commentCountText != null) {
					nvh.commentCountText.setText(commentsCount);
					nvh.commentCountText.setVisibility(View.GONE);
				}
				nvh.titleText.setText(title);

				//设置标签
				if (nvh.tagText != null) {
					if (!StringUtils.isBlank(MapUtils.getString(thisMap, "isRel"))) {
						relType = Integer.parseInt(MapUtils.getString(thisMap, "isRel"));
					}
					if (relType == 0) {
						tagText = MapUtils.getString(thisMap, "tag");
					} else if (relType == 1) {
						tagText = MapUtils.getString(thisMap, "colName");
						tagText = tagText.substring(tagText.lastIndexOf("~") + 1);
					}
					LogUtil.logInfo("RecommendNewsAdapter", "tag===" + tagText);
					tagText = "";
					if (!StringUtils.isBlank(tagText)) {
						nvh.tagText.setText(tagText);
						nvh.tagText.setVisibility(View.VISIBLE);
						nvh.newStationView.setVisibility(View.VISIBLE);
					} else {
						nvh.tagText.setVisibility(View.GONE);
						nvh.newStationView.setVisibility(View.GONE);
					}
				}

				String imageUrl = "";
				// Small rows prefer picSmall, then picMiddle, then picBig; large rows, in the else
				// branch, prefer picMiddle, then picBig, then picSmall.
				if (bigPicFlag == 0) {
					String imageName = MapUtils.getString(thisMap, "picSmall");
					if (StringUtils.isBlank(imageName)) {
						imageName = MapUtils.getString(thisMap, "picMiddle");
					}
					if (StringUtils.isBlank(imageName)) {
						imageName = MapUtils.getString(thisMap, "picBig");
					}
					//显示图片
					if (!StringUtils.isBlank(imageName) && nvh.imageView != null) {
						imageUrl = "" + imageName;
						nvh.imageView.setVisibility(View.VISIBLE);
						if (!imageLoadFlag) {
							if (imageUrl.indexOf("http") < 0) {
								imageUrl = imageBaseUrl + imageUrl;
							}
							// Setting the logo first clears the picture a recycled view still
							// shows until Glide delivers the new one.
							nvh.imageView.setImageResource(R.drawable.nflogo);
							if (!StringUtils.isBlank(imageUrl)) {
								LogUtil.logWarn("lcy", "NewsAdapter imageUrl == " + imageUrl);
								Glide.with(activity).load(imageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(nvh.imageView);
							}
						} else {
							if (imageUrl.indexOf("http") < 0) {
								imageUrl = imageBaseUrl + imageUrl;
							}
							nvh.imageView.setImageResource(R.drawable.nflogo);
							if (!StringUtils.isBlank(imageUrl)) {
								LogUtil.logWarn("lcy", "NewsAdapter imageUrl == " + imageUrl);
								Glide.with(activity).load(imageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(nvh.imageView);
							}
						}
					} else if (nvh.imageView != null) {
						nvh.imageView.setVisibility(View.GONE);
						nvh.imageView.setImageResource(R.drawable.nflogo);
					}

				} else {
					String imageName = MapUtils.getString(thisMap, "picMiddle");
					if (StringUtils.isBlank(imageName)) {
						imageName = MapUtils.getString(thisMap, "picBig");
					}
					if (StringUtils.isBlank(imageName)) {
						imageName = MapUtils.getString(thisMap, "picSmall");
					}
					//显示图片
					if (!StringUtils.isBlank(imageName) && nvh.imageView != null) {
						imageUrl = "" + imageName;
						nvh.imageView.setVisibility(View.VISIBLE);
						if (!imageLoadFlag) {
							if (imageUrl.indexOf("http") < 0) {
								imageUrl = imageBaseUrl + imageUrl;
							}
							nvh.imageView.setImageResource(R.drawable.list_image_default_big);
							if (!StringUtils.isBlank(imageUrl)) {
								LogUtil.logWarn("lcy", "NewsAdapter imageUrl == " + imageUrl);
								Glide.with(activity).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(nvh.imageView);
							}
						} else {
							if (imageUrl.indexOf("http") < 0) {
								imageUrl = imageBaseUrl + imageUrl;
							}
							nvh.imageView.setImageResource(R.drawable.list_image_default_big);
							if (!StringUtils.isBlank(imageUrl)) {
								LogUtil.logWarn("lcy", "NewsAdapter imageUrl == " + imageUrl);
								Glide.with(activity).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(nvh.imageView);
							}
						}
					} else if (nvh.imageView != null) {
						nvh.imageView.setVisibility(View.VISIBLE);
					}
				}

				//显示摘要
				if (!hideAbstract && columnStyle != 203) {// 203为没有摘要的列表
					// The abstract is shown unless the show_news_item_abstract resource is
					// "false"; a blank abstract falls back to the title. Any exception, such as a
					// missing resource, is only printed.
					try {
						if (!"false".equals(context.getString(R.string.show_news_item_abstract))) {
							String abstractText = MapUtils.getString(thisMap, "attAbstract");
							if (nvh.abstractText != null) {
								if (!StringUtils.isBlank(abstractText)) {
									nvh.abstractText.setText(abstractText);
								} else {
									nvh.abstractText.setText(MapUtils.getString(thisMap, "title"));
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				final String titleStr = MapUtils.getString(thisMap, "title");
				// The dataList index, not the row position, is captured, because the popup's
				// removal works on dataList.
				final int index = currentID;
				if (nvh.deleteIcon != null) {
					nvh.deleteIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							LogUtil.logInfo("RecommendNewsAdapter", "titleStr:" + titleStr);
							showEnjoyPopup(view, rowView, index, thistype);
						}
					});
				}
				//连接item到新闻详细页面
				final TextView titleView = nvh == null ? null : nvh.titleText;
				final TextView abstractView = nvh == null ? null : nvh.abstractText;
				final HashMap<String, String> map = thisMap;
				final String finalImageUrl = imageUrl;
				rowView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtil.logInfo("RecommendNewsAdapter",
								"RecommendNewsAdapter4-type-" + getItemViewType(position));
						// Type 4 (video) and type 15 (large video) go through openAdItem, which
						// plays "videoUrl" when present or opens "contentUrl" in a web view; every
						// other type here opens the article detail.
						if (4 != thistype && 15 != thistype) {
							openNewsDetail(titleView, abstractView, map, index, finalImageUrl);
						} else {//视频样式
							openAdItem(titleView, abstractView, map, index);
						}
					}
				});
				// 读过则灰色显示
				if (ReadMarkUtils.isMarkReadEnabled(context)) {
					if (ReadMarkUtils.isArticleRead(activity, context, MapUtils.getInt(thisMap, "fileId"))) {
						if(nvh.titleText != null){
							nvh.titleText.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if(nvh.abstractText != null){
							nvh.abstractText.setTextColor(Color.parseColor("#a7a7a7"));
						}
					}else {
						if(nvh.titleText != null){
							nvh.titleText.setTextColor(Color.parseColor("#414347"));
						}
						if(nvh.abstractText != null){
							nvh.abstractText.setTextColor(Color.parseColor("#8A8D94"));
						}
					}
				}
			}
			break;
            case TYPE_ACTIVITY: {
				int currentID1 = 0;
				// Same row-to-index mapping as the news rows.
				if (210 == columnStyle) {
					currentID1 = position - 1;
				} else {
					currentID1 = getDataIndex(position - headerOffset);
				}
				HashMap<String, String> thisMap1 = dataList.get(currentID1);
                String title = MapUtils.getString(thisMap1, "title");
                av.titleText.setText(title);
                String imageUrl;
                if (hideActivityDetails) {
                    av.topImage.setVisibility(View.GONE);
                    av.statusText.setVisibility(View.GONE);
                    av.entriesText.setVisibility(View.GONE);
                    av.titleText.setVisibility(View.GONE);
                    av.timeText.setVisibility(View.GONE);
                    imageUrl = "";
                } else {
                    // Activity images prefer picSmall, then picMiddle, then picBig, and use the
                    // same relative-name prefixing.
                    String imageName1 = MapUtils.getString(thisMap1, "picSmall");
                    if (StringUtils.isBlank(imageName1)) {
                        imageName1 = MapUtils.getString(thisMap1, "picMiddle");
                    }
                    if (StringUtils.isBlank(imageName1)) {
                        imageName1 = MapUtils.getString(thisMap1, "picBig");
                    }
                    if (!StringUtils.isBlank(imageName1)) {
                        imageUrl = "" + imageName1;
                        av.topImage.setVisibility(View.VISIBLE);
                        if (!imageLoadFlag) {
                            if (imageUrl.indexOf("http") < 0) {
                                imageUrl = imageBaseUrl + imageUrl;
                            }
                            if (!StringUtils.isBlank(imageUrl)) {
                                Glide.with(activity).load(imageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(av.topImage);
                            }
                        } else {
                            if (imageUrl.indexOf("http") < 0) {
                                imageUrl = imageBaseUrl + imageUrl;
                            }
                            if (!StringUtils.isBlank(imageUrl)) {
                                Glide.with(activity).load(imageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(av.topImage);
                            }
                        }
                    } else {
                        av.topImage.setVisibility(View.GONE);
                        imageUrl = "";
                    }
                }
                String extproperty = MapUtils.getString(thisMap1, "extproperty");
                // The first and last characters are stripped before parsing, so a value wrapped
                // once, for example "[{…}]", becomes the inner object "{…}".
                if (extproperty.length() > 0) {
                    extproperty = extproperty.substring(1, extproperty.length() - 1);
                    JSONObject jsonObject = null;
                    // A parse failure leaves jsonObject null; the getString calls below then
                    // throw, the generic catch swallows it, and the times stay null while the
                    // counts stay empty.
                    try {
                        jsonObject = new JSONObject(extproperty);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String endTime = null;
                    String stratTime = null;
                    String inteCount = "";
                    String nowCount = "";
                    try {
                        endTime = jsonObject.getString("endTime");
                        stratTime = jsonObject.getString("stratTime");
                        inteCount =  jsonObject.getString("inteCount");
                        nowCount = jsonObject.getString("nowCount");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Shows the participant count as "nowCount/inteCount".
                    av.entriesText.setText(nowCount + "/" + inteCount);
                    av.timeText.setVisibility(View.VISIBLE);
                    av.timeText.setText("活动时间:" + stratTime);
                    av.timeText.setTextColor(activity.getResources().getColor(R.color.activity_start_end_time));
                    Date nowDate = new Date();
                    // endTime must match "yyyy-MM-dd HH:mm"; a null or unparseable value throws
                    // inside the try, the empty catch swallows it, and the status text keeps
                    // whatever the recycled view had.
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        String status;
                        // 判断结束时间是否超过当前时间
                        if (sd.parse(endTime).after(nowDate)) {
                            status = "进行中";
                            av.statusText.setBackgroundColor(activity.getResources().getColor(R.color.activity_status_background));
                        } else {
                            status = "已结束";
                            av.statusText.setBackgroundColor(Color.GRAY);
                            String currentPosition = currentID1 + "";
                            // Records the dataList index of the first ended activity bound, and
                            // matches again only when that same row is bound later.
                            if ("".equals(selectedActivityId) || currentPosition.equals(selectedActivityId)) {
                                av.endLine.setVisibility(View.VISIBLE);
                                av.endAssist.setVisibility(View.VISIBLE);
                                selectedActivityId = currentPosition;
                            }
                        }
                        av.statusText.setText(status);
                    } catch (Exception e) {
                    }

                    av.endLine.setVisibility(View.GONE);
                    av.endAssist.setVisibility(View.GONE);
                } else {
                    av.timeText.setVisibility(View.GONE);
                }

                String hlink7 = MapUtils.getString(thisMap1, "contentUrl");
                final TextView titleView = av == null ? null : av.titleText;
                final int index = currentID1;
                final HashMap<String, String> map = thisMap1;
                // A "contentUrl" containing "getArticleContent" opens the in-app article detail;
                // any other link goes through openAdItem.
                if (hlink7.contains("getArticleContent")) {// 表示是走文章内容的连接
                    final String finalImageUrl = imageUrl;
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openNewsDetail(titleView, null, map, index, finalImageUrl);
                        }
                    });
                } else {// 走链接
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAdItem(titleView, null, map, index);
                        }
                    });
                }

				// 读过则灰色显示
				if (ReadMarkUtils.isMarkReadEnabled(context)) {
					// Read state greys both title and time; unread rows get their default colours
					// back.
					if (ReadMarkUtils.isArticleRead(activity, context, MapUtils.getInt(thisMap1, "fileId"))) {
						if(av.titleText != null){
							av.titleText.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if(av.timeText != null){
							av.timeText.setTextColor(Color.parseColor("#a7a7a7"));
						}
					}else {
						if(av.titleText != null){
							av.titleText.setTextColor(Color.parseColor("#414347"));
						}
						if(av.timeText != null){
							av.timeText.setTextColor(Color.parseColor("#8A8D94"));
						}
					}
				}
			}
				break;
                //广告
			case TYPE_AD: {
				int currentID = 0;
				// Ad rows use the same row-to-index mapping as news rows.
				if (210 == columnStyle) {
					currentID = position - 1;
				} else {
					currentID = getDataIndex(position - headerOffset);
				}
				HashMap<String, String> thisMap = dataList.get(currentID);
                avh.titleText.setText(MapUtils.getString(thisMap, "title"));
                // The click count is filled in but hidden, as on news rows.
                avh.countText.setText(MapUtils.getString(thisMap, "countClick") + "人阅读");
                avh.countText.setVisibility(View.GONE);

				if (avh.tagText != null) {
					if(!StringUtils.isBlank(MapUtils.getString(thisMap,"isRel"))){
						relType = Integer.parseInt(MapUtils.getString(thisMap,"isRel"));
					}
					if (relType == 0) {
						tagText = MapUtils.getString(thisMap, "tag");
					} else if (relType == 1) {
						tagText = MapUtils.getString(thisMap, "colName");
						tagText = tagText.substring(tagText.lastIndexOf("~") + 1);
					}
					tagText="";
					if (!StringUtils.isBlank(tagText)) {
						avh.tagText.setText(tagText);
						avh.tagText.setVisibility(View.VISIBLE);
					} else {
						avh.tagText.setVisibility(View.GONE);
					}
				}
				String source = MapUtils.getString(thisMap, "source");
				if (!StringUtils.isBlank(source) && avh.sourceText != null) {
					avh.sourceText.setText(source);
				}

				// Ads prefer picMiddle, then picSmall, then picBig, which differs from the news
				// rows' order.
				String imageName = MapUtils.getString(thisMap, "picMiddle");
				if (StringUtils.isBlank(imageName)) {
					imageName = MapUtils.getString(thisMap, "picSmall");
				}
				if (StringUtils.isBlank(imageName)) {
					imageName = MapUtils.getString(thisMap, "picBig");
				}

				avh.image.setRatio(3.0F);

				// Relative names get the base URL prefix; when no name is present, only the
				// background is set to the default logo.
				if (!StringUtils.isBlank(imageName)) {
					String imageUrl = "" + imageName;
					avh.image.setVisibility(View.VISIBLE);
					if (!imageLoadFlag) {
						if (imageUrl.indexOf("http") < 0) {
							imageUrl = imageBaseUrl + imageUrl;
						}
						avh.image.setImageResource(R.drawable.list_image_default_logo);
						if (!StringUtils.isBlank(imageUrl)) {
							Glide.with(activity).load(imageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(avh.image);
						}
					} else {
						if (imageUrl.indexOf("http") < 0) {
							imageUrl = imageBaseUrl + imageUrl;
						}
						if (!StringUtils.isBlank(imageUrl)) {
                            LogUtil.logWarn("lcy", "NewsAdapter imageUrl == " + imageUrl);
							Glide.with(activity).load(imageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(avh.image);
						}
					}
				} else {
					avh.image.setBackgroundResource(R.drawable.list_image_default_logo);
				}

				final String titleStr = MapUtils.getString(thisMap, "title");
				final int index = currentID;
				// The ad layout always has a delete icon, so it is not null-checked as on news
				// rows.
				avh.deleteIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						LogUtil.logInfo("RecommendNewsAdapter", "title:" + titleStr);
						showEnjoyPopup(view, rowView, index, thistype);
					}
				});
				final HashMap<String, String> map = thisMap;
				rowView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// No title view is passed, so clicking an ad does not grey its title
						// immediately.
						openAdItem(null, null, map, index);
					}
				});

				// 读过则灰色显示
				if (ReadMarkUtils.isMarkReadEnabled(context)) {
					if (ReadMarkUtils.isArticleRead(activity, context, MapUtils.getInt(thisMap, "fileId"))) {
						if(avh.titleText != null){
							avh.titleText.setTextColor(Color.parseColor("#a7a7a7"));
						}
					}else {
						if(avh.titleText != null){
							avh.titleText.setTextColor(Color.parseColor("#414347"));
						}
					}
				}
			}
			break;
		case TYPE_IMAGE_LIST:
		case TYPE_IMAGE_BIG: {
			// 3张图的样式
				int currentID = 0;
				// Same row-to-index mapping for image-list rows.
				if (210 == columnStyle) {
					currentID = position - 1;
				} else {
					currentID = getDataIndex(position - headerOffset);
				}
				HashMap<String, String> thisMap = dataList.get(currentID);
				String title = MapUtils.getString(thisMap, "title");
				ivh.titleText.setText(title);
				//显示时间
				String timepublish = DateFormatUtil.formatPublishTime(MapUtils.getString(thisMap, "publishtime"));
				ivh.timeText.setText(timepublish);

				//设置标签
                if (!StringUtils.isBlank(MapUtils.getString(thisMap, "isRel"))) {
                    relType = Integer.parseInt(MapUtils.getString(thisMap, "isRel"));
                }
                if (relType == 0) {
                    tagText = MapUtils.getString(thisMap, "tag");
                } else if (relType == 1) {
                    tagText = MapUtils.getString(thisMap, "colName");
                    tagText = tagText.substring(tagText.lastIndexOf("~") + 1);
				}

				tagText="";

				if (!StringUtils.isBlank(tagText)) {
                    ivh.tagText.setText(tagText);
                    ivh.tagText.setVisibility(View.VISIBLE);
					ivh.imageStation.setVisibility(View.VISIBLE);
				} else {
                    ivh.tagText.setVisibility(View.GONE);
					ivh.imageStation.setVisibility(View.GONE);
				}

                // Counts are filled in but hidden.
                String count = MapUtils.getString(thisMap, "countClick");
				if (ivh.readCountText != null) {
					ivh.readCountText.setText(count + "人阅读");
					ivh.readCountText.setVisibility(View.GONE);
				}
                String commentsCount = MapUtils.getString(thisMap, "commentCount");
				if (ivh.commentCountText != null) {
					ivh.commentCountText.setText(commentsCount);
					ivh.commentCountText.setVisibility(View.GONE);
				}

                String source = MapUtils
						.getString(thisMap, "source");
				if (!StringUtils.isBlank(source) && ivh.sourceText != null) {
					ivh.sourceText.setText(source);
				}

				ArrayList<String> imageNames = new ArrayList<String>();
				ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

				imageViews.add(ivh.imageOne);
				imageViews.add(ivh.imageTwo);
				imageViews.add(ivh.imageThree);

				// In small mode up to three names come from pic0, pic1 and pic2, each with ".2"
				// appended, and are loaded without the base URL prefix. With pic0 "x" and pic1 and
				// pic2 blank, only imageOne is loaded; imageTwo and imageThree are left as they
				// were.
				if (bigPicFlag == 0) {
					String imageName = MapUtils.getString(thisMap, "pic0");
					if (!StringUtils.isBlank(imageName)) {
						imageNames.add(imageName + ".2");
					}
					imageName = MapUtils.getString(thisMap, "pic1");
					if (!StringUtils.isBlank(imageName)) {
						imageNames.add(imageName + ".2");
					}
					imageName = MapUtils.getString(thisMap, "pic2");
					if (!StringUtils.isBlank(imageName)) {
						imageNames.add(imageName + ".2");
					}

					// Each slot gets the logo first so a recycled row never shows a previous
					// article's picture while loading.
					if (imageNames != null && imageNames.size() > 0) {
						for (int j = 0; j < imageNames.size(); j++) {
							imageViews.get(j).setImageResource(R.drawable.nflogo);
							if (!imageLoadFlag) {
								String imageName1 = imageNames.get(j);
								if (!imageName1.equals("")) {
									Glide.with(activity).load(imageName1).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(imageViews.get(j));
								} else {
									imageViews.get(j).setImageResource(R.drawable.nflogo);
								}
							} else {
								String imageName1 = imageNames.get(j);
								if (!imageName1.equals("")) {
									Glide.with(activity).load(imageName1).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(imageViews.get(j));
								} else {
									imageViews.get(j).setImageResource(R.drawable.nflogo);
								}
							}
						}
					}
				} else {
					// In large mode one picture is chosen, preferring picMiddle, then picBig, then
					// picSmall, and loaded into the first view only.
					String imageName = MapUtils.getString(thisMap, "picMiddle");
					if (StringUtils.isBlank(imageName)) {
						imageName = MapUtils.getString(thisMap, "picBig");
					}
					imageNames.add(StringUtils.isBlank(imageName) ? MapUtils.getString(thisMap, "picSmall") : imageName);
					if (imageNames != null && imageNames.size() > 0) {
						for (int j = 0; j < imageNames.size(); j++) {
							imageViews.get(j).setImageResource(R.drawable.list_image_default_big);
							if (!imageLoadFlag) {
								String imageName1 = imageNames.get(j);
								if (!imageName1.equals("")) {
									Glide.with(activity).load(imageName1).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(imageViews.get(j));
								} else {
									imageViews.get(j).setImageResource(R.drawable.list_image_default_big);
								}
							} else {
								String imageName1 = imageNames.get(j);
								if (!imageName1.equals("")) {
									Glide.with(activity).load(imageName1).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(imageViews.get(j));
								} else {
									imageViews.get(j).setImageResource(R.drawable.list_image_default_big);
								}
							}
						}
					}
				}
				//连接item到浏览多图
				final TextView titleView = ivh.titleText;
				final HashMap<String, String> map = thisMap;
				final int index = currentID;
				rowView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Image-list rows open the picture viewer rather than the article detail.
						openImageView(titleView, null, map, index);
					}
				});
				final String titleStr = MapUtils.getString(thisMap, "title");
				ivh.deleteIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						LogUtil.logInfo("RecommendNewsAdapter", "title:" + titleStr);
						showEnjoyPopup(view, rowView, index, thistype);
					}
				});

				// 读过则灰色显示
				if (ReadMarkUtils.isMarkReadEnabled(context)) {
					if (ReadMarkUtils.isArticleRead(activity, context, MapUtils.getInt(thisMap, "fileId"))) {
						if(ivh.titleText != null){
							ivh.titleText.setTextColor(Color.parseColor("#a7a7a7"));
						}
					}else {
						if(ivh.titleText != null){
							ivh.titleText.setTextColor(Color.parseColor("#414347"));
						}
					}
				}
			}
                break;
			//专题
			case TYPE_SPECIAL_SMALL:
			case TYPE_NEWS_BIG_4: {
				int currentID = 0;
				// Special rows use the same row-to-index mapping.
				if (210 == columnStyle) {
					currentID = position - 1;
				} else {
					currentID = getDataIndex(position - headerOffset);
				}

				HashMap<String, String> thisMap = dataList.get(currentID);
                nvh.titleText.setText(MapUtils.getString(thisMap, "title"));
                // Special rows never show a publish time.
                nvh.timeText.setVisibility(View.GONE);

				String imageName;
				// Small specials prefer picSmall, then picMiddle, then picBig; large ones prefer
				// picMiddle, then picBig, then picSmall.
				if (bigPicFlag == 0) {
					imageName = MapUtils.getString(thisMap, "picSmall");
					if (StringUtils.isBlank(imageName)) {
						imageName = MapUtils.getString(thisMap, "picMiddle");
					}
					if (StringUtils.isBlank(imageName)) {
						imageName = MapUtils.getString(thisMap, "picBig");
					}
				} else {
					imageName = MapUtils.getString(thisMap, "picMiddle");
					if (StringUtils.isBlank(imageName)) {
						imageName = MapUtils.getString(thisMap, "picBig");
					}
					if (StringUtils.isBlank(imageName)) {
						imageName = MapUtils.getString(thisMap, "picSmall");
					}
				}
				LogUtil.logInfo("RecommendNewsAdapter", "RecommendNewsAdapter-TYPE_7-imageName-" + imageName);
                if (!StringUtils.isBlank(imageName)) {
					nvh.imageView.setVisibility(View.VISIBLE);
					// With loading unrestricted, relative names get the base URL prefix before
					// loading.
					if (!imageLoadFlag) {
						if (imageName.indexOf("http") < 0) {
							imageName = imageBaseUrl + imageName;
						}
						if (!StringUtils.isBlank(imageName)) {
							Glide.with(activity).load(imageName).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(nvh.imageView);
						}
					} else {
						// 只加载完整地址的图片
						String absoluteImageUrl = "";
						if (imageName.indexOf("http") >= 0) {
							absoluteImageUrl = imageName;
						}
						if (!StringUtils.isBlank(absoluteImageUrl)) {
							Glide.with(activity).load(absoluteImageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(nvh.imageView);
						}
					}
                } else {
                    // Without any image name the default large drawable is shown in a visible
                    // view.
                    nvh.imageView.setVisibility(View.VISIBLE);
                    nvh.imageView.setImageResource(R.drawable.list_image_default_big);
                }

                //显示摘要
				String abstractText = MapUtils.getString(thisMap, "attAbstract");
				// A blank abstract falls back to the title.
				if (!StringUtils.isBlank(abstractText)) {
					nvh.abstractText.setText(abstractText);
				} else {
					nvh.abstractText.setText(MapUtils.getString(thisMap, "title"));
				}

                //设置阅读次数
                String readCount = MapUtils.getString(thisMap, "countClick");
                if (nvh.readCountText != null) {
                    nvh.readCountText.setText(readCount + "人阅读");
                    nvh.readCountText.setVisibility(View.GONE);
                }

                //设置标签
                if (nvh.tagText != null && nvh.newStationView != null) {
					if (!StringUtils.isBlank(MapUtils.getString(thisMap, "isRel"))) {
						relType = Integer.parseInt(MapUtils.getString(thisMap, "isRel"));
					}
					if (relType == 0) {
						tagText = MapUtils.getString(thisMap, "tag");
					} else if (relType == 1) {
						tagText = MapUtils.getString(thisMap, "colName");
						tagText = tagText.substring(tagText.lastIndexOf("~") + 1);
					}
					tagText="";
					if (!StringUtils.isBlank(tagText)) {
						nvh.tagText.setText(tagText);
						nvh.tagText.setVisibility(View.VISIBLE);
						nvh.newStationView.setVisibility(View.VISIBLE);
					} else {
						nvh.tagText.setText("专题");
						nvh.tagText.setVisibility(View.VISIBLE);
						nvh.newStationView.setVisibility(View.VISIBLE);
					}
				}

                String source = MapUtils.getString(thisMap, "source");
                if (!StringUtils.isBlank(source) && nvh.sourceText != null) {
                    nvh.sourceText.setText(source);
                }

				final String titleStr = MapUtils.getString(thisMap, "title");
				final int index = currentID;
				nvh.deleteIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						LogUtil.logInfo("RecommendNewsAdapter", "title:" + titleStr);
						showEnjoyPopup(view, rowView, index, thistype);
					}
				});

				final HashMap<String, String> map = thisMap;
				rowView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Specials open the special screen keyed by the row's "linkID".
						openSpecial(map);
					}
				});

				// 读过则灰色显示
				if (ReadMarkUtils.isMarkReadEnabled(context)) {
					if (ReadMarkUtils.isArticleRead(activity, context, MapUtils.getInt(thisMap, "fileId"))) {
						if(nvh.titleText != null){
							nvh.titleText.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if(nvh.abstractText != null){
							nvh.abstractText.setTextColor(Color.parseColor("#a7a7a7"));
						}
					}else {
						if(nvh.titleText != null){
							nvh.titleText.setTextColor(Color.parseColor("#414347"));
						}
						if(nvh.abstractText != null){
							nvh.abstractText.setTextColor(Color.parseColor("#8A8D94"));
						}
					}
				}
			}
			break;
            //景区样式
            case TYPE_VIEWSPOT: {
				int currentID1 = 0;
				// Viewspot rows use the same row-to-index mapping.
				if (210 == columnStyle) {
					currentID1 = position - 1;
				} else {
					currentID1 = getDataIndex(position - headerOffset);
				}
                HashMap<String, String> thisMap1 = dataList.get(currentID1);
                String title = MapUtils.getString(thisMap1, "title");

                String date1 = DateFormatUtil.formatPublishTime(MapUtils.getString(thisMap1, "publishtime"));

                String members_area = MapUtils.getString(thisMap1, "extproperty");

                // "keyWord" is shown as the position label and hidden when blank.
                String keyWord = MapUtils.getString(thisMap1, "keyWord");
                if (!StringUtils.isBlank(keyWord)) {
                    vvh.positionText.setText(keyWord);
                    vvh.positionText.setVisibility(View.VISIBLE);
                } else {
                    vvh.positionText.setVisibility(View.GONE);
                }

				Boolean isOrder = false;
				HashMap<String, String> extseeingarea = null;
                // "extproperty" is parsed into a map; the discount label shows only when that map
                // has a non-blank "discountUrl", and it is hidden when the value is blank or fails
                // to parse into a map.
                if (!StringUtils.isBlank(members_area)) {
					extseeingarea = MapParser.parseObjectMap(members_area);
                }
				if (extseeingarea != null) {
					if (!StringUtils.isBlank(MapUtils.getString(extseeingarea, "discountUrl"))) {
						vvh.discountText.setVisibility(View.VISIBLE);
					} else {
						vvh.discountText.setVisibility(View.GONE);
                    }
                }else{
                    vvh.discountText.setVisibility(View.GONE);
                }

                vvh.timeText.setText(date1);
                // Viewspots display the "readCount" key, not "countClick", and leave it visible.
                String readCount = MapUtils.getString(thisMap1, "readCount");

                if (vvh.readCountText != null) {
                    vvh.readCountText.setText(readCount);
                }

                vvh.titleText.setText(title);
                if (vvh.tagText != null) {
					if (!StringUtils.isBlank(MapUtils.getString(thisMap1, "isRel"))) {
						relType = Integer.parseInt(MapUtils.getString(thisMap1, "isRel"));
					}
					// relType 0 shows the "tag" value; relType 1 shows the text after the last "~"
					// in "colName", so "News~Local" gives "Local", and a name without "~" is shown
					// whole.
					if (relType == 0) {
						tagText = MapUtils.getString(thisMap1, "tag");
					} else if (relType == 1) {
						tagText = MapUtils.getString(thisMap1, "colName");
						tagText = tagText.substring(tagText.lastIndexOf("~") + 1);
					}
					if (!StringUtils.isBlank(tagText)) {
						vvh.tagText.setText(tagText);
						vvh.tagText.setVisibility(View.VISIBLE);
					} else {
						vvh.tagText.setVisibility(View.GONE);
                    }
                }

                // Viewspot images prefer picSmall, then picMiddle, then picBig, with the same
                // relative-name prefixing.
                String imageName2 = MapUtils.getString(thisMap1, "picSmall");
                if (StringUtils.isBlank(imageName2)) {
                    imageName2 = MapUtils.getString(thisMap1, "picMiddle");
                }
                if (StringUtils.isBlank(imageName2)) {
                    imageName2 = MapUtils.getString(thisMap1, "picBig");
                }
                String imageUrl2;
                if (!StringUtils.isBlank(imageName2)) {
                    imageUrl2 = "" + imageName2;
                    vvh.imageView.setVisibility(View.VISIBLE);
                    if (!imageLoadFlag) {
                        if (imageUrl2.indexOf("http") < 0) {
                            imageUrl2 = imageBaseUrl + imageUrl2;
                        }
                        vvh.imageView.setImageResource(R.drawable.list_image_default_logo);
                        if (!StringUtils.isBlank(imageUrl2)) {
                            LogUtil.logWarn("lcy", "NewsAdapter imageUrl == " + imageUrl2);
                            Glide.with(activity).load(imageUrl2).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(vvh.imageView);
                        }
                    } else {
                        if (imageUrl2.indexOf("http") < 0) {
                            imageUrl2 = imageBaseUrl + imageUrl2;
                        }
                        vvh.imageView.setImageResource(R.drawable.list_image_default_logo);
                        if (!StringUtils.isBlank(imageUrl2)) {
                            LogUtil.logWarn("lcy", "NewsAdapter imageUrl == " + imageUrl2);
                            Glide.with(activity).load(imageUrl2).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(vvh.imageView);
                        }
                    }
                } else {
                    vvh.imageView.setVisibility(View.GONE);
                    imageUrl2 = "";
                }
                try {
                    String abstractText = MapUtils.getString(thisMap1, "attAbstract");

                    if (!StringUtils.isBlank(abstractText)) {
                        vvh.abstractText.setText(abstractText);
                    } else {
                        vvh.abstractText.setText(MapUtils.getString(thisMap1, "title"));
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                final TextView finalTitleView = vvh == null ? null : vvh.titleText;
                final TextView finalAbstractText = vvh == null ? null : vvh.abstractText;
                final int finalIndex2 = currentID1;
                final HashMap<String, String> map = thisMap1;
                final String finalImageUrl1 = imageUrl2;
                // Viewspots open the article detail with the resolved image URL.
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openNewsDetail(finalTitleView, finalAbstractText, map, finalIndex2, finalImageUrl1);
                    }
                });

				// 读过则灰色显示
				if (ReadMarkUtils.isMarkReadEnabled(context)) {
					if (ReadMarkUtils.isArticleRead(activity, context, MapUtils.getInt(thisMap1, "fileId"))) {
						if(vvh.titleText != null){
							vvh.titleText.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if(vvh.abstractText != null){
							vvh.abstractText.setTextColor(Color.parseColor("#a7a7a7"));
						}
					}else {
						if(vvh.titleText != null){
							vvh.titleText.setTextColor(Color.parseColor("#414347"));
						}
						if(vvh.abstractText != null){
							vvh.abstractText.setTextColor(Color.parseColor("#8A8D94"));
						}
					}
				}
			}
			break;
            //直播
            case TYPE_NEWS_LIST_2:
            case TYPE_NEWS_BIG_2: {
                int currentID = 0;
                // Live rows use the same row-to-index mapping.
                if (210 == columnStyle) {
                    currentID = position - 1;
                } else {
                    currentID = getDataIndex(position - headerOffset);
                }
                HashMap<String, String> thisMap = dataList.get(currentID);
                nvh.titleText.setText(MapUtils.getString(thisMap, "title"));

                // Small live rows prefer picSmall, then picMiddle, then picBig with the logo
                // placeholder; large ones prefer picMiddle, then picBig, then picSmall with the
                // big default.
                if (bigPicFlag == 0) {
                    String imageName = MapUtils.getString(thisMap, "picSmall");
                    if (StringUtils.isBlank(imageName)) {
                        imageName = MapUtils.getString(thisMap, "picMiddle");
                    }
                    if (StringUtils.isBlank(imageName)) {
                        imageName = MapUtils.getString(thisMap, "picBig");
                    }
                    if (!StringUtils.isBlank(imageName)) {
                        nvh.imageView.setVisibility(View.VISIBLE);
                        if (!imageLoadFlag) {
                            if (imageName.indexOf("http") < 0) {
                                imageName = imageBaseUrl + imageName;
                            }
                            nvh.imageView.setImageResource(R.drawable.nflogo);
                            if (!StringUtils.isBlank(imageName)) {
                                LogUtil.logInfo("RecommendNewsAdapter", "TYPE_11===imageUrl===" + imageName);
                                Glide
                                        .with(activity)
                                        .load(imageName)
                                        .asBitmap()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.nflogo)
                                        .into(nvh.imageView);
                            } else {
                                nvh.imageView.setVisibility(View.GONE);
                                nvh.imageView.setImageResource(R.drawable.nflogo);
                            }
                        } else {
                            if (imageName.indexOf("http") < 0) {
                                imageName = imageBaseUrl + imageName;
                            }
                            if (!StringUtils.isBlank(imageName)) {
                                Glide
                                        .with(activity)
                                        .load(imageName)
                                        .asBitmap()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.nflogo)
                                        .into(nvh.imageView);
                            }
                        }
                    } else {
                        nvh.imageView.setVisibility(View.GONE);
                        nvh.imageView.setImageResource(R.drawable.nflogo);
                    }
                } else {
                    String imageName = MapUtils.getString(thisMap, "picMiddle");
                    if (StringUtils.isBlank(imageName)) {
                        imageName = MapUtils.getString(thisMap, "picBig");
                    }
                    if (StringUtils.isBlank(imageName)) {
                        imageName = MapUtils.getString(thisMap, "picSmall");
                    }
                    if (!StringUtils.isBlank(imageName)) {
                        nvh.imageView.setVisibility(View.VISIBLE);
                        if (!imageLoadFlag) {
                            if (imageName.indexOf("http") < 0) {
                                imageName = imageBaseUrl + imageName;
                            }
                            nvh.imageView.setImageResource(R.drawable.list_image_default_big);
                            if (!StringUtils.isBlank(imageName)) {
                                LogUtil.logInfo("RecommendNewsAdapter", "TYPE_11===imageUrl===" + imageName);
                                Glide
                                        .with(activity)
                                        .load(imageName)
                                        .asBitmap()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.list_image_default_big)
                                        .into(nvh.imageView);
                            }
                        } else {
                            if (imageName.indexOf("http") < 0) {
                                imageName = imageBaseUrl + imageName;
                            }
                            if (!StringUtils.isBlank(imageName)) {
                                Glide
                                        .with(activity)
                                        .load(imageName)
                                        .asBitmap()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.list_image_default_big)
                                        .into(nvh.imageView);
                            }
                        }
                    } else {
                        nvh.imageView.setVisibility(View.VISIBLE);
                    }
                }

                //显示摘要
                String abstractText = MapUtils.getString(thisMap, "attAbstract");
                if (!StringUtils.isBlank(abstractText)) {
                    nvh.abstractText.setText(abstractText);
                } else {
                    nvh.abstractText.setText(MapUtils.getString(thisMap, "title"));
                }

                String source = MapUtils
                        .getString(thisMap, "source");
                if (!StringUtils.isBlank(source) && nvh.sourceText != null) {
                    nvh.sourceText.setText(source);
                }

                //显示时间
                String timepublish = DateFormatUtil.formatPublishTime(MapUtils.getString(thisMap, "publishtime"));
                LogUtil.logInfo("RecommendNewsAdapter", "TYPE_11===displayTime===" + timepublish);
                nvh.timeText.setText(timepublish);

                String readCount = MapUtils.getString(thisMap, "countClick");
                if (nvh.readCountText != null) {
                    nvh.readCountText.setText(readCount + "人阅读");
                    nvh.readCountText.setVisibility(View.GONE);
                }

                //设置标签
                if (nvh.tagText != null) {
                    if(!StringUtils.isBlank(MapUtils.getString(thisMap,"isRel"))){
                        relType = Integer.parseInt(MapUtils.getString(thisMap,"isRel"));
                    }
                    if (relType == 0) {
                        tagText = MapUtils.getString(thisMap, "tag");
                    } else if (relType == 1) {
                        tagText = MapUtils.getString(thisMap, "colName");
                        tagText = tagText.substring(tagText.lastIndexOf("~") + 1);
                    }
                    tagText="";
                    if (!StringUtils.isBlank(tagText)) {
                        nvh.tagText.setText(tagText);
                        nvh.tagText.setVisibility(View.VISIBLE);
                        nvh.newStationView.setVisibility(View.VISIBLE);
                    } else {
                        nvh.tagText.setVisibility(View.GONE);
                        nvh.newStationView.setVisibility(View.GONE);
                    }
                }

                final String titleStr = MapUtils.getString(thisMap, "title");
                final int index = currentID;
                nvh.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.logInfo("RecommendNewsAdapter", "title:" + titleStr);
                        showEnjoyPopup(view, rowView, index, thistype);
                    }
                });

                final HashMap<String, String> map = thisMap;
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Live rows open the live detail screen built from this map.
                        openLiving(map);
                    }
                });

                // 读过则灰色显示
                if (ReadMarkUtils.isMarkReadEnabled(context)) {
                    if (ReadMarkUtils.isArticleRead(activity, context, MapUtils.getInt(thisMap, "fileId"))) {
                        if(nvh.titleText != null){
                            nvh.titleText.setTextColor(Color.parseColor("#a7a7a7"));
                        }
                        if(nvh.abstractText != null){
                            nvh.abstractText.setTextColor(Color.parseColor("#a7a7a7"));
                        }
                    }else {
                        if(nvh.titleText != null){
                            nvh.titleText.setTextColor(Color.parseColor("#414347"));
                        }
                        if(nvh.abstractText != null){
                            nvh.abstractText.setTextColor(Color.parseColor("#8A8D94"));
                        }
                    }
                }
            }
            break;
            case TYPE_BIG_IMAGE: {
                int currentID2 = 0;
                // Big-image rows use the same row-to-index mapping.
                if (210 == columnStyle) {
                    currentID2 = position - 1;
                } else {
                    currentID2 = getDataIndex(position - headerOffset);
                }
                HashMap<String, String> thisMap2 = dataList.get(currentID2);
                String fileId = MapUtils.getString(thisMap2, "fileId");
                // picSmall is kept apart because it becomes the image URL passed to the detail
                // screen when articleType is 0.
                final String smallImageName = MapUtils.getString(thisMap2, "picSmall");
                String title = MapUtils.getString(thisMap2, "title");

                String picCount = MapUtils.getString(thisMap2, "picCount");
                String timePublishLong = DateFormatUtil.formatPublishTime(MapUtils.getString(thisMap2, "publishtime"));
				String count2 = MapUtils.getString(thisMap2, "countClick");
				String commentsCount2 = MapUtils.getString(thisMap2, "commentCount");

                // Comment and read counts are filled in but hidden.
                if (bigHolder.commentCountText != null) {
                    bigHolder.commentCountText.setText(commentsCount2);
                    bigHolder.commentCountText.setVisibility(View.GONE);
                }

                if (bigHolder.titleText != null) {
                    bigHolder.titleText.setText(title);
                }
                if (bigHolder.readCountText != null) {
                    bigHolder.readCountText.setText(count2 + "人阅读");
                    bigHolder.readCountText.setVisibility(View.GONE);
                }

                if (bigHolder.timeText != null) {
                    bigHolder.timeText.setText(timePublishLong);
                }
                String source7 = MapUtils.getString(thisMap2, "source");
                if (!StringUtils.isBlank(source7) && bigHolder.sourceText != null) {
                    bigHolder.sourceText.setText(source7);
                }

                if (bigHolder.tagText != null) {
					if(!StringUtils.isBlank(MapUtils.getString(thisMap2,"isRel"))){
						relType = Integer.parseInt(MapUtils.getString(thisMap2,"isRel"));
					}
					if (relType == 0) {
						tagText = MapUtils.getString(thisMap2, "tag");
					} else if (relType == 1) {
						tagText = MapUtils.getString(thisMap2, "colName");
						tagText = tagText.substring(tagText.lastIndexOf("~") + 1);
					}
					tagText="";
					LogUtil.logInfo("RecommendNewsAdapter", "category===" + tagText);
					if (!StringUtils.isBlank(tagText)) {
						bigHolder.tagText.setText(tagText);
						bigHolder.tagText.setVisibility(View.VISIBLE);
						bigHolder.newStationView.setVisibility(View.VISIBLE);
					} else {
						bigHolder.tagText.setVisibility(View.GONE);
						bigHolder.newStationView.setVisibility(View.GONE);
					}
				}

                String extProperty2 = MapUtils.getString(thisMap2, "extproperty");
                ArrayList<ImageView> imageViews2 = new ArrayList<ImageView>();
                imageViews2.add(bigHolder.imageOne);
                imageViews2.add(bigHolder.imageTwo);
                imageViews2.add(bigHolder.imageThree);

				String images = MapUtils.getString(thisMap2, "threePhotosUrl");
				LogUtil.logInfo("RecommendNewsAdapter","images===" + images);
                if (images != null) {
					  try {
                          if (!images.trim().equals("")) {
                              String imageTemp = images.substring(images.indexOf("[") + 1,
                                      images.lastIndexOf("]"));
                              LogUtil.logInfo("RecommendNewsAdapter","imageTemp===" +imageTemp);
                          }
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                }
                //大图稿件
                String imageName = MapUtils.getString(thisMap2, "picMiddle");
                if (StringUtils.isBlank(imageName)) {
                    imageName = MapUtils.getString(thisMap2, "picBig");
                }
                if (StringUtils.isBlank(imageName)) {
                    imageName = MapUtils.getString(thisMap2, "picSmall");
                }
                if (!StringUtils.isBlank(imageName)) {
                    LogUtil.logInfo("RecommendNewsAdapter", "大图稿件有图片");
                    if (!imageLoadFlag) {
                        imageViews2.get(0).setImageResource(R.drawable.list_image_default_big);
                        String imageName1 = "";
                        if (!StringUtils.isBlank(imageName)) {
                            LogUtil.logWarn("lcy", "NewsAdapter imageUrl == " + imageName1);
                            Glide.with(activity).load(imageName).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageViews2.get(0));
                        }
                    } else {
                        imageViews2.get(0).setImageResource(R.drawable.list_image_default_big);
                        String imageName1 = "";
                        if (!StringUtils.isBlank(imageName)) {
                            LogUtil.logWarn("lcy", "NewsAdapter imageUrl == " + imageName1);
                            Glide.with(activity).load(imageName).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(imageViews2.get(0));
                        }
                    }
                } else {
                    LogUtil.logInfo("RecommendNewsAdapter", "大图稿件没有图片");
					imageViews2.get(0).setImageResource(R.drawable.list_image_default_big);
                }
                // A blank "articleType" counts as 1, and a non-numeric one throws
                // NumberFormatException. On click, 0 opens the article detail, 6 opens the live
                // screen and any other value opens the picture viewer.
                final int articleType = !StringUtils.isBlank(MapUtils.getString(thisMap2, "articleType"))
                        ? Integer.parseInt(MapUtils.getString(thisMap2, "articleType")) : 1;

                final TextView titleView = bigHolder.titleText == null ? null : bigHolder.titleText;
                final HashMap<String, String> map = thisMap2;
                final int index1 = currentID2;
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (articleType == 0) {
                            openNewsDetail(titleView, null, map, index1, smallImageName);
                        } else if (articleType == 6) {
                            openLiving(map);
                        } else {
                            openImageView(titleView, null, map, index1);
                        }
                    }
                });
            // The delete popup receives the dataList index captured above, so removal targets the
            // right article.
            final String titleStr1 = MapUtils.getString(thisMap2, "title");
            bigHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.logInfo("RecommendNewsAdapter", "title:" + titleStr1);
                    showEnjoyPopup(view, rowView, index1, thistype);
                    }
            });

            // 读过则灰色显示
            if (ReadMarkUtils.isMarkReadEnabled(context)) {
                if (ReadMarkUtils.isArticleRead(activity, context, MapUtils.getInt(thisMap2, "fileId"))) {
                    if(bigHolder.titleText != null){
                        bigHolder.titleText.setTextColor(Color.parseColor("#a7a7a7"));
                    }
                }else {
                    if(bigHolder.titleText != null){
                        bigHolder.titleText.setTextColor(Color.parseColor("#414347"));
                    }
                }
            }
            }
            break;
        case TYPE_HIGH_COLUMN_IMAGE:
			{
				// Loads the column's high-resolution image into headerImage; currentColumn must be
				// non-null for this row, or the call throws.
				Glide.with(activity).load(currentColumn.getHighColumnImgUrl()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_logo).into(headerImage);
            }
            break;
		default:
			break;
        }
        return rowView;
    }

	/**
	 * 打开直播详情
	 */
	protected void openLiving(HashMap<String, String> map) {
		// Copies the live fields into a SeeLiving: "linkID" becomes its fileId and "attAbstract"
		// its content; the screen also gets sourceType "1".
		SeeLiving seeLiving = new SeeLiving();
		LogUtil.logInfo("RecommendNewsAdapter", "RecommendNewsAdapter-dealLive-thisMap-" + map.toString());
		seeLiving.countPraise = MapUtils.getInt(map, "countPraise");
		seeLiving.fileId = MapUtils.getString(map, "linkID");
		seeLiving.title = MapUtils.getString(map, "title");
		seeLiving.publishtime = MapUtils.getString(map, "publishtime");
		seeLiving.content = MapUtils.getString(map, "attAbstract");
		Intent intent = new Intent(activity, LivingListItemDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("seeLiving", seeLiving);
		bundle.putString("sourceType", "1");
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * 打开专题
	 */
	protected void openSpecial(HashMap<String, String> map) {
		// The special screen receives the row's "linkID" as "specialnodeid".
		specialNodeId = MapUtils.getString(map, "linkID");
		Intent intent = new Intent(activity, XHSpecialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("specialnodeid", specialNodeId);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

    /**
     * 普通新聞列表樣式，class used for views holder pattern
     */
    private static final class NewsHolder {
		/**
		 * Set to true by removeWithAnimation once the row has collapsed; getView then inflates a
		 * new view instead of reusing this one.
		 */
		public boolean isHidden;
        View newStationView;
        TextView readCountText = null;
		TextView commentCountText = null;
        TextView titleText = null;
        TextView abstractText = null;
    	ImageView imageView = null;
        ImageView deleteIcon = null;
        TextView timeText = null;
        TextView tagText = null;
        TextView sourceText = null;
    }

	/**
	 * 大圖稿件樣式，class used for views holder pattern
	 */
	static class BigImageHolder {
        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        ImageView deleteIcon;
        TextView titleText;
        TextView countPicText;
        TextView readCountText;
        TextView commentCountText;
        TextView timeText;
        TextView tagText;
        TextView sourceText;
        RelativeLayout gridLayout;
        View newStationView;
        /**
         * Marks a collapsed big-image row so getView rebuilds it.
         */
        public boolean isHidden;
    }

	/**
	 * 組圖列表樣式，class used for views holder pattern
	 */
	private static final class ImageListHolder {
		/**
		 * Marks a collapsed image-list row so getView rebuilds it.
		 */
		public boolean isHidden;
		public TextView commentCountText;
		TextView titleText = null;
		TextView timeText = null;
		TextView tagText = null;
		TextView readCountText = null;
		ImageView imageOne = null;
		ImageView imageTwo = null;
		ImageView imageThree = null;
		ImageView deleteIcon = null;
		TextView sourceText = null;
		LinearLayout imageStation = null;
	}

	/**
	 * 景區列表樣式，class used for views holder pattern
	 */
	private static final class ViewSpotHolder {
		TextView readCountText = null;
		TextView titleText = null;
		TextView abstractText = null;
    	ImageView imageView = null;
        TextView timeText = null;
        TextView tagText = null;
        TextView discountText = null;
        TextView positionText = null;
    }

    /**
     * 投票列表樣式，class used for views holder pattern
     */
    private static final class BallotHolder {
        TextView titleText = null;
        TextView abstractText = null;
    	ImageView imageView = null;
        TextView extraText = null;
	}

    /**
     * 活動列表樣式，class used for views holder pattern
     */
    private static final class ActivityHolder {
		ImageView topImage = null;
		TextView titleText = null;
		TextView timeText = null;
		TextView statusText = null;
		TextView endLine=null;
		TextView endAssist=null;
		TextView entriesText = null;
	}

    /**
     * 廣告列表樣式，class used for views holder pattern
     */
    private static final class AdHolder {
		/**
		 * Marks a collapsed ad row so getView rebuilds it.
		 */
		public boolean isHidden;
		TextView titleText = null;
		TextView tagText = null;
		TextView countText = null;
		TextView sourceText = null;
		SelfadaptionImageView image =null;
		ImageView deleteIcon = null;
	}

	/**
	 * 新版头条视图
	 */
	private static final class HeaderViewHolder {
		NewHeaderView headerView = null;
	}

	/**
	 * 轮播头部视图
	 */
	private static final class ColumnViewHolder {
		BannerNewsView view = null;
	}

	private static final class StyleViewHolder {
		SpecialNewsView view = null;
	}

	/**
	 * Replaces the column and list and recomputes top and normal positions; it does not call
	 * notifyDataSetChanged, so the caller must refresh the list. A null list leaves the old
	 * positions in place.
	 */
	public void updateData(ArrayList<HashMap<String, String>> data, Column mColumn) {
		this.currentColumn = mColumn;
		this.dataList = data;
		if (dataList != null) {
			rebuildPositions();
		}
    }

	protected void openNewsDetail(TextView title, TextView abstractText, HashMap<String, String> map,
                                  int position, String imageUrl) {

		// Every detail opening is recorded with the article id, the full node name and the
		// 214-style flag before the screen starts.
		ClickRecorder.getInstance(app).trackArticleClick(MapUtils.getString(map, "fileId"), fullNodeName,
				isStyle214);

		// The title is greyed at once so the row looks read without waiting for a rebind.
		if (title != null) {
            title.setTextColor(Color.parseColor("#a7a7a7"));
		}
		Intent i = new Intent();
		Bundle b = new Bundle();
		b.putString("imageUrl", imageUrl);
		b.putString("columnId", columnParam);
		String extProperty = MapUtils.getString(map, "extproperty");
		// An "extproperty" containing "integral" marks a score article; only then is the whole
		// dataList put into the bundle.
		if (extProperty != null && !StringUtils.isBlank(extProperty)) {
			isScoreNews = extProperty.contains("integral");
		} else {
			isScoreNews = false;
		}
		b.putBoolean("isScore", isScoreNews);
		if (isScoreNews) {//积分新闻
			b.putSerializable("dataList", dataList);
		}
		// "totalCounter" is the list size and "currentID" the dataList index, so the detail screen
		// can place the article within the list.
		b.putInt("totalCounter", dataList.size());
		b.putInt("currentID", position);
		b.putInt("theNewsID", MapUtils.getInt(map, "fileId"));

        b.putInt("thisParentColumnId", parentColumnId);
        b.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        b.putString("thisParentColumnName", parentColumnName);
        b.putString("fullNodeName", fullNodeName);
        b.putInt("news_id", MapUtils.getInt(map, "fileId"));
        b.putInt("column_id", parentColumnId);
        b.putString("leftImageUrl", imageUrl);

        i.putExtras(b);
        // The target is the activity class nested in NewsDetailService.
        i.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(i);
    }

    protected void openImageView(TextView title, TextView abstractText, HashMap<String, String> map,
                                 int position) {


        // Picture-viewer openings are tracked the same way as article openings.
        ClickRecorder.getInstance(app).trackArticleClick(MapUtils.getString(map, "fileId"), fullNodeName,
                isStyle214);

        if (title != null) {
            title.setTextColor(Color.parseColor("#a7a7a7"));
        }
        Intent imageview_intent = new Intent();
        Bundle imageview_bundle = new Bundle();
        LogUtil.logInfo("RecommendNewsAdapter", "点击查看某一个图片");

        imageview_bundle.putString("shareUrl", MapUtils.getString(map, "shareUrl"));
        imageview_bundle.putString("theContentUrl", MapUtils.getString(map, "contentUrl"));
        imageview_bundle.putBoolean("isCollect", false);
        imageview_bundle.putString("fileId", MapUtils.getString(map, "fileId"));


        imageview_bundle.putString("columnId", columnParam);
		imageview_bundle.putInt("theParentColumnId", parentColumnId);
		imageview_bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
		imageview_bundle.putString("theParentColumnName", parentColumnName);
		imageview_bundle.putString("version", MapUtils.getString(map, "version"));
		imageview_bundle.putString("title", MapUtils.getString(map, "title"));
		imageview_bundle.putString("articleType", MapUtils.getString(map, "articleType"));
		// "fullNodeName" is added only when a column is set; without one the viewer receives no
		// such extra.
		if(currentColumn != null) {
			imageview_bundle.putString("fullNodeName", currentColumn.getFullNodeName());
		}
		imageview_bundle.putInt("news_id", MapUtils.getInt(map, "fileId"));
		imageview_bundle.putInt("column_id", parentColumnId);

		imageview_intent.putExtras(imageview_bundle);
		imageview_intent.setClass(context, ImageViewActivity.class);
		activity.startActivity(imageview_intent);
	}

    protected void openAdItem(TextView title, TextView abstractText, HashMap<String, String> map,
                              int position) {

        // Ad and link openings are tracked like article openings.
        ClickRecorder.getInstance(app).trackArticleClick(MapUtils.getString(map, "fileId"),
				fullNodeName, isStyle214);

		if (title != null) {
            title.setTextColor(Color.parseColor("#a7a7a7"));
        }
		String hlink7 = MapUtils.getString(map, "contentUrl");

		String videoUrl = MapUtils.getString(map, "videoUrl");
		LogUtil.logInfo("RecommendNewsAdapter", "要播放的url====" + videoUrl);
		if (null != videoUrl && !videoUrl.equals("")) {
			LogUtil.logInfo("RecommendNewsAdapter", "广告稿件中有视频资源");
			if (InfoHelper.checkNetWork(context)) {
				LogUtil.logInfo("RecommendNewsAdapter", "开始播放视频了");
				Uri uri =  Uri.parse(videoUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setType("video/*");
				// setDataAndType replaces the type set on the line before, so the intent carries
				// both the URI and the video MIME type.
				intent.setDataAndType(uri, "video/*");
				try {
					activity.startActivityForResult(intent, 202);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, "该视频无法播放", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context,
						context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			}
		} else {
			LogUtil.logInfo("RecommendNewsAdapter", "广告稿件中没有视频资源");
			if (hlink7.startsWith("HTTP://")) {
				hlink7 = "http" + hlink7.substring(4);
			} else if (hlink7.startsWith("HTTPS://")) {
				hlink7 = "https" + hlink7.substring(5);
			}

			LogUtil.logInfo("RecommendNewsAdapter", "RecommendNewsAdapter-dealAdItemClick-thisMap:" + map.toString());
			// The link is passed as the "URL" extra; the bundle adds sharing details and
			// "isHasShare" set to "true".
			Intent intent = new Intent(activity, LinkWebViewActivity.class);
			intent.putExtra("URL", hlink7);
			Bundle bundle = new Bundle();
			bundle.putString("shareUrl", MapUtils.getString(map, "contentUrl"));
			bundle.putInt("theNewsID", MapUtils.getInt(map, "fileId"));
			bundle.putString("title", MapUtils.getString(map, "title"));
            bundle.putString("imageUrl", MapUtils.getString(map, "picSmall"));
            bundle.putString("title", MapUtils.getString(map, "title"));
			bundle.putString("fullNodeName", fullNodeName);
			bundle.putString("isHasShare", "true");
			intent.putExtras(bundle);

			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				LogUtil.logError("RecommendNewsAdapter", "Nothing available to handle " + intent);
			}
		}
    }

	private void removeWithAnimation(final View v, final int positionNo, final int type){

		Animation.AnimationListener al = new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Removal happens only after the collapse animation ends, and positionNo is a
				// dataList index, so the removed article matches the row the user dismissed.
				dataList.remove(positionNo);

				// Marking the holder hidden makes getView inflate a new view the next time this
				// collapsed one is recycled; types without an isHidden flag fall to default.
				switch (type) {
					case TYPE_NEWS_ITEM:
                    case TYPE_NEWS_VIDEO:
                        ((NewsHolder) v.getTag()).isHidden = true;
						break;
					case TYPE_AD:
                        ((AdHolder) v.getTag()).isHidden = true;
						break;
					case TYPE_IMAGE_LIST:
						((ImageListHolder) v.getTag()).isHidden = true;
						break;
					case TYPE_SPECIAL_SMALL:
						((NewsHolder) v.getTag()).isHidden = true;
						break;
					case TYPE_NEWS_LIST_2:
						((NewsHolder) v.getTag()).isHidden = true;
						break;
                    case TYPE_BIG_IMAGE:
                        ((BigImageHolder) v.getTag()).isHidden = true;
						break;
                    case TYPE_NEWS_BIG:
                    case TYPE_NEWS_BIG_2:
					case TYPE_NEWS_BIG_3:
					case TYPE_NEWS_BIG_4:
                        ((NewsHolder) v.getTag()).isHidden = true;
						break;
					case TYPE_IMAGE_BIG:
						((ImageListHolder) v.getTag()).isHidden = true;
						break;
					default:
						break;
				}
				// Triggers a new layout pass so the list reflects the shorter dataList.
				notifyDataSetChanged();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		};
		animateCollapse(v, al);
	}

	private void animateCollapse(final View view, Animation.AnimationListener al) {
		// Uses the measured height, so the view must already be laid out on screen.
		final int initialHeight = view.getMeasuredHeight();

		final Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// The height shrinks linearly: from 300 px, halfway through it is 300 - 150 = 150
				// px. At the last frame the view becomes GONE instead of being left at height 0.
				if (interpolatedTime == 1) {
					view.setVisibility(View.GONE);
				} else {
					view.getLayoutParams().height = initialHeight
							- (int) (initialHeight * interpolatedTime);
					view.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				// Reporting bounds changes lets the animation resize the view during layout.
				return true;
			}
		};

		if (al != null) {
			anim.setAnimationListener(al);
		}
		// The collapse lasts 500 ms before the listener removes the article.
		anim.setDuration(500);
		view.startAnimation(anim);
	}

    /**
     * Replaced on every popup request and set to null after confirmation.
     */
    private PopupWindow enjoyPopup;
    private ArrayList<String>  enjoyOptions = new ArrayList<String>();

	/**
	 * 弹出喜不喜欢列表
	 */
	private void showEnjoyPopup(View view, final View rowView, final int position, final int type){
		// The five options are rebuilt on each call, so the list never grows across popups.
		enjoyOptions.clear();
		enjoyOptions.add("重复、旧闻");
		enjoyOptions.add("内容质量差");
		enjoyOptions.add("来源：示例资讯");
		enjoyOptions.add("时政");
		enjoyOptions.add("看过了");

		int gridviewHeight = 200;
		if (enjoyOptions != null && enjoyOptions.size() > 0) {
			int lines = 1;
			int num = enjoyOptions.size();

			// Options are laid out two per line, so the line count rounds up: 5 options give 5/2 +
			// 1 = 3 lines and a height of 3 × 100 + 200 = 500 px.
			if (num % 2 == 0) {
				lines = num / 2;
			} else if (num % 2 == 1) {
				lines = num / 2 + 1;
			}
            gridviewHeight = ((lines * 100) + 200);
		}

		View popupWindowLayout = LayoutInflater.from(context).inflate(
				R.layout.recommend_enjoy, null);
		// A focusable popup with a background that dismisses on outside touches.
		enjoyPopup = new PopupWindow(popupWindowLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                gridviewHeight, true);
		enjoyPopup.setOutsideTouchable(true);
		enjoyPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        LogUtil.logInfo("RecommendNewsAdapter", "showDialog: x:" + location[0]+",y:" + location[1]+",height:"+halfScreenHeight);
        // Icons in the upper two thirds get the popup starting at the icon's position; lower ones
        // get it placed above: y 1500 with a 500 px popup shows at 1000.
        if(location[1] <= halfScreenHeight) {
            enjoyPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
        }else{
            enjoyPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]-enjoyPopup.getHeight());
        }

        final TextView unenjoyView = (TextView) popupWindowLayout.findViewById(R.id.recommend_enjoy_unenjoy);
		// Confirming dismisses the popup and starts the collapse and removal of the row it was
		// opened from.
		unenjoyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enjoyPopup.dismiss();
				enjoyPopup = null;
				removeWithAnimation(rowView, position, type);
			}
		});

        GridView gridview = (GridView) popupWindowLayout.findViewById(R.id.recommend_enjoy_gridview);
        final RecommendUnEnjoyAdapter recommendUnEnjoyAdapter = new RecommendUnEnjoyAdapter(context, enjoyOptions);
		gridview.setAdapter(recommendUnEnjoyAdapter);
		// Choosing a reason passes its index to the grid adapter and relabels the confirm button
		// as "确定".
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long id) {
                recommendUnEnjoyAdapter.setSelectedPosition(itemPosition);
                unenjoyView.setText("确定");
			}
		});
	}
}
