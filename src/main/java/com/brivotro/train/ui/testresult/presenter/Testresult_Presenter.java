/*
 * Builds signed requests to the test-result, collection and points endpoints and passes the parsed
 * results to a Testresult_View. Each public method puts its values into a map for the signature
 * and into the request parameters, then sends the call through Requester. The failure and finish
 * callbacks do nothing. On a test-result success, the model pulls each field from the JSON, and
 * the view setters run in a fixed order that the view depends on.
 */
package com.brivotro.train.ui.testresult.presenter;

import android.util.Log;

import com.brivotro.train.requester.CollectionResponse;
import com.brivotro.train.requester.GetSpecialTestResultResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.UserIntegralResponse;
import com.brivotro.train.ui.testresult.model.Testresult_Model;
import com.brivotro.train.ui.testresult.model.Testresult_Model_Impl;
import com.brivotro.train.ui.testresult.view.Testresult_View;
import com.brivotro.train.util.GetKey;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Testresult_Presenter {

    /**
     * Created in the constructor and used only to build parameter maps and parse responses; every
     * result goes to the view field below.
     */
    private Testresult_Model testresult_Model = null;
    private Testresult_View testresult_View = null;

    public Testresult_Presenter(Testresult_View testresult_View) {
        this.testresult_View = testresult_View;
        this.testresult_Model=new Testresult_Model_Impl();
    }

    /**
     * Requests the result of one test sitting. The TreeMap keeps its keys sorted, so the signed
     * content always lists paperid, scoreid, userid in that order, whatever order they were put
     * in. The same three values are then sent next to the sign.
     */
    public void getTestInfo(String paperid,String scoreid,String userid){

        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("paperid", paperid);
        map.put("scoreid", scoreid);
        map.put("userid", userid);
        // The endpoint path is passed along with the map when the sign is made, and each method
        // gives its own path.
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/getSpecialTestResult.do", "YOUR_SIGN_KEY");
        RDRequestParams rdParams=new RDRequestParams();
        rdParams.put("sign",sign);
        rdParams.put("paperid",paperid);
        rdParams.put("scoreid",scoreid);
        rdParams.put("userid",userid);
        // On success the view receives, in order: certificate path, score-visibility flag,
        // answer-visibility flag, paper, score, collected flag. The view reads both flags inside
        // getTestInfoSuccess and reads the paper inside getScore, so these calls must keep this
        // order.
        Requester.GET(rdParams, new GetSpecialTestResultResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                testresult_View.getCertificate(testresult_Model.getCertificate(response));
                testresult_View.getIslookresult(testresult_Model.IsAllowedToViewScores(response));
                testresult_View.getIslookanswer(testresult_Model.IsAllowedToViewAnswer(response));
                testresult_View.getTestInfoSuccess(testresult_Model.getPaper(response));
                testresult_View.getScore(testresult_Model.getScore(response));
                testresult_View.getXinflg(testresult_Model.getXinflg(response));
            }

            // A failed request produces no view callback.
            @Override
            public void onFailure(Throwable error, String content) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Sends a collection request for one resource. The signed map comes from the model, while the
     * request sends the resource id under the key id.
     */
    public void collection(String userid,String resourceid,String trainresourcetype,String title){
        Map<String, Object> params = testresult_Model.returnDataMap(userid, resourceid,trainresourcetype, title);
        RDRequestParams rdParams=new RDRequestParams();
        rdParams.put("sign", GetKey.getSignCheckContentV1(params, "/interfaces/collection.do", "YOUR_SIGN_KEY"));
        rdParams.put("userid",userid);
        rdParams.put("id",resourceid);
        rdParams.put("trainresourcetype",trainresourcetype);
        rdParams.put("title",title);
        Requester.GET(rdParams, new CollectionResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======收藏测试", response.toString());
                // The model decides success from the response. In both branches the message field
                // goes to the view, and if that key is missing getString throws JSONException.
                if (testresult_Model.collectionSuccess(response)) {
                    testresult_View.collectionSuccess(response.getString("message"));

                } else {
                    testresult_View.collectionFail(response.getString("message"));

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Reports a points action for the user. opt is signed and sent under the key name. Unlike the
     * other two calls, this one uses POST.
     */
    public void userIntegral(String userid,String opt){
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("userid",userid);
        params.put("name", opt);

        RDRequestParams rdParams = new RDRequestParams();
        rdParams.put("sign", GetKey.getSignCheckContentV1(params, "/interfaces/userIntegral.do", "YOUR_SIGN_KEY"));
        rdParams.put("userid", userid);
        rdParams.put("name", opt);
        Requester.POST(rdParams, new UserIntegralResponse() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======用户增加积分接口", response.toString());
                "SUCCEED".equals(response.getString("status"));
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }

            @Override
            public void onFinish() {
            }
        });

    }

}
