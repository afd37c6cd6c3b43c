/*
 * Callback interface; onSuccess declares JSONException, so parse errors inside it can reach the
 * caller.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 个人信息展示显示
 */
public interface GetUserInfoResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();
}
