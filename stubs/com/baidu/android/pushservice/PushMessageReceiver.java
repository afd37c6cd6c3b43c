/*
 * Stand-in for Baidu Push (com.baidu.android.pushservice.PushMessageReceiver), not served by any
 * registry (vendor jar with native code; push is a remote service): the receiver base class the
 * app extends. onReceive reads the broadcast's action and extras and calls the matching callback.
 *
 * Broadcasts it understands (extras in brackets):
 *   com.baidu.android.pushservice.action.MESSAGE                 -> onMessage [message, custom_content]
 *   com.baidu.android.pushservice.action.notification.CLICK      -> onNotificationClicked
 *   com.baidu.android.pushservice.action.notification.ARRIVED    -> onNotificationArrived
 *                                                                  [title, description, custom_content]
 *   com.baidu.android.pushservice.action.RECEIVE, the result of a request, with "method" one of
 *     bind      -> onBind      [error_code (int, 0 = success, the default), app_id, user_id, channel_id, request_id]
 *     unbind    -> onUnbind    [error_code, request_id]
 *     set_tags  -> onSetTags   [error_code, success_tags, fail_tags (String ArrayLists), request_id]
 *     del_tags  -> onDelTags   [error_code, success_tags, fail_tags, request_id]
 *     list_tags -> onListTags  [error_code, tags (String ArrayList), request_id]
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    private static final String TAG = "PushMessageReceiver";

    private static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    private static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    private static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
    private static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("custom_content"));
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("custom_content"));
        } else if (ACTION_RECEIVE.equals(action)) {
            dispatchResult(context, intent);
        } else {
            Log.w(TAG, "Unhandled action " + action);
        }
    }

    private void dispatchResult(Context context, Intent intent) {
        String method = intent.getStringExtra("method");
        int errorCode = intent.getIntExtra("error_code", 0);
        String requestId = intent.getStringExtra("request_id");
        if ("bind".equals(method)) {
            onBind(context, errorCode, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
                    intent.getStringExtra("channel_id"), requestId);
        } else if ("unbind".equals(method)) {
            onUnbind(context, errorCode, requestId);
        } else if ("set_tags".equals(method)) {
            onSetTags(context, errorCode, tags(intent, "success_tags"), tags(intent, "fail_tags"), requestId);
        } else if ("del_tags".equals(method)) {
            onDelTags(context, errorCode, tags(intent, "success_tags"), tags(intent, "fail_tags"), requestId);
        } else if ("list_tags".equals(method)) {
            onListTags(context, errorCode, tags(intent, "tags"), requestId);
        } else {
            Log.w(TAG, "Unhandled result method " + method);
        }
    }

    /** A missing tag list is passed on as an empty one. */
    private static List<String> tags(Intent intent, String key) {
        ArrayList<String> tags = intent.getStringArrayListExtra(key);
        return tags != null ? tags : new ArrayList<String>();
    }
}
