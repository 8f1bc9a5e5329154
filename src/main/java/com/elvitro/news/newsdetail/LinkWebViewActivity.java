/*
 * Shows a web page from a URL passed in the launch bundle, with back, close and optional share
 * controls and a loading bar. readArguments copies the URL and share data out of the bundle,
 * initViews creates and configures the WebView inside the bound container, and loadData loads the
 * URL. Every later use of webView depends on initViews having created it. Back navigation walks
 * the page history first and closes the screen once none is left. Share records the click, then
 * passes the title, image and share URL to the share helper.
 */
package com.elvitro.news.newsdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.share.ShareHelper;
import com.elvitro.news.util.ClickRecorder;
import com.elvitro.news.util.CommonUtil;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LinkWebViewActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;

    @Bind(R.id.img_close)
    ImageView imgClose;

    @Bind(R.id.img_share)
    ImageView imgShare;

    @Bind(R.id.fl_web_view)
    FrameLayout flWebView;

    private WebView webView;

    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    private String logTag = "LinkWebViewActivity";

    private String url;
    private String title;
    private String imageUrl;
    private String isHasShare;
    private String shareUrl;
    private int newsId;
    private String nodeFullName;

    @OnClick({R.id.img_back, R.id.img_close, R.id.img_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Steps back through the page history and closes the screen only when there is
                // nothing left to go back to, the same rule onKeyDown applies.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.img_share:
                share();
                break;
        }
    }

    @Override
    protected void readArguments(Bundle argBundle) {
        url = argBundle.getString("URL");
        title = argBundle.getString("title");
        // "theNewsID" wins when present. Otherwise "fileId" is used, and 0 when neither key
        // exists; a bundle holding only fileId=42 gives newsId 42.
        newsId = argBundle.getInt("theNewsID", argBundle.getInt("fileId"));
        imageUrl = argBundle.getString("imageUrl");
        nodeFullName = argBundle.getString("fullNodeName");
        isHasShare = argBundle.getString("isHasShare");
        shareUrl = argBundle.getString("shareUrl");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.link_webview_activity;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        // Only the exact string "false" hides sharing. A null, "true" or any other value leaves
        // the share icon visible.
        if (isHasShare != null && isHasShare.equals("false")) {
            imgShare.setVisibility(View.GONE);
        } else {
            imgShare.setVisibility(View.VISIBLE);
        }
        imgClose.setVisibility(View.VISIBLE);
        // WebView 在代码中创建后加入容器
        webView = new WebView(this);
        flWebView.addView(webView);
        configureWebSettings();
    }

    @Override
    protected void loadData() {
        Log.i(logTag, logTag + "-url-:" + url);
        webView.loadUrl(url);
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void configureWebSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // This setter exists only on newer API levels, hence the guard. Turning it off lets page
        // media start without a tap.
        if (CommonUtil.isAndroidVersionAbove41()) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with the wide viewport below, overview mode zooms a desktop-width page out to
        // fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new LinkWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes the share icon clickable again each time the screen returns to the foreground.
        imgShare.setClickable(true);
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // A back press is consumed while the page has history. Otherwise the screen finishes and
        // false lets the default back handling run as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && !webView.canGoBack()) {
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (flWebView != null) {
            // Detaches the WebView from its container before its cache, history and children are
            // cleared and it is destroyed.
            flWebView.removeAllViews();
        }
        flWebView.destroyDrawingCache();
        webView.destroyDrawingCache();
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        System.gc();
        super.onDestroy();
    }

    private class LinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(logTag, logTag + "-shouldOverrideUrlLoading-url-" + url);
            // 跳下载
            if (url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);
                Intent itDown = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(itDown);
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }

    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Only a value of 100 hides the bar. Any lower value shows it again, so each new
            // navigation brings it back.
            if (newProgress == 100) {
                // 网页加载完成
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                // 加载中
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 分享
     */
    public void share() {
        // Shares without choosing a platform.
        shareTo(null);
    }

    /**
     * 分享，记录点击后交给分享工具处理
     *
     * @param platformName 分享平台名
     */
    public void shareTo(String platformName) {
        // newsId is turned into a string by appending "", so it is "0" when the bundle carried no
        // id.
        ClickRecorder.getInstance(ReaderApplication.getInstance()).trackArticleShare(newsId + "", nodeFullName);
        // The shared link is shareUrl from the bundle, not the loaded url, and the two middle
        // arguments are passed as empty strings.
        ShareHelper.getInstance(activity).shareContent(title, "", "", imageUrl, shareUrl, platformName);
    }

}
