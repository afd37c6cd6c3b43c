/*
 * Callbacks for the ShowAskAnswerList request: onSuccess gets status and JSON and may throw
 * JSONException; onFailure; onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 获取问题下的回答列表
 */
public interface ShowAskAnswerListResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();
}
