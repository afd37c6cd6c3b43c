/*
 * Result callback whose onSuccess throws nothing checked, so any JSONException must be caught
 * inside it.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: 出题
 */
public interface MakeOutQuestionsResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();

}
