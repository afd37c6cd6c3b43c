/*
 * Callbacks for the SelectUserInfo request: onSuccess gets status and JSON, may throw
 * JSONException; onFailure; onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 获取用户信息
 */
public interface SelectUserInfoResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();
}
