/*
 * Lists the application's subscribed columns. Each row shows the column's name and image and an
 * embedded list of its articles, taken from a map keyed by column id. Clicking the column header
 * or the more link opens that column's news list. Clicking an article runs dealItemClick, which
 * turns the article's type fields into a type code, picks the subscribed column whose name
 * matches, and hands off to one of the open methods. Those open methods read the column and
 * articleList fields that dealItemClick sets, so they rely on it having run first.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.elvitro.news.home.ui.HomeColumnNewsListActivity;
import com.elvitro.news.home.ui.XHSpecialActivity;
import com.elvitro.news.newsdetail.ImageViewActivity;
import com.elvitro.news.newsdetail.LinkWebViewActivity;
import com.elvitro.news.newsdetail.LivingListItemDetailActivity;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.newsdetail.bean.SeeLiving;
import com.elvitro.news.util2.MapUtils;
import com.elvitro.news.util2.ReaderHelper;
import com.elvitro.news.widget.LinearLayoutForListView;
import com.elvitro.news.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：我的订阅的适配器
 */

public class MyScribeItemAdapter extends BaseAdapter {
    private String logTag = "MyScribeItemAdapter";
    private Context context;
    /**
     * Holds subscribedColumns, the shared list that supplies the row count and the items and is
     * searched by name when an article is clicked.
     */
    private ReaderApplication app;
    private Activity activity;
    /**
     * Parent column id, passed to each embedded article list and into the extras of the screens
     * opened from here.
     */
    private int parentColumnId;
    /**
     * Starts as the column given to the constructor and is replaced in dealItemClick by the
     * subscribed column whose name matches the clicked article; the open methods read its id and
     * names.
     */
    private Column column;

    /**
     * Maps a column id to that column's article rows, each row a string map; a column with no
     * entry gets a null list from get.
     */
    HashMap<Integer, ArrayList<HashMap<String, String>>> columnChildren = new HashMap<Integer, ArrayList<HashMap<String, String>>>();
    /**
     * Parsed values of the last clicked article, overwritten on every article click.
     */
    private HashMap<String, String> currentMap = new HashMap<String, String>();
    /**
     * Type code chosen by the most recent dealItemClick; it decides which open method runs.
     */
    public int newsType;

    // 文章打开方式的类型码
    final int TYPECODE0 = 0;
    final int TYPECODE1 = 1;
    final int TYPECODE2 = 2;
    final int TYPECODE3 = 3;
    final int TYPECODE4 = 4;
    final int TYPECODE5 = 5;
    final int TYPECODE6 = 6;
    final int TYPECODE7 = 7;
    final int TYPECODE8 = 8;
    final int TYPECODE9 = 9;
    final int TYPECODE10 = 10;
    final int TYPECODE11 = 11;
    final int TYPECODE12 = 12;
    final int TYPECODE13 = 13;

    /**
     * Replaces the whole map rather than merging into it, so rows built afterwards read only the
     * new entries.
     */
    public void setColumnChildren(HashMap<Integer, ArrayList<HashMap<String, String>>> columnChildren) {
        this.columnChildren = columnChildren;
    }

    /**
     * Article list of the row that was last clicked; openNewsDetail sends its size as the total
     * count.
     */
    private ArrayList<HashMap<String, String>> articleList = new ArrayList<HashMap<String, String>>();

    /**
     * Leaves app and context unset, so getCount and getView need the four-argument constructor.
     */
    public MyScribeItemAdapter() {

    }

    /**
     * The context must be an Activity, because it is cast to one here and is used to start every
     * screen.
     */
    public MyScribeItemAdapter(Context context, ReaderApplication app, int parentColumnId, Column column) {
        super();
        this.context = context;
        this.activity = (Activity) context;
        this.app = app;
        this.parentColumnId = parentColumnId;
        this.column = column;
    }

    /**
     * A null subscribed list counts as zero rows.
     */
    public int getCount() {
        return app.subscribedColumns == null ? 0 : app.subscribedColumns.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        return app.subscribedColumns.get(position);
    }

    /**
     * A new row is inflated on each call and the recycled view is not reused, so each row's
     * listeners capture only the column at this position.
     */
    public View getView(int position, View arg1, ViewGroup arg2) {
        View v2 = View.inflate(context, R.layout.subscribelist_item, null);
        RelativeLayout subscribeColumnLayout = (RelativeLayout) v2.findViewById(R.id.subscribelist_item_column);
        ImageView subscribeColumnImg = (ImageView) v2.findViewById(R.id.subscribelist_item_image);
        TypefaceTextView subscribeColumnTitle = (TypefaceTextView) v2.findViewById(R.id.subscribelist_item_text);
        TextView tvMore = (TextView) v2.findViewById(R.id.subscribelist_item_more);
        LinearLayoutForListView columnListView = (LinearLayoutForListView) v2.findViewById(R.id.subscribelist_item_LV);
        // 栏目
        final Column column = app.subscribedColumns.get(position);
        if (column != null) {
            int columnId = column.getColumnId();
            subscribeColumnTitle.setText(column.getColumnName());
            String columnImgHigh = column.getHighColumnImgUrl();
            // Prefers the high-resolution image URL and falls back to the ordinary one when it is
            // blank; Glide shows the default image until loading finishes.
            String columUrl = StringUtils.isBlank(columnImgHigh) ? column.getColumnImgUrl() : columnImgHigh;
            Glide.with(context).load(columUrl).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(subscribeColumnImg);
            // 子栏目列表
            final ArrayList<HashMap<String, String>> children = columnChildren.get(columnId);

            // The embedded list shows this column's articles, and its click positions count within
            // that list, not within the outer row.
            NewsListAdapter2 adapter = new NewsListAdapter2(activity, children, parentColumnId, "", column.getColumnId(), column);
            columnListView.setAdapter(adapter);
            columnListView.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {
                @Override
                public void onItemClicked(View view, Object obj, int position) {
                    Log.i(logTag, "onItemClicked: obj:" + obj + ",position:" + position);
                    // The clicked item's string form is parsed into key/value pairs; a null or
                    // empty result makes the click do nothing.
                    currentMap = ReaderHelper.parseParamString(obj.toString());
                    if (currentMap != null && currentMap.size() > 0) {
                        Log.i(logTag, "thisMap===" + String.valueOf(currentMap));
                        dealItemClick(currentMap, children, position);
                    }
                }
            });
        }

        // The header and the more link both open the same column, the one captured for this row.
        subscribeColumnLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openColumn(column);
            }
        });

        tvMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openColumn(column);
            }
        });

        return v2;
    }

    /**
     * Opens the column's news list, flagging it as reached from subscriptions and passing the
     * column itself, its id as a string, the parent id and its name.
     */
    private void openColumn(Column column) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        Log.i(logTag, "intoColumn: column:" + column);
        bundle.putString("thisAttID", column.getColumnId() + ""); // attid
        bundle.putSerializable("column", column);// 栏目
        bundle.putInt("theParentColumnID", parentColumnId); // 父级栏目ID
        bundle.putString("columnName", column.getColumnName()); // 本级栏目名
        bundle.putBoolean("isFromSubscribe", true);
        intent.putExtras(bundle);
        intent.setClass(activity, HomeColumnNewsListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Derives the type code from articleType, which is overridden to Big when isBigPic is a
     * nonzero number, then dispatches on it. For example, articleType 7 gives TYPECODE2; 82 and 6
     * both lead to the live screen; 68 does nothing; an unlisted type such as 5 falls back to
     * TYPECODE1 and the article page. Because isBigPic is read with Integer.parseInt, a
     * non-numeric value throws NumberFormatException.
     */
    protected void dealItemClick(HashMap<String, String> thisMap, ArrayList<HashMap<String, String>> columnContentList, int position) {
        String thisPageUrl = MapUtils.getString(thisMap, "contentUrl");
        String articleType = MapUtils.getString(thisMap, "articleType");
        // The preview picture falls back from small to middle to big, taking the first one that is
        // not blank.
        String thisPicUrl = MapUtils.getString(thisMap, "picSmall");
        if (StringUtils.isBlank(thisPicUrl)) {
            thisPicUrl = MapUtils.getString(thisMap, "picMiddle");
        }
        if (StringUtils.isBlank(thisPicUrl)) {
            thisPicUrl = MapUtils.getString(thisMap, "picBig");
        }
        if (!StringUtils.isBlank(MapUtils.getString(thisMap, "isBigPic"))) {
            int isBigPic = Integer.parseInt(MapUtils.getString(thisMap, "isBigPic"));
            if (isBigPic != 0) {
                articleType = "Big";
            }
        }

        if ("7".equals(articleType)) {
            newsType = TYPECODE2;
        } else if ("8".equals(articleType)) {
            // 视频
            newsType = TYPECODE3;
        } else if ("4".equals(articleType)) {
            // 网站
            newsType = TYPECODE4;
        } else if ("1".equals(articleType)) {
            // 图片
            newsType = TYPECODE5;
        } else if ("3".equals(articleType)) {
            // 专题
            newsType = TYPECODE6;
        } else if ("Big".equals(articleType)) {
            // 大图
            newsType = TYPECODE13;
        } else if ("68".equals(articleType)) {
            newsType = TYPECODE7;
        } else if ("70".equals(articleType)) {
            newsType = TYPECODE8;
        } else if ("71".equals(articleType)) {
            newsType = TYPECODE9;
        } else if ("82".equals(articleType)) {
            newsType = TYPECODE10;
        } else if ("6".equals(articleType)) {
            newsType = TYPECODE10;
        } else {
            newsType = TYPECODE1;
        }

        // Kept so that openNewsDetail can report the size of the list the article came from.
        articleList = columnContentList;

        // 按稿件所属栏目名找到对应的订阅栏目
        String colName = MapUtils.getString(thisMap, "colName");
        // Takes the text after the last tilde, so "Home~Sports" gives "Sports"; with no tilde,
        // lastIndexOf returns -1 and the whole name is kept.
        String subCol = colName.substring(colName.lastIndexOf("~") + 1);
        // The first subscribed column with exactly that name becomes the current column. With no
        // match the previous column stays in place, and the open methods use it.
        for (int i = 0; i < app.subscribedColumns.size(); i++) {
            if (!StringUtils.isBlank(subCol)) {
                if (subCol.equals(app.subscribedColumns.get(i).getColumnName())) {
                    column = app.subscribedColumns.get(i);
                    break;
                }
            }
        }

        if (TYPECODE4 == newsType || TYPECODE3 == newsType) {
            // 跳转URL
            openLinkOrVideo(null, null, thisMap, position);
        } else if (TYPECODE1 == newsType || TYPECODE8 == newsType
                || TYPECODE9 == newsType) {
            // 跳转HTML文章页

            openNewsDetail(null, null, thisMap, position, thisPicUrl);

        } else if (TYPECODE2 == newsType) {
            // Article type 7 splits on the content URL: a URL containing getArticleContent opens
            // the in-app article page, and anything else opens as a link.
            if (thisPageUrl.contains("getArticleContent")) {
                openNewsDetail(null, null, thisMap, position, thisPicUrl);
            } else {
                openLinkOrVideo(null, null, thisMap, position);
            }

        } else if (TYPECODE5 == newsType) {
            // 图片
            openImage(null, null, thisMap, position);

        } else if (TYPECODE6 == newsType) {
            // 专题
            openSpecial(thisMap);

        } else if (TYPECODE7 == newsType) {
            // 不做处理

        } else if (TYPECODE10 == newsType) {
            openLive(thisMap);

        } else if (TYPECODE13 == newsType) {
            // 大图
            int isBigPic = StringUtils.isBlank(MapUtils.getString(thisMap, "articleType")) ? TYPECODE0
                    : Integer.parseInt(MapUtils.getString(thisMap, "articleType"));
            // This re-reads the map's own articleType rather than the Big override: 0 or a blank
            // type opens the article page, and any other number opens the image viewer. For
            // example, isBigPic 1 with articleType 1 opens images, while isBigPic 1 with
            // articleType 0 opens the article page.
            if (isBigPic == 0) {
                openNewsDetail(null, null, thisMap, position, thisPicUrl);
            } else {
                openImage(null, null, thisMap, position);
            }
        }
    }

    /**
     * Builds a SeeLiving from the article map, using linkID as its file id and the abstract as its
     * content, and hands it to the live detail screen.
     */
    protected void openLive(HashMap<String, String> thisMap) {
        SeeLiving seeLiving = new SeeLiving();
        Log.i(logTag, logTag + "-dealLive-thisMap-" + thisMap.toString());
        seeLiving.countPraise = MapUtils.getInt(thisMap, "countPraise");
        seeLiving.fileId = MapUtils.getString(thisMap, "linkID");
        seeLiving.title = MapUtils.getString(thisMap, "title");
        seeLiving.publishtime = MapUtils.getString(thisMap, "publishtime");
        seeLiving.content = MapUtils.getString(thisMap, "attAbstract");
        Intent intentLivingList = new Intent(activity, LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        intentLivingList.putExtras(bundle);
        activity.startActivity(intentLivingList);
    }

    /**
     * Opens the special topic whose node id is the article's linkID.
     */
    protected void openSpecial(HashMap<String, String> thisMap) {
        String id = MapUtils.getString(thisMap, "linkID");
        Intent intent = new Intent(activity, XHSpecialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("specialnodeid", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Greys the title only when a view is passed, and every call here passes null. The extras
     * carry the article id under two keys, the parent column id under two keys, and the current
     * column's name, so the column field must already point at the matched column.
     */
    protected void openNewsDetail(TextView tv_title, TextView ivCount, HashMap<String, String> thisMap, int position, String picUrl) {
        if (tv_title != null) {
            tv_title.setTextColor(Color.parseColor("#a7a7a7"));
        }

        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putString("imageUrl", picUrl);
        b.putString("columnId", column.getColumnId() + "");
        MapUtils.getString(thisMap, "extproperty");
        // Counts articleList, which dealItemClick set just before this call.
        b.putInt("totalCounter", articleList.size()); // 所在列表的总新闻数
        b.putInt("currentID", position); // 该新闻在列表中的位置
        b.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId")); // 新闻ID
        b.putInt("thisParentColumnId", parentColumnId);
        b.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
        b.putString("thisParentColumnName", column.getColumnName());
        b.putString("fullNodeName", column.getColumnName());
        b.putInt("news_id", MapUtils.getInt(thisMap, "fileId")); // 文章id
        b.putInt("column_id", parentColumnId);
        b.putString("leftImageUrl", picUrl);
        i.putExtras(b);
        i.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(i);
    }

    /**
     * Sends the gallery's file id both as a string and as an int to the image viewer, along with
     * the share and content URLs, the version and the type.
     */
    protected void openImage(TextView tv_title, TextView ivCount, HashMap<String, String> thisMap, int position) {

        if (tv_title != null) {
            tv_title.setTextColor(Color.parseColor("#a7a7a7"));
        }
        Intent i = new Intent();
        Bundle b = new Bundle();
        Log.i(logTag, "点击查看某一个图片");
        b.putString("shareUrl", MapUtils.getString(thisMap, "shareUrl"));
        b.putString("theContentUrl", MapUtils.getString(thisMap, "contentUrl"));
        b.putBoolean("isCollect", false);
        b.putString("fileId", MapUtils.getString(thisMap, "fileId"));// 图集ID
        b.putString("columnId", column.getColumnId() + "");
        b.putInt("theParentColumnId", parentColumnId);
        b.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
        b.putString("theParentColumnName", column.getColumnName());
        b.putString("version", MapUtils.getString(thisMap, "version"));
        b.putString("title", MapUtils.getString(thisMap, "title"));
        b.putString("articleType", MapUtils.getString(thisMap, "articleType"));
        //根节点
        if (column != null) {
            b.putString("fullNodeName", column.getFullNodeName());
        }
        b.putInt("news_id", MapUtils.getInt(thisMap, "fileId")); // 文章id
        b.putInt("column_id", parentColumnId);
        i.putExtras(b);
        i.setClass(context, ImageViewActivity.class);
        activity.startActivity(i);
    }

    protected void openLinkOrVideo(TextView tv_title, TextView ivCount, HashMap<String, String> thisMap, int position) {
        if (tv_title != null) {
            tv_title.setTextColor(Color.parseColor("#a7a7a7"));
        }
        String articleHref = MapUtils.getString(thisMap, "contentUrl");
        String videoUrl = MapUtils.getString(thisMap, "videoUrl");
        Log.i(logTag, "要播放的url====" + videoUrl);
        // A nonempty videoUrl takes priority over contentUrl.
        if (videoUrl != null && !videoUrl.equals("")) {
            Log.i(logTag, "广告稿件中有视频资源");
            // Without a network the method shows an error toast and returns before building any
            // intent.
            if (!InfoHelper.checkNetWork(context)) {
                Toast.makeText(context, context.getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            Log.i(logTag, "开始播放视频了");
            Uri uri = Uri.parse(videoUrl);
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.setType("video/*");
            // setDataAndType replaces the type set on the line before, so the intent asks any
            // video player to show this URI. Request code 202 comes back to the hosting activity's
            // result callback.
            it.setDataAndType(uri ,"video/*");
            try {
                activity.startActivityForResult(it, 202);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "该视频无法播放", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.i(logTag, "广告稿件中没有视频资源");
            if (articleHref.startsWith("HTTP://")) {
                articleHref = "http" + articleHref.substring(4);
            } else if (articleHref.startsWith("HTTPS://")) {
                articleHref = "https" + articleHref.substring(5);
            }
            Log.i(logTag, "" + logTag + "-dealAdItemClick-thisMap:" + thisMap.toString());
            Intent intent1 = new Intent(activity, LinkWebViewActivity.class);
            intent1.putExtra("URL", articleHref);
            Bundle bundle = new Bundle();
            bundle.putString("shareUrl", MapUtils.getString(thisMap, "contentUrl"));// 需要分享的链接地址
            bundle.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId")); // 新闻ID
            bundle.putString("title", MapUtils.getString(thisMap, "title")); // 文章标题
            bundle.putString("imageUrl", MapUtils.getString(thisMap, "picSmall")); // 该新闻首图
            bundle.putString("title", MapUtils.getString(thisMap, "title")); // 文章标题
            // Reads the current column's full node name, so the column field must already be set.
            bundle.putString("fullNodeName", column.getFullNodeName());

            bundle.putString("isHasShare", "true");
            intent1.putExtras(bundle);
            // If the link activity cannot be started, the failure is only logged.
            try {
                activity.startActivity(intent1);
            } catch (ActivityNotFoundException e) {
                Log.w(logTag, "Nothing available to handle " + intent1);
            }

        }
    }

}
