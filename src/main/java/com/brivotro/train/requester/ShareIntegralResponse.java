/*
 * Callbacks for ShareIntegral: onSuccess takes status and JSON, onFailure a throwable and string,
 * plus onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: 分享获取积分
 */
public interface ShareIntegralResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();
}
