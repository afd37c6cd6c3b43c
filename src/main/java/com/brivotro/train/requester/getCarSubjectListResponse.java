/*
 * Callbacks for getCarSubjectList: onSuccess takes status and JSON, onFailure a throwable and
 * string, plus onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: 获取科目列表
 */
public interface getCarSubjectListResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();
}
