package com.elvitro.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.view.View;

import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.welcome.model.TemplateManager;
import com.elvitro.news.welcome.presenter.SplashDownloadService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

/**
 * The app's host under Robolectric: it starts the app with its config from the stand-in server, launches an activity
 * from an intent, runs the services the app starts and the main looper, taps as a user does, and follows the activities
 * the app opens.
 */
public final class AppHost {
    private AppHost() {
    }

    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // each test has a new application: the app-wide TemplateManager is pointed at its cache
        TemplateManager.getInstance().cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        // The intent must name its component, and that class must be an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and visible, so the returned activity is on screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper and each service the app starts until {@code done} holds, then idles once more; false after 10 s. */
    public static boolean waitUntil(BooleanSupplier done) throws Exception {
        // 1000 rounds of 10 ms make the 10 s limit.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                // One more idle lets work posted by the last step finish before the caller looks
                // at the screen.
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
            // Robolectric only records startService. Each recorded service is created and started
            // here by hand, one per round.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            } else {
                // Nothing to run, so real time passes for work on other threads, such as network
                // calls.
                Thread.sleep(10);
            }
        }
        return false;
    }

    /** Waits until the latest toast shows {@code text}; fails after 10 s. */
    public static void waitForToast(String text) throws Exception {
        if (!waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()))) throw new AssertionError("no toast " + text);
    }

    /**
     * The app's start: loads the config from the stand-in server as the splash does (SplashDownloadService), on a
     * device with an id (Robolectric's has none), logged out and with no sticky event left by an earlier test.
     */
    public static ReaderApplication startApp() throws Exception {
        TestServer.start();
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Static flags and sticky events outlive a test, so they are reset for each one.
        ReaderApplication.isLoggedIn = false;
        EventBus.getDefault().removeAllStickyEvents();
        boolean[] done = {false};
        // Any result code ends the wait, so a failed config load also counts as done.
        app.startService(new Intent(app, SplashDownloadService.class).putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                done[0] = true;
            }
        }));
        if (!waitUntil(() -> done[0])) throw new AssertionError("no config");
        return app;
    }

    /**
     * EPOCH lets the first tap go at once.
     */
    private static Instant lastClick = Instant.EPOCH;

    /** A user's tap: 510 ms after the last, slower than the app's double-tap guards; ButterKnife's debounce is reset before and after. */
    public static void click(View view) throws InterruptedException {
        // Sleeps only the rest of the 510 ms. A tap 200 ms after the last waits 310 ms; a later
        // one does not wait.
        Thread.sleep(Math.max(0, Duration.between(Instant.now(), lastClick.plusMillis(510)).toMillis()));
        lastClick = Instant.now();
        // Idling before runs pending posts such as the debounce reset. Idling after runs what the
        // click posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) throws InterruptedException {
        click(activity.findViewById(id));
    }

    /** Delivers a broadcast, as the system does, to each receiver the manifest registers for it. */
    public static void broadcast(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only receivers in the manifest are reached. Each gets a new instance and is called on
        // this thread.
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
    }

    /** The next activity the app opened, or null. */
    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity the app opens, once it does; null after 10 s. */
    public static Intent awaitNextStartedActivity() throws Exception {
        Intent[] opened = new Intent[1];
        // The assignment keeps the intent found. The wait's result is ignored, so a timeout
        // returns null.
        waitUntil(() -> (opened[0] = nextStartedActivity()) != null);
        return opened[0];
    }

    /** Launches {@code intent}, then each activity the app opens next, until one of type {@code target}. */
    public static <T extends Activity> T follow(Intent intent, Class<T> target) throws Exception {
        // Held in an array so the lambda can replace the current screen.
        Activity[] screen = {launch(intent)};
        waitUntil(() -> {
            // At most one opened activity is launched per round. If target is not reached in 10 s,
            // the cast below throws ClassCastException.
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
