/*
 * Turns a list of article maps (string keys to string values) into list rows of up to 17 view
 * types. Position 0 can be a header row, either a NewHeaderView of the leading "top" entries or,
 * depending on the column style, a BannerNewsView, a SpecialNewsView or a plain image view.
 * getCount, getItemViewType and getView all turn a row position into a dataList index through
 * getDataPosition. getDataPosition relies on the topIndexes/normalIndexes split that
 * updateTopIndexes builds from topArticleNum, so that split must be rebuilt whenever dataList
 * changes. getItemViewType also writes the shared bigPic field, which getView reads for the same
 * row right after it. Each bound row gets a click listener that goes to one of openNewsDetail,
 * openAdLink, openImageView, openLivingDetail or openSpecial; each records the click and starts
 * another activity.
 */
package com.elvitro.news.home.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.elvitro.news.util.ClickRecorder;
import com.elvitro.news.util.DateFormatUtil;
import com.elvitro.news.util.StatisticsUtil;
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
 * The count, items and rows come from this class's own dataList field through the overridden
 * getCount, getItem and getView, not from the storage handed to super, so updateData changes what
 * is shown without touching the list given to the superclass.
 */
public class NewsListAdapter extends ArrayAdapter{
	/**
	 * ListView requires getItemViewType to return values from 0 to getViewTypeCount()-1, so this
	 * must stay above every TYPE_ constant below, which run from 0 to 16.
	 */
	final int VIEW_TYPE_COUNT = 17;

	Context context;
	Activity activity;
	/**
	 * Row type ids returned by getItemViewType and switched on in getView; each one picks a holder
	 * class and a layout or a view built in code.
	 */
	final int TYPE_TOP = 0;//置顶头部
	final int TYPE_NEWS_ITEM = 1;
	final int TYPE_ACTIVITY =2;//活动
	final int TYPE_STORE_AD = 3;//广告
	final int TYPE_NEWS_LIST = 4;//滚动
	final int TYPE_IMAGE_LIST = 5;//图集
	final int TYPE_SPECIAL_SMALL = 6;//专题
	final int TYPE_BALLOT = 7;//投票
	final int TYPE_VIEWSPOT = 8;//景点详情
	final int TYPE_NEWS_PLAIN = 9;
	final int TYPE_GJDW_BIG = 10;//国际电文大图
	final int TYPE_DYNAMIC_HEADER = 11;//动态资讯头部
	final int TYPE_XINHUA_BIG = 12;//新华大图
	final int TYPE_XINHUA_NEWS = 13;
	final int TYPE_XINHUA_IMAGE = 14;//新华图集

	/**
	 * Produced only by upgrading TYPE_NEWS_LIST when the row's bigPic is 1; it shares the wide
	 * layout of TYPE_XINHUA_BIG but clicks like a scrolling row.
	 */
	final int TYPE_NEWS_BIG_EXTRA  =15;//滚动稿件宽图式
	final int TYPE_SPECIAL_BIG = 16;//专题大图式


	final String imagePageTag = "NewsImagePage";
	/**
	 * Style codes kept as strings and compared with String.valueOf(columnStyle), so they match the
	 * same int values the code tests directly elsewhere, e.g. 205 == columnStyle.
	 */
	final String style209 = String.valueOf(209);
	final String style205 = String.valueOf(205);
	final String style212 = String.valueOf(212);

	/**
	 * Static and public, so a single switch affects every adapter instance; several binding cases
	 * branch on it when loading pictures.
	 */
	public static boolean isImageMode =false;
	/**
	 * Holds the type from the last getItemViewType call. When a row's data index is at or past
	 * dataList.size(), classification is skipped and the previous row's type is returned again.
	 */
	public int viewType;

	/**
	 * Reallocated with the header item count each time the TYPE_TOP row is bound, then handed to
	 * the banner view together with topImages.
	 */
	public String[] topTitles;

	/**
	 * The number of leading dataList entries shown in the header rather than as their own rows. It
	 * is forced to 0 for styles 205, 210 and 212, and updateTopIndexes clamps it to
	 * dataList.size().
	 */
	private int topArticleNum;
	private LayoutInflater inflater = null;
	/**
	 * Held by reference from the constructor or updateData; every row, the header and the
	 * detail-screen bundles read from this list.
	 */
	private ArrayList<HashMap<String, String>> dataList = null;

	/**
	 * Cleared and refilled from the top indexes on each bind of the header row, then given to
	 * NewHeaderView.setHeaderInfo.
	 */
	private ArrayList<HashMap<String, String>> headerDataList = new ArrayList<HashMap<String,String>>();
	private String imageBaseUrl = null;
	private int parentColumnId = 0;
	private String parentColumnName = "";
	private ReaderApplication app = null;
	private String sizeParam ="&size=";
	/**
	 * The constructor appends resourceId to this, e.g. resourceId 35 gives "&columnId=35"; the
	 * whole fragment is passed as the column id to the header views and the detail screens.
	 */
	private String columnIdParam="&columnId=";
	private int pendingCount = 0;

	/**
	 * Data indexes that are not top items, in ascending order. For styles other than 205, 209, 210
	 * and 212, getDataPosition(k) returns normalIndexes[k].
	 */
	private List normalIndexes = new ArrayList();//常态栏目的下标
	/**
	 * Always the run 0..topArticleNum-1, because updateTopIndexes takes the first entries in
	 * order.
	 */
	private List<Integer> topIndexes = new ArrayList<Integer>();

	private boolean hideAbstract = false;
	private String endedItemIndex="";
	private boolean hideActivity=false;
	/**
	 * relType and categoryTag are fields rather than locals, so when a row has a blank isRel, the
	 * value left by the previously bound row decides which tag source is used.
	 */
	private int relType =0;
	private String categoryTag="";
	/**
	 * True only when the constructor's column has style "214"; it is passed with every
	 * ClickRecorder call.
	 */
	private boolean integralColumn;
	private int columnStyle;


	/**
	 * Written by getItemViewType for the row it classifies and read by getView for that same row.
	 * The value 1 selects the wide-image types and the lookup that tries picMiddle first; any
	 * other value keeps the small-picture lookup.
	 */
	private int bigPic=0;

	private Column currentColumn;

	/**
	 * The image view built for the style-210 header. TYPE_DYNAMIC_HEADER binding loads into this
	 * field rather than into the returned view, so the field must refer to the view created in the
	 * same getView call.
	 */
	private DynamicHeightImageView adImageView;

	/**
	 * Read once from a string resource; only the value "yes" lets the TYPE_TOP row become a
	 * NewHeaderView for columns not styled 205 or 212.
	 */
	private String newHeaderFlag;
	private String fullNodeName;
	/**
	 * Public, and handed unchanged to BannerNewsView.updateData with topTitles when a style-205
	 * header is bound.
	 */
	public List<ImageView> topImages ;

	private String specialNodeId;

	/**
	 * Recomputed on every openNewsDetail call from the clicked item's extproperty, so it only
	 * describes the last click.
	 */
	private boolean isScoreMode;

	/**
	 * enableExtra and weather are passed to the BannerNewsView constructor when the style-205
	 * header is first built.
	 */
	private boolean enableExtra;
	private Weather weather;

	/**
	 * The int columnStyle decides the row count, the position-to-data mapping and the header kind.
	 * currentColumn supplies style strings, fullNodeName and the header image, and resourceId
	 * becomes the column id fragment. Several parts of the class compare
	 * currentColumn.getColumnStyle() separately from the int columnStyle, so the two should
	 * describe the same style.
	 */
	public NewsListAdapter(Activity activity,
						   ArrayList<HashMap<String, String>> dataList,
						   int parentColumnId, String parentColumnName, int topArticleNum,int resourceId,int columnStyle, Column currentColumn) {

		super(activity, 0, dataList);
		// A null column leaves integralColumn false; a non-null column must return a non-null
		// style, since equalsIgnoreCase is called on it.
		if(currentColumn!=null){
			if(currentColumn.getColumnStyle().equalsIgnoreCase("214")){
				integralColumn = true;
			}
		}
		this.columnStyle = columnStyle;
		//如果是图片列表，则不显示置顶
		if(imagePageTag.equals(columnStyle)){
			topArticleNum = 0;
		}
		if(style209.equals(String.valueOf(columnStyle))){
			Log.i("NewsAdapter", "columnStyle:"+columnStyle);
		}

		// When this activity is hosted inside a parent activity, the parent is used to start
		// screens, to reach the Application and as the Glide lifecycle owner. The child activity
		// stays the Context for inflation and resources.
		this.activity = activity.getParent()==null?activity:activity.getParent();
		this.context = activity;
		this.inflater = LayoutInflater.from(this.context);
		this.dataList = dataList;

		// For these styles position 0 is always a style-specific header, so no data entries are
		// set aside as top items; e.g. style 205 built with topArticleNum 3 stores 0 here.
		if(210 == columnStyle||(205==columnStyle||style212.equals(String.valueOf(columnStyle)))){
			this.topArticleNum = 0;
		}else{
			this.topArticleNum = topArticleNum;
		}
		Log.i("NewsAdapter", "AAA-this.topArticleNum:"+this.topArticleNum);
		// Assumes the application object is a ReaderApplication; imageBaseUrl is read once here,
		// so it is what later relative picture paths are prefixed with.
		this.app = (ReaderApplication) this.activity.getApplication();
		this.imageBaseUrl = this.app.imageBaseUrl;
		this.parentColumnId = parentColumnId;

		this.parentColumnName = parentColumnName;

		this.columnIdParam += String.valueOf(resourceId);

		this.sizeParam+=context.getString(R.string.NewsListTopImageSize);
		this.sizeParam+="&resolution="+this.app.resolution;
		newHeaderFlag = context.getString(R.string.isNewHeaderView);
		// Must run after dataList and topArticleNum are assigned, because it reads both and may
		// lower topArticleNum.
		updateTopIndexes();



		//获取当前栏目的fullNodeName名字
		this.currentColumn = currentColumn;
		Log.i("NewsAdapter", "currentColumn==="+ this.currentColumn);

		// fullNodeName labels the statistics events and the detail-screen bundles; without a
		// column it falls back to the parent column name.
		if(currentColumn!=null){
			fullNodeName = currentColumn.getFullNodeName();
		}else{
			fullNodeName = parentColumnName;
		}

	}

	/**
	 * Delegates with 0 as topArticleNum and as columnStyle, and puts this method's topArticleNum
	 * argument in the resourceId slot. The result has no top items, uses the default normalIndexes
	 * mapping and appends that argument to the column id fragment.
	 */
	public NewsListAdapter(Activity activity,
						   ArrayList<HashMap<String, String>> dataList, int parentColumnId,
						   String parentColumnName, int topArticleNum, Column currentColumn){
		this(activity, dataList, parentColumnId, parentColumnName,0, topArticleNum,0,currentColumn);
	}

	//更新topIndexes值
	public  void updateTopIndexes(){
		// Marks the first topArticleNum entries as top items and every other index as normal. E.g.
		// 5 entries with topArticleNum 2 give topIndexes [0,1] and normalIndexes [2,3,4]; with
		// topArticleNum 8 all five become top and topArticleNum drops to 5. An empty list leaves
		// both lists empty and sets topArticleNum to 0.
		int topIndex = 0;
		topIndexes.clear();
		normalIndexes.clear();
		for(int i =0; i<dataList.size(); i++){
			//如果置顶数组大小 等于 置顶的个数，然后跳出循环
			if(topIndexes.size() == topArticleNum){
				break;
			}
			topIndexes.add(new Integer(i));//在这里加置顶的下标值
		}
		// The clamped value is what getCount, getItemViewType and the header binding later treat
		// as the real number of top items.
		topArticleNum = topIndexes.size();
		// A set copy of the top indexes gives constant-time contains checks in the loop below;
		// topIndex only counts the data indexes 0..size-1 there.
		Set tmpSet = new HashSet();//set集合中没有相同的重复值
		for( Integer i : topIndexes){
			tmpSet.add(new Integer(i));
		}
		for(Object o : dataList){
			if(tmpSet.contains(topIndex) == false){
				normalIndexes.add(new Integer(topIndex));
			}
			topIndex++;
		}

	}

	/**
	 * Returns the data index of the i-th top item, or -1 when i is past the end. The header
	 * binding only asks for i below min(topArticleNum, size), which stays in range after
	 * updateTopIndexes.
	 */
	public int getTopIndex(int i){
		if(topIndexes.size() <= i){
			return -1;
		}
		return ((Integer) topIndexes.get(i)).intValue();
	}

	/**
	 * Maps a row number, with the header offset already removed by the caller, to a dataList
	 * index. Style 210 returns it unchanged. Styles 205, 209 and 212 subtract one more only when
	 * topArticleNum is 0, because their header holds position 0 even then. Other styles look the
	 * number up in normalIndexes and return -1 past its end. E.g. default style with two top
	 * items: row 3 minus offset 1 is 2, and normalIndexes[2] is data index 4.
	 */
	public int getDataPosition(int position){
		if(210 != columnStyle){
			if(style209.equals(String.valueOf(columnStyle))||(style205.equals(String.valueOf(columnStyle))||style212.equals(String.valueOf(columnStyle)))){
				if(topArticleNum==0){
					position--;
				}
			}else{
				if(position >= normalIndexes.size()){
					return -1;
				}
				return ((Integer) normalIndexes.get(position)).intValue();
			}
		}
		return position;
	}
	/**
	 * 返回针对于手机样式（滚动，图片，专题）的列表的holder
	 * 和 返回针对于综合体样式列表的holder
	 */

	private static final class NewsItemHolder{
		TextView readCountTV= null;//阅读数
		TextView commentCountTV= null;//评论数
		TextView titleTV =null;//标题
		TextView abstractTV =null;//摘要
		ImageView imageView=null;//图片
		TextView timeTV =null;//时间
		TextView tagTV =null;//tag
		TextView sourceTV = null;//来源

		/**
		 * Only the full list layouts look this view up; the video and style-202 layouts leave it
		 * null, and the binding code touches it only where tagTV, found in the same layouts, is
		 * non-null.
		 */
		View stationView;

	}

	/**
	 * Holds the views of an activity row (article types 7 and 72): picture, title, time, status
	 * label, participant count and two divider views.
	 */
	private static final class ActivityHolder{
		ImageView imageView =null;
		TextView titleTV=null;//新闻标题
		TextView timeTV=null;//活动开始时间
		TextView statusTV=null;//活动状态
		TextView endLineTV=null;//分割线
		TextView endAssistTV=null;//分割线
		TextView entriesTV=null;//参与人数
	}

	//广告
	private static final class StoreAdHolder{
		TextView titleTV = null;//标题
		TextView tagTV = null;//tag

		TextView readCountTV = null;//阅读数
		TextView sourceTV = null;//来源
		TextView timeTV =null;//时间
		/**
		 * getView sets this view's ratio on every bind, because a recycled holder may arrive from
		 * another row.
		 */
		SelfadaptionImageView imageView = null;//图片
	}

	//图集
	private static final class ImageListHolder{
		/**
		 * Used both by TYPE_IMAGE_LIST and TYPE_XINHUA_IMAGE; the two layouts share view ids, so
		 * one holder fits both.
		 */
		public TextView commentCountTV = null;//评论数
		TextView titleTV = null;//标题
		TextView timeTV = null;//时间
		TextView tagTV = null;//tag
		TextView readCountTV = null;//阅读数
		/**
		 * Up to three thumbnails; the bigPic path fills only image1, while the other path fills as
		 * many as there are non-blank pic0..pic2 fields.
		 */
		ImageView image1 = null;//第一张图
		ImageView image2 = null;//第二张图
		ImageView image3 = null;//第三张图

		TextView sourceTV = null;//来源

		LinearLayout stationLayout = null;
	}

	//景点
	private static final class ViewspotHolder{
		TextView readCountTV = null;//阅读数
		TextView titleTV = null;//标题
		TextView abstractTV = null;//摘要
		ImageView imageView = null;//图片
		TextView timeTV = null;//发布时间
		TextView tagTV = null;//tag
		/**
		 * discountTV is only shown or hidden during binding; whatever text it shows comes from the
		 * layout.
		 */
		TextView discountTV= null;//优惠
		TextView positionTV= null;//位置
	}

	//投票
	private static final class BallotHolder{
		TextView titleTV = null;//标题
		TextView abstractTV = null;//摘要
		ImageView imageView = null;//图片
		TextView secondTitleTV = null;
	}

	//新版头部
	private static final class HeaderViewHolder{
		/**
		 * In each of these three header holders, the custom view is the row view itself; the tag
		 * only lets a recycled convertView be recognised and reused.
		 */
		NewHeaderView headerView =null;
	}

	//综合体 首页
	private static final  class CustomViewHolder{
		BannerNewsView customView = null;
	}

	//专题 专题首页
	private static final class SpecialViewHolder{
		SpecialNewsView specialView = null;
	}

	/**
	 * Rows are the data entries that appear as rows, plus a header row where there is one. Style
	 * 210 gives size+1. Styles 205, 209 and 212 give size+1 without top items, otherwise
	 * size-top+2, e.g. 10 and 3 give 9, or 2 when size is not above top. Other styles give 0 for
	 * an empty list, size without top items, else size-top+1, e.g. 10 and 3 give 8, or 1 when
	 * every entry is a top item. A null dataList leaves 1.
	 */
	@Override
	public int getCount() {
		//针对地市综合体样式进行一系列的判断操作
		int count = 1;
		if(210 == columnStyle){
			if(dataList!=null){
				count = dataList.size()+1;
			}
		}else if(style209.equals(String.valueOf(columnStyle))||(style205.equals(String.valueOf(columnStyle))||style212.equals(String.valueOf(columnStyle)))){
			if(topArticleNum == 0){
				if(dataList!=null){
					count = dataList.size()+1;
				}
			}else{
				if(dataList!=null&&dataList.size()>topArticleNum){
					count = dataList.size()-topArticleNum+2;
				}else{
					count = 2;
				}
			}
		}else{
			if((dataList!=null&&dataList.size()==0)){
				count = 0;
			}else{
				//当没有置顶文章的时候
				if(topArticleNum == 0){
					if((dataList!=null&&dataList.size()>topArticleNum)){
						count = dataList.size()-topArticleNum;
					}
				}else{
					if((dataList!=null&&dataList.size()>topArticleNum)){
						count = dataList.size()-topArticleNum+1;
					}
				}
			}

		}


		return count;

	}

	/**
	 * Position 0 is the header for style 210, for styles 205 and 212, and for any style with top
	 * items. Every other row is mapped to a data index the way getView maps it, and its type comes
	 * from the map's articleType. A bigPic of 1 then upgrades the small types to wide ones, e.g.
	 * articleType "4" with bigPic "1" becomes TYPE_NEWS_BIG_EXTRA, and "6" with bigPic "1" becomes
	 * TYPE_XINHUA_NEWS. Unknown or missing articleType values fall to TYPE_NEWS_ITEM.
	 */
	@Override
	public int getItemViewType(int position) {
		//头部位置按栏目样式显示对应的头部，其余按稿件类型决定列表项样式
		if(210 == columnStyle&&position == 0){
			viewType = TYPE_DYNAMIC_HEADER;
		}else if(style205.equals(String.valueOf(columnStyle))&&position == 0) {
			viewType = TYPE_TOP;
		}else if(style212.equals(String.valueOf(columnStyle))&&position == 0){
			viewType = TYPE_TOP;
		}else{
			if(topArticleNum != 0&&position == 0){
				viewType = TYPE_TOP;
			}else{
				int theRes = position;
				// Removes the header row the same way getView's offset does: 1 only when there are
				// top items.
				theRes = getDataPosition(theRes-(topArticleNum>0?1:0));
				//当地市首页，返回的数据对应的Item的位置会向后错一位，所以要向前移位
				if(currentColumn!=null&&currentColumn.getColumnStyle().equalsIgnoreCase("210")){
					theRes--;
				}
				// Covers the -1 that getDataPosition returns past the end of normalIndexes; such
				// rows get the plain news type without dataList being read.
				if(theRes<0){
					return TYPE_NEWS_ITEM;
				}
				if(theRes < dataList.size()){
					HashMap<String, String> thisMap = dataList.get(theRes);
					String articleTypeString = MapUtils.getString(thisMap, "articleType");
					//获取到大图稿件的标识
					bigPic = 0;
					if(!StringUtils.isBlank(MapUtils.getString(thisMap,"bigPic"))){
						bigPic = Integer.parseInt(MapUtils.getString(thisMap,"bigPic"));
					}
					// Article type strings are matched exactly, so a value with spaces or leading
					// zeros, e.g. "07", falls through to TYPE_NEWS_ITEM.
					if ("7".equals(articleTypeString))
						viewType = TYPE_ACTIVITY;
					else if ("8".equals(articleTypeString))
						viewType = TYPE_STORE_AD;
					else if("4".equals(articleTypeString))
						viewType = TYPE_NEWS_LIST;
					else if("1".equals(articleTypeString))
						viewType = TYPE_IMAGE_LIST;
					else if("3".equals(articleTypeString)){
						viewType = TYPE_SPECIAL_BIG;
					}else if("68".equals(articleTypeString)){
						viewType = TYPE_BALLOT;
					}else if("71".equals(articleTypeString)){
						viewType=TYPE_VIEWSPOT;
					}else if("72".equals(articleTypeString)){
						viewType=TYPE_ACTIVITY;
					}else if("6".equals(articleTypeString))
						viewType = TYPE_NEWS_PLAIN;
					else
						viewType = TYPE_NEWS_ITEM;

					//滚动稿件设置为大图时，展示宽图效果
					if(viewType==TYPE_NEWS_LIST&&bigPic==1){
						viewType = TYPE_NEWS_BIG_EXTRA;
					}
					//当图文的时候，显示大图
					if(viewType ==TYPE_NEWS_ITEM&&bigPic==1){
						viewType = TYPE_XINHUA_BIG;
					}

					if(viewType == TYPE_NEWS_PLAIN&&bigPic==1){
						viewType = TYPE_XINHUA_NEWS;
					}

					if(viewType == TYPE_IMAGE_LIST&&bigPic==1){
						viewType = TYPE_XINHUA_IMAGE;
					}

					if(viewType == TYPE_SPECIAL_SMALL&&bigPic==1){
						viewType = TYPE_SPECIAL_BIG;
					}
				}
			}
		}
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Takes a dataList index, not a row position. getView converts rows through getDataPosition
	 * before reading, while this method and getItem do no conversion.
	 */
	public HashMap<String, String> getItemMap(int position){
		return this.dataList.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}


	/**
	 * Binds a row in three steps. First it picks the row type. Then it either reuses the holder
	 * found in convertView's tag or inflates the layout for that type and stores a new holder as
	 * the tag. Last it fills the holder from the row's data map and attaches a click listener.
	 * Reusing by tag relies on ListView handing back only views of the same type, which
	 * getViewTypeCount and getItemViewType provide.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View v  = convertView;

		NewsItemHolder ih=null;
		ActivityHolder ah =null;
		StoreAdHolder sh = null;
		ImageListHolder iih = null;
		ViewspotHolder visoth = null;
		GjdwImageHolder gih = null;

		BallotHolder bh = null;

		HeaderViewHolder headerViewHolder =null;
		CustomViewHolder customViewHolder = null;
		SpecialViewHolder specialViewHolder = null;

		String theImageUrl = "";
		// The header row shifts every data row down by one when there are top items, so offset is
		// subtracted from the position before getDataPosition.
		int offset = 0;
		if(this.topArticleNum > 0)
			offset = 1;
		// Besides the type, this sets the bigPic field for this row, which the picture code below
		// reads, so it has to run before binding.
		final int itemType = getItemViewType(position);

		// A convertView without a tag, such as the style-210 header image, which never gets one,
		// is treated as absent, and a fresh view is built.
		if (v != null && v.getTag()!=null) {
			switch (itemType) {
				case TYPE_NEWS_ITEM:
					ih = (NewsItemHolder) v.getTag();
					break;
				case TYPE_SPECIAL_SMALL:
					ih = (NewsItemHolder) v.getTag();
					break;
				case TYPE_NEWS_PLAIN:
					ih =(NewsItemHolder) v.getTag();
					break;
				case TYPE_TOP:
					// The holder kind is chosen by the same column-style checks used when the
					// header was created, so the cast matches the stored tag; if none of the
					// checks match, every header holder stays null.
					if(currentColumn!=null&&currentColumn.getColumnStyle().equalsIgnoreCase("205")){
						customViewHolder = (CustomViewHolder)v.getTag();
					}else if(currentColumn!=null&&currentColumn.getColumnStyle().equalsIgnoreCase("212")){
						specialViewHolder = (SpecialViewHolder) v.getTag();
					}else if(newHeaderFlag!=null&&newHeaderFlag.equals("yes")){
						headerViewHolder = (HeaderViewHolder) v.getTag();
					}
					break;
				case TYPE_NEWS_LIST:
					ih = (NewsItemHolder) v.getTag();
					break;
				case TYPE_ACTIVITY:
					ah = (ActivityHolder) v.getTag();
					break;
				case TYPE_BALLOT:
					bh = (BallotHolder) v.getTag();
					break;
				case TYPE_STORE_AD:
					sh = (StoreAdHolder) v.getTag();
					break;
				case TYPE_IMAGE_LIST:
					iih = (ImageListHolder) v.getTag();
					break;
				case TYPE_VIEWSPOT:
					visoth = (ViewspotHolder) v.getTag();
					break;
				case TYPE_GJDW_BIG:
					gih = (GjdwImageHolder) v.getTag();
					break;
				case TYPE_XINHUA_BIG:
					ih = (NewsItemHolder) v.getTag();
					break;
				case TYPE_XINHUA_NEWS:
					ih = (NewsItemHolder) v.getTag();
					break;
				case TYPE_XINHUA_IMAGE:
					iih = (ImageListHolder) v.getTag();
					break;
				case TYPE_SPECIAL_BIG:
					ih = (NewsItemHolder) v.getTag();
					break;
				case TYPE_NEWS_BIG_EXTRA:
					ih = (NewsItemHolder) v.getTag();
					break;
				default:
					break;
			}

		} else {

			switch (itemType) {
				case TYPE_NEWS_ITEM:
					// hideAbstract or style 203 selects the compact video layout, which has only a
					// title, an image and a time. The other holder fields stay null, and the
					// binding code checks each one before use or skips the abstract for these
					// settings.
					if(hideAbstract || columnStyle == 203) {
						v = this.inflater.inflate(R.layout.video_listview_item, parent, false);
						ih = new NewsItemHolder();
						ih.titleTV = (TextView) v.findViewById(R.id.video_item_title);
						ih.imageView = (ImageView) v.findViewById(R.id.video_imageView);
						ih.timeTV = (TextView) v.findViewById(R.id.video_time);
						v.setTag(ih);
					}else if(columnStyle==202){
						v = this.inflater.inflate(R.layout.newsimage_item, parent,false);
						ih = new NewsItemHolder();
						ih.imageView = (ImageView) v.findViewById(R.id.imageView_top);
						ih.titleTV = (TextView) v.findViewById(R.id.news_item_title);
						ih.timeTV = (TextView) v.findViewById(R.id.time);
						ih.abstractTV = (TextView) v.findViewById(R.id.news_item_abstract);
						v.setTag(ih);

					}else{
						ih = new NewsItemHolder();
						v = this.inflater.inflate(R.layout.newslistview_item, parent, false);
						ih.titleTV = (TextView) v.findViewById(R.id.news_item_title);
						ih.abstractTV = (TextView) v.findViewById(R.id.news_item_abstract);
						ih.imageView = (ImageView) v.findViewById(R.id.news_item_image);
						ih.timeTV = (TextView) v.findViewById(R.id.time);
						ih.tagTV = (TextView) v.findViewById(R.id.tv_newsitem_tag);
						ih.readCountTV = (TextView) v.findViewById(R.id.readCount_tv);
						ih.commentCountTV = (TextView) v.findViewById(R.id.commentCount_tv);
						ih.stationView = ((View) v.findViewById(R.id.new_station));
						ih.sourceTV = (TextView) v.findViewById(R.id.source_tv);
						v.setTag(ih);
					}


					break;
				case TYPE_XINHUA_NEWS:
					v = this.inflater.inflate(R.layout.xinhua_newlist_big, parent,false);
					ih = new NewsItemHolder();
					ih.titleTV = (TextView) v.findViewById(R.id.news_item_title);
					ih.abstractTV = (TextView) v.findViewById(R.id.news_item_abstract);
					ih.imageView = (ImageView) v.findViewById(R.id.news_item_image);
					ih.timeTV = (TextView) v.findViewById(R.id.time);
					ih.tagTV = (TextView) v.findViewById(R.id.tv_newsitem_tag);
					ih.stationView = ((View) v.findViewById(R.id.new_station));
					ih.readCountTV = (TextView) v.findViewById(R.id.readCount_tv);
					ih.commentCountTV = (TextView) v.findViewById(R.id.commentCount_tv);
					ih.sourceTV = (TextView) v.findViewById(R.id.source_tv);
					v.setTag(ih);
					break;

				case TYPE_SPECIAL_SMALL:
					v = this.inflater.inflate(R.layout.newslistview_item_special_small, parent,false);
					ih = new NewsItemHolder();
					ih.titleTV = (TextView) v.findViewById(R.id.news_item_title);
					ih.abstractTV = (TextView) v.findViewById(R.id.news_item_abstract);
					ih.imageView = (ImageView) v.findViewById(R.id.news_item_image);
					ih.timeTV = (TextView) v.findViewById(R.id.time);
					ih.tagTV = (TextView) v.findViewById(R.id.tv_newsitem_tag);
					ih.stationView = ((View) v.findViewById(R.id.new_station));
					ih.readCountTV = (TextView) v.findViewById(R.id.readCount_tv);
					ih.commentCountTV = (TextView) v.findViewById(R.id.commentCount_tv);
					ih.sourceTV = (TextView) v.findViewById(R.id.source_tv);
					v.setTag(ih);
					break;
				case TYPE_SPECIAL_BIG:
					//专题大图显示形式
					v = this.inflater.inflate(R.layout.xinhua_newlist_big, parent,false);
					ih = new NewsItemHolder();
					ih.titleTV = (TextView) v.findViewById(R.id.news_item_title);
					ih.abstractTV = (TextView) v.findViewById(R.id.news_item_abstract);
					ih.imageView = (ImageView) v.findViewById(R.id.news_item_image);
					ih.timeTV = (TextView) v.findViewById(R.id.time);
					ih.tagTV = (TextView) v.findViewById(R.id.tv_newsitem_tag);
					ih.stationView = ((View) v.findViewById(R.id.new_station));
					ih.readCountTV = (TextView) v.findViewById(R.id.readCount_tv);
					ih.commentCountTV = (TextView) v.findViewById(R.id.commentCount_tv);
					ih.sourceTV = (TextView) v.findViewById(R.id.source_tv);
					v.setTag(ih);
					break;
				// Header views are built in code rather than inflated: style 205 gets a
				// BannerNewsView, 212 a SpecialNewsView, and other styles a NewHeaderView only
				// when the flag resource is "yes".
				case TYPE_TOP:
					if(currentColumn!=null&&currentColumn.getColumnStyle().equalsIgnoreCase("205")){
						v = new BannerNewsView(context, parentColumnId, parentColumnName, columnIdParam, currentColumn, app, enableExtra, weather);
						customViewHolder = new CustomViewHolder();
						customViewHolder.customView = (BannerNewsView) v;
						v.setTag(customViewHolder);
					}else if(currentColumn!=null&&currentColumn.getColumnStyle().equalsIgnoreCase("212")){
						v = new SpecialNewsView(context,null,parentColumnId,parentColumnName,columnIdParam);
						specialViewHolder = new SpecialViewHolder();
						specialViewHolder.specialView = (SpecialNewsView) v;
						v.setTag(specialViewHolder);
					}else if (newHeaderFlag!=null&&
							newHeaderFlag.equals("yes")){
						// Caps the header item count at the list size, e.g. topArticleNum 5 with 3
						// entries passes 3.
						int min = Math.min(topArticleNum, dataList.size());
						v =new NewHeaderView(context, parentColumnId, parentColumnName, columnIdParam,min,currentColumn);
						headerViewHolder = new HeaderViewHolder();
						headerViewHolder.headerView = (NewHeaderView) v;
						headerViewHolder.headerView.setRatio(1.3333);
						v.setTag(headerViewHolder);
					}
						break;

				case TYPE_NEWS_LIST:
					// Same three-way layout choice as TYPE_NEWS_ITEM, so scrolling rows look like
					// ordinary rows and differ only in what a click opens.
					if(hideAbstract || columnStyle == 203){
						v = this.inflater.inflate(R.layout.video_listview_item, parent, false);
						ih = new NewsItemHolder();
						ih.titleTV = (TextView) v.findViewById(R.id.video_item_title);
						ih.imageView = (ImageView) v.findViewById(R.id.video_imageView);
						ih.timeTV = (TextView) v.findViewById(R.id.video_time);
						v.setTag(ih);
					}else if(columnStyle==202){
						v = this.inflater.inflate(R.layout.newsimage_item, parent,false);
						ih = new NewsItemHolder();
						ih.imageView = (ImageView) v.findViewById(R.id.imageView_top);
						ih.titleTV = (TextView) v.findViewById(R.id.news_item_title);
						ih.timeTV = (TextView) v.findViewById(R.id.time);
						ih.abstractTV = (TextView) v.findViewById(R.id.news_item_abstract);
						v.setTag(ih);
					}else{
						v = this.inflater.inflate(R.layout.newslistview_item, parent, false);
						ih = new NewsItemHolder();

						ih.titleTV = (TextView) v.findViewById(R.id.news_item_title);
						ih.abstractTV = (TextView) v.findViewById(R.id.news_item_abstract);
						ih.imageView = (ImageView) v.findViewById(R.id.news_item_image);
						ih.timeTV = (TextView) v.findViewById(R.id.time);
						ih.tagTV = (TextView) v.findViewById(R.id.tv_newsitem_tag);
						ih.readCountTV = (TextView) v.findViewById(R.id.readCount_tv);
						ih.commentCountTV = (TextView) v.findViewById(R.id.commentCount_tv);
						ih.stationView = ((View) v.findViewById(R.id.new_station));
						ih.sourceTV = (TextView) v.findViewById(R.id.source_tv);
						v.setTag(ih);
					}

					break;
				case TYPE_XINHUA_BIG:
					v = this.inflater.inflate(R.layout.xinhua_newlist_big, parent,false);
					ih = new NewsItemHolder();
					ih.titleTV = (TextView) v.findViewById(R.id.news_item_title);
					ih.abstractTV = (TextView) v.findViewById(R.id.news_item_abstract);
					ih.imageView = (ImageView) v.findViewById(R.id.news_item_image);
					ih.timeTV = (TextView) v.findViewById(R.id.time);
					ih.tagTV = (TextView) v.findViewById(R.id.tv_newsitem_tag);
					ih.readCountTV = (TextView) v.findViewById(R.id.readCount_tv);
					ih.commentCountTV = (TextView) v.findViewById(R.id.commentCount_tv);
					ih.stationView = ((View) v.findViewById(R.id.new_station));
					ih.sourceTV = (TextView) v.findViewById(R.id.source_tv);
					v.setTag(ih);
					break;
				case TYPE_XINHUA_IMAGE:
					v = this.inflater.inflate(R.layout.xinhua_imagelist_big, parent, false);
					iih = new ImageListHolder();
					iih.titleTV = (TextView) v.findViewById(R.id.imagelist_tv);
					iih.image1 = (ImageView) v.findViewById(R.id.iamgelist_iv1);
					iih.image2 = (ImageView) v.findViewById(R.id.iamgelist_iv2);
					iih.image3 = (ImageView) v.findViewById(R.id.iamgelist_iv3);
					iih.timeTV = (TextView) v.findViewById(R.id.time);
					iih.tagTV = (TextView) v.findViewById(R.id.tv_newsitem_tag);
					iih.readCountTV = (TextView) v.findViewById(R.id.readCount_tv);
					iih.commentCountTV = (TextView) v.findViewById(R.id.commentCount_tv);
					iih.stationLayout = ((LinearLayout) v.findViewById(R.id.image_station));
					iih.sourceTV = (TextView) v.findViewById(R.id.source_tv);
					v.setTag(iih);
					break;

				case TYPE_NEWS_BIG_EXTRA:
					v = this.inflater.inflate(R.layout.xinhua_newlist_big, parent,false);
					ih = new NewsItemHolder();
					ih.titleTV = (TextView) v.findViewById(R.id.news_item_title);
					ih.abstractTV = (TextView) v.findViewById(R.id.news_item_abstract);
					ih.imageView = (ImageView) v.findViewById(R.id.news_item_image);
					ih.timeTV = (TextView) v.findViewById(R.id.time);
					ih.tagTV = (TextView) v.findViewById(R.id.tv_newsitem_tag);
					ih.readCountTV = (TextView) v.findViewById(R.id.readCount_tv);
					ih.commentCountTV = (TextView) v.findViewById(R.id.commentCount_tv);
					ih.stationView = ((View) v.findViewById(R.id.new_station));
					ih.sourceTV = (TextView) v.findViewById(R.id.source_tv);
					v.setTag(ih);
					break;
				case TYPE_IMAGE_LIST:
					v = this.inflater.inflate(R.layout.imagelistview_item, parent, false);
					iih = new ImageListHolder();
					iih.titleTV = (TextView) v.findViewById(R.id.imagelist_tv);
					iih.image1 = (ImageView) v.findViewById(R.id.iamgelist_iv1);
					iih.image2 = (ImageView) v.findViewById(R.id.iamgelist_iv2);
					iih.image3 = (ImageView) v.findViewById(R.id.iamgelist_iv3);
					iih.timeTV = (TextView) v.findViewById(R.id.time);
					iih.tagTV = (TextView) v.findViewById(R.id.tv_newsitem_tag);
					iih.readCountTV = (TextView) v.findViewById(R.id.readCount_tv);
					iih.commentCountTV = (TextView) v.findViewById(R.id.commentCount_tv);
					iih.stationLayout = ((LinearLayout) v.findViewById(R.id.image_station));
					iih.sourceTV = (TextView) v.findViewById(R.id.source_tv);
					v.setTag(iih);
					break;
				case TYPE_VIEWSPOT:
					v = this.inflater.inflate(R.layout.newslistview_item_viewspot, parent, false);
					visoth = new ViewspotHolder();
					visoth.titleTV = (TextView) v.findViewById(R.id.news_item_title);
					visoth.abstractTV = (TextView) v.findViewById(R.id.news_item_abstract);
					visoth.imageView = (ImageView) v.findViewById(R.id.news_item_image);
					visoth.timeTV = (TextView) v.findViewById(R.id.time);
					visoth.tagTV = (TextView) v.findViewById(R.id.tv_newsitem_tag);
					visoth.readCountTV = (TextView) v.findViewById(R.id.readCount_tv);
					visoth.discountTV = (TextView) v.findViewById(R.id.tv_newsitem_discount);
					visoth.positionTV = (TextView) v.findViewById(R.id.tv_newsitem_position);
					v.setTag(visoth);
					break;
				case TYPE_NEWS_PLAIN:
					v = this.inflater.inflate(R.layout.newslistview_item, parent, false);
					ih = new NewsItemHolder();
					ih.titleTV = (TextView) v.findViewById(R.id.news_item_title);
					ih.abstractTV = (TextView) v.findViewById(R.id.news_item_abstract);
					ih.imageView = (ImageView) v.findViewById(R.id.news_item_image);
					ih.timeTV = (TextView) v.findViewById(R.id.time);
					ih.tagTV = (TextView) v.findViewById(R.id.tv_newsitem_tag);
					ih.readCountTV = (TextView) v.findViewById(R.id.readCount_tv);
					ih.commentCountTV = (TextView) v.findViewById(R.id.commentCount_tv);
					ih.stationView = ((View) v.findViewById(R.id.new_station));
					ih.sourceTV = (TextView) v.findViewById(R.id.source_tv);
					v.setTag(ih);
					break;
				case TYPE_ACTIVITY:

					v = this.inflater.inflate(R.layout.activitylist_item, parent, false);
					ah = new ActivityHolder();
					ah.imageView = (ImageView) v.findViewById(R.id.imageView_top);
					ah.titleTV = (TextView) v.findViewById(R.id.news_item_title);
					ah.timeTV = (TextView) v.findViewById(R.id.activity_start_end_time);
					ah.endLineTV = (TextView) v.findViewById(R.id.end_line);
					ah.endAssistTV = (TextView) v.findViewById(R.id.end_assist);
					ah.statusTV = (TextView) v.findViewById(R.id.activity_status);
					ah.entriesTV = (TextView) v.findViewById(R.id.number_entries);
					v.setTag(ah);
					break;
				case TYPE_BALLOT:
					v = this.inflater.inflate(R.layout.ballotlistview_item, parent,false);
					bh = new BallotHolder();
					bh.imageView = (ImageView) v.findViewById(R.id.ballot_imageView_top);
					bh.titleTV = (TextView) v.findViewById(R.id.ballot_item_title);
					bh.abstractTV = (TextView) v.findViewById(R.id.ballot_item_abstract);
					v.setTag(bh);
					break;
				case TYPE_STORE_AD:
					v = inflater.inflate(R.layout.store_ad_item, parent, false);
					sh = new StoreAdHolder();
					sh.titleTV = (TextView) v.findViewById(R.id.imagelist_tv);
					sh.readCountTV = (TextView) v.findViewById(R.id.readCount_tv);
					sh.imageView = (SelfadaptionImageView) v.findViewById(R.id.iamgelist_iv1);
					sh.tagTV = (TextView) v.findViewById(R.id.tv_newsitem_tag);
					sh.timeTV = (TextView) v.findViewById(R.id.time);
					sh.sourceTV = (TextView) v.findViewById(R.id.source_tv);
					v.setTag(sh);
					break;
				case TYPE_GJDW_BIG:
					gih = new GjdwImageHolder();
					// Inflated with a null parent, so the root element's layout parameters from
					// the XML are not applied; every other layout here is inflated against parent
					// without attaching.
					v = this.inflater.inflate(R.layout.gjdw_imagelist_big1, null);
					gih.image1 = (ImageView) v.findViewById(R.id.iamgelist_iv1);
					gih.commentCountTV = (TextView) v.findViewById(R.id.commentCount_tv);
					gih.image2 = (ImageView) v.findViewById(R.id.iamgelist_iv2);
					gih.image3 = (ImageView) v.findViewById(R.id.iamgelist_iv3);
					gih.gridLayout = ((RelativeLayout) v.findViewById(R.id.grid_linearlayout));
					gih.titleTV = (TextView) v.findViewById(R.id.image_item_textview);
					gih.picCountTV = (TextView) v.findViewById(R.id.count_pic_tv);//图集 图片数量

					gih.timeTV = (TextView) v.findViewById(R.id.time);

					gih.readCountTV = (TextView) v.findViewById(R.id.readCount_tv);
					gih.tagTV = (TextView) v.findViewById(R.id.tv_newsitem_tag);
					gih.stationView = ((View) v.findViewById(R.id.new_station));
					gih.sourceTV = (TextView) v.findViewById(R.id.source_tv);
					v.setTag(gih);
					break;
				case TYPE_DYNAMIC_HEADER:
					// Kept in a field as well as returned, because binding loads the column image
					// into adImageView; having no tag, this view is rebuilt on every bind.
					adImageView = new DynamicHeightImageView(context);
					adImageView.setHeightRatio(0.4531);
					adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					v= adImageView;
					break;
				default:
					break;
			}
		}

		switch (itemType) {

			case TYPE_NEWS_ITEM:
			case TYPE_NEWS_LIST:
			case TYPE_XINHUA_BIG:
			case TYPE_NEWS_BIG_EXTRA:
				// Style 210 rows map straight to data index position-1, with the header at 0;
				// other styles subtract the offset and go through getDataPosition. currentID must
				// come out as a valid dataList index for the get below.
				int currentID = position;
				if(210 == columnStyle){
					currentID-=1;
				}else{
					currentID =getDataPosition(currentID-offset);
				}
				Log.i("AAA", "AAA-city-currentID:" + currentID);
				Log.i("AAA", "AAA-city-dataListsize:" + this.dataList.size());
				final HashMap<String, String> thisMap = this.dataList.get(currentID);

				String title = MapUtils.getString(thisMap, "title");
				String readCount = "";
				String commentCount = "";

				//判断发表的时间
				String publishTime = MapUtils.getString(thisMap,"publishtime");
				publishTime = DateFormatUtil.formatPublishTime(publishTime);
				if(ih.timeTV!=null){
					ih.timeTV.setText(publishTime);
				}
				String source = MapUtils.getString(thisMap,"source");
				if (!StringUtils.isBlank(source)){
					if(ih.sourceTV != null){
						ih.sourceTV.setText(source);
					}

				}
				readCount = MapUtils.getString(thisMap, "countClick");
				commentCount = MapUtils.getString(thisMap, "commentCount");
				if(ih.readCountTV != null){
					ih.readCountTV.setText(readCount+"人阅读");

				}
				if(ih.commentCountTV!=null){
					ih.commentCountTV.setText(commentCount);
					// The comment count text is written, but the view is hidden on every bind of
					// these types.
					ih.commentCountTV.setVisibility(View.GONE);
				}

				// Every layout used for these types looks up a title view, so titleTV is used
				// without a null check.
				ih.titleTV.setText(title);
				//标签
				if(ih.tagTV!=null){
					// isRel 0 takes the tag field, and isRel 1 takes colName after its last "~",
					// e.g. "News~Local~Sports" shows "Sports"; with no "~", lastIndexOf gives -1
					// and the whole string is kept. A non-numeric isRel throws
					// NumberFormatException.
					if (!StringUtils.isBlank(MapUtils.getString(thisMap, "isRel"))) {
						relType = Integer.parseInt(MapUtils.getString(thisMap, "isRel"));
					}
					if (relType == 0) {
						categoryTag = MapUtils.getString(thisMap, "tag");
					}
					else if (relType == 1) {
						categoryTag = MapUtils.getString(thisMap, "colName");
						categoryTag = categoryTag.substring(categoryTag.lastIndexOf("~") + 1);
					}
					Log.i("NewsAdapter","tag==="+categoryTag);
					if(!StringUtils.isBlank(categoryTag)){
						ih.tagTV.setText(categoryTag);
						ih.tagTV.setVisibility(View.VISIBLE);
						// stationView is hidden in both branches; it is non-null exactly in the
						// layouts that also have tagTV.
						ih.stationView.setVisibility(View.GONE);
					}else{
						ih.tagTV.setVisibility(View.GONE);
						ih.stationView.setVisibility(View.GONE);
					}
				}

				// bigPic 0 prefers the smallest picture (picSmall, then picMiddle, then picBig),
				// and bigPic 1 prefers picMiddle, then picBig, then picSmall.
				String imageUrl = "";

				if(bigPic == 0) {
					imageUrl = MapUtils.getString(thisMap, "picSmall");
					if (StringUtils.isBlank(imageUrl)) {
						imageUrl = MapUtils.getString(thisMap, "picMiddle");
					}

					if (StringUtils.isBlank(imageUrl)) {
						imageUrl = MapUtils.getString(thisMap, "picBig");
					}

					if (!StringUtils.isBlank(imageUrl) && ih.imageView != null) {
						// theImageUrl starts empty, so after this it equals imageUrl. A value
						// without "http" anywhere in it is treated as relative and prefixed with
						// imageBaseUrl, e.g. "a/b.jpg" becomes imageBaseUrl + "a/b.jpg".
						theImageUrl += imageUrl;
						ih.imageView.setVisibility(View.VISIBLE);
						if (!isImageMode) {
							if (theImageUrl.indexOf("http") < 0) {

								theImageUrl = this.imageBaseUrl+imageUrl;
							}
							// The placeholder is set before the load, so a recycled row doesn't
							// keep showing the previous row's picture while Glide fetches the new
							// one.
							ih.imageView.setImageResource(R.drawable.nflogo);
							if (!StringUtils.isBlank(theImageUrl)) {
								Log.d("lcy", "NewsAdapter imageUrl == " +theImageUrl);
								// Glide is tied to the activity chosen in the constructor, so the
								// request follows that activity's lifecycle; asBitmap decodes
								// animated images as a still frame.
								Glide.with(activity).load(theImageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(ih.imageView);
							}
						} else {
							if (theImageUrl.indexOf("http") < 0) {
								theImageUrl = this.imageBaseUrl + imageUrl;
							}
							ih.imageView.setImageResource(R.drawable.nflogo);
							if (!StringUtils.isBlank(theImageUrl)) {
								Log.d("lcy", "NewsAdapter imageUrl == " + theImageUrl);
								Glide.with(activity).load(theImageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(ih.imageView);
							}
						}
					} else {
						// With no picture the small layout collapses the image view and resets its
						// drawable, so a recycled row doesn't show a stale picture.
						if(ih.imageView!=null){
							ih.imageView.setVisibility(View.GONE);
							ih.imageView.setImageResource(R.drawable.nflogo);
						}
					}
				}else{

					imageUrl = MapUtils.getString(thisMap,"picMiddle");
					if(StringUtils.isBlank(imageUrl)){
						imageUrl = MapUtils.getString(thisMap, "picBig");
					}

					if(StringUtils.isBlank(imageUrl)){
						imageUrl = MapUtils.getString(thisMap,"picSmall");
					}
					if(!StringUtils.isBlank(imageUrl)&&ih.imageView!=null){
						theImageUrl+=imageUrl;
						ih.imageView.setVisibility(View.VISIBLE);
						if(!isImageMode){
							if(theImageUrl.indexOf("http")<0){

								theImageUrl = this.imageBaseUrl+imageUrl;
							}
							ih.imageView.setImageResource(R.drawable.list_image_default_big);
							if(!StringUtils.isBlank(theImageUrl)){
								Log.d("lcy", "NewsAdapter imageUrl == " +theImageUrl);
								Glide.with(activity).load(theImageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(ih.imageView);
							}
						}else{
							if(theImageUrl.indexOf("http")<0){
								theImageUrl = this.imageBaseUrl+imageUrl;
							}
							ih.imageView.setImageResource(R.drawable.list_image_default_big);
							if(!StringUtils.isBlank(theImageUrl)){
								Log.d("lcy", "NewsAdapter imageUrl == " +theImageUrl);
								Glide.with(activity).load(theImageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(ih.imageView);
							}
						}

					}else{
						if(ih.imageView!=null){
							ih.imageView.setVisibility(View.VISIBLE);
						}
					}
				}


				// The abstract is filled only when the layout has one and the
				// show_news_item_abstract string isn't "false"; a blank attAbstract falls back to
				// the title. Any exception here is caught and printed, so the rest of the row
				// still binds.
				if(!hideAbstract && (columnStyle != 203)  ) {
					String abstractString = "";
					try {
						String s = context.getString(R.string.show_news_item_abstract);
						if (!"false".equals(s)) {
							abstractString = MapUtils.getString(thisMap, "attAbstract");
							if (ih.abstractTV != null) {
								if (StringUtils.isBlank(abstractString)) {
									abstractString = MapUtils.getString(thisMap, "title");
									ih.abstractTV.setText(abstractString);
								} else {
									ih.abstractTV.setText(abstractString);

								}
							}
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				TextView theTitleTV = (ih == null) ? null : ih.titleTV;
				TextView theAbstractTV = (ih == null) ? null : ih.abstractTV;
				// Final copies let the anonymous listener capture these values; currentIDC is the
				// dataList index, not the row position.
				final String theimageUrl = theImageUrl;
				final int currentIDC = currentID;
				final TextView titleTV = theTitleTV;
				final TextView abstractTV = theAbstractTV;
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.i("NewsAdapter","NewsAdapter4-type-"+getItemViewType(position));
						// Scrolling rows, including their wide form, open a web link or a video
						// through openAdLink, while the other types here open the article detail
						// screen.
						if(TYPE_NEWS_LIST == itemType||TYPE_NEWS_BIG_EXTRA ==itemType){
							openAdLink(titleTV, abstractTV, thisMap, currentIDC);
						}else{
							openNewsDetail(titleTV, abstractTV, thisMap, currentIDC,theimageUrl);
						}
					}
				});


				// Read-state colours are applied on every bind so a recycled row takes the right
				// colours for its new item; when read marking is off, the colours are left as they
				// are.
				if(ReadMarkUtils.isMarkReadEnabled(context)){
					if(ReadMarkUtils.isArticleRead(activity,context,MapUtils.getInt(thisMap, "fileId"))){
						if(ih.titleTV != null){
							ih.titleTV.setTextColor(Color.parseColor("#a7a7a7"));

						}

						if(ih.abstractTV != null){
							ih.abstractTV.setTextColor(Color.parseColor("#a7a7a7"));
						}
					}else{
						if(ih.titleTV!=null){
							ih.titleTV.setTextColor(Color.parseColor("#414347"));

						}
						if(ih.abstractTV != null){
							ih.abstractTV.setTextColor(Color.parseColor("#8A8D94"));
						}
					}
				}

				break;

			case TYPE_ACTIVITY://活动
				// Same row-to-data mapping as the news types: position-1 for style 210, otherwise
				// the offset and getDataPosition.
				int currentID1 = position;
				if(210 == columnStyle){
					currentID1-=1;
				}else{
					currentID1 =getDataPosition(currentID1-offset);
				}
				HashMap<String, String> thisMap1 = this.dataList.get(currentID1);

				String title2 = MapUtils.getString(thisMap1, "title");
				ah.titleTV.setText(title2);
				String imageUrl2 = "";

				// hideActivity hides the picture, status, count, title and time views; the title
				// text is still set above.
				if (hideActivity) {
					ah.imageView.setVisibility(View.GONE);
					ah.statusTV.setVisibility(View.GONE);
					ah.entriesTV.setVisibility(View.GONE);
					ah.titleTV.setVisibility(View.GONE);
					ah.timeTV.setVisibility(View.GONE);
				} else {
					imageUrl2 = MapUtils.getString(thisMap1, "picSmall");
					if(StringUtils.isBlank(imageUrl2)){
						imageUrl2 = MapUtils.getString(thisMap1,"picMiddle");
					}
					if(StringUtils.isBlank(imageUrl2)){
						imageUrl2 = MapUtils.getString(thisMap1,"picBig");
					}
					if (!StringUtils.isBlank(imageUrl2)) {
						theImageUrl += imageUrl2;
						ah.imageView.setVisibility(View.VISIBLE);

						if (!isImageMode) {
							if (theImageUrl.indexOf("http") < 0) {

								theImageUrl = this.imageBaseUrl+imageUrl2;
							}
							if (!StringUtils.isBlank(theImageUrl)) {
								Glide.with(activity).load(theImageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(ah.imageView);
							}
						} else {
							if (theImageUrl.indexOf("http") < 0) {
								theImageUrl = this.imageBaseUrl + imageUrl2;
							}
							if (!StringUtils.isBlank(theImageUrl)) {
								Glide.with(activity).load(theImageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(ah.imageView);
							}
						}
					} else {
						ah.imageView.setVisibility(View.GONE);

					}

				}
				//活动字段

				String extproperty = MapUtils.getString(thisMap1,"extproperty");
				// The first and last characters of extproperty are dropped before parsing, e.g. a
				// value "[{...}]" would become "{...}". A JSON parse failure leaves jsonObject
				// null, and the next block then catches the failure and leaves now_number empty.
				if(extproperty.length()>0) {
					String temp = extproperty.substring(1, extproperty.length()-1);
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(temp);
					} catch (JSONException e) {
						e.printStackTrace();
						jsonObject = null;
					}
					//活动总人数
					String total = "";
					String start_time = null;
					String end_time = null;
					String now_number;
					// The fields are read in order, so when one is missing the values read before
					// it are kept; the start-time key is read as "stratTime".
					try{
						end_time = jsonObject.getString("endTime");
						start_time = jsonObject.getString("stratTime");
						total = jsonObject.getString("inteCount");
						now_number = jsonObject.getString("nowCount");
					}catch (Exception e){
						e.printStackTrace();
						now_number = "";
					}
					// E.g. nowCount 12 and inteCount 50 show "12/50".
					ah.entriesTV.setText(now_number+"/"+total);
					//设置开始和结束的数据
					ah.timeTV.setVisibility(View.VISIBLE);
					ah.timeTV.setText("活动时间:" + start_time);
					ah.timeTV.setTextColor(activity.getResources().getColor(R.color.activity_start_end_time));
					Date date = new Date();
					// end_time must match "yyyy-MM-dd HH:mm". An end after the current time gives
					// the in-progress label, and any other end gives the ended label on a grey
					// background. A null or unparsable end time is caught, and the status view
					// keeps whatever it showed before.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					try {
						Date date1 = simpleDateFormat.parse(end_time);
						if (date1.after(date)) {
							ah.statusTV.setText("进行中");
							ah.statusTV.setBackgroundColor(activity.getResources().getColor(R.color.activity_status_background));

						} else {
							ah.statusTV.setText("已结束");
							ah.statusTV.setBackgroundColor(Color.GRAY);
							String tag = currentID1 + "";
							if ("".equals(endedItemIndex)) {
								endedItemIndex = tag;
								ah.endLineTV.setVisibility(View.VISIBLE);
								ah.endAssistTV.setVisibility(View.VISIBLE);
							} else if (tag.equals(endedItemIndex)) {
								ah.endLineTV.setVisibility(View.VISIBLE);
								ah.endAssistTV.setVisibility(View.VISIBLE);
							}
						}
					} catch (Exception e) {
						//结束时间无法解析时不设置活动状态
					}
					ah.endLineTV.setVisibility(View.GONE);
					ah.endAssistTV.setVisibility(View.GONE);
				}else{
					ah.timeTV.setVisibility(View.GONE);
				}


				String contentUrl = MapUtils.getString(thisMap1,"contentUrl");
				TextView theTitleTV2 = (ah == null) ? null : ah.titleTV;
				final String theImageUrl2 = theImageUrl;

				// An activity whose contentUrl contains "getArticleContent" opens as a native
				// article; any other URL goes to openAdLink.
				if(contentUrl.contains("getArticleContent")){
					final TextView titleTV2 = theTitleTV2;
					final HashMap<String,String> thisMap2 = thisMap1;
					final int currentIDC1 = currentID1;

					v.setOnClickListener(new View.OnClickListener() {//使活动条目点击事件生效

						@Override
						public void onClick(View v) {
							openNewsDetail(titleTV2, null, thisMap2,currentIDC1,theImageUrl2);
						}
					});
				}else {
					final TextView titleTV3 = theTitleTV2;
					final HashMap<String,String> thisMap3 = thisMap1;
					final int currentIDC2 = currentID1;
					v.setOnClickListener(new View.OnClickListener() {//使活动条目点击事件生效

						@Override
						public void onClick(View v) {
							openAdLink(titleTV3,null, thisMap3, currentIDC2);
						}
					});

				}

				if(ReadMarkUtils.isMarkReadEnabled(context)){
					if(ReadMarkUtils.isArticleRead(activity,context,MapUtils.getInt(thisMap1, "fileId"))){
						if(ah.titleTV != null){
							ah.titleTV.setTextColor(Color.parseColor("#a7a7a7"));

						}

						if(ah.timeTV != null){
							ah.timeTV.setTextColor(Color.parseColor("#a7a7a7"));
						}
					}else{
						if(ah.titleTV!=null){
							ah.titleTV.setTextColor(Color.parseColor("#414347"));

						}
						if(ah.timeTV != null){
							ah.timeTV.setTextColor(Color.parseColor("#8A8D94"));
						}
					}
				}

				break;
			case TYPE_STORE_AD:
				// Same row-to-data mapping as the other cases.
				int currentID3 = position;
				if(210 == columnStyle){
					currentID3-=1;
				}else{
					currentID3 =getDataPosition(currentID3-offset);
				}

				HashMap<String, String> thisMap3 = this.dataList.get(currentID3);
				String title4 = MapUtils.getString(thisMap3,"title");
				sh.titleTV.setText(title4);

				String readCount2 = MapUtils.getString(thisMap3,"countClick");

				sh.readCountTV.setText(readCount2+"人阅读");

				//判断发表的时间
				String publishTime2 = MapUtils.getString(thisMap3, "publishtime");
				publishTime2 = DateFormatUtil.formatPublishTime(publishTime2);
				if(sh.timeTV!=null){
					sh.timeTV.setText(publishTime2);
				}

				//isRel=0 时取 tag，isRel=1 时取自定义专栏字段 colName
				if(sh.tagTV!=null){
					if (!StringUtils.isBlank(MapUtils.getString(thisMap3, "isRel"))) {
						relType = Integer.parseInt(MapUtils.getString(thisMap3,"isRel"));
					}
					if(relType == 0){
						categoryTag = MapUtils.getString(thisMap3,"tag");
					}else if(relType==1){
						categoryTag =  MapUtils.getString(thisMap3, "colName");
						categoryTag = categoryTag.substring(categoryTag.lastIndexOf("~") + 1);
					}
					if(!StringUtils.isBlank(categoryTag)){
						sh.tagTV.setText(categoryTag);
						sh.tagTV.setVisibility(View.VISIBLE);
					}else{
						sh.tagTV.setVisibility(View.GONE);
					}
				}

				String source2 = MapUtils.getString(thisMap3,
						"source");
				if (!StringUtils.isBlank(source2)){
					if(sh.sourceTV != null){
						sh.sourceTV.setText(source2);
					}

				}


				// Ad rows prefer picMiddle, then picSmall, then picBig; the URL is made absolute
				// the same way as for news rows.
				String imageName = MapUtils.getString(thisMap3,"picMiddle");
				if(StringUtils.isBlank(imageName)){
					imageName = MapUtils.getString(thisMap3,"picSmall");
				}

				if(StringUtils.isBlank(imageName)){
					imageName = MapUtils.getString(thisMap3,"picBig");
				}
				//填充内容
				sh.imageView.setRatio(3.0f);
				if(!StringUtils.isBlank(imageName)){
					theImageUrl+=imageName;
					sh.imageView.setVisibility(View.VISIBLE);

					if(!isImageMode){
						if(theImageUrl.indexOf("http")<0){

							theImageUrl = this.imageBaseUrl+imageName;
						}
						sh.imageView.setImageResource(R.drawable.list_image_default_logo);

						if(!StringUtils.isBlank(theImageUrl)){
							Glide.with(activity).load(theImageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(sh.imageView);
						}

					}else{
						if(theImageUrl.indexOf("http")<0){
							theImageUrl = this.imageBaseUrl+imageName;
						}
						if(!StringUtils.isBlank(theImageUrl)){
							Log.d("lcy", "NewsAdapter imageUrl == " +theImageUrl);
							Glide.with(activity).load(theImageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(sh.imageView);
						}
					}
				}else{
					sh.imageView.setBackgroundResource(R.drawable.list_image_default_logo);
				}

				// A null title view is passed, so a click leaves the ad title's colour unchanged;
				// only the read-mark block below recolours it.
				TextView theTitleTV4 = null;
				final TextView titleTV4 = theTitleTV4;
				final int currentIDC3 = currentID3;
				final HashMap<String,String> thisMap5 = thisMap3;

				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openAdLink(titleTV4,null, thisMap5, currentIDC3);
					}
				});
				if(ReadMarkUtils.isMarkReadEnabled(context)){
					if(ReadMarkUtils.isArticleRead(activity,context,MapUtils.getInt(thisMap3, "fileId"))){
						if(sh.titleTV != null){
							sh.titleTV.setTextColor(Color.parseColor("#a7a7a7"));

						}
					}else{
						if(sh.titleTV!=null){
							sh.titleTV.setTextColor(Color.parseColor("#414347"));

						}
					}
				}
				break;

			case TYPE_TOP:
				// Columns styled 108, 205 or 212 skip header binding here entirely.
				if(currentColumn != null){


					if(currentColumn.getColumnStyle().equalsIgnoreCase("108")
							||(currentColumn.getColumnStyle().equalsIgnoreCase("205"))
							||(currentColumn.getColumnStyle().equalsIgnoreCase("212"))
							){
						break;
					}

				}
				// Collects the top entries by their data index into headerDataList, e.g. 3 top
				// items give dataList[0], [1] and [2]; the list is cleared first so repeated binds
				// don't pile up entries.
				int min = Math.min(this.topArticleNum, this.dataList.size());
				topTitles = new String[min];
				headerDataList.clear();
				for (int i = 0; i < min; i++) {
					int currentPosition = getTopIndex(i);
					HashMap<String, String> topDataMap = dataList.get(currentPosition);
                    Log.i("NewsAdapter", "NewsAdapter-AAA-realPosition-" + currentPosition);
                    Log.i("NewsAdapter", "NewsAdapter-AAA-topDataList-" + topDataMap.toString());
					headerDataList.add(topDataMap);
				}
				if(currentColumn!=null&&currentColumn.getColumnStyle().equalsIgnoreCase("205")){
					customViewHolder.customView.updateData(topImages,topTitles);

				}else if(newHeaderFlag!=null&&newHeaderFlag.equals("yes")){
					// The same flag check as at creation, so when this runs the header holder was
					// built as a NewHeaderView.
					headerViewHolder.headerView.setHeaderInfo(headerDataList);
				}

				break;
			case TYPE_VIEWSPOT://景点
				// Same row-to-data mapping as the other cases.
				int currentID6 = position;
				if(210 == columnStyle){
					currentID6-=1;
				}else{
					currentID6 =getDataPosition(currentID6-offset);
				}
				HashMap<String, String> thisMap6 = this.dataList.get(currentID6);
				String title5 = MapUtils.getString(thisMap6, "title");
				String publishTime4 = DateFormatUtil.formatPublishTime(MapUtils.getString(thisMap6,
						"publishtime"));
				//优惠
				String extproperty1 = MapUtils.getString(thisMap6,
						"extproperty");
				// The location label shows the keyWord field and is hidden when that field is
				// blank.
				String getimageUrl3 = MapUtils.getString(thisMap6,
						"keyWord");
				//位置
				if(!StringUtils.isBlank(getimageUrl3)){
					visoth.positionTV.setText(getimageUrl3);
					visoth.positionTV.setVisibility(View.VISIBLE);
				}else{
					visoth.positionTV.setVisibility(View.GONE);
				}
				//优惠
				Boolean flag=false;
				HashMap<String,String> objectsMap=null;
				// extproperty is parsed by MapParser; the discount label shows only when the
				// parsed map has a non-blank discountUrl.
				if (!StringUtils.isBlank(extproperty1)){
					objectsMap=MapParser.parseObjectMap(extproperty1);
				}
				if (objectsMap!=null) {
					if (!StringUtils.isBlank(MapUtils.getString(objectsMap, "discountUrl"))) {
						flag = true;
					}
				}
				if(flag){
					visoth.discountTV.setVisibility(View.VISIBLE);
				}else{
					visoth.discountTV.setVisibility(View.GONE);
				}
				//时间
				visoth.timeTV.setText(publishTime4);
				// Viewspot rows read readCount rather than countClick and show it without the
				// reader suffix.
				String readCount4 = MapUtils.getString(thisMap6,"readCount");
				if(visoth.readCountTV!=null){
					visoth.readCountTV.setText(readCount4);
				}
				//标题
				visoth.titleTV.setText(title5);
				//标签
				if(visoth.tagTV!=null){
					if (!StringUtils.isBlank(MapUtils.getString(thisMap6, "isRel"))) {
						relType = Integer.parseInt(MapUtils.getString(thisMap6,"isRel"));
					}
					if(relType == 0){
						categoryTag = MapUtils.getString(thisMap6,"tag");
					}else if(relType==1){
						categoryTag  =  MapUtils.getString(thisMap6, "colName");
						categoryTag = categoryTag.substring(categoryTag.lastIndexOf("~") + 1);
					}
					if (!StringUtils.isBlank(categoryTag)){
						visoth.tagTV.setText(categoryTag);
						visoth.tagTV.setVisibility(View.VISIBLE);
					}else {
						visoth.tagTV.setVisibility(View.GONE);
					}
				}
				//图片
				imageName = MapUtils.getString(thisMap6,"picSmall");
				if(StringUtils.isBlank(imageName)){
					imageName = MapUtils.getString(thisMap6,"picMiddle");
				}
				if(StringUtils.isBlank(imageName)){
					imageName = MapUtils.getString(thisMap6,"picBig");
				}
				if(!StringUtils.isBlank(imageName)){
					theImageUrl+=imageName;
					visoth.imageView.setVisibility(View.VISIBLE);
					if(!isImageMode){
						if(theImageUrl.indexOf("http")<0){
							theImageUrl = this.imageBaseUrl+imageName;
						}
						visoth.imageView.setImageResource(R.drawable.list_image_default_logo);

						if(!StringUtils.isBlank(theImageUrl)){
							Log.d("lcy", "NewsAdapter imageUrl == " +theImageUrl);
							Glide.with(activity).load(theImageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(visoth.imageView);

						}
					}else{
						if(theImageUrl.indexOf("http")<0){
							theImageUrl = this.imageBaseUrl+imageName;
						}
						visoth.imageView.setImageResource(R.drawable.list_image_default_logo);


						if(!StringUtils.isBlank(theImageUrl)){
							Log.d("lcy", "NewsAdapter imageUrl == " +theImageUrl);
							Glide.with(activity).load(theImageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(visoth.imageView);

						}
					}

				}else{
					visoth.imageView.setVisibility(View.GONE);
				}
				//摘要
				try{
					// A blank attAbstract falls back to the title; exceptions are caught and
					// printed, so the click listener below is still attached.
					String abstractString2 = MapUtils.getString(thisMap6, "attAbstract");
					if(!StringUtils.isBlank(abstractString2)){
						visoth.abstractTV.setText(abstractString2);
					}else{
						title5 = MapUtils.getString(thisMap6, "title");
						visoth.abstractTV.setText(title5);
					}
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
				TextView theTitleTV6 = (visoth == null) ? null:visoth.titleTV;
				TextView theAbstractTV6 = (visoth == null) ?null:visoth.abstractTV;

				final TextView titleTV6 = theTitleTV6;
				final TextView abstractTV6 = theAbstractTV6;
				final int currentIDC6 = currentID6;
				final HashMap<String, String> thisMap9 = thisMap6;
				final String theimageUrl6 = theImageUrl;
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openNewsDetail(titleTV6, abstractTV6, thisMap9,
								currentIDC6,theimageUrl6);
					}
				});
				if(ReadMarkUtils.isMarkReadEnabled(context)){
					if(ReadMarkUtils.isArticleRead(activity,context,MapUtils.getInt(thisMap6, "fileId"))){
						if(visoth.titleTV != null){
							visoth.titleTV.setTextColor(Color.parseColor("#a7a7a7"));

						}

						if(visoth.abstractTV != null){
							visoth.abstractTV.setTextColor(Color.parseColor("#a7a7a7"));
						}
					}else{
						if(visoth.titleTV!=null){
							visoth.titleTV.setTextColor(Color.parseColor("#414347"));

						}
						if(visoth.abstractTV != null){
							visoth.abstractTV.setTextColor(Color.parseColor("#8A8D94"));
						}
					}
				}
				break;
			case TYPE_NEWS_PLAIN:

			case TYPE_XINHUA_NEWS:
				// Same row-to-data mapping as the other cases.
				int currentID7 = position;
				if(210 == columnStyle){
					currentID7-=1;
				}else{
					currentID7 =getDataPosition(currentID7-offset);
				}
				final HashMap<String, String> thisMap7 = this.dataList.get(currentID7);
				String title7 = MapUtils.getString(thisMap7, "title");
				ih.titleTV.setText(title7);

				// The same picture order by bigPic as the news rows, but the URL is built in a
				// local variable, so theImageUrl stays empty for these rows.
				if(bigPic == 0){
					String getimageUrl7 = MapUtils.getString(thisMap7, "picSmall");
					if (StringUtils.isBlank(getimageUrl7)) {
						getimageUrl7 = MapUtils.getString(thisMap7, "picMiddle");
					}
					if (StringUtils.isBlank(getimageUrl7)) {
						getimageUrl7 = MapUtils.getString(thisMap7, "picBig");
					}
					//展示的图片
					if (!StringUtils.isBlank(getimageUrl7)) {
						ih.imageView.setVisibility(View.VISIBLE);
						if (!isImageMode) {
							if (getimageUrl7.indexOf("http") < 0) {

								getimageUrl7 = this.imageBaseUrl + getimageUrl7;
							}
							ih.imageView.setImageResource(R.drawable.nflogo);
							if (!StringUtils.isBlank(getimageUrl7)) {
								Log.i("NewsAdapter", "TYPE_11===imageUrl===" + getimageUrl7);
								Glide.with(activity).load(getimageUrl7).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(ih.imageView);
							} else {
								ih.imageView.setVisibility(View.GONE);
								ih.imageView.setImageResource(R.drawable.nflogo);
							}
						} else {
							if (getimageUrl7.indexOf("http") < 0) {
								getimageUrl7 = this.imageBaseUrl + getimageUrl7;
							}
							if (!StringUtils.isBlank(getimageUrl7)) {
								Glide.with(activity).load(getimageUrl7).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(ih.imageView);
							}
						}
					} else {
						ih.imageView.setVisibility(View.GONE);
						ih.imageView.setImageResource(R.drawable.nflogo);
					}
				}else{
					String getimageUrl7 = MapUtils.getString(thisMap7,"picMiddle");
					if (StringUtils.isBlank(getimageUrl7)){
						getimageUrl7 = MapUtils.getString(thisMap7,"picBig");
					}
					if(StringUtils.isBlank(getimageUrl7)){
						getimageUrl7 = MapUtils.getString(thisMap7, "picSmall");
					}
					//展示的图片
					if(!StringUtils.isBlank(getimageUrl7)){
						ih.imageView.setVisibility(View.VISIBLE);
						if(!isImageMode){
							if(getimageUrl7.indexOf("http")<0){

								getimageUrl7 = this.imageBaseUrl+getimageUrl7;
							}
							ih.imageView.setImageResource(R.drawable.list_image_default_big);
							if(!StringUtils.isBlank(getimageUrl7)){
								Log.i("NewsAdapter", "TYPE_11===imageUrl===" + getimageUrl7);
								Glide.with(activity).load(getimageUrl7).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(ih.imageView);
							}
						}else{
							if(getimageUrl7.indexOf("http")<0){
								getimageUrl7 = this.imageBaseUrl+getimageUrl7;
							}
							if(!StringUtils.isBlank(getimageUrl7)){
								Glide.with(activity).load(getimageUrl7).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(ih.imageView);
							}
						}
					}else{
						ih.imageView.setVisibility(View.VISIBLE);
					}
				}

				String abstractString7 = MapUtils.getString(thisMap7,"attAbstract");
				if(!StringUtils.isBlank(abstractString7)){
					// Both layouts used for these types look up an abstract view, and this code
					// uses it without a null check.
					ih.abstractTV.setText(abstractString7);
				}else{
					ih.abstractTV.setText(MapUtils.getString(thisMap7, "title"));

				}

				//来源
				String source7 = MapUtils.getString(thisMap7,
						"source");
				if (!StringUtils.isBlank(source7)){
					if(ih.sourceTV != null){
						ih.sourceTV.setText(source7);
					}

				}

				//时间
				String publishTime6 = DateFormatUtil.formatPublishTime(MapUtils.getString(thisMap7,"publishtime"));
				Log.i("NewsAdapter", "TYPE_11===displayTime===" + publishTime6);
				ih.timeTV.setText(publishTime6);

				String readCount7 = MapUtils.getString(thisMap7, "countClick");
				if (ih.readCountTV != null) {
					ih.readCountTV.setText(readCount7 + "人阅读");
				}

				//Tag
				if (ih.tagTV != null) {
					if (!StringUtils.isBlank(MapUtils.getString(thisMap7, "isRel"))) {
						relType = Integer.parseInt(MapUtils.getString(thisMap7,"isRel"));
					}
					if(relType == 0){
						categoryTag = MapUtils.getString(thisMap7,"tag");
					}else if(relType==1){
						categoryTag =  MapUtils.getString(thisMap7, "colName");
						categoryTag = categoryTag.substring(categoryTag.lastIndexOf("~") + 1);
					}
					if (!StringUtils.isBlank(categoryTag)){
						ih.tagTV.setText(categoryTag);
						ih.tagTV.setVisibility(View.VISIBLE);
						ih.stationView.setVisibility(View.GONE);
					}else{
						ih.tagTV.setVisibility(View.GONE);
						ih.stationView.setVisibility(View.GONE);

					}
				}
				MapUtils.getString(thisMap7, "contentUrl");
				// These rows open the living detail screen, which is keyed on the item's linkID
				// rather than its fileId.
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openLivingDetail(thisMap7);
					}
				});
				if(ReadMarkUtils.isMarkReadEnabled(context)){
					if(ReadMarkUtils.isArticleRead(activity,context,MapUtils.getInt(thisMap7, "fileId"))){
						if(ih.titleTV != null){
							ih.titleTV.setTextColor(Color.parseColor("#a7a7a7"));

						}

						if(ih.abstractTV != null){
							ih.abstractTV.setTextColor(Color.parseColor("#a7a7a7"));
						}
					}else{
						if(ih.titleTV!=null){
							ih.titleTV.setTextColor(Color.parseColor("#414347"));

						}
						if(ih.abstractTV != null){
							ih.abstractTV.setTextColor(Color.parseColor("#8A8D94"));
						}
					}
				}
				break;

			case TYPE_SPECIAL_SMALL:
			case TYPE_SPECIAL_BIG://专题
				// The same row-to-data mapping as the other cases, written as one expression.
				int currentID9 = 210 == columnStyle ? position - 1 : getDataPosition(position - offset);
				final HashMap<String, String> specialMap = this.dataList.get(currentID9);
				ih.titleTV.setText(MapUtils.getString(specialMap, "title"));
				String specialTime = DateFormatUtil.formatPublishTime(MapUtils.getString(specialMap, "publishtime"));
				ih.timeTV.setText(specialTime);
				// Special rows prefer picMiddle, then picBig, then picSmall, whatever bigPic
				// holds.
				String specialImage = MapUtils.getString(specialMap, "picMiddle");
				if (StringUtils.isBlank(specialImage)) {
					specialImage = MapUtils.getString(specialMap, "picBig");
				}
				if (StringUtils.isBlank(specialImage)) {
					specialImage = MapUtils.getString(specialMap, "picSmall");
				}
				Log.i("NewsAdapter", "NewsAdapter-TYPE_7-imageName-" + specialImage);
				if (!StringUtils.isBlank(specialImage)) {
					ih.imageView.setVisibility(View.VISIBLE);
					if (!isImageMode) {
						if (specialImage.indexOf("http") < 0) {
							specialImage = this.imageBaseUrl + specialImage;
						}
						if (!StringUtils.isBlank(specialImage)) {
							Glide.with(activity).load(specialImage).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(ih.imageView);
						}
					} else {
						//图片模式下只加载完整地址
						if (specialImage.indexOf("http") >= 0) {
							// A relative path leaves theImageUrl empty, so no load starts and the
							// view keeps its earlier drawable.
							theImageUrl = specialImage;
						}
						if (!StringUtils.isBlank(theImageUrl)) {
							Glide.with(activity).load(theImageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(ih.imageView);
						}
					}
				} else {
					// Without a picture the view stays visible and shows the large default
					// drawable.
					ih.imageView.setVisibility(View.VISIBLE);
					ih.imageView.setImageResource(R.drawable.list_image_default_big);
				}
				String specialAbstract = MapUtils.getString(specialMap, "attAbstract");
				if (!StringUtils.isBlank(specialAbstract)) {
					ih.abstractTV.setText(specialAbstract);
				} else {
					ih.abstractTV.setText(MapUtils.getString(specialMap, "title"));
				}
				String specialReadCount = MapUtils.getString(specialMap, "countClick");
				if (ih.readCountTV != null) {
					ih.readCountTV.setText(specialReadCount + "人阅读");
				}
				if (ih.tagTV != null && ih.stationView != null) {
					if (!StringUtils.isBlank(MapUtils.getString(specialMap, "isRel"))) {
						relType = Integer.parseInt(MapUtils.getString(specialMap, "isRel"));
					}
					if (relType == 0) {
						categoryTag = MapUtils.getString(specialMap, "tag");
					} else if (relType == 1) {
						categoryTag = MapUtils.getString(specialMap, "colName");
						categoryTag = categoryTag.substring(categoryTag.lastIndexOf("~") + 1);
					}
					if (!StringUtils.isBlank(categoryTag)) {
						ih.tagTV.setText(categoryTag);
						ih.tagTV.setVisibility(View.VISIBLE);
						ih.stationView.setVisibility(View.GONE);
					} else {
						// With no tag, special rows get the fixed label "专题".
						ih.tagTV.setText("专题");
						ih.tagTV.setVisibility(View.VISIBLE);
						ih.stationView.setVisibility(View.GONE);
					}
				}
				String specialSource = MapUtils.getString(specialMap, "source");
				if (!StringUtils.isBlank(specialSource) && ih.sourceTV != null) {
					ih.sourceTV.setText(specialSource);
				}
				// The source text is written, but the view is then hidden for special rows on
				// every bind.
				ih.sourceTV.setVisibility(View.GONE);
				MapUtils.getString(specialMap, "contentUrl");
				// A click opens XHSpecialActivity through openSpecial, keyed on linkID.
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openSpecial(specialMap);
					}
				});
				if(ReadMarkUtils.isMarkReadEnabled(context)){
					if(ReadMarkUtils.isArticleRead(activity,context,MapUtils.getInt(specialMap, "fileId"))){
						if(ih.titleTV != null){
							ih.titleTV.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if(ih.abstractTV != null){
							ih.abstractTV.setTextColor(Color.parseColor("#a7a7a7"));
						}
					}else{
						if(ih.titleTV!=null){
							ih.titleTV.setTextColor(Color.parseColor("#414347"));
						}
						if(ih.abstractTV != null){
							ih.abstractTV.setTextColor(Color.parseColor("#8A8D94"));
						}
					}
				}
				break;

			case TYPE_XINHUA_IMAGE:
			case TYPE_IMAGE_LIST://图集
				// Same row-to-data mapping as the other cases.
				int currentID8 = position;

				if(210 == columnStyle){
					currentID8-=1;
				}else{
					currentID8 =getDataPosition(currentID8-offset);
				}

				HashMap<String, String> thisMap8 = this.dataList.get(currentID8);
				String title8 = MapUtils.getString(thisMap8, "title");
				iih.titleTV.setText(title8);
				//时间
				String publishTime8 = MapUtils.getString(thisMap8,"publishtime");
				publishTime8 = DateFormatUtil.formatPublishTime(publishTime8);
				iih.timeTV.setText(publishTime8);
				//Tag
				if (!StringUtils.isBlank(MapUtils.getString(thisMap8, "isRel"))) {
					relType = Integer.parseInt(MapUtils.getString(thisMap8,"isRel"));
				}
				if(relType == 0){
					categoryTag = MapUtils.getString(thisMap8,"tag");
				}else if(relType==1){
					categoryTag =  MapUtils.getString(thisMap8, "colName");
					categoryTag = categoryTag.substring(categoryTag.lastIndexOf("~") + 1);
				}

				if (!StringUtils.isBlank(categoryTag)){
					iih.tagTV.setText(categoryTag);
					iih.tagTV.setVisibility(View.VISIBLE);
					iih.stationLayout.setVisibility(View.GONE);
				}else{
					iih.tagTV.setVisibility(View.GONE);
					iih.stationLayout.setVisibility(View.GONE);

				}
				String readCount8 = MapUtils.getString(thisMap8, "countClick");
				if(iih.readCountTV!=null){
					iih.readCountTV.setText(readCount8+"人阅读");
					iih.readCountTV.setVisibility(View.VISIBLE);
				}

				String commentCount8 = MapUtils.getString(thisMap8, "commentCount");
				//判断评论的数量
				if(iih.commentCountTV != null){
					iih.commentCountTV.setText(commentCount8);
					iih.commentCountTV.setVisibility(View.GONE);
				}
				//来源

				String source8 = MapUtils.getString(thisMap8,"source");
				if (!StringUtils.isBlank(source8)){
					if(iih.sourceTV != null){
						iih.sourceTV.setText(source8);
					}

				}
				List images = new ArrayList();
				List<ImageView> iihViews = new ArrayList();
				iihViews.add(iih.image1);
				iihViews.add(iih.image2);
				iihViews.add(iih.image3);

				ImageView tempImage ;
                String imageUrl8= "";


				// bigPic 0 collects pic0, pic1 and pic2, skipping blanks and appending ".2" to
				// each, and fills the thumbnails in order. E.g. only pic0 and pic2 present fill
				// image1 and image2, and image3 is left as it was. These URLs are not prefixed
				// with imageBaseUrl.
				if(bigPic==0){
					imageUrl8 = MapUtils.getString(thisMap8, "pic0");
					if (!StringUtils.isBlank(imageUrl8)) {
						images.add(imageUrl8 + ".2");
					}

					imageUrl8 = MapUtils.getString(thisMap8, "pic1");
					if (!StringUtils.isBlank(imageUrl8)) {
						images.add(imageUrl8 + ".2");
					}

					imageUrl8 = MapUtils.getString(thisMap8, "pic2");
					if (!StringUtils.isBlank(imageUrl8)) {
						images.add(imageUrl8 + ".2");
					}

					if ((images != null) && (images.size() > 0)) {
						for (int i = 0; i < images.size(); i++) {
							tempImage = iihViews.get(i);
							tempImage.setImageResource(R.drawable.nflogo);

							if (!this.isImageMode) {
								String imageURL = (String) images.get(i);

								if (imageURL.equals("")) {
									tempImage = iihViews.get(i);
									tempImage.setImageResource(R.drawable.nflogo);
								} else {
									Glide.with(activity).load(imageURL).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(iihViews.get(i));
								}
							} else {
								String imageURL = (String) images.get(i);

								if (imageURL.equals("")) {
									tempImage = iihViews.get(i);
									tempImage.setImageResource(R.drawable.nflogo);

								} else {
									Glide.with(activity).load(imageURL).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(iihViews.get(i));
								}

							}
						}
					}
				}else{
					// bigPic 1 shows one picture in image1, trying picMiddle, then picBig, then
					// picSmall; the value is added even when blank, and an empty string gets the
					// default drawable.
					imageUrl8 = MapUtils.getString(thisMap8,"picMiddle");
					if(StringUtils.isBlank(imageUrl8)){
						imageUrl8= MapUtils.getString(thisMap8,"picBig");
					}
					if(StringUtils.isBlank(imageUrl8)){
						imageUrl8 = MapUtils.getString(thisMap8,"picSmall");
					}
					images.add(imageUrl8);
					if ((images != null) && (images.size() > 0)) {
						for (int i = 0; i < images.size(); i++) {
							tempImage = (ImageView) iihViews.get(i);
							tempImage.setImageResource(R.drawable.list_image_default_big);
							if (!this.isImageMode) {
								String imageURL = (String) images.get(i);
								if (imageURL.equals("")) {
									tempImage = (ImageView) iihViews.get(i);
									tempImage.setImageResource(R.drawable.list_image_default_big);
								} else {
									Glide.with(activity).load(imageURL).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(iihViews.get(i));
								}
							} else {
								String imageURL = (String) images.get(i);

								if (imageURL.equals("")) {
									tempImage = (ImageView) iihViews.get(i);
									tempImage.setImageResource(R.drawable.list_image_default_big);
								} else {
									Glide.with(activity).load(imageURL).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(iihViews.get(i));
								}
							}
						}
					}
				}


				final TextView titleTV8 = iih.titleTV;
				final HashMap<String, String> thisMap4 = thisMap8;
				final int currentIDC4 = currentID8;
				// Image-list rows open ImageViewActivity, with the title view passed so it is
				// greyed at once.
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openImageView(titleTV8, null, thisMap4, currentIDC4);
					}
				});
				if(ReadMarkUtils.isMarkReadEnabled(context)){
					if(ReadMarkUtils.isArticleRead(activity,context,MapUtils.getInt(thisMap8, "fileId"))){
						if(iih.titleTV != null){
							iih.titleTV.setTextColor(Color.parseColor("#a7a7a7"));
						}
					}else{
						if(iih.titleTV!=null){
							iih.titleTV.setTextColor(Color.parseColor("#414347"));

						}
					}
				}
				break;


			case TYPE_GJDW_BIG:
				// Same row-to-data mapping as the other cases.
				int currentID10 = position;
				if(210 == columnStyle){
					currentID10-=1;
				}else{
					currentID10 =getDataPosition(currentID10-offset);
				}
				HashMap<String, String> thisMap10 = this.dataList.get(currentID10);
				MapUtils.getString(thisMap10,"fileId");

				String imageUrl10 = MapUtils.getString(thisMap10, "picSmall");
				String title10 = MapUtils.getString(thisMap10, "title");
				MapUtils.getString(thisMap10, "picCount");
				//时间
				String publishTime10 = MapUtils.getString(thisMap10,
						"publishtime");
				publishTime10 = DateFormatUtil.formatPublishTime(publishTime10);
				readCount = MapUtils.getString(thisMap10, "countClick");
				commentCount = MapUtils.getString(thisMap10, "commentCount");

				if(gih.commentCountTV!=null){
					gih.commentCountTV.setText(commentCount);

					gih.commentCountTV.setVisibility(View.GONE);
				}

				if(gih.titleTV!=null){
					gih.titleTV.setText(title10);
				}
				if(gih.readCountTV!=null){
					gih.readCountTV.setText(readCount+"人阅读");
					gih.readCountTV.setVisibility(View.VISIBLE);
				}

				if(gih.timeTV!=null){
					gih.timeTV.setText(publishTime10);
				}

				//来源
				final  String source10 = MapUtils.getString(thisMap10,
						"source");
				if (!StringUtils.isBlank(source10)){
					if(gih.sourceTV != null){
						gih.sourceTV.setText(source10);
					}

				}

				//标签
				if(gih.tagTV!=null){
					if (!StringUtils.isBlank(MapUtils.getString(thisMap10, "isRel"))) {
						relType = Integer.parseInt(MapUtils.getString(thisMap10,"isRel"));
					}
					if(relType == 0){
						categoryTag = MapUtils.getString(thisMap10,"tag");
					}else if(relType==1){
						categoryTag  =  MapUtils.getString(thisMap10, "colName");
						categoryTag = categoryTag.substring(categoryTag.lastIndexOf("~") + 1);
					}

					Log.i("NewsAdapter", "category==="+categoryTag);
					if (!StringUtils.isBlank(categoryTag)){
						gih.tagTV.setText(categoryTag);
						gih.tagTV.setVisibility(View.VISIBLE);
						gih.stationView.setVisibility(View.GONE);
					}else {
						gih.tagTV.setVisibility(View.GONE);
						gih.stationView.setVisibility(View.GONE);
					}
				}


				MapUtils.getString(thisMap10, "extproperty");

				List<ImageView> dlViews = new ArrayList();
				dlViews.add(gih.image1);
				dlViews.add(gih.image2);
				dlViews.add(gih.image3);

				String threePhotosUrl = MapUtils.getString(thisMap10,"threePhotosUrl");
				Log.i("NewsAdapter", "images==="+threePhotosUrl);

				if(threePhotosUrl!=null){
					try{
						if(!threePhotosUrl.trim().equals("")){
							Log.i("NewsAdapter", "imageTemp==="+threePhotosUrl.substring(threePhotosUrl.indexOf("[")+1, threePhotosUrl.lastIndexOf("]")));
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}

				// Only image1 gets a picture, picMiddle first; the URL goes to Glide as it is,
				// without imageBaseUrl.
				String picsUrl = MapUtils.getString(thisMap10,"picMiddle");
				if(StringUtils.isBlank(picsUrl)){
					picsUrl = MapUtils.getString(thisMap10,"picBig");
				}
				if(StringUtils.isBlank(picsUrl)){
					picsUrl = MapUtils.getString(thisMap10,"picSmall");
				}
				//如果稿件没有图，显示默认图片
				if (!StringUtils.isBlank(picsUrl)) {
					Log.i("NewsAdapter","大图稿件有图片");
					if (!this.isImageMode) {
						((ImageView) dlViews.get(0)).setImageResource(R.drawable.list_image_default_big);
						if (!StringUtils.isBlank(picsUrl)) {
							Log.d("lcy", "NewsAdapter imageUrl == " + "");
							Glide.with(activity).load(picsUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) dlViews.get(0));
						}
					} else {

						((ImageView) dlViews.get(0)).setImageResource(R.drawable.list_image_default_big);
						if (!StringUtils.isBlank(picsUrl)) {
							Log.d("lcy", "NewsAdapter imageUrl == " + "");
							Glide.with(activity).load(picsUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into((ImageView) dlViews.get(0));
						}
					}
				}else {
					Log.i("NewsAdapter", "大图稿件没有图片");
					((ImageView) dlViews.get(0)).setImageResource(R.drawable.list_image_default_big);
				}
				// articleType defaults to 1 when blank and picks what a click opens: 0 the article
				// detail, 6 the living detail, anything else the image viewer; e.g. "3" opens the
				// image viewer.
				int articleType = 1;
				if(!StringUtils.isBlank(MapUtils.getString(thisMap10,"articleType"))){
					articleType = Integer.parseInt(MapUtils.getString(thisMap10,"articleType"));
				}

				TextView theTitleTV10 = (gih == null )?null:gih.titleTV;
				final TextView titleTV10 = theTitleTV10;

				// picSmallUrl is passed as the image URL only when the article detail opens; it
				// holds the raw picSmall value without a base URL.
				final String picSmallUrl = imageUrl10;

				final  int clickType = articleType;

				final HashMap<String,String> thisMap11 = thisMap10;
				final int currentIDC5 = currentID10;
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(clickType == 0){
							openNewsDetail(titleTV10, null, thisMap11,currentIDC5,picSmallUrl);
						}else if (clickType==6){
							openLivingDetail(thisMap11);
						}else {
							openImageView(titleTV10, null, thisMap11, currentIDC5);
						}
					}
				});
				if(ReadMarkUtils.isMarkReadEnabled(context)){
					if(ReadMarkUtils.isArticleRead(activity,context,MapUtils.getInt(thisMap10, "fileId"))){
						if(gih.titleTV != null){
							gih.titleTV.setTextColor(Color.parseColor("#a7a7a7"));
						}
					}else{
						if(gih.titleTV!=null){
							gih.titleTV.setTextColor(Color.parseColor("#414347"));

						}
					}
				}
				break;
			case TYPE_DYNAMIC_HEADER:
				// Loads the column's own image into the header view built in this call;
				// currentColumn must be non-null for style 210 rows.
				Glide.with(activity).load(currentColumn.getHighColumnImgUrl()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_logo).into(adImageView);
				break;
			default:
				break;


		}
		return v;
	}

	/**
	 * Sends a statistics event, fills a SeeLiving from the map (its fileId comes from linkID) and
	 * starts LivingListItemDetailActivity. linkID must be numeric: Integer.valueOf throws
	 * NumberFormatException otherwise.
	 */
	protected void openLivingDetail(HashMap<String, String> thisMap6) {
		StatisticsUtil.getInstance(app).sendEvent(MapUtils.getString(thisMap6,"fileId"),fullNodeName);
		SeeLiving living = new SeeLiving();
		Log.i("NewsAdapter", "NewsAdapter-dealLive-thisMap-" + thisMap6.toString());

		living.countPraise=MapUtils.getInt(thisMap6,"countPraise");
		living.fileId=MapUtils.getString(thisMap6,"linkID");
		living.title=MapUtils.getString(thisMap6,"title");
		living.publishtime=MapUtils.getString(thisMap6,"publishtime");
		living.content=MapUtils.getString(thisMap6,"attAbstract");

		Intent intent =  new Intent(activity,LivingListItemDetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("seeLiving",living);
		b.putString("sourceType", "1");
		b.putInt("newsid",Integer.valueOf(MapUtils.getString(thisMap6,"linkID")));
		b.putString("fullNodeName",fullNodeName);
		intent.putExtras(b);

		activity.startActivity(intent);

	}

	/**
	 * Sends a statistics event and opens XHSpecialActivity with the item's linkID as
	 * "specialnodeid"; the id is also kept in specialNodeId.
	 */
	protected void openSpecial(HashMap<String, String> st) {
		StatisticsUtil.getInstance(app).sendEvent(MapUtils.getString(st,"fileId"),fullNodeName);
		specialNodeId = MapUtils.getString(st,"linkID");
		Intent intent = new Intent(activity,XHSpecialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("specialnodeid",specialNodeId);
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}

	/**
	 * Replaces the rows and the column, then recomputes the top and normal indexes. topArticleNum
	 * is not reset, so it can only stay the same or shrink to the new list size; columnStyle,
	 * integralColumn and fullNodeName keep their constructor values.
	 */
	public void updateData(ArrayList<HashMap<String, String>> dataList,Column currentColumn) {
		this.currentColumn = currentColumn;
		this.dataList = dataList;
		updateTopIndexes();
	}

	/**
	 * Records the click with ClickRecorder and StatisticsUtil, greys the title at once and starts
	 * NewsDetailActivity. The bundle carries the item's dataList index and the list size, so
	 * position must be a dataList index, not a row position.
	 */
	protected void openNewsDetail(TextView titleTV, TextView abstractTV,
								  HashMap<String, String> newsItem, int position,String imageUrl) {

		ClickRecorder.getInstance(app).trackArticleClick(MapUtils.getString(newsItem,"fileId"),fullNodeName,integralColumn);
		StatisticsUtil.getInstance(app).sendEvent(MapUtils.getString(newsItem,"fileId"),fullNodeName);
		if (titleTV != null) {
			titleTV.setTextColor(Color.parseColor("#a7a7a7"));

		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("imageUrl", imageUrl);
		bundle.putString("columnId", this.columnIdParam);
		String extProInfo = MapUtils.getString(newsItem,"extproperty");
		// An extproperty containing "integral" switches on score mode, and the whole dataList then
		// travels in the bundle as a Serializable.
		if(extProInfo !=null&&!StringUtils.isBlank(extProInfo)){
			isScoreMode = extProInfo.contains("integral");
		}else{
			isScoreMode = false;
		}
		bundle.putBoolean("isScore",isScoreMode);
		if(isScoreMode){
			bundle.putSerializable("dataList", this.dataList);
		}
		bundle.putInt("totalCounter", this.dataList.size());
		bundle.putInt("currentID", position);
		bundle.putInt("theNewsID", MapUtils.getInt(newsItem, "fileId"));
		bundle.putInt("thisParentColumnId", this.parentColumnId);
		bundle.putInt("countPraise",MapUtils.getInt(newsItem, "countPraise"));
		bundle.putString("thisParentColumnName", this.parentColumnName);
		bundle.putString("fullNodeName", fullNodeName);
		bundle.putInt("news_id",MapUtils.getInt(newsItem,"fileId"));
		bundle.putInt("column_id",parentColumnId);
		bundle.putString("leftImageUrl",imageUrl);
		intent.putExtras(bundle);
		intent.setClass(this.activity, NewsDetailService.NewsDetailActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Tracks the click and greys the title like openNewsDetail, then opens ImageViewActivity with
	 * the item's content URL, share URL, ids and type. fullNodeName comes from currentColumn here
	 * and is left out when the column is null.
	 */
	protected void openImageView(TextView titleTV7, TextView abstractTV7,
								 HashMap<String, String> newsItem, int position) {
		ClickRecorder.getInstance(app).trackArticleClick(MapUtils.getString(newsItem,"fileId"),fullNodeName,integralColumn);
		StatisticsUtil.getInstance(app).sendEvent(MapUtils.getString(newsItem,"fileId"),fullNodeName);
		if (titleTV7 != null) {
			titleTV7.setTextColor(Color.parseColor("#a7a7a7"));

		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		Log.i("NewsAdapter","点击查看某一个图片");
		bundle.putString("shareUrl", MapUtils.getString(newsItem, "shareUrl"));
		bundle.putString("theContentUrl",MapUtils.getString(newsItem,"contentUrl"));
		bundle.putBoolean("isCollect", false);
		bundle.putString("fileId", MapUtils.getString(newsItem, "fileId"));
		//这里是column而不是parentColumn
		bundle.putString("columnId", this.columnIdParam);
		bundle.putInt("theParentColumnId", this.parentColumnId);
		bundle.putInt("countPraise",MapUtils.getInt(newsItem, "countPraise"));
		bundle.putString("theParentColumnName", this.parentColumnName);
		bundle.putString("version", MapUtils.getString(newsItem,"version"));
		bundle.putString("title",MapUtils.getString(newsItem,"title"));
		bundle.putString("articleType",MapUtils.getString(newsItem,"articleType"));
		if(currentColumn != null){
			bundle.putString("fullNodeName",currentColumn.getFullNodeName());
		}
		bundle.putInt("news_id",MapUtils.getInt(newsItem,"fileId"));
		bundle.putInt("column_id",parentColumnId);
		intent.putExtras(bundle);
		intent.setClass(context, ImageViewActivity.class);
		activity.startActivity(intent);
	}


	/**
	 * A non-blank videoUrl asks the system for a video player when the network is up; a toast
	 * shows when it is down or no player exists. Otherwise contentUrl opens in
	 * LinkWebViewActivity. startActivityForResult with request code 202 sends the result to the
	 * activity chosen in the constructor.
	 */
	protected void openAdLink(TextView titleTV2, TextView absttactTV2,
							  HashMap<String, String> newsItem, int position) {
		//点击统计信息
		ClickRecorder.getInstance(app).trackArticleClick(MapUtils.getString(newsItem,"fileId"),fullNodeName,integralColumn);
		StatisticsUtil.getInstance(app).sendEvent(MapUtils.getString(newsItem,"fileId"),fullNodeName);
		if (titleTV2 != null) {
			titleTV2.setTextColor(Color.parseColor("#a7a7a7"));
		}
		String contentUrl = MapUtils.getString(newsItem,"contentUrl");

		String videoUrl = MapUtils.getString(newsItem,"videoUrl");
		Log.i("NewsAdapter","要播放的url===="+videoUrl);
		if (videoUrl!=null&&!videoUrl.equals("")){
			Log.i("NewsAdapter","广告稿件中有视频资源");
			//播放视频
			if(InfoHelper.checkNetWork(context)) {
				Log.i("NewsAdapter","开始播放视频了");
				Uri uri = Uri.parse(videoUrl);
				Intent intent1 = new Intent(Intent.ACTION_VIEW);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent1.setType("video/*");
				intent1.setDataAndType(uri, "video/*");
				try {
					activity.startActivityForResult(intent1, 202);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context,"该视频无法播放", Toast.LENGTH_SHORT).show();
				}

			}else {
				Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			}

		}else{
			Log.i("NewsAdapter","广告稿件中没有视频资源");
			if(contentUrl.startsWith("HTTP://")){
				contentUrl = "http"+contentUrl.substring(4);
			}else if (contentUrl.startsWith("HTTPS://")){
				contentUrl = "https"+contentUrl.substring(5);
			}
			Log.i("NewsAdapter", "NewsAdapter-dealAdItemClick-thisMap:" + newsItem.toString());
			//获取普通稿件中的Url来访问
			Intent intent = new Intent(activity, LinkWebViewActivity.class);
			// The lowered URL is what gets loaded, while the share URL in the bundle keeps the
			// item's original contentUrl.
			intent.putExtra("URL", contentUrl);
			Bundle b = new Bundle();
			b.putString("shareUrl", MapUtils.getString(newsItem, "contentUrl"));
			b.putInt("theNewsID",MapUtils.getInt(newsItem, "fileId"));
			b.putString("title",MapUtils.getString(newsItem,"title"));
			b.putString("imageUrl",MapUtils.getString(newsItem,"picSmall"));
			b.putString("title",MapUtils.getString(newsItem, "title"));
			b.putString("fullNodeName",fullNodeName);
			b.putString("isHasShare","true");
			intent.putExtras(b);
			// A missing handler is only logged, so the click simply does nothing.
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.w("NewsAdapter", "Nothing available to handle " + intent);
			}
		}

	}

	//国际电文
	static class GjdwImageHolder{
		/**
		 * Holder for TYPE_GJDW_BIG rows; getView binds a picture into image1 only, along with the
		 * title, counts, time, source and tag.
		 */
		ImageView image1 = null; //第1个展位图
		ImageView image2 = null;//第2个展位图
		ImageView image3 = null;//第3个展位图
		TextView titleTV = null; //标题
		TextView picCountTV=null;//图集张数
		TextView readCountTV = null;//阅读数
		TextView commentCountTV = null;//评论数
		TextView timeTV = null;//发布时间
		TextView tagTV = null;//tag
		TextView sourceTV = null;//来源
		RelativeLayout gridLayout = null;
		View stationView;
	}
}
