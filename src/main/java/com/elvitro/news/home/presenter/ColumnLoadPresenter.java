/*
 * Loads a two-level column list and pushes the growing result to a ColumnListView. loadColumns
 * fetches the children of a parent column, then calls loadHomeServices once for each child; each
 * of those requests fetches that child's own children and adds them to the shared allColumns list.
 * The loading indicator is shown when the first request starts and hidden after each response, or
 * straight away when the first response holds no columns. Before each second-level response
 * arrives, the last cached second-level response is shown. cancelRequests detaches the view, so
 * callbacks still in flight make no UI calls.
 */
package com.elvitro.news.home.presenter;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.bean.Column;
import com.elvitro.news.core.network.request.HttpRequestManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.home.view.ColumnListView;
import com.elvitro.news.util.JsonUtils;
import com.elvitro.news.welcome.beans.ColumnsResponse;
import com.elvitro.news.welcome.presenter.BasePresenter;

import java.util.ArrayList;

import retrofit2.Call;

public class ColumnLoadPresenter implements BasePresenter {

    private ColumnListView serviceColumnView;
    /**
     * Each loadHomeServices call overwrites this, so it holds only the most recent per-column
     * request, and cancelRequests cancels only that one along with columnsCall.
     */
    private Call serviceCall;
    private Call columnsCall;
    /**
     * Never cleared, so each showColumnList call gets the running total: second-level responses of
     * 4 and then 3 columns show 4 columns, then 7.
     */
    private ArrayList<Column> allColumns = new ArrayList<Column>();

    public ColumnLoadPresenter(ColumnListView service) {
        this.serviceColumnView = service;
    }

    @Override
    public void initialize() {

    }

    public void loadColumns(int siteId) {
        String url = buildColumnsUrl(siteId);
        columnsCall = HttpRequestManager.getInstance().request(url, new DataCallback() {
            @Override
            public void onStart() {
                if (serviceColumnView != null) {
                    serviceColumnView.showLoading();
                }
            }

            @Override
            public void onSuccess(Object s) {
                ColumnsResponse columnsResponse = JsonUtils.fromJson((String) s, ColumnsResponse.class);
                // A response with N columns starts N second-level requests, and the loading
                // indicator stays up until they answer; an empty or unparsable response only hides
                // it.
                if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                    for (int i = 0; i < columnsResponse.columns.size(); i++) {
                        loadHomeServices(columnsResponse.columns.get(i).getColumnId());
                    }
                } else if (serviceColumnView != null) {
                    serviceColumnView.hideLoading();
                }
            }

            @Override
            public void onFail(Object result) {
                if (serviceColumnView != null) {
                    serviceColumnView.showError((String) result);
                    serviceColumnView.hideLoading();
                }
            }
        });
    }

    private void loadHomeServices(int channelId) {
        String url = buildServiceUrl(channelId);
        serviceCall = HttpRequestManager.getInstance().request(url, new DataCallback() {
            @Override
            public void onStart() {
                // Shows the response saved by an earlier successful request before the network
                // answers. Every column writes the same cache key, so this is the latest saved
                // response from any column, not this column's own.
                ColumnsResponse columnsResponse = (ColumnsResponse) HttpRequestManager.getInstance().cache.getAsObject("home_service_data");
                if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                    ArrayList<Column> columns = new ArrayList<Column>();
                    columns.addAll(columnsResponse.columns);
                    if (serviceColumnView != null) {
                        serviceColumnView.showColumnList(columns);
                    }
                }
            }

            @Override
            public void onSuccess(Object s) {
                ColumnsResponse columnsResponse = JsonUtils.fromJson((String) s, ColumnsResponse.class);
                if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                    // Only non-empty responses are added and cached; an empty one still re-shows
                    // the existing total and hides loading.
                    allColumns.addAll(columnsResponse.columns);
                    HttpRequestManager.getInstance().cache.put("home_service_data", columnsResponse);
                }

                if (serviceColumnView != null) {
                    serviceColumnView.showColumnList(allColumns);
                    serviceColumnView.hideLoading();
                }
            }

            @Override
            public void onFail(Object result) {
                if (serviceColumnView != null) {
                    serviceColumnView.showError((String) result);
                    serviceColumnView.hideLoading();
                }
            }
        });
    }

    private String buildColumnsUrl(int siteId) {
        // The argument becomes the parentColumnId query value, while siteId comes from
        // ReaderApplication.siteId; buildServiceUrl builds the same query from its argument.
        String url = ReaderApplication.getInstance().serverUrl + "getColumns";
        StringBuffer buffer = new StringBuffer();
        buffer.append(url).append("?siteId=").append(ReaderApplication.siteId).append("&parentColumnId=").append(siteId).append(
                "&version=0").append("&columnType=-1");
        return buffer.toString();
    }

    private String buildServiceUrl(int siteId) {
        String url = ReaderApplication.getInstance().serverUrl + "getColumns";
        StringBuffer buffer = new StringBuffer();
        buffer.append(url).append("?siteId=").append(ReaderApplication.siteId).append("&parentColumnId=").append(siteId).append(
                "&version=0").append("&columnType=-1");
        return buffer.toString();
    }

    public void cancelRequests() {
        // Every callback checks the view for null, so clearing it first means late responses touch
        // no UI.
        if (serviceColumnView != null) serviceColumnView = null;
        if (columnsCall != null) columnsCall.cancel();
        if (serviceCall != null) serviceCall.cancel();
    }

}
