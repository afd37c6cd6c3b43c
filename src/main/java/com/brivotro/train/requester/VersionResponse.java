/*
 * Callbacks for the Version request: onSuccess gets status and JSON, may throw JSONException;
 * onFailure; onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 获取版本更新信息
 */
public interface VersionResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();
}
