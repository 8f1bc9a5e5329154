package com.elvitro.news;

import java.io.IOException;
import java.net.BindException;

import newsserver.NewsServer;

/**
 * Starts the stand-in news server (stubs/server) in-process, once for all tests, on the port the app's
 * addresses name. Tests that talk to the server call {@link #start()} first (e.g. in {@code @Before}).
 */
public final class TestServer {
    public static final int PORT = 18080;
    /**
     * Kept per class loader. Each Robolectric sandbox has its own copy, so a second sandbox
     * reaches the BindException below.
     */
    private static boolean started;

    private TestServer() {
    }

    public static synchronized void start() {
        if (started) return;
        try {
            NewsServer.start(PORT);
            // Stopped when the JVM exits, not after each test.
            Runtime.getRuntime().addShutdownHook(new Thread(NewsServer::stop));
        } catch (BindException e) {
            // started already from another Robolectric sandbox (each has its own copy of these classes)
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Set after a BindException too, since the port is already served.
        started = true;
    }
}
