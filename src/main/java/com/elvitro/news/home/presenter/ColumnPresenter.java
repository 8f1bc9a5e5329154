/*
 * Loads columns in two steps. A refresh fetches a column list and shows it, then a load-more
 * fetches the children of the column at the saved position and appends them. Both steps go through
 * requestColumns, and the shared refreshing flag decides which view calls the callbacks make. On
 * failure the view gets onCached with an empty string and still receives the list, which is empty.
 */
package com.elvitro.news.home.presenter;

import android.content.Context;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.bean.Column;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.home.api.SubscribeNewsLoader;
import com.elvitro.news.home.view.ColumnDataView;
import com.elvitro.news.util.JsonUtils;
import com.elvitro.news.welcome.model.WelcomeApi;
import com.elvitro.news.welcome.beans.ColumnsResponse;
import com.elvitro.news.welcome.presenter.BasePresenter;

import java.util.ArrayList;

public class ColumnPresenter implements BasePresenter {

    private ColumnDataView view;
    private Context context;
    private ReaderApplication app;
    private int columnId;

    public ColumnPresenter(Context context, ReaderApplication app, int columnId, ColumnDataView view) {
        this.context = context;
        this.app = app;
        this.columnId = columnId;
        this.view = view;
    }

    @Override
    public void initialize() {
        refreshColumns(columnId);
    }

    /**
     * viewList is created anew for each request, so each callback fills and passes its own list.
     */
    private void requestColumns(int columnId) {
        final ArrayList<Column> viewList = new ArrayList<Column>();
        WelcomeApi service = WelcomeApi.getInstance();
        String url = service.getColumnsUrl(ReaderApplication.siteId + "",
                columnId + "", "0");
        SubscribeNewsLoader.getInstance().fetchNews(url, new DataCallback() {
            @Override
            public void onStart() {
                // refreshing is read when the callback runs, not when the request starts, so a
                // later refreshColumns or loadMoreColumns call changes the branch a pending
                // request takes.
                if (refreshing) {
                    view.showLoading();
                } else {
                    view.showRightLoading();
                }
            }

            @Override
            public void onFail(Object error) {
                handleError((String) error);
            }

            @Override
            public void onSuccess(Object success) {
                handleColumns((String) success);
            }

            public void handleColumns(String success) {
                if (success != null && success.length() > 0) {
                    ColumnsResponse response = JsonUtils.fromJson(success,
                            ColumnsResponse.class);
                    if (response != null && response.columns != null
                            && response.columns.size() > 0) {
                        viewList.addAll(response.columns);
                    }
                    if (refreshing) {
                        view.showColumns(viewList);
                        if (viewList != null && viewList.size() > 0) {
                            // 右侧列出上次选中的城市（左侧高亮的那一项）的下级栏目
                            int selected = context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE).getInt("citySelectedPos", 0);
                            // An out-of-range saved position falls back to the first column: with
                            // 3 columns and a stored position of 5, index 0 is used.
                            Column column = viewList.get(selected < viewList.size() ? selected : 0);
                            if (column != null) {
                                // This sets refreshing to false, so the children are appended
                                // rather than shown.
                                loadMoreColumns(column.getColumnId());
                            }
                        }
                    } else {
                        view.appendColumns(viewList);
                    }
                } else {
                    // A null or empty body reports onCached("") and makes no show or append call.
                    view.onCached("");
                }
            }

            public void handleError(String error) {
                view.onCached("");
                // viewList is still empty at this point, so the view receives an empty list.
                if (refreshing) {
                    view.showColumns(viewList);
                } else {
                    view.appendColumns(viewList);
                }
            }
        });
    }


    /**
     * Shared by all pending requests, and set by the two public entry points just before each
     * request.
     */
    private boolean refreshing = false;

    public void refreshColumns(int columnId) {
        refreshing = true;
        requestColumns(columnId);
    }

    public void loadMoreColumns(int columnId) {
        refreshing = false;
        requestColumns(columnId);
    }

}
