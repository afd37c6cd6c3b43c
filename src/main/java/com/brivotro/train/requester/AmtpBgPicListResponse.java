/*
 * Result callback: success gets the status and JSON body and may throw JSONException, while
 * failure gets a throwable and a message.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: APP主页未登陆界面的轮播
 */
public interface AmtpBgPicListResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();

}
