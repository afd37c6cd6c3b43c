/*
 * Callbacks for the UserLoginApp request: onSuccess gets status and JSON, may throw JSONException;
 * onFailure; onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 登入接口
 */
public interface UserLoginAppResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();
}
