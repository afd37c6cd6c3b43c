/*
 * Callbacks for SelectSurveyQuestion: onSuccess takes status and JSON, onFailure a throwable and
 * string, plus onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: 获取调查问卷问题
 */
public interface SelectSurveyQuestionResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();
}
