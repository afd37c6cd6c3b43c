/*
 * Handles broadcasts from the JPush SDK: each one first starts PushService, then logs its extras,
 * then branches on the intent action. Registration, custom-message, notification-received,
 * rich-push and connection actions are only logged. A tapped notification (NOTIFICATION_OPENED)
 * goes to jumpView, which parses the JSON in the EXTRA field and opens the screen chosen by its
 * "type" value. When Global.USER is null, the parsed payload is handed to Global.savePushInfo
 * instead of opening anything. Any exception in onReceive is printed and the broadcast is
 * otherwise dropped.
 */
package com.brivotro.train.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.helper.Logger;

import com.brivotro.train.activity.DPCPActivity;
import com.brivotro.train.activity.LaunchTrainingActivity;
import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.courseware_detail.view.Courseware_detailActivity;
import com.brivotro.train.ui.notification_content.view.Notification_contentActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

public class MyReciver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    private SharedPreferences.Editor editor = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            //启动推送服务
            Intent intentPush = new Intent(context, PushService.class);
            // This runs before anything else in the try block, so the service is started for every
            // action, including unhandled ones.
            context.startService(intentPush);
            // If the intent has no extras, bundle is null and printBundle's keySet call throws;
            // the catch below absorbs it, so such a broadcast is neither logged nor acted on.
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));


            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");

                // Bundle.getInt returns 0 when the ID is absent, so a 0 here may mean no ID was
                // sent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // This is the only branch that navigates; every other action just logs.
                jumpView(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {

                // Defaults to false when the extra is missing, so an absent flag is logged as
                // disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);

                Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);

            } else {

                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());

            }
        }catch (Exception e){

            // Catches everything, including failures from startActivity or from JSON handling that
            // jumpView does not catch itself.
            e.printStackTrace();
        }
    }

    private void jumpView(final Context context, Bundle message) {
        // TextUtils.isEmpty is true for both null and "", so a notification without an EXTRA
        // string opens nothing.
        if (!TextUtils.isEmpty(message.getString("cn.jpush.android.EXTRA"))) {
            Logger.i(TAG, "This message has no Extra data");

            String extra = message.getString("cn.jpush.android.EXTRA");
            //解析json数据
            JSONObject mObject = null;

            try {
                // Malformed EXTRA text throws JSONException here, which is caught below, so the
                // tap opens nothing.
                mObject = new JSONObject(extra);
                // The return skips the switch: with Global.USER null, the payload is only stored
                // and no screen opens from this tap.
                if (Global.USER==null) {
                    Global.savePushInfo(context,mObject);
                    return;
                }
                // Type values other than "1" to "6" match no case, so such a tap is ignored.
                switch (RDJSONUtil.getJsonString(mObject, "type")) {
                    case "1":
                        Intent mIntent = new Intent(context, Notification_contentActivity.class);
                        mIntent.putExtra("id", RDJSONUtil.getJsonString(mObject, "id"));
                        mIntent.putExtra("xinflg", RDJSONUtil.getJsonString(mObject, "xinflg"));
                        // A receiver's Context is not an Activity, and starting an activity from
                        // such a Context requires FLAG_ACTIVITY_NEW_TASK; each branch here that
                        // calls startActivity sets it.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mIntent);
                        break;
                    case "2":
                        Intent mIntent1 = new Intent(context, Courseware_detailActivity.class);
                        mIntent1.putExtra("id", RDJSONUtil.getJsonString(mObject, "id"));
                        // The JSON key "thumbUp" is passed under the extra name "greenum".
                        mIntent1.putExtra("greenum", RDJSONUtil.getJsonString(mObject, "thumbUp"));
                        mIntent1.putExtra("xinflg", RDJSONUtil.getJsonString(mObject, "xinflg"));
                        // These two extras are fixed for type 2 and do not come from the payload.
                        mIntent1.putExtra("trainresourcetype", "资讯");
                        mIntent1.putExtra("type", "6");
                        mIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mIntent1);
                        break;
                    case "3":
                        // Type 3 passes no payload fields; the activity opens with no extras.
                        Intent intent = new Intent(context, DPCPActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case "4":
                        Intent mIntent2 = new Intent(context, LaunchTrainingActivity.class);
                        // The JSON key is lowercase "activityid", while the extra name is
                        // "activityId".
                        mIntent2.putExtra("activityId", RDJSONUtil.getJsonString(mObject, "activityid"));
                        // The image fields are paths that get prefixed with the server address; an
                        // empty field still yields the bare address.
                        mIntent2.putExtra("one_img", URL.getServer() + RDJSONUtil.getJsonString(mObject, "bgonepic"));
                        mIntent2.putExtra("two_img", URL.getServer() + RDJSONUtil.getJsonString(mObject, "bgtwopic"));
                        mIntent2.putExtra("three_img", URL.getServer() + RDJSONUtil.getJsonString(mObject, "bgthreepic"));
                        mIntent2.putExtra("four_img", URL.getServer() + RDJSONUtil.getJsonString(mObject, "bgfourpic"));
                        // Concatenating with "" means a null result would be stored as the text
                        // "null" instead of a null extra.
                        mIntent2.putExtra("carnumber", "" + RDJSONUtil.getJsonString(mObject, "carnumber"));
                        mIntent2.putExtra("momentnumber", "" + RDJSONUtil.getJsonString(mObject, "momentnumber"));
                        mIntent2.putExtra("cltcourseid", "" + RDJSONUtil.getJsonString(mObject, "cltcourseid"));
                        mIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mIntent2);
                        break;
                    //跳转到专项测试列表
                    case "5":
                        // Types 5 and 6 open no activity from here; they call into the main
                        // activity that AppManager.findMainActivity returns.
                        AppManager.findMainActivity().jumpSpecialtest_list();
                        break;
                    case "6":
                        AppManager.findMainActivity().jumpSurvey();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra. The notification ID and connection flag are read with their
        // typed getters, the EXTRA JSON is expanded into one line per inner key, and any other key
        // uses Bundle.get. An empty EXTRA adds no line, and EXTRA text that is not a JSON object
        // logs an error and adds no line.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each inner entry repeats the outer key; for EXTRA {"type":"1"} the line
                        // is key:cn.jpush.android.EXTRA, value: [type - 1].
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
