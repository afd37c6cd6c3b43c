/*
 * Keeps one process-wide WebSocket client, points it at a socket address derived from the API
 * server, and passes each text frame to up to three listeners on the main thread. shared() lazily
 * creates the single instance. init() recomputes the addresses, picks one by role, installs the
 * socket listener and connects. reset() disconnects and drops the instance, so the next shared()
 * builds a new one. The static URL fields are shared state rewritten by every init(), so BASE_URL
 * reflects the last init. Listeners can be set before or after init(), because the socket callback
 * reads them when each message arrives.
 */
package com.brivotro.train.util.websocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brivotro.train.requester.URL;
import com.brivotro.train.util.Global;

import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

import okio.ByteString;

public class MessageCenter {

    private static final String TAG = "Live_MessageCenter";
    /**
     * Computed once at class load from the server address known at that moment; init() computes it
     * again.
     */
    public static String STUDENT_URL = studentUrl();
    public static String TEACHER_URL = STUDENT_URL + "/isHost";
    /**
     * Address handed to the client; it stays the student one until init() chooses by role.
     */
    public static String BASE_URL = STUDENT_URL;
    private static final long HEART_BEAT_RATE = 10 * 1000;
    private static final int NORMAL_CLOSURE_STATUS = 1000;//正常关闭
    private SFWebSocketClient sfWebSocketClient;
    private OkHttpClient sClient;
    private WebSocket sWebSocket;

    private static MessageCenter instance;

    /**
     * The socket listens on port 9001 (or the system property train.ws.port) of the API server's
     * host, whatever port the API itself uses: http://host:8080 gives ws://host:9001, and https
     * gives wss.
     */
    private static String studentUrl() {
        String server = URL.getServer();
        int port = Integer.getInteger("train.ws.port", 9001);
        try {
            URI uri = URI.create(server);
            // A bare string such as "host:8080" parses with scheme "host" and no host, so it falls
            // through to the string rewrite below.
            if (uri.getHost() != null) {
                String scheme = "https".equals(uri.getScheme()) ? "wss" : "ws";
                return scheme + "://" + uri.getHost() + ":" + port;
            }
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "bad server address " + server);
        }
        // Fallback for addresses without a parsable host: every "http" becomes "ws", so "https"
        // also turns into "wss", and the port is appended.
        return server.replace("http", "ws") + ":" + port;
    }

    private MessageCenter() {
        // This main-looper handler is how the socket callbacks in init() reach the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        // The client is created only here; init() just sets its address and listener and then
        // connects it.
        sfWebSocketClient = new SFWebSocketClient("SFWebSocketClient", null);
    }

    /**
     * Does nothing when there is no instance or its client is already null. Otherwise it
     * disconnects and clears the singleton, and the old listeners and handler go with it.
     */
    public static void reset() {
        if (instance != null && instance.sfWebSocketClient != null) {
            instance.sfWebSocketClient.disconnect();
            instance.sfWebSocketClient = null;

            MessageCenter.instance = null;
            Log.d(TAG, "reset");
        }
    }

    /**
     * Creates the instance under the class lock; the unlocked first check lets later calls return
     * without locking.
     */
    public static MessageCenter shared() {
        if (instance == null) {
            synchronized (MessageCenter.class) {
                if (instance == null) instance = new MessageCenter();
            }
        }
        return instance;
    }

    /**
     * Copies each map entry into an OkHttp Headers object in HashMap iteration order; a null key
     * or value throws when toString() is called on it.
     */
    public Headers getCustomHeaders(HashMap<String, String> headers) {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.add(entry.getKey().toString(), entry.getValue().toString());
        }
        return builder.build();
    }

    /**
     * Receives one text frame, called on the main thread by the dispatch inside init().
     */
    public interface OnMessageListener {
        void onMessage(String msg);
    }

    private Handler mainHandler;
    private OnMessageListener onLiveMessageListener;
    private OnMessageListener onCheckPointMessageListener;
    private OnMessageListener onTeamRefreshtMessageListener;

    public OnMessageListener getOnCheckPointMessageListener() {
        return onCheckPointMessageListener;
    }

    public OnMessageListener getOnLiveMessageListener() {
        return onLiveMessageListener;
    }

    public OnMessageListener getOnTeamRefreshtMessageListener() {
        return onTeamRefreshtMessageListener;
    }

    /**
     * Uses the static instance rather than this, so shared() must have created the singleton
     * first. isTeacher=true selects the /isHost address.
     */
    public void init(final boolean isTeacher) {
        if (instance.sWebSocket != null) {
            instance.sWebSocket = null;
        }
        // Read again here, so a server address set after this class was loaded is used.
        STUDENT_URL = studentUrl();
        TEACHER_URL = STUDENT_URL + "/isHost";
        if (isTeacher) {
            BASE_URL = TEACHER_URL;
        } else {
            BASE_URL = STUDENT_URL;
        }
        // When the server address ends in 8154, this fixed address replaces the role-based choice
        // for teachers and students alike.
        if (URL.getServer().endsWith("8154")) {
            BASE_URL = "ws://test-host.example:9001";
        }

        // Reading the user id needs a logged-in user (Global.getUser() not null).
        final HashMap<String, String> headers = new HashMap<String, String>() {
            {
                put("userid", Global.getUser().getUserid());
                put("os", "android");

            }
        };
        // The address must be set before connect() below. Each init() replaces the previous
        // listener.
        sfWebSocketClient.setAddress(BASE_URL);
        sfWebSocketClient.setListener(new SFWebSocketListener() {
            @Override
            public void onStateChanged(SFWebSocketClient webSocketClient,
                                       SFWebSocketClient.State state) {
                Log.d(TAG, "onStateChanged");
            }

            @Override
            public void onClose(SFWebSocketClient webSocketClient) {
                Log.d(TAG, "onClose");
            }

            @Override
            public void onMessage(SFWebSocketClient webSocketClient, String msg) {
                Log.d(TAG, "onMessage" + msg);
                final String message = msg;
                // Every listener set when a frame arrives gets its own main-thread post. With all
                // three set, one frame produces three separate posts carrying the same text.
                if (instance.onLiveMessageListener != null) {
                    instance.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            instance.onLiveMessageListener.onMessage(message);
                        }
                    });
                }
                if (instance.onCheckPointMessageListener != null) {
                    instance.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            instance.onCheckPointMessageListener.onMessage(message);
                        }
                    });
                }
                if (instance.onTeamRefreshtMessageListener != null) {
                    instance.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            instance.onTeamRefreshtMessageListener.onMessage(message);
                        }
                    });
                }
            }

            // Stream and binary frames are only logged, and no listener receives them.
            @Override
            public void onMessage(SFWebSocketClient webSocketClient, InputStream msg) {
                Log.d(TAG, "onMessage");

            }

            @Override
            public void onMessage(SFWebSocketClient webSocketClient, ByteString msg) {
                Log.d(TAG, "onMessage");

            }

            // Failures, send failures, closes and reconnects are only logged and are not reported
            // to any listener.
            @Override
            public void onFailure(SFWebSocketClient webSocketClient, Throwable t) {
                Log.d(TAG, "onFailure");

            }

            @Override
            public void onSentMessageFailure(SFWebSocketClient webSocketClient, SFMessageBody sfMessageBody) {
                Log.d(TAG, "onSentMessageFailure");

            }

            @Override
            public void onReconnect(SFWebSocketClient webSocketClient) {
                Log.d(TAG, "onReconnect");

            }
        });
        sfWebSocketClient.connect();
    }

    public void setOnLiveMessageListener(OnMessageListener onMessageListener) {
        onLiveMessageListener = onMessageListener;
    }

    public void setOnCheckPointMessageListener(OnMessageListener onMessageListener) {
        onCheckPointMessageListener = onMessageListener;
    }

    public void setOnTeamRefreshtMessageListener(OnMessageListener onMessageListener) {
        onTeamRefreshtMessageListener = onMessageListener;
    }

}
