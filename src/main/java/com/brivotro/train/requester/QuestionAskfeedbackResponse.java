/*
 * Callbacks for the QuestionAskfeedback request: onSuccess gets status and JSON and may throw
 * JSONException; onFailure; onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 提交反馈
 */
public interface QuestionAskfeedbackResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();
}
