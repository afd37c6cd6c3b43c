/*
 * Callback with success, failure and finish methods; onSuccess must catch any JSONException
 * itself.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: 引导页图片
 */
public interface GetGuidepicAPPResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();

}
