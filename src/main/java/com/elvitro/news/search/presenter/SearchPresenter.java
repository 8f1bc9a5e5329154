/*
 * Connects the search view to SearchLoader. search rejects a blank key with a prompt, otherwise
 * starts a request with this presenter as the DataCallback. onStart shows loading, onSuccess
 * parses the JSON array into one string map per hit and passes it to showResults with a has-more
 * flag, and onFail shows a fixed error prompt.
 */
package com.elvitro.news.search.presenter;

import android.content.Context;
import android.util.Log;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.search.model.SearchLoader;
import com.elvitro.news.search.view.SearchView;
import com.elvitro.news.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class SearchPresenter implements DataCallback, BasePresenter {

    private static final String TAG = SearchPresenter.class.getSimpleName();
    private Context context;
    private SearchView view;
    private String columnId;
    private ReaderApplication application;
    /**
     * Holds the call from the most recent search; each new search overwrites it.
     */
    private Call searchCall = null;

    public SearchPresenter(Context context, ReaderApplication application, SearchView view, String columnId) {
        this.context = context;
        this.view = view;
        this.columnId = columnId;
        this.application = application;
    }

    @Override
    public void onStart() {
         view.showLoading();
    }

    public void handleResponse(String data) {
        // parseResults never returns null, so hasMore depends on size alone: exactly 20 rows, the
        // page size fixed in SearchApi's URL, means another page may exist, while 7 rows marks the
        // last page.
        ArrayList<HashMap<String, String>> list = parseResults(data);
        //判断是否还有更多
        boolean hasMore = (list != null && list.size() == 20);
        view.onError2();
        view.showResults(list, hasMore);
    }

    /**
     * Maps every property of each array element to its value's toString, so nested objects become
     * JSON text and JSON null becomes "null". Any exception, such as a body that is not an array
     * or an element that is not an object, is swallowed and returns the rows parsed so far,
     * possibly none.
     */
    private ArrayList<HashMap<String, String>> parseResults(String strMsg) {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        try {
            if(strMsg == "" && strMsg == null) {
                arrayList.clear();
            } else {
                Log.i("AAA","AAA--strMsg-search:" + strMsg);
                JSONArray jsonArray = new JSONArray(strMsg);                //首先进行计算对数据json解析
                for (int i = 0; i < jsonArray.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                    @SuppressWarnings("rawtypes")
                    Iterator iterator = jsonObj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        String value = jsonObj.get(key).toString();
                        map.put(key, value);
                    }
                    arrayList.add(map);
                }
            }
        } catch (Exception e) {

        }
        return arrayList;
    }

    @Override
    public void onSuccess(Object data) {
        handleResponse((String) data);
    }

    public void handleError(String error) {
        // The failure text is discarded; the view always receives the same fixed message through
        // onCached.
        view.onError2();
        view.onCached("搜索错误");
    }

    @Override
    public void onFail(Object error) {
        handleError((String) error);
    }

    @Override
    public void initialize() {

    }

    /**
     * A blank or whitespace-only key shows a prompt and starts no request; a null key throws on
     * trim.
     */
    public void search(String searchKey, int startIndex) {
        if(searchKey.trim() == null || searchKey.trim().equals("")) {
            view.onCached("请输入关键字");
        } else {
            searchCall = SearchLoader.getInstance().search(searchKey,startIndex, columnId , this);
        }
    }
}
