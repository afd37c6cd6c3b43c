/*
 * Generic callbacks for the Search request: onSuccess gets status and JSON, may throw
 * JSONException; onFailure; onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 搜索
 */
public interface SearchResponse<T> {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();
}
