/*
 * Drives several subscription screens through optional views set after construction.
 * loadSubscribedColumns reads a JSON array of column-and-list pairs into top columns and a
 * per-column map of article fields, and hands both to columnsView. loadCategories and
 * loadSubCategories share loadColumns through the isTopLevel flag; a top-level success chains into
 * loading the sub-categories of the first column. subscribeColumn and cancelSubscribe post
 * parameters and pass a flattened result map to subscribeView. loadNews turns a user's column feed
 * into Column objects for channelListView. Once setNewsListView has been called, every later
 * subscribed load ends by telling that list its refresh is complete.
 */
package com.elvitro.news.home.presenter;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.bean.Column;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.home.api.ColumnApi;
import com.elvitro.news.home.api.SubscribeNewsLoader;
import com.elvitro.news.home.view.ColumnArticleView;
import com.elvitro.news.home.view.ColumnItemListener;
import com.elvitro.news.home.view.ColumnItemView;
import com.elvitro.news.home.view.ColumnView;
import com.elvitro.news.util.JsonUtils;
import com.elvitro.news.welcome.beans.ColumnsResponse;
import com.elvitro.news.welcome.presenter.BasePresenter;
import com.elvitro.news.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribePresenter implements BasePresenter {

    private Context context;
    private ColumnArticleView columnsView;
    private ColumnItemView channelListView;
    private ReaderApplication app;
    private int categoryId;
    private String sortKey;
    private String tag = "NewsSubScribePresenterIml";
    /**
     * Default parent used when the first constructor leaves it unset.
     */
    private String parentColumnId = "-1";
    private boolean offline;
    /**
     * Each view is used only by its own group of methods and must be set before they run:
     * subscribeView by subscribe and cancel, columnView by the category loads, channelListView by
     * loadNews.
     */
    private ColumnItemListener subscribeView;
    private ColumnView columnView;
    private boolean isTopLevel = false;
    /**
     * Set by setNewsListView and never cleared, so once set, every later subscribed load, whether
     * it succeeds or fails, calls onRefreshComplete.
     */
    private boolean pendingRefresh = false;
    private ListViewOfNews newsListView;

    /**
     * Sets no columnsView, sortKey or parent, so it suits only the subscribe, category and news
     * methods; initialize and refresh call into columnsView.
     */
    public SubscribePresenter(Context contexts, ReaderApplication apps) {
        this.context = contexts;
        this.app = apps;
    }

    public SubscribePresenter(Context contexts, ColumnArticleView views, int categoryIds, String sortKeys, String parentColumnIds, ReaderApplication apps) {
        this.context = contexts;
        this.columnsView = views;
        this.categoryId = categoryIds;
        this.sortKey = sortKeys;
        this.parentColumnId = parentColumnIds;
        this.app = apps;
    }

    public void setSubscribeView(ColumnItemListener subscribeView) {
        this.subscribeView = subscribeView;
    }

    public void setColumnView(ColumnView columnView) {
        this.columnView = columnView;
    }

    public void setChannelListView(ColumnItemView channelListView) {
        this.channelListView = channelListView;
    }

    @Override
    public void initialize() {
        columnsView.showLoading();
        // Fixed here from the network check and reused unchanged by refresh and setNewsListView.
        if (InfoHelper.checkNetWork(context)) {
            offline = false;
        } else {
            offline = true;
        }
        loadSubscribedColumns();
    }

    public void refresh() {
        loadSubscribedColumns();
    }

    private void loadSubscribedColumns() {
        final ArrayList<Column> columns = new ArrayList<Column>();
        // Keyed by top column id; each value is the raw JSON text of that entry's "list" array,
        // which parseColumnLists parses later.
        final HashMap<Integer, Object> hashMap = new HashMap<Integer, Object>();
        HashMap<Integer, ArrayList<HashMap<String, String>>> childMap = new HashMap<Integer, ArrayList<HashMap<String, String>>>();

        String url = ColumnApi.buildSubscribeViewUrl(app.serverUrl, app.siteId, parentColumnId, sortKey);
        SubscribeNewsLoader.getInstance().loadSubscribedNews(offline, url, new DataCallback() {
            @Override
            public void onStart() {
                columnsView.showLoading();
            }

            @Override
            public void onSuccess(Object s) {
                try {
                    // A blank body skips parsing, so empty groups and an empty article map are
                    // shown.
                    if (!StringUtils.isBlank((String) s)) {
                        JSONArray array = new JSONArray((String) s);

                        int length = 0;
                        if (array != null) {
                            length = array.length();
                        }

                        if (length != 0) {
                            for (int i = 0; i < length; i++) {
                                // columnId, columnName, topCount and list are read with getInt or
                                // getString, which throw if they are missing. That ends the loop,
                                // and columns parsed before the bad entry are kept. The other
                                // fields fall back to the given defaults.
                                JSONObject parentObject = (JSONObject) array.get(i);
                                JSONObject columnObject = (JSONObject) parentObject.get("column");
                                Column topColumn = new Column();
                                topColumn.setColumnId(columnObject.getInt("columnId"));
                                topColumn.setColumnName(columnObject.getString("columnName"));
                                topColumn.setColumnImgUrl(columnObject.optString("phoneIcon", ""));
                                topColumn.setHighColumnImgUrl(columnObject.optString("padIcon", ""));
                                topColumn.setLinkUrl(columnObject.optString("linkUrl", ""));
                                topColumn.setColumnTopNum(columnObject.getInt("topCount"));
                                // columnType and columnStyle are read as numbers and stored as
                                // strings, for example 3 becomes "3", and 0 when absent.
                                topColumn.setColumnType(String.valueOf(columnObject.optInt("columnType", 0)));
                                topColumn.setColumnStyle(String.valueOf(columnObject.optInt("columnStyle", 0)));
                                topColumn.setColumnValue(columnObject.optString("columnvalue", ""));
                                topColumn.setShowcolumn(columnObject.optBoolean("noShowcolumn", false));
                                topColumn.setForbidden(columnObject.optBoolean("isForbidden", false));
                                topColumn.setDescription(columnObject.optString("description", ""));
                                topColumn.setFullNodeName(columnObject.optString("casNames", ""));
                                topColumn.setRssCount(columnObject.optInt("rssCount", 0));
                                columns.add(topColumn);

                                int parentColumnId = columnObject.getInt("columnId");
                                String jsonList = parentObject.getString("list");
                                // A repeated column id overwrites the earlier list text, so both
                                // column entries get the later list.
                                hashMap.put(parentColumnId, jsonList); //columnId 和 json数组
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even after a parse exception, showing whatever columns were read up to that
                // point.
                columnsView.showColumnGroups(columns);


                if (columns != null && columns.size() > 0 && hashMap != null) {
                    int size = columns.size();
                    for (int i = 0; i < size; i++) {
                        Column column = columns.get(i);
                        if (column != null) {
                            int columnId = column.getColumnId();
                            // Builds one list of article field maps per shown column, keyed by its
                            // id, for showArticleMap.
                            ArrayList<HashMap<String, String>> newsList = parseColumnLists(hashMap, columnId);
                            childMap.put(columnId, newsList);
                        }
                    }
                }

                columnsView.showArticleMap(childMap);
                columnsView.hideLoading();
                if (pendingRefresh) {
                    newsListView.onRefreshComplete();
                }
            }

            @Override
            public void onFail(Object result) {
                // On failure the columns list is still empty, so the groups are cleared.
                columnsView.hideLoading();
                columnsView.showError("");
                columnsView.showColumnGroups(columns);
                if (pendingRefresh) {
                    newsListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 解析二级栏目的新闻列表
     */
    private ArrayList<HashMap<String, String>> parseColumnLists(HashMap<Integer, Object> hashMap, int level2ColumnId) {
        // Each array element becomes a map from key to the value's toString, so a number 5 becomes
        // "5" and nested objects stay as JSON text. Empty objects are skipped. Any exception,
        // including a column id with no stored list, returns the items parsed so far.
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        try {
            if (hashMap != null) {

                String childColumnStr = (String) hashMap.get(level2ColumnId);
                JSONArray array = new JSONArray(childColumnStr);
                if (array != null && array.length() > 0) {
                    int length = array.length();
                    JSONObject childItem;
                    HashMap<String, String> hashMaps = null;
                    for (int j = 0; j < length; j++) {
                        childItem = new JSONObject(array.get(j).toString());
                        hashMaps = new HashMap<String, String>();

                        Iterator itKeyAry = childItem.keys();
                        String key = "";
                        while (itKeyAry.hasNext()) {
                            key = itKeyAry.next().toString();
                            hashMaps.put(key, childItem.get(key).toString());
                        }
                        if (hashMaps.size() > 0) {
                            arrayList.add(hashMaps);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            e.getMessage();
        }
        return arrayList;
    }

    public void setNewsListView(final ListViewOfNews newsListView) {
        this.newsListView = newsListView;
        // The flag is set before the reload, so this very load already completes the refresh.
        pendingRefresh = true;
        loadSubscribedColumns();
    }

    public void subscribeColumn(final Column column, String userId, String zoneId, String siteId) {

        HashMap<String, String> hashMap = new HashMap<String, String>();
        String subscribe = app.serverUrl + "topicSub";
        // Position comes from app.locationInfo. Both app.siteId and the siteId argument are passed
        // to the builder.
        HashMap<String, String> params = ColumnApi.buildSubscribeParams(app.siteId + "", column.getColumnId(),
                app.locationInfo.getLongitude() + "", app.locationInfo.getLatitude() + "", app.locationInfo.getAddress(), userId, zoneId, siteId);

        SubscribeNewsLoader.getInstance().loadSubscribedNewsWithParams(subscribe, params, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object s) {
                Log.i(tag, "Add==onSuccess: result" + s);
                try {
                    String result = (String) s;
                    // A body of exactly "true" or "false" becomes the "success" entry; any other
                    // body is flattened as a JSON object. On a parse error or non-string result
                    // the map is left partial or empty, and the listener is still called with
                    // "Add".
                    if (result.equals("true")) {
                        hashMap.put("success", "true");
                    } else if (result.equals("false")) {
                        hashMap.put("success", "false");
                    } else {
                        JSONObject object = new JSONObject(result);
                        Iterator itKey = object.keys();
                        String key = "";
                        while (itKey.hasNext()) {
                            key = itKey.next().toString();
                            hashMap.put(key, object.get(key).toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscribeView.onItemClick2("Add", column, hashMap);
            }

            @Override
            public void onFail(Object result) {
                // On failure the listener gets an empty map under the same "Add" tag.
                subscribeView.onItemClick2("Add", column, hashMap);
            }
        });
    }

    /**
     * Same shape as subscribeColumn, but reported under "Cancle" and sent with only site, column
     * and user parameters.
     */
    public void cancelSubscribe(final Column column, String userId) {
        HashMap<String, String> hashMap = new HashMap<String, String>();

        String cancel = app.serverUrl + "topicSubCancel";

        HashMap<String, String> params = ColumnApi.buildColumnParams(app.siteId + "", column.getColumnId(), userId);

        SubscribeNewsLoader.getInstance().loadSubscribedNewsWithParams(cancel, params, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object s) {
                Log.i(tag, "Cancel==onSuccess: result:" + s);
                try {
                    String result = (String) s;
                    if (result.equals("true")) {
                        hashMap.put("success", "true");
                    } else if (result.equals("false")) {
                        hashMap.put("success", "false");
                    } else {
                        JSONObject object = new JSONObject(result);
                        Iterator itKey = object.keys();
                        String key = "";
                        while (itKey.hasNext()) {
                            key = itKey.next().toString();
                            hashMap.put(key, object.get(key).toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscribeView.onItemClick2("Cancle", column, hashMap);
            }

            @Override
            public void onFail(Object result) {
                subscribeView.onItemClick2("Cancle", column, hashMap);
            }
        });
    }

    /**
     * isTopLevel is read when the callbacks run, not when the request is sent, so every response
     * is handled by the mode of the latest loadCategories or loadSubCategories call.
     */
    private void loadColumns(int parentColumnId) {
        final ArrayList<Column> columns = new ArrayList<Column>();
        String url = ColumnApi.buildColumnsUrl(parentColumnId);
        SubscribeNewsLoader.getInstance().fetchNews(url, new DataCallback() {
            @Override
            public void onStart() {
                // Top level shows loading; a sub-level load first shows the empty state.
                if (isTopLevel) {
                    columnView.showLoading();
                } else {
                    columnView.showEmpty();
                }
            }

            @Override
            public void onSuccess(Object s) {
                ColumnsResponse response = JsonUtils.fromJson((String) s, ColumnsResponse.class);
                if (response != null && response.columns != null && response.columns.size() > 0) {
                    columns.addAll(response.columns);
                }

                if (isTopLevel) {
                    columnView.showColumns(columns);
                    // The chained call switches isTopLevel to false, so the first column's
                    // children are appended below the top-level columns.
                    if (columns != null && columns.size() > 0) {
                        int columnId = columns.get(0).getColumnId();
                        loadSubCategories(columnId);
                    }
                } else {
                    columnView.appendColumns(columns);
                }
            }

            @Override
            public void onFail(Object result) {
                // On failure the error is shown, then an empty list in the current mode.
                columnView.showError("");
                if (isTopLevel) {
                    columnView.showColumns(columns);
                } else {
                    columnView.appendColumns(columns);
                }
            }
        });
    }

    public void loadCategories(int parentColumnId) {
        // Set before the request so the callbacks treat the response as top level.
        isTopLevel = true;
        loadColumns(parentColumnId);
    }

    public void loadSubCategories(int parentColumnId) {
        isTopLevel = false;
        loadColumns(parentColumnId);
    }

    private void fetchNewsList(String userId, int columnId) {
        String url = ColumnApi.buildSubscribedColumnsUrl(userId, columnId);

        SubscribeNewsLoader.getInstance().fetchNewsPage(url, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object s) {
                // Each element is flattened like in parseColumnLists. Any exception clears the
                // whole list, so partial data is never shown. An empty result shows an error and
                // passes null to showColumnItems.
                JSONArray array = null;
                ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
                try {
                    if (!StringUtils.isBlank((String) s)) {
                        array = new JSONArray((String) s);
                        JSONObject object = null;
                        for (int i = 0; i < array.length(); i++) {
                            HashMap<String, String> hashMap = new HashMap<String, String>();
                            object = (JSONObject) array.get(i);
                            Iterator itKeyAry = object.keys();
                            String key = "";
                            while (itKeyAry.hasNext()) {
                                key = itKeyAry.next().toString();
                                hashMap.put(key, object.get(key).toString());
                            }
                            arrayList.add(hashMap);
                        }
                    } else {
                        arrayList.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    arrayList.clear();
                }

                if (arrayList != null && arrayList.size() > 0) {
                    ArrayList<Column> columns = toColumnList(arrayList);
                    channelListView.showColumnItems(columns);
                } else {
                    channelListView.showError("没有数据");
                    channelListView.showColumnItems(null);
                }
            }

            @Override
            public void onFail(Object result) {
                channelListView.showError("");
                channelListView.showColumnItems(null);
            }
        });
    }

    private ArrayList<Column> toColumnList(ArrayList<HashMap<String, String>> arrayList) {
        ArrayList<Column> columns = new ArrayList<Column>();
        if (arrayList != null && arrayList.size() > 0) {
            Column column = null;
            HashMap<String, String> hashMap = null;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                column = new Column();
                hashMap = arrayList.get(i);
                if (hashMap != null) {
                    // columnId and topCount must be integer strings; parseInt throws
                    // NumberFormatException when they are missing or not numeric.
                    column.setColumnId(Integer.parseInt(hashMap.get("columnId")));
                    column.setColumnName(hashMap.get("columnName"));
                    column.setColumnImgUrl(hashMap.get("phoneIcon"));
                    column.setHighColumnImgUrl(hashMap.get("padIcon"));
                    column.setLinkUrl(hashMap.get("linkUrl"));
                    column.setColumnTopNum(Integer.parseInt(hashMap.get("topCount")));
                    // Set only when non-blank, so a blank or missing value keeps whatever the
                    // Column already holds.
                    if (!StringUtils.isBlank(hashMap.get("columnType"))) {
                        column.setColumnType(hashMap.get("columnType"));
                    }
                    if (!StringUtils.isBlank(hashMap.get("columnStyle"))) {
                        column.setColumnStyle(hashMap.get("columnStyle"));
                    }
                    column.setColumnValue(hashMap.get("columnvalue"));
                    column.setForbidden(Boolean.parseBoolean(hashMap.get("isForbidden")));
                    column.setDescription(hashMap.get("description"));
                    // Here the full node name is taken from columnName.
                    column.setFullNodeName(hashMap.get("columnName"));

                    columns.add(column);
                }
            }
        }
        return columns;
    }

    /**
     * Public entry point; the result reaches channelListView, which must be set first.
     */
    public void loadNews(String userId, int columnId) {
        fetchNewsList(userId, columnId);
    }
}
