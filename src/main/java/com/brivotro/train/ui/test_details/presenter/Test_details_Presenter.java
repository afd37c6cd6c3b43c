/*
 * Bridges the test-details screen to four server endpoints. Each request method builds a sorted
 * parameter map through the model, signs it together with the endpoint path via GetKey, repeats
 * the same values as plain request parameters and issues an asynchronous GET through Requester.
 * Responses arrive in anonymous callbacks that log the JSON, test it with the model and, on
 * success, call back into the view given to the constructor. Failure and finish callbacks are
 * empty, so a network error produces no view callback.
 */
package com.brivotro.train.ui.test_details.presenter;

import android.util.Log;

import com.brivotro.train.entity.SpecialTestEntity;
import com.brivotro.train.requester.CheckSpecialTestChanceResponse;
import com.brivotro.train.requester.GetSpecialTestForCollectionResponse;
import com.brivotro.train.requester.GetVcodeAppResponse;
import com.brivotro.train.requester.RefreshVcodeAppResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.test_details.model.Test_details_Model;
import com.brivotro.train.ui.test_details.model.Test_details_Model_Impl;
import com.brivotro.train.ui.test_details.view.Test_details_View;
import com.brivotro.train.util.GetKey;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Test_details_Presenter {

    /**
     * Created in the constructor as the concrete implementation, so each presenter has its own
     * instance.
     */
    private Test_details_Model test_details_Model = null;
    /**
     * Target of every result callback; the anonymous response classes reach it through the
     * enclosing presenter.
     */
    private Test_details_View test_details_View = null;

    public Test_details_Presenter(Test_details_View testDetailsView) {
        this.test_details_View = testDetailsView;
        test_details_Model = new Test_details_Model_Impl();
    }

    public String getChanceNum(SpecialTestEntity specialTestEntity) {
        return test_details_Model.getChanceNum(specialTestEntity);
    }

    public boolean isNeedCose(SpecialTestEntity specialTestEntity) {
        return test_details_Model.isNeedCose(specialTestEntity);
    }

    /**
     * Fetches current paper details for the user; paperid is final because the callback hands it
     * back to the view.
     */
    public void getSpecialTestForCollection(final String paperid, String userid) {
        Map<String, Object> temp = test_details_Model.returnDataMap(paperid, userid);
        String url = "/interfaces/getSpecialTestForCollection.do";
        RDRequestParams params = new RDRequestParams();
        // The signature covers the sorted map plus the endpoint path, so the signed values must
        // match the plain parameters put below; changing one without the other makes them
        // disagree.
        params.put("sign", GetKey.getSignCheckContentV1(temp, url, "YOUR_SIGN_KEY"));
        params.put("paperid", paperid);
        params.put("userid", userid);
        Requester.GET(params, new GetSpecialTestForCollectionResponse() {

            @Override
            public void onSuccess(int statusCode, JSONObject responseInfo)
                    throws org.json.JSONException {
                Log.d("======获取专项测试试卷详情接口（收藏用）", responseInfo.toString());
                // success() throws JSONException if "status" is missing, which leaves onSuccess
                // through its throws clause; any status other than SUCCEED drops the response
                // without a view call.
                if (test_details_Model.success(responseInfo)) {
                    // Only the nested "result" object goes to the view; getJSONObject throws if it
                    // is missing or not an object.
                    final JSONObject result = responseInfo.getJSONObject("result");
                    test_details_View.loadDataSuccess(result, paperid);
                }
            }

            @Override
            public void onFailure(Throwable error, String errorMessage) {
            }

            @Override
            public void onFinish() {
            }


        });

    }

    // /专项测试生成验证码接口
    public void getVcodeApp(String userid, String paperid) {
        // This method takes (userid, paperid) while the model takes (paperid, userid), so the
        // arguments are swapped here to match the model signature.
        Map<String, Object> temp = test_details_Model.returnDataMap(paperid, userid);
        String url = "/interfaces/getVcodeApp.do";
        RDRequestParams params = new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(temp, url, "YOUR_SIGN_KEY"));
        params.put("paperid", paperid);
        params.put("userid", userid);
        Requester.GET(params, new GetVcodeAppResponse() {

            @Override
            public void onSuccess(int statusCode, JSONObject responseInfo)
                    throws org.json.JSONException {

                Log.d("======//专项测试生成验证码接口", responseInfo.toString());

                if (test_details_Model.success(responseInfo)) {
                    // The code is read from the top level of the response, not from a nested
                    // result object.
                    test_details_View.getVcodeSuccess(responseInfo.getString("vcode"));
                }
            }

            @Override
            public void onFailure(Throwable error, String errorMessage) {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    // /refreshVcodeApp.do 手机刷新验证码接口
    public void refreshVcodeApp(String userid, String paperid) {
        Map<String, Object> temp = test_details_Model.returnDataMap(paperid, userid);
        String url = "/interfaces/refreshVcodeApp.do";
        RDRequestParams params = new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(temp, url, "YOUR_SIGN_KEY"));
        params.put("paperid", paperid);
        params.put("userid", userid);
        // Same request shape and same view callback as getVcodeApp, differing only in the endpoint
        // path, so the view cannot tell a new code from a refreshed one.
        Requester.GET(params, new RefreshVcodeAppResponse() {

            @Override
            public void onSuccess(int statusCode, JSONObject responseInfo)
                    throws org.json.JSONException {

                Log.d("======//专项测试生成验证码接口", responseInfo.toString());

                if (test_details_Model.success(responseInfo)) {
                    test_details_View.getVcodeSuccess(responseInfo.getString("vcode"));
                }
            }

            @Override
            public void onFailure(Throwable error, String errorMessage) {
            }

            @Override
            public void onFinish() {
            }
        });

    }


    // /专项测试是否可以考试接口
    public void CheckSpecialTestChance(String vcode, String paperid, String userid) {

        // An empty code becomes the literal text "null" before signing, so both the signature and
        // the vcode parameter carry that text; a null argument does not match here and is passed
        // on unchanged.
        if ("".equals(vcode)) {
            vcode = "null";
        }

        // Three-key map, iterated as paperid, userid, vcode.
        Map<String, Object> temp = test_details_Model.returnDataMap(vcode, paperid, userid);
        String url = "/interfaces/checkSpecialTestChance.do";
        RDRequestParams params = new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(temp, url, "YOUR_SIGN_KEY"));
        params.put("vcode", vcode);
        params.put("paperid", paperid);
        params.put("userid", userid);
        Requester.GET(params, new CheckSpecialTestChanceResponse() {

            @Override
            public void onSuccess(int statusCode, JSONObject responseInfo)
                    throws org.json.JSONException {

                Log.d("======专项测试是否可以考试接口", responseInfo.toString());

                // This endpoint reports success through "result" rather than "status", hence the
                // separate model check.
                if (test_details_Model.CheckSpecialTestSuccess(responseInfo)) {
                    test_details_View.checkSuccess();
                } else {
                    // Any non-success outcome, including a missing "result" key, shows the server
                    // message; if "message" is also absent, getString throws JSONException out of
                    // onSuccess.
                    test_details_View.checkFail(responseInfo.getString("message"));
                }

            }

            @Override
            public void onFailure(Throwable error, String errorMessage) {
            }

            @Override
            public void onFinish() {
            }
        });

    }

}
