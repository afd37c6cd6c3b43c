/*
 * Callbacks for the SaveSearchHistory request: onSuccess gets status and JSON and may throw
 * JSONException; onFailure; onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 保存搜索历史
 */
public interface SaveSearchHistoryResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();
}
