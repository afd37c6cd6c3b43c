/*
 * Result callback whose onSuccess throws nothing checked, so any JSONException must be caught
 * inside it.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

public interface GetCarBrandListResponse {
    public void onSuccess(int statusCode, JSONObject response);

    public void onFailure(Throwable e, String s);

    public void onFinish();
}
