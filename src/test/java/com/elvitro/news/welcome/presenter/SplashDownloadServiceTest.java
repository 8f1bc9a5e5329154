/*
 * Runs the splash download service and TemplateManager against the local server that TestServer
 * starts, then checks what they leave behind. The first test passes a ResultReceiver in the
 * intent's "receiver" extra and runs one handleIntent pass. Once the first progress value arrives,
 * it reads the application's URLs, its site id and the stored weather city. The second test loads
 * the column list and parses the raw JSON string given to onSuccess into a ColumnsResponse. It
 * then requests a template zip the test expects to be missing, and only onFail may answer.
 */
package com.elvitro.news.welcome.presenter;

import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.TestServer;
import com.elvitro.news.bean.Column;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.util.JsonUtils;
import com.elvitro.news.welcome.beans.ColumnsResponse;
import com.elvitro.news.welcome.model.TemplateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The start's data: config, weather and the column tree come from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SplashDownloadServiceTest {

    /**
     * Runs before each test, so the HTTP calls made by the service and by TemplateManager find the
     * server listening.
     */
    @Before
    public void startServer() {
        TestServer.start();
    }

    /**
     * The boolean that waitUntil returns is dropped here, so on a timeout the test fails later, at
     * get(0) on an empty list.
     */
    private static void waitFor(List<?> results) throws Exception {
        waitUntil(() -> !results.isEmpty());
    }

    @Test
    public void configAndWeatherFromTheServerFillTheAppState() throws Exception {
        // Filled from the receiver's callback: each entry is the DownloadProgress int read from
        // the result Bundle.
        final List<Integer> progress = new ArrayList<>();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashDownloadService.class)
                .putExtra("receiver", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle data) {
                        progress.add(data.getInt("DownloadProgress"));
                    }
                });
        // Robolectric builds the IntentService and delivers this one intent straight to its
        // handler, so no real service is started.
        Robolectric.buildIntentService(SplashDownloadService.class, intent).create().handleIntent();
        waitFor(progress);

        // Only the first reported value is checked and it must be 202; any later values are
        // ignored.
        assertEquals(Integer.valueOf(202), progress.get(0));
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // These values come from the config the server returns. inviteUrl and siteId are static
        // fields, while memberCenterUrl and apiUrl are instance fields of the application.
        assertEquals("http://127.0.0.1:18080/amuc/api/member", app.memberCenterUrl);
        assertEquals("http://127.0.0.1:18080/", ReaderApplication.inviteUrl);
        assertEquals("http://127.0.0.1:18080/api/", app.apiUrl);
        assertEquals(1, ReaderApplication.siteId);
        // Mode 0 is Context.MODE_PRIVATE; the city is read from the weatherSp preferences file.
        SharedPreferences weather = app.getSharedPreferences("weatherSp", 0);
        assertEquals("北京", weather.getString("city", null));
    }

    @Test
    public void columnTreeArrivesAndAMissingTemplateReachesOnFail() throws Exception {
        final List<Object> columns = new ArrayList<>();
        // Both stages add tags to this list, so the final assertion shows exactly which callbacks
        // fired.
        final List<String> failures = new ArrayList<>();
        // onSuccess receives the raw response text, which is why it is cast to String before
        // parsing.
        TemplateManager.getInstance().loadAllColumns("1", "0", "0", new DataCallback() {
            public void onStart() {
            }

            public void onSuccess(Object data) {
                columns.add(data);
            }

            public void onFail(Object data) {
                failures.add("columns");
            }
        });
        waitFor(columns);
        ColumnsResponse response = JsonUtils.fromJson((String) columns.get(0), ColumnsResponse.class);
        List<String> styles = new ArrayList<>();
        for (Column column : response.columns) {
            styles.add(column.getColumnStyle());
        }
        // containsAll lets the tree hold other styles as well; on failure, the message lists the
        // styles that were found.
        assertTrue(styles.toString(), styles.containsAll(java.util.Arrays.asList("101", "102", "103", "206")));

        // onSuccess would add "downloaded", so the expected list "[failed]" shows that only onFail
        // had run by the time the list is read.
        TemplateManager.getInstance().downloadTemplate("http://127.0.0.1:18080/template/none.zip", new DataCallback() {
            public void onStart() {
            }

            public void onSuccess(Object data) {
                failures.add("downloaded");
            }

            public void onFail(Object data) {
                failures.add("failed");
            }
        });
        waitFor(failures);
        assertEquals("[failed]", failures.toString());
    }
}
