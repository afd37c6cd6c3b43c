/*
 * Success, failure and finish callbacks; onSuccess must catch any JSONException itself.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

public interface GroupListAppResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();

}
