/*
 * Tests two parts of the column editor. The first stores a selected-column list in the template
 * manager's cache and runs the column select presenter with a view that records each list handed
 * to it. It expects the saved order first, then the server's recommended columns. The second gives
 * the grid adapter two selected and three unselected columns and clicks the delete icon of the
 * second selected column in edit mode. That column must move to the end of the unselected list,
 * which is also written to the cache, while the 测试 column is dropped. Both cache keys are removed
 * after each test, so a saved choice does not carry over.
 */
package com.elvitro.news.home;

import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.TestServer;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.presenter.ColumnSelectPresenter;
import com.elvitro.news.home.ui.adapter.ColumnGridAdapter;
import com.elvitro.news.home.ui.adapter.CustomUnderColumnAdapter;
import com.elvitro.news.home.view.ColumnGroupView;
import com.elvitro.news.welcome.beans.ColumnsResponse;
import com.elvitro.news.welcome.model.TemplateManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 栏目编辑的部件：保存的栏目顺序，删除一个已选栏目 */
@RunWith(RobolectricTestRunner.class)
public class ColumnEditorPartsTest {

    @After
    public void forgetTheEditorsChoice() {
        // Both keys are shared with the app's own editor state, so leaving them would change what
        // later tests load.
        TemplateManager.getInstance().cache.remove("cache_selected_columns_");
        TemplateManager.getInstance().cache.remove("cache_unselected_columns_");
    }

    /**
     * Builds a column with only id and name set; every other field keeps its default.
     */
    private static Column column(int id, String name) {
        Column column = new Column();
        column.setColumnId(id);
        column.setColumnName(name);
        return column;
    }

    private static List<String> names(List<Column> columns) {
        List<String> names = new ArrayList<>();
        for (Column column : columns) names.add(column.getColumnName());
        return names;
    }

    @Test
    public void selectedColumnsComeBackInTheSavedOrder() throws Exception {
        // The presenter needs the server for the columns that are not in the saved list.
        TestServer.start();
        ColumnsResponse saved = new ColumnsResponse();
        saved.columns = new ArrayList<>(Arrays.asList(column(13, "网页"), column(11, "要闻")));
        // The saved order puts 网页 before 要闻, the reverse of their ids, so a presenter that sorted
        // by id would fail.
        TemplateManager.getInstance().cache.put("cache_selected_columns_", saved);
        final List<List<Column>> shown = new ArrayList<>();
        // Only showColumns and showRecommendColumns record anything. The selected list is expected
        // first, so shown.get(0) is the selected list and shown.get(1) the recommended one.
        ColumnGroupView view = new ColumnGroupView() {
            public void showColumns(ArrayList<Column> list) { shown.add(list); }
            public void appendColumns(ArrayList<Column> list) { }
            public void showRecommendColumns(ArrayList<Column> list) { shown.add(list); }
            public void showLoading() { }
            public void hideLoading() { }
            public void showError(String msg) { }
            public void onData(String data) { }
            public void onCached(String data) { }
            public void onError2() { }
            public void onComplete2() { }
        };
        new ColumnSelectPresenter(RuntimeEnvironment.getApplication(), view, 1,
                (ReaderApplication) RuntimeEnvironment.getApplication()).initialize();
        // Two entries mean both lists reached the view, and their order in shown is the order of
        // the calls.
        waitUntil(() -> shown.size() >= 2);
        // The two saved columns come first, in saved order, followed by 本地, 推荐 and 订阅, which the
        // saved list did not contain.
        assertEquals(Arrays.asList("网页", "要闻", "本地", "推荐", "订阅"), names(shown.get(0)));
        // The recommended list holds only the two provincial columns.
        assertEquals(Arrays.asList("江苏", "浙江"), names(shown.get(1)));
    }

    @Test
    public void removingASelectedColumnMovesItDownAndDropsTheTestColumn() {
        // A plain activity is enough to give the adapter and the grid views a context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] changed = {false};
        // The listener lambda stores the boolean the adapter reports, which is checked at the end.
        ColumnGridAdapter above = new ColumnGridAdapter(activity, 0, c -> changed[0] = c);
        // 测试, with id 99, heads the unselected list and is expected to vanish once a column moves
        // into the list.
        ArrayList<Column> under = new ArrayList<>(Arrays.asList(column(99, "测试"), column(14, "推荐"), column(15, "订阅")));
        // The unselected list is passed as a reference and read again afterwards, so the adapter
        // must change that same list object.
        above.setColumns(new ArrayList<>(Arrays.asList(column(11, "要闻"), column(13, "网页"))), under);
        above.setCallback(new CustomUnderColumnAdapter(activity));
        above.setGridView(new GridView(activity));
        // isEditMode is static and shared by every adapter, so it is reset in finally even if the
        // click throws, which keeps other tests out of edit mode.
        ColumnGridAdapter.isEditMode = true;
        try {
            // Position 1 is 网页, and the click goes to the item's image.
            above.getView(1, null, new GridView(activity)).findViewById(R.id.custom_item_image).performClick();
        } finally {
            ColumnGridAdapter.isEditMode = false;
        }
        // One selected column remains, 要闻.
        assertEquals(1, above.getCount());
        // 网页 goes to the end, after 推荐 and 订阅, and 测试 is gone.
        assertEquals(Arrays.asList("推荐", "订阅", "网页"), names(under));
        // The cached copy must match the in-memory list exactly.
        assertEquals(Arrays.asList("推荐", "订阅", "网页"),
                names(((ColumnsResponse) TemplateManager.getInstance().cache.getAsObject("cache_unselected_columns_")).columns));
        // changed[0] can become true only through the listener.
        assertEquals(true, changed[0]);
    }
}
