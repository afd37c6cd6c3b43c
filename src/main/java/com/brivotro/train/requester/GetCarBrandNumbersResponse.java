/*
 * Callback with success, failure and finish methods; onSuccess must handle any JSONException
 * itself.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

public interface GetCarBrandNumbersResponse {
    public void onSuccess(int statusCode, JSONObject response);

    public void onFailure(Throwable e, String s);

    public void onFinish();
}
