package com.elvitro.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.ResultReceiver;

import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.welcome.model.TemplateManager;
import com.elvitro.news.welcome.presenter.SplashDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app's host under Robolectric: it launches an activity from an intent, runs the services the app starts
 * and the main looper, and follows the activities the app opens.
 */
public final class AppHost {
    private AppHost() {
    }

    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // each test has a new application: the app-wide TemplateManager is pointed at its cache
        TemplateManager.getInstance().cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper and each service the app starts until {@code done} holds; false after 10 s. */
    public static boolean runUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) return true;
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            } else {
                Thread.sleep(10);
            }
        }
        return false;
    }

    /** Loads the config from the stand-in server as the splash does (SplashDownloadService); returns the app. */
    public static ReaderApplication loadConfig() throws Exception {
        TestServer.start();
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, SplashDownloadService.class).putExtra("receiver", new ResultReceiver(null)));
        if (!runUntil(() -> app.serverUrl != null)) throw new AssertionError("no config");
        return app;
    }

    /** Delivers a broadcast, as the system does, to each receiver the manifest registers for it. */
    public static void broadcast(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
    }

    /** The next activity the app opened, or null. */
    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Launches {@code intent}, then each activity the app opens next, until one of type {@code target}. */
    public static <T extends Activity> T follow(Intent intent, Class<T> target) throws Exception {
        Activity[] screen = {launch(intent)};
        runUntil(() -> {
            if (target.isInstance(screen[0])) return true;
            Intent next = nextStartedActivity();
            if (next != null) {
                try {
                    screen[0] = launch(next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            return target.isInstance(screen[0]);
        });
        return target.cast(screen[0]);
    }
}
