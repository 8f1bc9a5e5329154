/*
 * Drives one column's article list. loadNewsList picks an endpoint by column style and hands a
 * DataCallback to NewsListLoader; that callback parses the JSON reply into article maps for the
 * ArticleListView. Paging depends on lastFileId, isFirstPage and isLoadingMore, which the requests
 * and the asynchronous callback both use. initialize and refresh request row 0, while loadMore
 * passes the last seen fileId and row. Only first-page requests read and write the loader's cache.
 * The callback reads isLoadingMore when the reply arrives, so the list is replaced or appended
 * according to the mode current at that moment.
 */
package com.elvitro.news.home.presenter;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.bean.Column;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.home.api.ArticleService;
import com.elvitro.news.home.api.NewsListLoader;
import com.elvitro.news.home.view.ArticleListView;
import com.elvitro.news.util.ClickRecorder;
import com.elvitro.news.util2.ReaderHelper;
import com.elvitro.news.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 栏目列表Presenter类
 * 用于处理栏目文章列表页面的业务逻辑
 * 负责加载新闻列表、刷新和加载更多等功能
 */
public class ColumnListPresenter implements BasePresenter {
    private static final String TAG = ColumnListPresenter.class.getSimpleName();
    private boolean isRefreshing;
    /**
     * Set true by loadMore and false by refresh; it starts false, so initialize runs in replace
     * mode, and it decides the loading indicator in onStart and append versus replace on success.
     */
    private boolean isLoadingMore;
    /**
     * Passed to the loader as its cache flag, so only the first page is served from and stored in
     * the cache.
     */
    private boolean isFirstPage;
    private Context context;
    private ArticleListView view;
    private Column column;
    private int columnPosition;
    private ReaderApplication app;
    /**
     * Paging cursor: set from the request argument, then overwritten with the fileId of the last
     * article in each non-empty reply and passed to updateLoadMore.
     */
    public int lastFileId;
    /**
     * 构造函数
     * @param context 上下文对象
     * @param view 文章列表视图接口实例
     * @param column 栏目对象
     * @param columnPosition 栏目位置
     * @param readerApplication 应用程序实例
     */
    public ColumnListPresenter(Context context, ArticleListView view, Column column, int columnPosition, ReaderApplication readerApplication) {
        this.context = context;
        this.view = view;
        this.column = column;
        this.columnPosition = columnPosition;
        this.app = readerApplication;
    }

    @Override
    public void initialize() {
        view.showLoading(); // 显示加载中状态
        loadNewsList(0, 0, 0); // 加载第一页新闻列表
    }

    /**
     * 加载新闻列表
     * @param version 版本号
     * @param lastFileId 最后一篇文章的ID，用于分页加载
     * @param rowNumber 行号
     */
    public void loadNewsList(int version, int lastFileId, int rowNumber) {
        Log.i(TAG,TAG+"loadNewsListData--time");
        // 设置最后一篇文章ID，用于分页加载
        this.lastFileId = lastFileId;
        // Row 0 marks the first page; refresh passes 0 and uses the cache, while a later row
        // passed by loadMore bypasses it.
        this.isFirstPage = rowNumber==0 ;
        // 创建数据回调对象，异步处理请求结果
        DataCallback callback = new DataCallback() {
            /**
             * 请求失败回调
             * @param object 错误信息
             */
            @Override
            public void onFail(Object object) {
                handleFailure((String) object);
            }

            /**
             * 请求成功回调
             * @param object 响应数据
             */
            @Override
            public void onSuccess(Object object) {
                String jsonA = (String) object;
                handleSuccess(jsonA);
            }

            /**
             * 请求准备开始前的回调
             */
            @Override
            public void onStart() {
                // 设置加载状态：如果不是加载更多操作，则显示加载指示器
                view.setLoadingState(!isLoadingMore,isLoadingMore);
            }

            /**
             * 请求成功处理
             * @param jsonA 响应的JSON字符串
             */
            public void handleSuccess(String jsonA) {
                HashMap map = new HashMap();
                try {
                    // 检查响应内容是否有效
                    if (!StringUtils.isBlank(jsonA)&&jsonA.contains("list")) {
                        // The contains check is a substring test, so text that mentions list but
                        // is not JSON reaches the parser and throws, and the empty catch keeps
                        // whatever the map already holds.
                        JSONObject jobj = new JSONObject(jsonA);
                        // 获取文章列表数据
                        String articles = jobj.getString("list");
                        if (!StringUtils.isBlank(articles)) {
                            // version is always "0" and hasMore always true for a non-blank list;
                            // paging stops only through the empty-result branch below.
                            map.put("version", "0");
                            map.put("hasMore", true);
                            map.put("articles", articles);
                        }
                        if(jobj.has("num") ){
                            // num arrives as a string; a non-numeric value throws into the empty
                            // catch after articles has already been stored, so the list is still
                            // shown.
                            int num= Integer.valueOf(jobj.getString("num"));
                            if(num>0 ) {
                                    ClickRecorder.getInstance(app).trackRecommendShow(column.getColumnName(), num);
                            }
                        }else {
                            // recommendCount is added only when the reply has no num key.
                            map.put("recommendCount", "0");
                        }
                    }
                } catch (Exception e) {
                }
                ArrayList<HashMap<String, String>> articlesAdv = ReaderHelper.parseArticles(map);
                int size = articlesAdv.size();
                // 检查是否有更多文章
                if (size > 0) {
                    // 获取最后一篇文章ID，用于下一页请求
                   HashMap<String, String> obj = articlesAdv.get(size - 1);
                    if (obj != null ) {
                        if(obj.containsKey("fileId")){
                            // If the last parsed article has fileId "1234", lastFileId becomes
                            // 1234 and updateLoadMore receives true and 1234; this parse sits
                            // outside the try, so a non-numeric fileId throws out of
                            // handleSuccess.
                            ColumnListPresenter.this.lastFileId = Integer.parseInt(obj.get("fileId").toString());
                        }
                    }
                    // 更新加载更多状态，参数表示是否还有更多数据
                    view.updateLoadMore(true,ColumnListPresenter.this.lastFileId);
                } else {
                    // 没有更多数据了，不再加载更多
                    view.updateLoadMore(false,ColumnListPresenter.this.lastFileId);
                }
                Log.i(TAG, TAG + "-loadNewsListData-thisLastdocID:" + ColumnListPresenter.this.lastFileId);
                Log.i(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadingMore);

                // isLoadingMore is read now rather than when the request was sent, so a refresh
                // issued before an older load-more reply arrives makes that reply replace the
                // list.
                if (isLoadingMore) {
                    // 如果是加载更多操作，则追加数据到现有列表
                    view.appendArticles(articlesAdv);
                } else {
                    // 否则显示新的文章列表
                    view.showArticles(articlesAdv);
                    // hideLoading is called only on the replace path.
                    view.hideLoading(); // 完成刷新动作
                }

            }

            /**
             * 请求失败处理
             * @param msg 错误信息
             */
            public void handleFailure(String msg) {
                view.hideLoading(); // 完成刷新动作
                // The loaders pass null on failure, and showError always receives an empty string
                // here whatever the cause.
                view.showError(""); // 显示错误信息
            }
        };

        // 栏目样式为214时，通过recommendList接口带参数获取数据
        if (column.getColumnStyle().equals(String.valueOf(214))) {
            // 构建请求URL
            String url = app.apiUrl + "recommendList";
            // Style "214" uses the recommendList endpoint with a 20-item parameter map from
            // ClickRecorder, cached by the URL plus the map's cname entry.
            Log.i(TAG,TAG+"-loadNewsListData-urlParams:"+url);
            // 构建请求参数
            HashMap<String, String> urlParams = ClickRecorder.getInstance(app).buildParams(column.columnId, column.getFullNodeName(), lastFileId, rowNumber, 20);
            // 带参数加载栏目内容
            NewsListLoader.getInstance().loadNewsListWithParams(isFirstPage,url, urlParams, callback);
        } else {
            // 构建普通栏目的请求URL
           String url = ArticleService.buildArticlesUrl(app.apiUrl, column.getColumnId(), 0, lastFileId, rowNumber, 20);
            // Other styles use a GET URL from ArticleService with version 0 and count 20, cached
            // under the URL itself.
            Log.i(TAG,TAG+"-loadNewsListData-urlParams:"+url);
            // 加载普通栏目内容
            NewsListLoader.getInstance().loadNewsList(isFirstPage,url, callback);
        }
    }


    /**
     * 刷新数据
     * 重置状态为刷新模式并加载第一页数据
     */
    public void refresh() {
        isRefreshing = true;
        // Clearing load-more mode before the request makes onStart show the full loading indicator
        // and makes the reply replace the list.
        isLoadingMore = false;
        loadNewsList(0, 0, 0); // 请求第一页数据，使用0作为lastFileId表示从头开始
    }

    /**
     * 加载更多数据
     * @param lastFileId 最后一篇文章的ID，用于分页
     * @param rowNumber 行号
     */
    public void loadMore(int lastFileId,int rowNumber) {
        // 重置状态，设置为加载更多模式
        isRefreshing = false;
        // Set before loadNewsList because the loader fires onStart synchronously, and onStart must
        // already see load-more mode.
        isLoadingMore = true;
        // 请求下一页数据，使用传入的lastFileId实现分页
        loadNewsList(0, lastFileId,rowNumber);
    }
}
