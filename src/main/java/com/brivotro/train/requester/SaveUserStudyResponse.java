/*
 * Callbacks for the SaveUserStudy request: onSuccess gets status and JSON, may throw
 * JSONException; onFailure; onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 保存用户学习记录
 */
public interface SaveUserStudyResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();
}
