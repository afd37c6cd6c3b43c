/*
 * Three-method result callback; onSuccess declares no checked exception, so parsing needs its own
 * catch.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

public interface GetCarBrandTrainingPageResponse {
    public void onSuccess(int statusCode, JSONObject response);

    public void onFailure(Throwable e, String s);

    public void onFinish();
}
