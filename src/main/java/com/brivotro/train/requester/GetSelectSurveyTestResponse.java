/*
 * Callback with success, failure and finish methods; onSuccess must catch any JSONException
 * itself.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: 调查问卷
 */
public interface GetSelectSurveyTestResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();

}
