/*
 * Fetches the child columns of a column, then a page of articles for each one, and hands the
 * parsed article rows and a load-more cursor to an ArticleView. loadColumns requests the column
 * list. On success it starts one loadArticles call per child column, or a single call for the
 * given column when there are no children. Each article response goes through its JSON "list"
 * field into ReaderHelper.parseArticles, and a full page of 20 rows reports the last row's fileId
 * as the next cursor. The view and the two pending calls are shared state that destroy clears and
 * cancels.
 */
package com.elvitro.news.home.presenter;

import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.bean.Column;
import com.elvitro.news.core.network.request.HttpRequestManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.home.view.ArticleView;
import com.elvitro.news.util.JsonUtils;
import com.elvitro.news.util2.ReaderHelper;
import com.elvitro.news.welcome.beans.ColumnsResponse;
import com.elvitro.news.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class ColumnArticlePresenter implements BasePresenter {

    /**
     * destroy sets this to null, and later callbacks that check it then skip every view call.
     */
    private ArticleView view;
    /**
     * Pending column-list request, cancelled by destroy.
     */
    private Call columnCall;
    /**
     * Holds only the latest article request: each loadArticles or loadMoreArticles call replaces
     * it, so destroy cancels just that one.
     */
    private Call articleCall;

    public ColumnArticlePresenter(ArticleView view) {
        this.view = view;
    }

    @Override
    public void initialize() {
    }

    /**
     * Requests the child columns of columnId and fans out to article loads. Results reach the view
     * only through the article callbacks, or through onCached when this request fails.
     */
    public void loadColumns(int columnId) {
        columnCall = HttpRequestManager.getInstance()
                .request(buildColumnsUrl(columnId), new DataCallback() {
                    @Override
                    public void onStart() {
                        view.showLoading();
                    }

                    @Override
                    public void onFail(Object error) {
                        // The error object is cast to String, so the request layer must report
                        // failures as strings.
                        handleError((String) error);
                    }

                    @Override
                    public void onSuccess(Object success) {
                        handleColumns((String) success);
                    }

                    public void handleColumns(String success) {
                        ColumnsResponse columnsResponse = JsonUtils
                                .fromJson(success, ColumnsResponse.class);
                        // A failed parse (null), a missing column list and an empty column list
                        // all fall back to loading the articles of columnId itself.
                        if (columnsResponse != null
                                && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                            // Each child column starts its own first-page request with cursor 0
                            // and offset 0. With three children, three requests are made and the
                            // view gets three separate showArticles calls.
                            for (int i = 0; i < columnsResponse.columns.size(); i++) {
                                Column column = columnsResponse.columns.get(i);
                                loadArticles(column.getColumnId(), 0, 0);
                            }
                        } else {
                            loadArticles(columnId, 0, 0);
                        }
                    }

                    public void handleError(String error) {
                        if (view != null) {
                            // A column failure only passes the error to onCached, and no article
                            // request is made.
                            view.onCached(error);
                        }
                    }
                });
    }

    /**
     * Loads one page of articles for columnId. lastFileId and offset go into the URL as lastFileId
     * and rowNumber, and the first page uses 0 and 0.
     */
    public void loadArticles(int columnId, final int lastFileId, final int offset) {
        final String url = buildArticlesUrl(columnId, lastFileId, offset);
        articleCall = HttpRequestManager.getInstance()
                .request(url, new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(Object error) {
                        handleError((String) error);
                    }

                    @Override
                    public void onSuccess(Object success) {
                        handleArticles((String) success);
                    }

                    public void handleArticles(String success) {
                        // Raw map that receives the text of the JSON list field under the key
                        // "articles" before it is handed to ReaderHelper.parseArticles.
                        HashMap map = new HashMap<>();
                        // Malformed JSON or a missing "list" key throws, the exception is ignored,
                        // and the map stays empty.
                        try {
                            // The contains check skips JSON parsing unless "list" appears
                            // somewhere in the text, so a blank body or one without it leaves the
                            // map empty.
                            if (!StringUtils.isBlank(success) && success.contains("list")) {
                                JSONObject json = new JSONObject(success);
                                String articles = json.getString("list");
                                if (!StringUtils.isBlank(articles)) {
                                    map.put("articles", articles);
                                }
                            }
                        } catch (Exception e) {
                        }

                        ArrayList<HashMap<String, String>> dataList = ReaderHelper
                                .parseArticles(map);
                        int count = dataList.size();
                        if (view != null) {
                            if (count > 0) {
                                // a full page means more articles may follow the last one
                                if (count == 20) {
                                    // 20 matches the fixed count asked for in buildArticlesUrl.
                                    // Example: 20 rows whose last row has fileId "4512" give
                                    // updateLoadMore(true, 4512), and a last row without a fileId
                                    // gives a cursor of 0.
                                    HashMap<String, String> item = dataList.get(count - 1);
                                    int fileId = 0;
                                    if (item != null && item.containsKey("fileId")) {
                                        // parseInt throws NumberFormatException for a fileId that
                                        // is not a plain integer, and this call sits outside the
                                        // try block.
                                        fileId = Integer.parseInt(item.get("fileId").toString());
                                    }
                                    view.updateLoadMore(true, fileId);
                                } else {
                                    // A short page, for example 7 rows, is treated as the last
                                    // page, so load-more is turned off with cursor 0.
                                    view.updateLoadMore(false, 0);
                                }
                            } else {
                                view.updateLoadMore(false, 0);
                            }
                            // Rows are shown after the load-more state is set, and this happens
                            // even when the list is empty.
                            view.showArticles(dataList);
                            // onError2 is called after every article response, on success here and
                            // on failure below.
                            view.onError2();
                        }
                    }

                    public void handleError(String error) {
                        if (view != null) {
                            // Unlike the column failure path, an article failure calls onError2 as
                            // well as onCached.
                            view.onCached(error);
                            view.onError2();
                        }
                    }
                });
    }

    /**
     * Matches loadArticles step for step: same URL, same parsing and same view calls. Later pages
     * therefore also arrive through showArticles, since ArticleView has no append call.
     */
    public void loadMoreArticles(int columnId, final int lastFileId, final int offset) {
        final String url = buildArticlesUrl(columnId, lastFileId, offset);
        articleCall = HttpRequestManager.getInstance()
                .request(url, new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(Object error) {
                        handleError((String) error);
                    }

                    @Override
                    public void onSuccess(Object success) {
                        handleArticles((String) success);
                    }

                    public void handleArticles(String success) {
                        HashMap map = new HashMap<>();
                        try {
                            if (!StringUtils.isBlank(success) && success.contains("list")) {
                                JSONObject json = new JSONObject(success);
                                String articles = json.getString("list");
                                if (!StringUtils.isBlank(articles)) {
                                    map.put("articles", articles);
                                }
                            }
                        } catch (Exception e) {
                        }

                        ArrayList<HashMap<String, String>> dataList = ReaderHelper
                                .parseArticles(map);
                        int count = dataList.size();
                        if (view != null) {
                            if (count > 0) {
                                // a full page means more articles may follow the last one
                                if (count == 20) {
                                    HashMap<String, String> item = dataList.get(count - 1);
                                    int fileId = 0;
                                    if (item != null && item.containsKey("fileId")) {
                                        fileId = Integer.parseInt(item.get("fileId").toString());
                                    }
                                    view.updateLoadMore(true, fileId);
                                } else {
                                    view.updateLoadMore(false, 0);
                                }
                            } else {
                                view.updateLoadMore(false, 0);
                            }
                            view.showArticles(dataList);
                            view.onError2();
                        }
                    }

                    public void handleError(String error) {
                        if (view != null) {
                            view.onCached(error);
                            view.onError2();
                        }
                    }
                });
    }

    /**
     * apiUrl is joined to "getColumns" with no separator. Example: columnId 5 gives apiUrl +
     * "getColumns?siteId=" + siteId + "&parentColumnId=5&version=0&columnType=-1".
     */
    private String buildColumnsUrl(int columnId) {
        String url = ReaderApplication.getInstance().apiUrl
                + "getColumns";
        StringBuffer sb = new StringBuffer();
        sb.append(url).append("?siteId=").append(ReaderApplication.siteId)
                .append("&parentColumnId=").append(columnId)
                .append("&version=0").append("&columnType=-1");
        return sb.toString();
    }

    /**
     * rowNumber receives the caller's offset. Example: columnId 7, lastFileId 4512 and offset 20
     * give "...getArticles?columnId=7&version=0&lastFileId=4512&count=20&rowNumber=20&adv=1", and
     * the fixed count of 20 is what the full-page check compares against.
     */
    private String buildArticlesUrl(int columnId, int lastFileId, int rowNumber) {
        String url = ReaderApplication.getInstance().apiUrl
                + "getArticles";
        StringBuffer sb = new StringBuffer();
        sb.append(url).append("?columnId=").append(columnId)
                .append("&version=").append(0).append("&lastFileId=")
                .append(lastFileId).append("&count=")
                .append(20)
                .append("&rowNumber=").append(rowNumber).append("&adv=1");
        return sb.toString();
    }

    /**
     * Drops the view first, so callbacks that arrive later and check it skip their view calls. It
     * then cancels the column request and the latest article request.
     */
    public void destroy() {
        if (view != null) {
            this.view = null;
        }
        if (columnCall != null) {
            columnCall.cancel();
        }
        if (articleCall != null) {
            articleCall.cancel();
        }
    }
}
