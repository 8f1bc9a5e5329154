package com.elvitro.news.newsdetail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.view.View;

import com.elvitro.news.TestServer;
import com.elvitro.news.welcome.presenter.SplashDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The app's start (config from the stand-in server), a user's tap, and waiting for the main looper to deliver answers. */
public final class AppStart {
    private AppStart() {
    }

    public static void startApp() throws Exception {
        TestServer.start();
        // a device has an id (Robolectric's has none)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        final boolean[] done = {false};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashDownloadService.class)
                .putExtra("receiver", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle data) {
                        done[0] = true;
                    }
                });
        Robolectric.buildIntentService(SplashDownloadService.class, intent).create().handleIntent();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
    }

    /** A user's tap: slower than the app's double-tap guards, and their reset runs before the next one. */
    public static void click(View view) throws InterruptedException {
        Thread.sleep(510);
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
