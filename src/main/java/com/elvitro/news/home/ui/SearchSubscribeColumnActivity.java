/*
 * Lets the user search columns by keyword under a parent column and subscribe to or unsubscribe
 * from the results. A search starts from either the keyboard's search action or the search button;
 * both read the text field, show the loading mask and ask SubscribePresenter for matches scoped to
 * parentColumnId. The presenter answers through showColumnItems, which hides the keyboard and mask
 * and builds or refreshes the result adapter. It also answers through onItemClick2, which reports
 * subscribe outcomes and updates the subscription list on readApp. The adapter is given the
 * presenter as its listener, so taps on result rows go to the presenter rather than to this
 * activity.
 */
package com.elvitro.news.home.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.presenter.SubscribePresenter;
import com.elvitro.news.home.view.ColumnItemView;
import com.elvitro.news.home.view.ColumnItemListener;
import com.elvitro.news.home.ui.adapter.SearchColumnAdapter;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.util.CommonUtil;
import com.elvitro.news.widget.ListViewOfNews;
import com.elvitro.news.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchSubscribeColumnActivity extends BaseActivity implements ColumnItemView,ColumnItemListener {

    private String TAG = "SearchSubscribeColumnActivity";

    @Bind(R.id.bt_searchcolumn_searchbt)
    ImageView ImgSearchBtn;
    @Bind(R.id.et_searchcolumn_keyword)
    TypefaceEditText etKeyWord;
    @Bind(R.id.bt_searchcolumn_clearbt)
    ImageView imgClearBtn;
    @Bind(R.id.lv_searchcolumn_searchresult)
    ListViewOfNews lvSearchResult;
    @Bind(R.id.ll_searchcolumn_no_result)
    LinearLayout llSearchNoResult;
    @Bind(R.id.ll_searchcolumn_loading_mask)
    LinearLayout llSearchLoading;

    /**
     * Set by readArguments from "theParentColumnId", which falls back to -1 when the key is
     * missing; it stays 0 if no arguments bundle arrives. Every search passes it unchanged.
     */
    private int parentColumnId;

    private String keyword;
    private SearchColumnAdapter resultAdapter;

    private SubscribePresenter searchPresenter;
    /**
     * These defaults stand when loadData finds no account or no member entity, and they are handed
     * to the result adapter as sort parameters each time results arrive.
     */
    private String userId = "-1";
    private String userNickname = "";
    private String currentCity = "";

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initPresenter() {
        // The activity registers as both the channel-list view and the subscribe view, so search
        // results and subscribe outcomes both come back to it.
        searchPresenter = new SubscribePresenter(context,readApp);
        searchPresenter.setChannelListView(this);
        searchPresenter.setSubscribeView(this);
        // Returns true only for IME_ACTION_SEARCH, which marks that action as consumed; every
        // other editor action returns false and gets default handling.
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean b = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //开始查询
                    keyword = etKeyWord.getText().toString();
                    // An empty field only shows a toast asking for a keyword. The loading mask is
                    // shown only when a request is actually sent, and showColumnItems hides it
                    // again.
                    if (keyword != null && keyword.length() > 0) {
                        llSearchLoading.setVisibility(View.VISIBLE);
                        searchPresenter.loadNews(keyword, parentColumnId);
                    } else {
                        Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                    }
                    b = true;
                }
                return b;
            }
        });
    }

    @Override
    protected void loadData() {

        Account account = getAccountInfo();
        if(account!=null) {
            Account.MemberEntity memberEntity = account.getMember();
            if(memberEntity!=null) {
                userId = memberEntity.getUid();
                userNickname = memberEntity.getNickname();
            }
        }
        // The value returned by CommonUtil.getDeviceId3 is stored as currentCity and later passed
        // as the third argument to setSortParams.
        currentCity = CommonUtil.getDeviceId3(context);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_column;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            parentColumnId = arguments.getInt("theParentColumnId", -1);
        }
    }

    /**
     * The search branch repeats the keyboard-action logic, so both paths send identical requests.
     * The clear branch only empties the field and leaves the current results on screen.
     */
    @OnClick({R.id.bt_searchcolumn_searchbt, R.id.bt_searchcolumn_clearbt})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.bt_searchcolumn_searchbt:
                keyword = etKeyWord.getText().toString();
                if (keyword != null && keyword.length() > 0) {
                    llSearchLoading.setVisibility(View.VISIBLE);
                    searchPresenter.loadNews(keyword, parentColumnId);
                } else {
                    Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_searchcolumn_clearbt:
                etKeyWord.setText(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick2(String value, Column entity, HashMap<String, String> params) {
        // A null or empty params map counts as a failed request, while a map without a "success"
        // key does nothing at all. Only the exact string "true" counts as success. On success,
        // "Add" appends the entity to readApp.subscribedColumns and "Cancle" removes it, and
        // either one redraws the result rows. Any other value still logs the list but changes
        // nothing.
        if (params != null && params.size() > 0) {
            if (params.containsKey("success")) {
                String status = params.get("success");
                if (!StringUtils.isBlank(status) && "true".equals(status)) {
                    if ("Add".equals(value)) {
                        ToastUtil.showShortToast(context, "订阅成功");
                        Log.i(TAG, "onPostExecute: tempColumn:" + entity);
                        readApp.subscribedColumns.add(entity);
                        resultAdapter.notifyDataSetChanged();
                    } else if ("Cancle".equals(value)) {
                        ToastUtil.showShortToast(context, "取消订阅成功");
                        Log.i(TAG, "onPostExecute: tempColumn:" + entity);
                        // List.remove(Object) deletes the first element equal to entity and leaves
                        // the list unchanged when none matches.
                        readApp.subscribedColumns.remove(entity);
                        resultAdapter.notifyDataSetChanged();
                    }
                    Log.i(TAG, "onPostExecute: readApp.subscribeColumn:" + readApp.subscribedColumns);
                } else {
                    if ("Add".equals(value)) {
                        ToastUtil.showShortToast(context, "订阅失败，请重试");
                    } else if ("Cancle".equals(value)) {
                        ToastUtil.showShortToast(context, "取消订阅失败，请重试");
                    }
                }
            }
        } else {
            ToastUtil.showShortToast(context, "请求失败");
        }
    }

    @Override
    public void showColumnItems(ArrayList<Column> columns) {
        // The keyboard can only be hidden through a focused view's window token, so nothing is
        // done when no view has focus. HIDE_NOT_ALWAYS leaves a keyboard that was explicitly
        // forced open.
        if(getCurrentFocus()!=null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        llSearchLoading.setVisibility(View.GONE);
        // The first non-empty result creates the adapter and attaches it to the list, and later
        // results reuse it through setColumns and notifyDataSetChanged. The listener and sort
        // params are set again each time, so the adapter always carries the current user values. A
        // null or empty result shows the no-result panel but keeps the previous rows in the list.
        if (columns != null && columns.size() > 0) {
            if (resultAdapter == null) {
                resultAdapter = new SearchColumnAdapter(readApp,context, columns);
                resultAdapter.setListener(searchPresenter);
                resultAdapter.setSortParams(userId,userNickname,currentCity);
                lvSearchResult.setAdapter(resultAdapter);
            } else {
                resultAdapter.setColumns(columns);
                resultAdapter.setListener(searchPresenter);
                resultAdapter.setSortParams(userId,userNickname,currentCity);
                resultAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.GONE);
        } else {
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onComplete2() {

    }

    /**
     * The presenter's cached-result string is shown as a toast. The loading callbacks above stay
     * empty because this screen drives its own mask.
     */
    @Override
    public void onCached(String result) {
        ToastUtil.showShortToast(context,result);
    }

    @Override
    public void onData(String result) {

    }


}
