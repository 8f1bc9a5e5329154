/*
 * Shows web pages inside a single sign-on wrapper. buildSsoUrl turns a target page into an SSO URL
 * that carries the device id, the token and user id when an account is known, and the encoded
 * target as redirectUrl. initViews attaches the page and progress clients and adds the WebView to
 * the frame, and initData builds the SSO prefix from a string resource, registers with EventBus
 * and loads the first URL. PageWebViewClient intercepts every navigation to hand off .apk links,
 * catch redirect.app login requests and load http(s) pages itself. Sticky account events rebuild
 * and reload the URL, and redirectQuery carries a redirect.app request over to the later login
 * result.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.base.WebViewBaseFragment;
import com.elvitro.news.memberCenter.api.MemberEvents;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.memberCenter.ui.NewLoginActivity;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSSOWebViewFragment extends WebViewBaseFragment {
    @Bind(R.id.fl_home_webview)
    FrameLayout flHomeWebview;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.imgbtn_webview_back)
    ImageButton imgbtnWebviewBack;
    @Bind(R.id.url)
    TextView urlText;

    private String baseUrl;
    private String currentUrl;
    private int attId = 0;
    private String appUrl;
    private final String tag = "HomeSSOWebViewFragment";
    private String ssoBaseUrl;

    @Override
    protected void readArguments(Bundle bundle) {
        // Target page that every SSO URL built from baseUrl wraps; it is null if the "url" key is
        // absent.
        baseUrl = bundle.getString("url");
        attId = bundle.containsKey("thisAttID") ? bundle.getInt("thisAttID") : 0;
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
    public void onError2() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onData(String result) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onComplete2() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onCached(String result) {
        proNewslist.setVisibility(View.GONE);
    }

    protected void initListeners() {
    }

    @Override
    protected void initPresenter() {

    }


    @Override
    protected void initData() {
        appUrl = context.getString(R.string.sso_app_url);
        // Every SSO URL built later starts with this prefix, so it has to be set before
        // buildSsoUrl runs.
        ssoBaseUrl = appUrl + "/sso/simpleLogin?";
        // Because the subscribers are sticky, the latest stored event of each type is delivered on
        // registration, so a past login or logout can trigger a load here as well as the one
        // below.
        EventBus.getDefault().register(this);
        currentUrl = buildSsoUrl(baseUrl, getAccount());
        webView.loadUrl(currentUrl);
    }

    @Override
    protected void initViews() {
        super.initViews();
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        flHomeWebview.addView(webView);
    }

    @OnClick({R.id.imgbtn_webview_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_webview_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    imgbtnWebviewBack.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 means the page has finished, so the bar is hidden; any lower value
            // shows it.
            if (newProgress == 100) {
                proNewslist.setVisibility(View.GONE);
            } else {
                proNewslist.setVisibility(View.VISIBLE);
            }
        }
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every intercepted URL is recorded as the current one and shown in urlText before it
            // is handled.
            currentUrl = url;
            urlText.setText(currentUrl);
            Log.i(logTag, logTag + "-shouldOverrideUrlLoading-url-" + currentUrl);
            // .apk links leave the WebView and go to an ACTION_VIEW intent.
            if (currentUrl.endsWith(".apk")) {
                Uri uri = Uri.parse(currentUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (currentUrl.contains("redirect.app")) {//如果是登录，则转到登录界面
                int queryStart = currentUrl.indexOf("?");
                redirectQuery = queryStart >= 0 ? currentUrl.substring(queryStart) : "?";
                // A logged-in user goes straight to the SSO login URL; otherwise the login screen
                // opens, and the AccountEvent that follows completes the redirect through
                // refreshLoginInfo.
                if (app.isLoggedIn) {
                    loadLoginUrl(getAccount());
                } else {
                    Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                    startActivity(intent);
                }
            } else if (currentUrl.startsWith("http://") || currentUrl.startsWith("https://")) {
                webView.loadUrl(currentUrl);
            }
            // Returns true on every path, so the WebView never navigates on its own, and URLs that
            // match no branch, such as other schemes, are dropped.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The back button shows only while the WebView has history to go back to.
            imgbtnWebviewBack.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(MemberEvents.MessageEvent event) {
        // clearHistory drops the earlier pages so back navigation cannot reach them, and the base
        // page is reloaded without token or uid.
        webView.clearHistory();
        currentUrl = buildSsoUrl(baseUrl, null);
        webView.loadUrl(currentUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(MemberEvents.AccountEvent event) {
        // Without a pending redirect.app query, the current page is wrapped in a new SSO URL for
        // the new account; with one, the saved login redirect is completed instead.
        if (StringUtils.isBlank(redirectQuery)) {
            if (!StringUtils.isBlank(currentUrl)) {
                currentUrl = buildSsoUrl(currentUrl, event.account);
                webView.loadUrl(currentUrl);
            }
        } else {
            loadLoginUrl(event.account);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(MemberEvents.EmptyEvent event) {

        currentUrl = buildSsoUrl(baseUrl, getAccount());
        webView.loadUrl(currentUrl);
    }

    String redirectQuery = "";

    private void loadLoginUrl(Account account) {
        if (!StringUtils.isBlank(redirectQuery)) {
            // For redirectQuery "?a=1" this gives appUrl + "/sso/login?a=1&token=…&devid=…&uid=…";
            // with the "?" default the first appended parameter starts right after the "?".
            currentUrl = appUrl + "/sso/login" + redirectQuery + "&token=" + account.getMember().getToken() + "&devid=" + app.deviceId + "&uid=" + account.getMember().getUid();
            webView.loadUrl(currentUrl);
        }
        // Cleared after each use, so a later AccountEvent rebuilds the current page and does not
        // repeat the login redirect.
        redirectQuery = null;
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initData so that events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private String buildSsoUrl(String url, Account account) {
        String token = "";
        String uid = "";
        if (account != null) {
            token = account.getMember().getToken();
            uid = account.getMember().getUid();
        }
        // Token and uid stay empty strings for a null account, and only url is percent-encoded, so
        // a "&" inside it cannot split the outer query.
        String ssoUrl = ssoBaseUrl + "code=YOUR_APP_CODE&devid=" + app.deviceId + "&token=" + token + "&uid=" + uid + "&redirectUrl=" + Uri.encode(url);
        // the built URL carries the login token, so only the redirect target is logged
        Log.i(tag, "redirectUrl=" + url);
        return ssoUrl;
    }
}
