/*
 * Checks the web column fragments inside a bare fragment activity. show attaches a fragment with
 * its arguments plus a parent column name, runs the transaction at once and returns the fragment's
 * web view, whose last loaded URL the shadow records. The single sign-on tab is checked for the
 * login URL it loads and where the server redirects it. It is also checked for a sign-in request
 * that opens the login screen and, after logging in, loads a login URL the server answers with the
 * member's page. The plain web column is checked for loading its URL when first shown.
 */
package com.elvitro.news.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;

import com.elvitro.news.AppHost;
import com.elvitro.news.R;
import com.elvitro.news.TestServer;
import com.elvitro.news.bean.Column;
import com.elvitro.news.home.ui.HomeSSOWebViewFragment;
import com.elvitro.news.home.ui.newsFragments.NewsWebViewFragment;
import com.elvitro.news.memberCenter.ui.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** 网页栏目和单点登录网页栏目 */
@RunWith(RobolectricTestRunner.class)
public class HomeWebTabsTest {

    /**
     * Every fragment gets 社区 as its parent column name. The cast requires each fragment passed in
     * to extend the web view base fragment.
     */
    private static WebView show(Fragment fragment, Bundle args) {
        args.putString("theParentColumnName", "社区");
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "web").commit();
        // Running pending transactions at once creates the fragment's view, so webView is set when
        // read.
        activity.getSupportFragmentManager().executePendingTransactions();
        return ((com.elvitro.news.base.WebViewBaseFragment) fragment).webView;
    }

    /** The 问政 tab on the community column, as the home tabs hand it its column. */
    private static WebView showSsoTab() {
        Bundle args = new Bundle();
        args.putInt("thisAttID", 4);
        args.putString("url", "http://127.0.0.1:18080/web/community.html");
        return show(new HomeSSOWebViewFragment(), args);
    }

    @Test
    public void ssoTabLoadsItsLoginUrlOnThisMachineAndTheServerRedirects() throws Exception {
        TestServer.start();
        String loaded = shadowOf(showSsoTab()).getLastLoadedUrl();
        // The URL is checked in two halves because the devid value in the middle is not fixed by
        // the test.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:18080/app/sso/simpleLogin?code=YOUR_APP_CODE&devid="));
        // token and uid are empty with no signed-in user, and redirectUrl is the tab's url,
        // percent-encoded.
        assertTrue(loaded, loaded.endsWith("&token=&uid=&redirectUrl=http%3A%2F%2F127.0.0.1%3A18080%2Fweb%2Fcommunity.html"));

        // HttpURLConnection follows the redirect by default, so getURL after opening the stream
        // shows where the server sent it.
        HttpURLConnection connection = (HttpURLConnection) new URL(loaded).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertEquals("http://127.0.0.1:18080/web/community.html", connection.getURL().toString());
            // Scanner with the \A delimiter reads the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>社区</h1>"));
        }
    }

    @Test
    public void ssoPageAskingToSignInOpensTheLoginScreenThenTheServerShowsTheMember() throws Exception {
        AppHost.startApp();
        WebView webView = showSsoTab();
        // The web view client receives the redirect.app URL as if the page had navigated to it,
        // and must respond by starting the login screen.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:18080/app/redirect.app?from=wz&page=ask");
        // The login activity is built from the intent the previous step started.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, AppHost.nextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText("reader");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        AppHost.click(login, R.id.btn_login);
        // The login activity finishing marks a successful sign-in. The result of waitUntil is
        // asserted, so a login that never finishes fails here.
        assertTrue(AppHost.waitUntil(login::isFinishing));

        // After login, the tab loads a login URL carrying the from and page values of the earlier
        // request plus a token.
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:18080/app/sso/login?from=wz&page=ask&token="));
        // The server's page names the reader together with the from and page values, wz and ask.
        try (InputStream in = new URL(loaded).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>读者：wz ask</h1>"));
        }
    }

    @Test
    public void webColumnLoadsItsUrlWhenFirstShown() {
        Column column = new Column();
        column.setColumnName("网页");
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        args.putString("URL", "http://127.0.0.1:18080/web/column.html");
        // No server is started here; the test checks only the URL the fragment hands to the web
        // view on first display.
        assertEquals("http://127.0.0.1:18080/web/column.html", shadowOf(show(new NewsWebViewFragment(), args)).getLastLoadedUrl());
    }
}
