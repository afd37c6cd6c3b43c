/*
 * Stand-in for Baidu Push (com.baidu.android.pushservice.PushConstants), not served by any
 * registry (vendor jar with native code; push is a remote service): the login type the app passes
 * to PushManager.startWork.
 */
package com.baidu.android.pushservice;

public class PushConstants {

    /** Log in to the push service with the app's API key. */
    public static final int LOGIN_TYPE_API_KEY = 0;
}
