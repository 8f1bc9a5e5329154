/*
 * Launches the app's launcher activity through AppHost and drives the splash screen against the
 * local server. awaitAd waits until the skip button is visible with a countdown label and the ad
 * image shows. awaitHome takes the next started activity and checks that it is HomeActivity. The
 * tests skip the ad, tap it, tap before the config arrives, or stop the server to reach the error
 * layout and then retry after restarting it.
 */
package com.elvitro.news.welcome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.elvitro.news.AppHost;
import com.elvitro.news.TestServer;
import com.elvitro.news.home.ui.HomeActivity;
import com.elvitro.news.welcome.beans.ConfigResponse;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the splash ad from the server's config, its countdown, skip and ad click; no server and retry. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Uses the package's launch intent, so the cast also checks that the launcher entry resolves
     * to SplashActivity.
     */
    private static SplashActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return (SplashActivity) AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static SplashActivity shownAd() throws Exception {
        TestServer.start();
        SplashActivity splash = launch();
        awaitAd(splash);
        return splash;
    }

    private static void awaitAd(SplashActivity splash) throws Exception {
        assertTrue("ad shown", AppHost.waitUntil(() -> splash.btnSplashSkip.getVisibility() == View.VISIBLE));
        // The label must be the skip text followed by one digit from 1 to 3, so the check passes
        // whichever countdown second it lands on.
        assertTrue(splash.btnSplashSkip.getText().toString(), splash.btnSplashSkip.getText().toString().matches("跳过 [123]"));
        assertEquals(View.VISIBLE, splash.ivSpash.getVisibility());
    }

    private static Intent awaitHome() throws Exception {
        Intent home = AppHost.awaitNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    @Test
    public void skipLeavesTheAdForHome() throws Exception {
        SplashActivity splash = shownAd();
        splash.btnSplashSkip.performClick();
        awaitHome();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aTapOnTheAdHandsItsArticleToHome() throws Exception {
        SplashActivity splash = shownAd();
        splash.ivSpash.performClick();
        Intent home = awaitHome();
        assertTrue(home.getBooleanExtra("isHasAdArticalContent", false));
        // The extra must deserialize as a ConfigResponse.ArticleEntity whose fileId is 1001.
        assertEquals(1001, ((ConfigResponse.ArticleEntity) home.getSerializableExtra("AdArticalContent")).getFileId());
    }

    @Test
    public void aTapBeforeTheConfigHasComeIsIgnoredAndTheAdShows() throws Exception {
        TestServer.start();
        SplashActivity splash = launch();
        // The click comes right after launch, before the config can have arrived; afterwards the
        // ad must still appear as usual.
        splash.ivSpash.performClick();
        awaitAd(splash);
    }

    @Test
    public void withoutTheServerTheErrorLayoutShowsAndATapRetries() throws Exception {
        TestServer.start();
        // The server is started and then stopped, so the launch meets no server. The finally block
        // restarts it on TestServer.PORT even when an assertion fails, so later tests find it
        // running.
        NewsServer.stop();
        SplashActivity splash;
        try {
            splash = launch();
            assertTrue("error layout", AppHost.waitUntil(() -> splash.layoutError.getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, splash.layoutContent.getVisibility());
        } finally {
            NewsServer.start(TestServer.PORT);
        }
        // With the server back, a tap on the error layout must retry, show the ad and hide the
        // error layout again.
        splash.layoutError.performClick();
        awaitAd(splash);
        assertEquals(View.GONE, splash.layoutError.getVisibility());
    }
}
