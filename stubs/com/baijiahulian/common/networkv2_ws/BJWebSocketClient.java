/*
 * Stand-in for the Baijiayun live SDK's websocket client
 * (com.baijiahulian.common.networkv2_ws.BJWebSocketClient), not served by any registry (vendor aar
 * with native code). Only its close code for a client-side error is used, by the app's own
 * SFWebSocketClient, which defines the same code with the same value.
 */
package com.baijiahulian.common.networkv2_ws;

public class BJWebSocketClient {

    /** Close code sent when the client itself failed (e.g. a send threw). */
    public static final int ERROR_CODE_CLIENT_EXCEPTION = 3999;
}
