/*
 * Callback contract whose failure side has two overloads, one taking a text message and one taking
 * a JSON object.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 提交答疑问题
 */
public interface AskQuestionResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFailure(Throwable e, JSONObject jsonObject);

    void onFinish();
}
