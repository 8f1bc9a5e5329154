/*
 * Serves a one-entry zip from an in-process JDK HttpServer on a free port, asks TemplateManager to
 * download it, and checks the callback, the unzipped page under the template folder and the cached
 * flag for the zip's name. The boolean arrays let the anonymous callback hand its results to the
 * test thread, which reads them after waitUntil.
 */
package com.elvitro.news.welcome.model;

import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.elvitro.news.digital.epaperapi.DataCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TemplateManagerTest {

    @Test
    public void downloadedTemplateZipIsUnzippedIntoTheTemplateDir() throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        // Builds the zip in memory with one content_template.html entry, matching the page the
        // detail screen loads.
        ZipOutputStream zip = new ZipOutputStream(zipBytes);
        zip.putNextEntry(new ZipEntry("content_template.html"));
        zip.write("<html><script src=\"articleJson.js\"></script></html>".getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        final byte[] body = zipBytes.toByteArray();

        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/template/template_v2.zip", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        // result[0] marks success and result[1] failure; arrays are used because the anonymous
        // callback can only capture final variables.
        final boolean[] result = new boolean[2];
        final boolean[] onMainThread = new boolean[1];
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/template/template_v2.zip";
            TemplateManager.getInstance().downloadTemplate(url, new DataCallback() {
                public void onStart() {
                }

                public void onSuccess(Object data) {
                    result[0] = true;
                    // Records whether the success callback ran on the main looper.
                    onMainThread[0] = Looper.myLooper() == Looper.getMainLooper();
                }

                public void onFail(Object data) {
                    result[1] = true;
                }
            });
            // Waiting for either flag lets a failure end the wait early instead of timing out.
            waitUntil(() -> result[0] || result[1]);
        } finally {
            // The server stops in finally, even if the wait throws.
            server.stop(0);
        }

        assertTrue("onSuccess", result[0]);
        assertTrue("called back on the main thread", onMainThread[0]);
        // the article page loads file://<filesDir>/FounderReader/localClientTemplate/content_template.html
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "FounderReader/localClientTemplate/content_template.html");
        assertEquals("<html><script src=\"articleJson.js\"></script></html>", new String(Files.readAllBytes(page.toPath()), "UTF-8"));
        // The cached check uses the zip's file name, not the full URL.
        assertTrue(TemplateManager.getInstance().isTemplateCached("template_v2.zip"));
    }
}
