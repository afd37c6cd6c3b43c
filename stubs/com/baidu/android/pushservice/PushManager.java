/*
 * Stand-in for Baidu Push (com.baidu.android.pushservice.PushManager), not served by any registry
 * (vendor jar with native code; push is a remote service). startWork only records what the app
 * asked for: there is no push server here, so no bind result is ever sent back. Results that do
 * arrive reach the app through PushMessageReceiver.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final String TAG = "PushManager";

    private static Context appContext;
    private static int loginType;
    private static String apiKey;

    /**
     * Asks the push service to start and bind this app, logging in with the given type and key.
     */
    public static synchronized void startWork(Context context, int loginValue, String loginKey) {
        appContext = context.getApplicationContext();
        loginType = loginValue;
        apiKey = loginKey;
        Log.i(TAG, "startWork loginType=" + loginType + " apiKey=" + apiKey
                + " package=" + appContext.getPackageName() + " (no push server in this build)");
    }
}
