/*
 * Splits the children of one parent column into a selected and an unselected list, keeping the
 * choice from the previous run, for a ColumnGroupView. initialize shows loading and fetches all
 * child columns through TemplateManager. Each fetched column is matched by id against two lists
 * cached from the last run; matched columns keep their side, and columns found in neither list go
 * to the end of the selected list. The new split is cached again, and then shown as the selected
 * list followed by the unselected list. Afterwards, the children of the first selected column with
 * a given style are loaded and shown as recommended columns.
 */
package com.elvitro.news.home.presenter;

import android.content.Context;
import android.util.Log;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.bean.Column;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.home.api.SubscribeNewsLoader;
import com.elvitro.news.home.view.ColumnGroupView;
import com.elvitro.news.util.JsonUtils;
import com.elvitro.news.welcome.model.TemplateManager;
import com.elvitro.news.welcome.model.WelcomeApi;
import com.elvitro.news.welcome.beans.ColumnsResponse;
import com.elvitro.news.welcome.presenter.BasePresenter;

import java.util.ArrayList;

public class ColumnSelectPresenter implements BasePresenter {
    private Context context;
    private ColumnGroupView columnListView;
    /**
     * Column whose children are fetched and split.
     */
    private int parentId;
    private ReaderApplication app = null;

    public ColumnSelectPresenter(Context context, ColumnGroupView columnListView, int parentId, ReaderApplication app) {
        this.context = context;
        this.columnListView = columnListView;
        this.parentId = parentId;
        this.app = app;
    }

    @Override
    public void initialize() {
        // Loading is shown before the request, and every outcome of loadColumnsWithSelection hides
        // it.
        columnListView.showLoading();
        loadColumnsWithSelection();
    }

    private void loadColumnsWithSelection() {
        TemplateManager.getInstance().loadAllColumns(app.siteId + "", parentId + "", "0", new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object json) {
                final ColumnsResponse columnsResponse = JsonUtils.fromJson((String) json, ColumnsResponse.class);
                // A present but empty list passes this check. The selected list then stays empty,
                // so the branch further down shows the data error.
                if (columnsResponse == null || columnsResponse.columns == null) {
                    columnListView.showError(context.getResources().getString(R.string.data_error));
                    columnListView.hideLoading();
                    return;
                }

                // These are the lists written at the end of the previous success, so the split
                // carries over between screens.
                ColumnsResponse selectedColumns = (ColumnsResponse) TemplateManager.getInstance().cache.getAsObject("cache_selected_columns_");
                ColumnsResponse unSelecetedColumns = (ColumnsResponse) TemplateManager.getInstance().cache.getAsObject("cache_unselected_columns_");
                // Starts as a copy of all fetched columns. Matched columns are removed from it, so
                // it ends holding only columns that appear in neither cached list.
                ColumnsResponse newColumnsResponse = new ColumnsResponse();
                newColumnsResponse.columns = new ArrayList<>();
                newColumnsResponse.columns.addAll(columnsResponse.columns);
                ColumnsResponse selectedStatusColumnsResponse = new ColumnsResponse();
                selectedStatusColumnsResponse.columns = new ArrayList<>();
                ColumnsResponse unSelectedStatusColumnsResponse = new ColumnsResponse();
                unSelectedStatusColumnsResponse.columns = new ArrayList<>();

                //当上次存的selectedColumns不为空时
                if (selectedColumns != null && selectedColumns.columns != null && selectedColumns.columns.size() > 0) {
                    // The outer loop runs over the cached selected list, so the selected list
                    // keeps the saved order. Cached ids that the server no longer returns are
                    // dropped.
                    for (int j = 0; j < selectedColumns.columns.size(); j++) {
                        for (int i = 0; i < columnsResponse.columns.size(); i++) {
                            if (columnsResponse.columns.get(i).columnId == selectedColumns.columns.get(j).columnId) {
                                Column unSelectedColumn = columnsResponse.columns.get(i);
                                // Removes the same object that was copied in above, so the column
                                // leaves the leftover list.
                                newColumnsResponse.columns.remove(unSelectedColumn);
                                selectedStatusColumnsResponse.columns.add(unSelectedColumn);
                            }
                        }
                    }
                } else {
                    //当上次存的selectedColumns为空，则把接口返回的columns都加入已选
                    newColumnsResponse.columns.clear();
                    // With no saved selection, every fetched column starts out selected.
                    selectedStatusColumnsResponse.columns.addAll(columnsResponse.columns);
                }

                //当上次存的unSelectedColumns不为空时
                if (unSelecetedColumns != null && unSelecetedColumns.columns != null && unSelecetedColumns.columns.size() > 0) {
                    // The outer loop runs over the fetched columns, so the unselected list follows
                    // server order rather than the saved order.
                    for (int i = 0; i < columnsResponse.columns.size(); i++) {
                        for (int j = 0; j < unSelecetedColumns.columns.size(); j++) {
                            if (columnsResponse.columns.get(i).columnId == unSelecetedColumns.columns.get(j).columnId) {
                                Column unSelectedColumn = columnsResponse.columns.get(i);
                                newColumnsResponse.columns.remove(unSelectedColumn);
                                unSelectedStatusColumnsResponse.columns.add(unSelectedColumn);
                            }
                        }
                    }
                }

                // Worked case: fetched ids 1,2,3,4, cached selected 3,1 and cached unselected 2
                // give selected 3,1,4 and unselected 2.
                if (newColumnsResponse.columns.size() > 0) {
                    Log.i("AAA", "AAA-columnsResponse-0：" + selectedStatusColumnsResponse.columns.size());
                    selectedStatusColumnsResponse.columns.addAll(newColumnsResponse.columns);
                }

                // Saved before display, so the next call reconciles against this split.
                TemplateManager.getInstance().cache.put("cache_selected_columns_", selectedStatusColumnsResponse);
                TemplateManager.getInstance().cache.put("cache_unselected_columns_", unSelectedStatusColumnsResponse);
                Log.i("AAA", "AAA-columnsResponse-1：" + selectedStatusColumnsResponse.columns.size());
                Log.i("AAA", "AAA-columnsResponse-2：" + unSelectedStatusColumnsResponse.columns.size());
                if (selectedStatusColumnsResponse.columns != null && selectedStatusColumnsResponse.columns.size() > 0) {
                    columnListView.showColumns(selectedStatusColumnsResponse.columns);
                    if (unSelectedStatusColumnsResponse.columns != null) {
                        columnListView.appendColumns(unSelectedStatusColumnsResponse.columns);
                    }
                } else {
                    columnListView.showError(context.getResources().getString(R.string.data_error));
                }
                columnListView.hideLoading();
                // Takes only the first selected column whose style equals "205", ignoring case;
                // the break means at most one recommendation request.
                for (Column column : selectedStatusColumnsResponse.columns) {
                    if (column != null) {
                        if (column.getColumnStyle().equalsIgnoreCase("205")) {
                            loadColumns(column.getColumnId());
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFail(Object result) {
                Log.e("onFail", "onfail");
                columnListView.showError(context.getResources().getString(R.string.data_error));
                columnListView.hideLoading();
            }
        });

    }

    public void loadColumns(int columnId) {
        // Always calls showRecommendColumns, with an empty list when the body is empty or holds no
        // columns. A failure calls nothing on the view.
        final ArrayList<Column> columns = new ArrayList<Column>();
        String columnUrl = WelcomeApi.getInstance().getColumnsUrl(app.siteId + "", columnId + "", "0");
        SubscribeNewsLoader.getInstance().fetchNews(columnUrl, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                if (json != null && json.length() > 0) {
                    ColumnsResponse columnsResponse = JsonUtils.fromJson(json, ColumnsResponse.class);
                    if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                        columns.addAll(columnsResponse.columns);
                        columnListView.showRecommendColumns(columns);
                    } else {
                        columnListView.showRecommendColumns(columns);
                    }
                } else {
                    columnListView.showRecommendColumns(columns);
                }
            }

            @Override
            public void onFail(Object result) {

            }
        });
    }

}
