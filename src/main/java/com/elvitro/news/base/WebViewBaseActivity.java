/*
 * Gives every activity subclass a WebView that is created in the initWebView hook and set up for
 * script-driven pages. The settings enable JavaScript, zoom, database and DOM storage and plugins,
 * allow media without a user gesture on newer platforms, and use a single-column layout with a
 * wide viewport in overview mode.
 */
package com.elvitro.news.base;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elvitro.news.util.CommonUtil;

public abstract class WebViewBaseActivity extends BaseActivity {
    public WebView webView;

    @Override
    protected void initWebView() {
        // The activity itself is the view's context, and webView stays null until initWebView
        // runs.
        webView = new WebView(this);
        configureWebSettings();
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void configureWebSettings() {
        webView.getSettings().setJavaScriptEnabled(true);//设置支持javascript脚本
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The media setting is applied only when CommonUtil.isAndroidVersionAbove41 reports a new
        // enough platform, which is why NewApi lint is suppressed on this method.
        if (CommonUtil.isAndroidVersionAbove41())
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
    }
}
