/*
 * Callbacks for the ShowAskQuestionList request: onSuccess gets status and JSON and may throw
 * JSONException; onFailure; onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 问答列表
 */
public interface ShowAskQuestionListResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();
}
