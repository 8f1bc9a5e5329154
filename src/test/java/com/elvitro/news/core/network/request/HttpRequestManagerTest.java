/*
 * Drives the request manager singleton against an in-process JDK HTTP server bound to a free
 * loopback port, which is started before and stopped after each test. Three contexts serve a fixed
 * JSON body, an echo of the posted content type and body, and a 500 error. Each test hands a
 * Result callback to the manager and blocks in await until onSuccess or onFail stores a value,
 * then checks which one fired and with what. One test aims at a port that was just closed, to
 * reach the no-server path.
 */
package com.elvitro.news.core.network.request;

import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.elvitro.news.digital.epaperapi.DataCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestManagerTest {

    /**
     * Recreated for every test by startServer. base holds the root URL, with the trailing slash
     * that paths are appended to.
     */
    private HttpServer server;
    private String base;

    /** Records what reached the callback. */
    static class Result implements DataCallback<Object> {
        /**
         * started is set by onStart. success and fail keep the last payload each path delivered,
         * and stay null until then.
         */
        boolean started;
        Object success;
        Object fail;

        public void onStart() { started = true; }
        public void onSuccess(Object data) { success = data; }
        public void onFail(Object data) { fail = data; }

        Result await() throws Exception {
            // Returns once either payload is non-null, so a success or failure that delivers null
            // would not count as having arrived.
            waitUntil(() -> success != null || fail != null);
            return this;
        }
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, so tests do not depend on a fixed port. A
        // backlog of 0 keeps the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/getColumns", reply(200, "{\"columns\":[]}"));
        // The echo joins the Content-Type header and the decoded body with a pipe, so one string
        // assertion checks both.
        server.createContext("/feed", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // echoes the request's content type and body
                String body = exchange.getRequestHeaders().getFirst("Content-Type") + "|" + read(exchange.getRequestBody());
                reply(200, body).handle(exchange);
            }
        });
        // A 500 that still carries a body shows that a response arriving with an error status goes
        // to onFail, not onSuccess.
        server.createContext("/broken", reply(500, "oops"));
        server.start();
        // getAddress reports the port the system actually bound above.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void bodyOfASuccessfulGetReachesOnSuccess() throws Exception {
        Result result = new Result();
        // request takes the full URL, query string included, plus the callback. The answer arrives
        // later, hence the await.
        HttpRequestManager.getInstance().request(base + "getColumns?siteId=1", result);
        result.await();

        // onStart must have been called as well as onSuccess.
        assertEquals(true, result.started);
        assertEquals("{\"columns\":[]}", result.success);
        assertNull(result.fail);
    }

    @Test
    public void postJsonSendsTheMapAsJson() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", "意见");
        Result result = new Result();
        HttpRequestManager.getInstance().postJson(base + "feed", params, result);
        result.await();

        assertEquals("application/json; charset=UTF-8|{\"content\":\"意见\"}", result.success);
    }

    @Test
    public void httpErrorReachesOnFail() throws Exception {
        Result result = new Result();
        HttpRequestManager.getInstance().request(base + "broken", result);
        result.await();

        assertNull(result.success);
        assertNotNull(result.fail);
    }

    @Test
    public void noServerReachesOnFail() throws Exception {
        // Binding port 0 and then closing the socket gives a port that was free a moment ago and
        // now has no listener, so nothing should accept the connection.
        ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int closedPort = socket.getLocalPort();
        socket.close();

        Result result = new Result();
        HttpRequestManager.getInstance().request("http://127.0.0.1:" + closedPort + "/getColumns", result);
        result.await();

        assertNull(result.success);
        assertNotNull(result.fail);
    }

    /**
     * Builds a handler that sends a fixed status and a UTF-8 body. The header carries the byte
     * length rather than the character count, because the bodies can hold multi-byte characters.
     */
    static HttpHandler reply(final int status, final String body) {
        return new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = body.getBytes("UTF-8");
                // A positive length sets a fixed Content-Length. An empty body would send length
                // 0, which the JDK server treats as chunked. Closing the stream finishes the
                // exchange.
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        };
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and decodes all the collected bytes as UTF-8
     * in one step. A multi-byte character split across two chunks therefore still decodes
     * correctly.
     */
    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
