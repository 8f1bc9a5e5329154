package com.elvitro.news.newsdetail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;

import com.elvitro.news.TestServer;
import com.elvitro.news.welcome.presenter.SplashDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The app's start (config from the stand-in server), and waiting for the main looper to deliver answers. */
final class AppStart {
    private AppStart() {
    }

    static void startApp() throws Exception {
        TestServer.start();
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

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
