/*
 * Shows a web page for a column whose link URL is passed in the "url" extra, under the column name
 * as title. initViews attaches the inherited webView to the layout's container. It also hooks
 * clients that keep navigation inside the view and drive the progress bar, reads the device id and
 * applies the web settings. initData then loads the URL, adding the device id as a query parameter
 * when the "invitation" flag is set. The close button finishes the activity.
 */
package com.elvitro.news.home.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvitro.news.R;
import com.elvitro.news.base.WebViewBaseActivity;
import com.elvitro.news.util.CommonUtil;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeServiceWebViewActivity extends WebViewBaseActivity {

    @Bind(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @Bind(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    @OnClick({R.id.img_right_submit})
    public void onClick(View v) {
        // Only the close button is bound to this handler; any other id does nothing.
        switch (v.getId()) {
            case R.id.img_right_submit:
                finish();
                break;
            default:
                break;
        }
    }

    private String columnName;
    private String url;
    private String deviceId;
    private boolean isInvitation;

    @Override
    protected void readArguments(Bundle arguments) {
        columnName = arguments.getString("columnName");
        url = arguments.getString("url");
        // Defaults to false, so callers like HomeServiceFragment that send only "url" and
        // "columnName" load the URL unchanged.
        isInvitation = arguments.getBoolean("invitation", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_webview_activity;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected boolean hasToolbarMenu() {
        return false;
    }

    @Override
    protected void initViews() {
        // The base class must run first; the lines below use the webView it provides.
        super.initViews();

        imgRightSubmit.setVisibility(View.VISIBLE);
        imgRightSubmit.setImageResource(R.drawable.icon_close);

        // Both clients are installed before any load, so progress callbacks reach the bar from the
        // first page.
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());

        flHomeWebviewActivity.addView(webView);

        TelephonyManager tm = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
        // deviceId is read here so that initData, which runs later, can append it.
        deviceId = tm.getDeviceId();

        configureWebSettings();
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void configureWebSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // setMediaPlaybackRequiresUserGesture is only called when CommonUtil reports a version
        // above 4.1.
        if (CommonUtil.isAndroidVersionAbove41()) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // 设置缓存
        webView.getSettings().setDomStorageEnabled(true);
        // 设置文件显示方式，是否缩放比例显示全屏
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // Clearing cache and history here means the first page loads fresh and back navigation
        // starts empty.
        webView.clearCache(true);
        webView.clearHistory();
    }

    @Override
    protected void initData() {

        if (isInvitation) {
            // For example, url "a/b" with device id "123" becomes "a/b?deviceID=123".
            url += "?deviceID=" + deviceId;
        }
        webView.loadUrl(url);
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the bar at the start of each page load; ProgressChromeClient hides it.
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(LOG_TAG, LOG_TAG + "-shouldOverrideUrlLoading-url-" + url);

            // Every link is loaded back into this same view, and returning true stops the system
            // from handing it to another app.
            webView.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides only at exactly 100 percent; any lower value shows it again, e.g. 40
            // shows it and 100 hides it.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }
}
