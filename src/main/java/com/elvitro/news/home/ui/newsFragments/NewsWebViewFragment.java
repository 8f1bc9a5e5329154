/*
 * Shows a column as a web page. The URL and the column come from the argument bundle. initViews
 * places the base class's WebView in a frame layout, with clients that keep links inside the view
 * and drive a progress bar, and the page loads on first visibility.
 */
package com.elvitro.news.home.ui.newsFragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.elvitro.news.R;
import com.elvitro.news.base.WebViewBaseFragment;
import com.elvitro.news.bean.Column;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

//网页以webview的方式显示
public class NewsWebViewFragment extends WebViewBaseFragment {

    @Bind(R.id.fl_news_webview)
    FrameLayout flNewsWebview;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    /**
     * Read from the "URL" key and loaded only once, in onFirstUserVisible.
     */
    private String url;
    private Column column = null;
    private String columnName = "";
    protected int parentColumnId = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.news_webview_fragment;
    }


    /**
     * The bundle must hold a column, because its name is read at once. The parent id stays 0 when
     * its key is absent.
     */
    @Override
    protected void readArguments(Bundle savedInstanceState) {
        column = (Column) savedInstanceState.getSerializable("column");
        if (savedInstanceState.containsKey("theParentColumnID"))
            parentColumnId = savedInstanceState.getInt("theParentColumnID");
        url = savedInstanceState.getString("URL");
        columnName = column.getColumnName();
    }

    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {

    }

    public void showEmpty() {

    }


    @Override
    public void showToast(String msg) {

    }


    @Override
    protected void onUserInvisible() {

    }

    /**
     * Keeps every navigation inside this view and shows the progress bar when a page starts;
     * ProgressWebChromeClient hides it again.
     */
    private class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url);
            webView.loadUrl(url);// 强制网页只在本webview里面加载
            return true; // return true 则表示本次跳转由应用本身处理，
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            proNewslist.setVisibility(View.VISIBLE);
        }

    }

    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only a value of 100 hides the bar; any lower value shows it.
            if (newProgress == 100) {
                proNewslist.setVisibility(View.GONE);
            } else {
                proNewslist.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * The load happens on first visibility only, so later visibility changes do not reload the
     * page.
     */
    @Override
    protected void onFirstUserVisible() {
        webView.loadUrl(url);
    }

    /**
     * The base setup runs first; then both clients are installed before the view is added to the
     * frame.
     */
    @Override
    protected void initViews() {
        super.initViews();
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
        flNewsWebview.addView(webView);
    }
}
