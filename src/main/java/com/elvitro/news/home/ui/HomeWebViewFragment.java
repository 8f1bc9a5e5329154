/*
 * Shows one web page inside a fragment and manages its progress bar and back button. readArguments
 * takes the address (and an optional int under thisAttID) from the arguments, initViews attaches
 * the base class's webView to the frame layout with two clients, and onFirstUserVisible loads the
 * address. The Chrome client drives the progress bar from load progress, and the view client
 * reloads http and https links in the same WebView while handing .apk links to another app. The
 * back button steps back through WebView history, and the data callbacks only hide the progress
 * bar.
 */
package com.elvitro.news.home.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvitro.news.R;
import com.elvitro.news.base.WebViewBaseFragment;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeWebViewFragment extends WebViewBaseFragment {
    @Bind(R.id.fl_home_webview)
    FrameLayout flHomeWebview;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    /**
     * Stays 0 unless the arguments carry a thisAttID entry.
     */
    private int attId=0;
    @Bind(R.id.imgbtn_webview_back)
    ImageButton imgbtnWebviewBack;

    private String url;

    @Override
    protected void readArguments(Bundle extras) {
        // The address is kept until onFirstUserVisible hands it to webView.loadUrl.
        url =  extras.getString("url");
        if  (extras.containsKey("thisAttID")){
            attId  = extras.getInt("thisAttID",0);
        }else{
            attId = 0;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.home_webview_fragment;
    }

    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onError2() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onData(String data) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onComplete2() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onCached(String data) {
        proNewslist.setVisibility(View.GONE);
    }

    /**
     * Loading waits for the first time the base class reports the fragment as visible, not view
     * creation in initViews.
     */
    @Override
    protected void onFirstUserVisible() {
        webView.loadUrl(url);
    }

    /**
     * webView is used only after super.initViews, and the clients are set before any load so even
     * the first page goes through them.
     */
    @Override
    protected void initViews() {
        super.initViews();
        webView.setWebViewClient(new UrlWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        flHomeWebview.addView(webView);
    }

    /**
     * Progress runs from 0 to 100: any value below 100 shows the bar and exactly 100 hides it, so
     * 40 shows it and 100 hides it.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                proNewslist.setVisibility(View.GONE);
            } else {
                proNewslist.setVisibility(View.VISIBLE);
            }

        }
    }

    private class UrlWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Re-evaluated after every finished page: hidden on the first page, visible once a
            // followed link gives the WebView history.
            imgbtnWebviewBack.setVisibility(webView.canGoBack()?View.VISIBLE:View.GONE);
        }

        /**
         * Returning true on every path stops the WebView from navigating by itself. .apk addresses
         * go out as an ACTION_VIEW intent, http and https ones are loaded again here, and any
         * other scheme is neither loaded nor handed off.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG ,  TAG  +  "-shouldOverrideUrlLoading-url-" +   url);
            if(url.endsWith(".apk")){
                //不执行内部跳转，调用第三方浏览器下载
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }else{
                if (url.startsWith("http://") || url.startsWith("https://")){
                    webView.loadUrl(url);
                }
            }
            return true;
        }

    }

    /**
     * Only the back button id is handled; with history it goes back one page, and the next
     * onPageFinished then sets the button's visibility for that page.
     */
    @OnClick({R.id.imgbtn_webview_back})
    public void onClick( View view) {
        switch (view.getId()) {
            case R.id.imgbtn_webview_back:
                if( webView.canGoBack()){
                    webView.goBack();
                }else{
                    imgbtnWebviewBack.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
