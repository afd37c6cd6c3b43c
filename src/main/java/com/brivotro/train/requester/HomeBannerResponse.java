/*
 * Success receives the status code and JSON body, failure receives a throwable and message, plus
 * onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: APP主页轮播
 */
public interface HomeBannerResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();

}
