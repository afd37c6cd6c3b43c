package com.brivotro.train;

import com.brivotro.train.requester.URL;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

import server.TrainServer;

/** The server stand-in, started once on a free localhost port, and a bounded wait for its answers. */
public final class TestServer {
    private static TrainServer server;

    private TestServer() {
    }

    /** Starts the stand-in (once) and points the app's server setting at it. */
    public static synchronized TrainServer start() throws Exception {
        if (server == null) {
            server = TrainServer.start(0);
        }
        System.setProperty(URL.SERVER, server.address());
        return server;
    }

    /** Runs the paused main looper until the condition holds; fails after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within ten seconds");
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
