package com.brivotro.train;

import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brivotro.train.entity.User;
import com.brivotro.train.requester.URL;
import com.brivotro.train.util.Global;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.impl.client.AbstractHttpClient;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import rd.networkkit.RDHttpClient;
import server.TrainServer;

/** The server stand-in, started once on a free localhost port, and a bounded wait for its answers. */
public final class TestServer {
    private static TrainServer server;
    private static final List<String> sent = new CopyOnWriteArrayList<>();
    /** The threads the app's client sends its requests on. */
    private static final ThreadPoolExecutor requests = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    private TestServer() {
    }

    /** Starts the stand-in (once) and points the app's server setting at it. */
    public static synchronized TrainServer start() throws Exception {
        if (server == null) {
            server = TrainServer.start(0);
            RDHttpClient.client.setThreadPool(requests);
            ((AbstractHttpClient) RDHttpClient.client.getHttpClient())
                    .addRequestInterceptor((request, context) -> sent.add(request.getRequestLine().toString()));
        }
        System.setProperty(URL.SERVER, server.address());
        return server;
    }

    /** The request lines the app's client has sent ("GET /interfaces/x.do?a=1 HTTP/1.1"), oldest first. */
    public static List<String> sent() {
        return sent;
    }

    /** Logs a seeded user in as the login screen does: the server's user saved through Global. */
    public static User logIn(String username) throws Exception {
        User user = new User();
        user.analyseJson(new JSONObject(start().find("users", "username", username).toString()));
        Global.saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** A finger drawn up (to load the next page) or down (to refresh) across a refresh layout, and let go. */
    public static void pull(View layout, boolean up) {
        int from = up ? 500 : 100;
        int step = up ? -40 : 40;
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, from, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 10, from + i * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 10, from + 10 * step, 0));
    }

    /** Whether a screen's waiting dialog (a ProgressDialog) still shows. */
    public static boolean waiting() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Runs what the main looper holds, waits until none of the requests that started is running, and runs their answers. */
    public static void settle() throws Exception {
        ShadowLooper.idleMainLooper();
        await(() -> requests.getActiveCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the paused main looper until the condition holds; fails after thirty seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within thirty seconds");
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
