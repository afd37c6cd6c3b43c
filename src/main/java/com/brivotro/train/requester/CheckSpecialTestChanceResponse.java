/*
 * Callback whose onSuccess may throw JSONException, so implementers can parse the JSON body
 * without a local catch.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 检查专项测试机会
 */
public interface CheckSpecialTestChanceResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();
}
