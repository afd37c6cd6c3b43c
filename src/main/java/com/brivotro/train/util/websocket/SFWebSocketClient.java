/*
 * Wraps an OkHttp WebSocket in a three-state machine (Offline, Connecting, Connected), a sender
 * thread that drains a blocking queue of outgoing messages with retry counts, and a handler thread
 * that schedules automatic reconnects. connect() opens the socket, and WSListener.onOpen marks it
 * Connected, sends a JSON greeting and starts the sender. Send failures, transport failures and
 * server closes go through disconnect(code, reason) or onClosed, which switch to Offline and post
 * a delayed signal that calls connect() again. A user disconnect stops the reconnect thread, and
 * onClosed reports still-queued messages as failed. State changes and received data go to the
 * single SFWebSocketListener.
 */
package com.brivotro.train.util.websocket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.brivotro.train.util.Global;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class SFWebSocketClient {
    private static final String TAG = "SFWebSocketClient";
    public enum State {
        Offline, Connecting, Connected
    }

    public enum LogLevel {
        None,
        Info, // 输出操作日志
        Body, // 输出消息体
    }

    /**
     * Close code used when the client tears the link down after a failure; onClosed skips its own
     * disconnect call for it. Values 3000 to 3999 are the WebSocket close-code range left to
     * applications.
     */
    public static int ERROR_CODE_CLIENT_EXCEPTION = 3999;

    /**
     * Close code for a user-requested close: only this code quits the reconnect thread. onClosed
     * then reports unsent messages and calls onClose instead of reconnecting.
     */
    public static int ERROR_CODE_CLOSE_BY_USER = 3998;

    /**
     * Default retry budget for sendMessage(String). Retries continue while the count is still >=
     * 0, so a count of n allows up to n + 2 attempts before onSentMessageFailure.
     */
    public static int MESSAGE_SEND_RETRY_COUNT = 5;

    private String address;

    private String mClientName;

    /**
     * Changed only through setAndNotifyStateChanged, so each real transition fires onStateChanged
     * exactly once.
     */
    private State mState = State.Offline;

    /**
     * State 是 State.Offline 时, 执行 connect()
     */
    public void connect() {
        logInfo("connect()"
                + " while environment is"
                + " (state=" + mState
                + ", address=" + address
                + ", SendMsgQueueSize=" + mSendMessageThread.mMessageQueue.size()
                + ")");
        // Calls made while Connecting or Connected are ignored, so repeated reconnect signals
        // cannot open a second socket.
        if (mState != State.Offline) {
            return;
        }

        if (TextUtils.isEmpty(address)) {
            throw new NullPointerException("address is empty!");
        }

        // The reconnect handler is built lazily and is set back to null by a user disconnect, so a
        // later connect() starts a fresh handler thread.
        if (mReconnectSignalHandler == null) {
            HandlerThread reconnectHandlerThread = new HandlerThread("ReconnectSignalHandlerThread");
            reconnectHandlerThread.start();
            mReconnectSignalHandler = new ReconnectSignalHandler(this, reconnectHandlerThread);
        }
        setAndNotifyStateChanged(State.Connecting);

        Request request = new Request.Builder().url(getAddress()).build();

        mWSListener = new WSListener();
        mWebSocket = mNetworkClient.newWebSocket(request, mWSListener);

        // A Java thread can be started only once. Once the sender has run, it is replaced by a
        // clone that carries over the pending queue, so onOpen can start it.
        if (mSendMessageThread.getState() != Thread.State.NEW) {
            mSendMessageThread = mSendMessageThread.clone();
        }
    }

    /**
     * 在任何state, 均可以执行 disconnect() 方法.
     * 调用后返回, state 必定 Offline
     */
    public void disconnect() {
        disconnect(ERROR_CODE_CLOSE_BY_USER, "user close ws client.");
    }

    /**
     * Synchronized because it is entered from the caller, from the OkHttp listener callbacks and
     * from the sender thread.
     */
    private synchronized void disconnect(int code, String reason) {
        logInfo(" disconnect(" + code + ", " + reason + ")"
                + " while environment is"
                + " (state=" + mState
                + ", address=" + address
                + ", SendMsgQueueSize=" + mSendMessageThread.mMessageQueue.size()
                + ")");

        // Interrupting the sender makes its blocking take() throw, which ends its loop; queued
        // messages stay in the queue for the next clone.
        if (mSendMessageThread != null)mSendMessageThread.interrupt(); //关闭线程

        // Only a user close shuts down reconnects: the handler's pending signals are removed and
        // its thread quits.
        if (code == ERROR_CODE_CLOSE_BY_USER) {
            if (mReconnectSignalHandler != null) { //重连线程关闭
                mReconnectSignalHandler.quitReconnect();
            }
            mReconnectSignalHandler = null;
        }

        // If the state is already Offline nothing more happens, so repeated calls do not schedule
        // extra reconnects.
        if (mState != State.Offline) {
            setAndNotifyStateChanged(State.Offline);
            try {
                if (mWebSocket != null) {
                    mWebSocket.close(code, reason);
                    // After a failure-driven close the handler is still set, so a reconnect is
                    // scheduled 10 seconds later; after a user close the handler was set to null
                    // above.
                    if(mReconnectSignalHandler != null){
                        logInfo("网络异常10秒重连");
                        mReconnectSignalHandler.sendReconnectSignal(10); //10秒开始重连;
                    }

                } else if (code != ERROR_CODE_CLOSE_BY_USER) {
                    // 用户手动关闭, 不需要回调 onReconnect()
                    if (mListener != null) {
                        mListener.onReconnect(this);
                    }
                    if (mReconnectSignalHandler != null) {
                        mReconnectSignalHandler.sendReconnectSignal(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If closing the socket throws, this falls back to the same immediate reconnect
                // path used when no socket exists.
                if (code != ERROR_CODE_CLOSE_BY_USER) {
                    // 用户手动关闭, 不需要回调 onReconnect()
                    if (mListener != null) {
                        mListener.onReconnect(this);
                    }
                    if (mReconnectSignalHandler != null) {
                        mReconnectSignalHandler.sendReconnectSignal(0);
                    }
                }
            }
        }


    }

    public void sendMessage(String request) {
        sendMessage(request, MESSAGE_SEND_RETRY_COUNT);
    }

    /**
     * Messages are only queued here. They go out once the sender runs, which happens after onOpen,
     * and they survive reconnects through the cloned queue.
     */
    public void sendMessage(String request, int retryCount) {
        mSendMessageThread.add(request, retryCount);
    }

    private LogLevel mLogLevel = LogLevel.Info;

    public void setLogLevel(LogLevel logLevel) {
        this.mLogLevel = logLevel;
    }

    /**
     * Logs regardless of mLogLevel; logData below logs only at Body.
     */
    private void logInfo(String info) {
        Log.e(getClientName(), info);
    }

    private void logData(String data) {
        if (mLogLevel == LogLevel.Body) {
            Log.i(getClientName(), data);
        }
    }

    /**
     * Picks the first non-null text among the exception's message, its cause's message and
     * toString().
     */
    private void logException(Throwable e, String msg) {
        String errorMsg = e.getMessage();
        if (errorMsg == null && e.getCause() != null) {
            errorMsg = e.getCause().getMessage();
        }
        if (errorMsg == null) {
            errorMsg = e.toString();
        }
        Log.e(getClientName(), msg + " " + errorMsg);
    }

    public SFWebSocketClient(String clientName) {
        this(clientName, null);
    }

    /**
     * A null client falls back to a default OkHttpClient. The sender thread is created here but
     * not started until onOpen.
     */
    public SFWebSocketClient(String clientName, OkHttpClient okHttpClient) {

        if (okHttpClient == null) {
            mNetworkClient = new OkHttpClient();
        } else {
            mNetworkClient = okHttpClient;
        }

        mSendMessageThread = new SendMessageThread();

        mClientName = clientName;
    }

    public void setClientName(String clientName) {
        mClientName = clientName;
    }

    /**
     * Falls back lazily to a default tag so the log helpers never get a null name.
     */
    public String getClientName() {
        if (mClientName == null) {
            mClientName = "SFWebSocketClient";
        }
        return mClientName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    private class WSListener extends WebSocketListener {

        @Override
        public void onOpen(final WebSocket webSocket, Response response) {
            logInfo(" onOpen()"
                    + " while environment is"
                    + " (state=" + mState
                    + ", address=" + address
                    + ", SendMsgQueueSize=" + mSendMessageThread.mMessageQueue.size()
                    + ")");
            // Right after the switch to Connected, a JSON object with the current user's id and a
            // from field is sent directly on the socket, ahead of anything queued.
            setAndNotifyStateChanged(State.Connected);
            JSONObject object=new JSONObject();
            try {
                 object.put("code","10000");
                 object.put("data", Global.getUser().getUserid());
                 object.put("from","android");
                webSocket.send(object.toString());

                Log.d("","");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // mWebSocket must be set before start(), because the sender's run() sends through it.
            mWebSocket = webSocket;
            mSendMessageThread.start();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable e, Response response) {
            logException(e , " onFailure()"
                    + " while environment is"
                    + " (state=" + mState
                    + ", address=" + address
                    + ", SendMsgQueueSize=" + mSendMessageThread.mMessageQueue.size()
                    + ")");

            e.printStackTrace();
            // Routes transport failures through the client-exception close code, which keeps
            // reconnects enabled.
            disconnect(ERROR_CODE_CLIENT_EXCEPTION, e.getMessage());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {

            if (mListener != null) {
                mListener.onMessage(SFWebSocketClient.this, text);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {

            if (mListener != null) {
                logData("onMessage() recv Bytes String: " + bytes);
                mListener.onMessage(SFWebSocketClient.this, bytes);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the peer's close frame with the normal close code 1000 to finish the closing
            // handshake.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            logInfo(" onClose(" + code + ", " + reason + ")"
                    + " while environment is"
                    + " (state=" + mState
                    + ", address=" + address
                    + ", SendMsgQueueSize=" + mSendMessageThread.mMessageQueue.size()
                    + ")");
            if (webSocket != null) {
                // cancel() drops the underlying connection at once.
                webSocket.cancel();
            }
            setAndNotifyStateChanged(State.Offline);
            if (code != ERROR_CODE_CLOSE_BY_USER) {
                if (mListener != null) {
                    mListener.onReconnect(SFWebSocketClient.this); // 断线重连机制
                }
                // For other non-user codes the shared disconnect also runs; with the state already
                // Offline, it only interrupts the sender.
                if (code != ERROR_CODE_CLIENT_EXCEPTION) {
                    disconnect(code, reason);
                }
                if (mReconnectSignalHandler != null) {
                    // Schedules a reconnect after 500 ms, since a delay of 0 is mapped to that
                    // value.
                    mReconnectSignalHandler.sendReconnectSignal(0);
                }
            } else {
                if (mListener != null) {
                    //如果是手动关闭，执行队列中剩余未发出的消息失败回调
                    if (mSendMessageThread.mMessageQueue.size() > 0) {
                        // After a user close, every message left in the queue is drained and
                        // reported as failed before onClose.
                        SFMessageBody unSentMessage = mSendMessageThread.mMessageQueue.poll();
                        while (unSentMessage != null) {
                            mListener.onSentMessageFailure(SFWebSocketClient.this, unSentMessage);
                            unSentMessage = mSendMessageThread.mMessageQueue.poll();
                        }
                    }
                    mListener.onClose(SFWebSocketClient.this);
                }
            }
        }
    }

    //监听消息的发送
    private SendMessageThread mSendMessageThread;
    /**
     * Single consumer of the outgoing queue; it is a daemon thread, so it never keeps the process
     * alive.
     */
    private class SendMessageThread extends Thread implements Cloneable {
        private LinkedBlockingQueue<SFMessageBody> mMessageQueue;
        private SendMessageThread() {
            super("SendMessageThread");
            setDaemon(true);
            mMessageQueue = new LinkedBlockingQueue<>();
        }

        public void add(String request, int retryCount) {
            SFMessageBody message = new SFMessageBody(request, retryCount);
            message.retryCount = retryCount;
            mMessageQueue.add(message);
        }

        @Override
        public void run() {
            SFMessageBody message = null;
            // Each pass first sends the message taken on the previous pass and then blocks for the
            // next one; the first pass only takes.
            while (!interrupted()) {
                if (message != null) { //消息不空即发送消息
                    try {
                        // A false return from send() is turned into an exception so it shares the
                        // retry path.
                        if (!mWebSocket.send(message.getContent())) {
                            throw new IllegalStateException("websocket send failed");
                        }
                        // At Info only the hash and the number of retries used are logged. At Body
                        // the whole message goes through logData, and at None nothing is logged.
                        if (mLogLevel == LogLevel.Info) {
                            logInfo("sendMessage()"
                                    + "  SFMessageBody("
                                    + message.hashCode()
                                    + ", " + (message.originRetryCount - message.retryCount) + " retry"
                                    + ")");
                        } else {
                            logData("sendMessage()"
                                    + "  SFMessageBody("
                                    + message
                                    + ")");
                        }
                    } catch(Exception e) {   //发送失败逻辑
                        e.printStackTrace();
                        // Example: with a count of 5 the message is requeued at 4, 3, 2, 1, 0 and
                        // -1, and the failure callback fires on the seventh failed attempt.
                        if (message.retryCount >= 0) { //重试次数
                            message.retryCount--;
                            mMessageQueue.add(message);
                        } else { //不再重试-失败回调
                            if (mListener != null) {
                                mListener.onSentMessageFailure(SFWebSocketClient.this, message);
                            }
                        }

                        // Every send failure closes the socket. The disconnect interrupts this
                        // thread, so the next take() throws and the loop ends, leaving any
                        // requeued message for the cloned sender.
                        disconnect(BJWebSocketClient.ERROR_CODE_CLIENT_EXCEPTION, e.getMessage());  //发送失败则关闭WS
                    }
                }
                try {
                    message = mMessageQueue.take();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }

        @Override
        protected SendMessageThread clone() {
            SendMessageThread clone = new SendMessageThread();
            // Copies the pending messages into a new queue, so the finished thread and the new one
            // do not share it.
            clone.mMessageQueue = new LinkedBlockingQueue<>(this.mMessageQueue);
            return clone;
        }
    }

    private static class ReconnectSignalHandler extends Handler {
        /**
         * The weak reference lets the client be collected even while a delayed reconnect message
         * is pending; handleMessage then does nothing.
         */
        private WeakReference<SFWebSocketClient> mWebSocketClient;
        private HandlerThread mHandlerThread;
        private ReconnectSignalHandler(final SFWebSocketClient webSocketClient, HandlerThread handlerThread) {
            super(handlerThread.getLooper());
            mWebSocketClient = new WeakReference<>(webSocketClient);
            mHandlerThread = handlerThread;
        }

        private void sendReconnectSignal(int delay) {
            // After quitReconnect the thread is no longer alive, so signals are dropped.
            if (!mHandlerThread.isAlive()) { //是否运行中
                return;
            }
            Message msg = new Message();
            msg.what = 0;
            // The delay is in seconds, except that 0 becomes 500 ms; sendReconnectSignal(10) waits
            // 10000 ms.
            sendMessageDelayed(msg, delay == 0 ? 500 : delay * 1000); //延迟发送重连消息
        }

        private void quitReconnect() { //手动断开后的动作
            // Reconnect signals always use what 0, so this removes every pending reconnect.
            removeMessages(0);
            mHandlerThread.quit(); //手动断开，不再重连
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWebSocketClient.get() == null) { //弱引用
                return;
            }
            Log.d(TAG, "ReconnectSignalHandler reconnect");
            // Runs connect() on the handler thread; it returns early unless the client is Offline.
            mWebSocketClient.get().connect();
        }
    }

    public List<SFMessageBody> getRequestQueue() {
        // Returns a snapshot copy, so callers cannot change the live queue.
        return new ArrayList<>(mSendMessageThread.mMessageQueue);
    }

    private SFWebSocketListener mListener;
    public void setListener(SFWebSocketListener listener) {
        mListener = listener;
    }

    public State getState() {
        return mState;
    }

    private void setAndNotifyStateChanged(State state) {
        if (mState == state) { //状态不变，不回调
            return;
        }
        mState = state;
        if (mListener != null) {
            mListener.onStateChanged(this, mState);
        }
    }

    /**
     * Null until the first connect(), and null again after a user disconnect.
     */
    private ReconnectSignalHandler mReconnectSignalHandler;
    private WebSocket mWebSocket;
    private WSListener mWSListener;

    private OkHttpClient mNetworkClient;
}
