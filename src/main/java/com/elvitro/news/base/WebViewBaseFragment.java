/*
 * Builds a WebView when BaseFragment calls initViews and applies the same settings as the activity
 * base. It then passes the fragment's resume and pause on to the view, so page activity pauses
 * along with the fragment.
 */
package com.elvitro.news.base;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elvitro.news.util.CommonUtil;

/**
 * 所有WebViewFragment的基类
 * 统一管理WebView的生命周期和设置
 */
public abstract class WebViewBaseFragment extends BaseFragment {
    public WebView webView;

    /**
     * 初始化WebView，并且统一设置
     */
    @Override
    protected void initViews() {
        // The fragment's context field is used instead of an activity, so it must already be set
        // when initViews runs.
        webView = new WebView(context);
        configureWebSettings();
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void configureWebSettings() {
        webView.getSettings().setJavaScriptEnabled(true);//设置支持javascript脚本
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The gesture-free media setting is guarded by the platform check, because the call does
        // not exist on older versions.
        if (CommonUtil.isAndroidVersionAbove41())
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // webView is dereferenced without a check, so initViews must have run before the fragment
        // first resumes.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The view is paused after the fragment's own onPause.
        webView.onPause();
    }
}
