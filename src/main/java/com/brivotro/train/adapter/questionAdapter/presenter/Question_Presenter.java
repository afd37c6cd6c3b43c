/*
 * Sends the same-ask toggle for one question and reports the outcome to the view. doSameAsk flips
 * the flag the caller passes and asks the model for the request map, then signs it. It sends the
 * same values as GET parameters. On a response, the model checks the status, and the view's
 * success or fail is then called. GIF detection is passed straight to the model.
 */
package com.brivotro.train.adapter.questionAdapter.presenter;

import android.util.Log;

import com.brivotro.train.adapter.questionAdapter.model.Question_Model;
import com.brivotro.train.adapter.questionAdapter.model.Question_Model_Impl;
import com.brivotro.train.adapter.questionAdapter.view.Question_View;
import com.brivotro.train.requester.DoSameAskResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.util.GetKey;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Question_Presenter {
    private Question_Model question_Model = null;
    private Question_View question_View = null;

    public Question_Presenter(Question_View question_View) {
        this.question_View = question_View;
        question_Model = new Question_Model_Impl();
    }

    /**
     * Callers pass the flag as it is currently shown, and the request carries its opposite. "true"
     * becomes "false", and anything else, null included, becomes "true".
     */
    public void doSameAsk(String userid, String questionid, String sameaskflag) {
        String newFlag;
        if ("true".equals(sameaskflag)) {
            newFlag = "false";
        } else {
            newFlag = "true";
        }
        // The map holds the flipped flag, so the signature covers exactly the values sent below.
        Map<String, Object> requestBody = question_Model.returnDataMap(userid, questionid, newFlag);
        RDRequestParams params = new RDRequestParams();
        // The sign is computed from the sorted map together with the endpoint path and an app key.
        params.put("sign", GetKey.getSignCheckContentV1(requestBody, "/interfaces/doSameAsk.do", "YOUR_APP_KEY"));
        params.put("userid", userid);
        params.put("questionid", questionid);
        params.put("sameaskflag", newFlag);
        Requester.GET(params, new DoSameAskResponse() {
            @Override
            public void onFailure(Throwable throwable, String s) {
            }

            @Override
            public void onSuccess(int i, JSONObject jsonObject) throws JSONException {
                Log.d("======同问接口",jsonObject.toString());
                // A body whose status is not SUCCEED, or has none, goes to fail. On success, the
                // message field is required, or getString throws JSONException out of this
                // callback.
                boolean status = question_Model.success(jsonObject);
                if (status) {
                    question_View.success(jsonObject.getString("message"));
                } else {
                    question_View.fail();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Delegates to the model's substring check, so the adapter keeps no URL rules of its own.
     */
    public boolean isGIF(String picone) {
        return question_Model.isGIF(picone);
    }
}
