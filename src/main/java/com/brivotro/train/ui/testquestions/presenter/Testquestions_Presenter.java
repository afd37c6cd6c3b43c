/*
 * Presenter between the test-question screen and its model, for two paper kinds: type 0 selects
 * the special-test endpoints and type 1 the survey endpoints. Each request follows one path. It
 * fills a TreeMap with the values to sign, gets a sign from GetKey for that endpoint path, and
 * sends the same values plus the sign through Requester. On success it hands the model-parsed
 * result to the view. Submission and collection successes also set static fields on other UI
 * classes.
 */
package com.brivotro.train.ui.testquestions.presenter;

import android.util.Log;

import com.brivotro.train.entity.Investigation;
import com.brivotro.train.entity.Paper;
import com.brivotro.train.requester.CollectionResponse;
import com.brivotro.train.requester.GetTestQuestionResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.SelectSurveyQuestionResponse;
import com.brivotro.train.requester.SubmitSpecialTestResultResponse;
import com.brivotro.train.requester.SubmitSurveyResultResponse;
import com.brivotro.train.requester.UserIntegralResponse;
import com.brivotro.train.ui.specialtest_intolist.view.Specialtest_intolistFragment;
import com.brivotro.train.ui.survey_intolist.view.Survey_intolistFragment;
import com.brivotro.train.ui.test_details.view.Test_detailsActivity;
import com.brivotro.train.ui.testquestions.model.Testquestions_Model;
import com.brivotro.train.ui.testquestions.model.Testquestions_Model_Impl;
import com.brivotro.train.ui.testquestions.view.Testquestions_View;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Testquestions_Presenter {
    private Testquestions_Model testquestions_Model = null;
    private Testquestions_View testquestions_View = null;

    /**
     * The model is always the concrete Testquestions_Model_Impl, built here, so only the view is
     * injected.
     */
    public Testquestions_Presenter(Testquestions_View testquestions_View) {
        this.testquestions_View = testquestions_View;
        this.testquestions_Model = new Testquestions_Model_Impl();
    }

    //_________________________________获取试题
    public void getTestPaper(int type, String paperid) {
        // The two checks are exclusive, so at most one request is made, and any type other than 0
        // or 1 makes no request at all.
        if (type == 0)
            getSpecialTest(paperid);
        if (type == 1)
            getInvestigative(paperid);
    }

    //special
    public void getSpecialTest(String paperid) {
        // A TreeMap keeps the signed keys in sorted order, here paperid then userid, whatever
        // order they are put in.
        Map params = new TreeMap();
        params.put("paperid", paperid);
        params.put("userid", Global.getUser().getUserid() + "");
        // The sign covers only the values in params. The request below repeats exactly the same
        // keys and values and adds the sign beside them.
        String sign = GetKey.getSignCheckContentV1(params, "/interfaces/getTestQuestion.do", "SIGN_SECRET_PLACEHOLDER");
        RDRequestParams rdRequestParams = new RDRequestParams();
        rdRequestParams.put("sign", sign);
        rdRequestParams.put("paperid", paperid);
        rdRequestParams.put("userid", Global.getUser().getUserid() + "");
        Requester.GET(rdRequestParams, new GetTestQuestionResponse() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Unlike the survey path, the response is passed straight to the model with no
                // status check.
                testquestions_View.getTestPaperSuccess(testquestions_Model.getTestPaper(response));
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    //investigation
    public void getInvestigative(String paperid) {
        // Besides the paper id, the survey request also signs and sends the user's type, barea and
        // post, five keys in all.
        Map params = new TreeMap();
        params.put("paperid", paperid);
        params.put("userid", Global.getUser().getUserid() + "");
        params.put("type", Global.getUser().getType() + "");
        params.put("barea", Global.getUser().getBarea() + "");
        params.put("post", Global.getUser().getPost() + "");
        String sign = GetKey.getSignCheckContentV1(params, "/interfaces/selectSurveyQuestion.do", "SIGN_SECRET_PLACEHOLDER");
        RDRequestParams rdRequestParams = new RDRequestParams();
        rdRequestParams.put("sign", sign);
        rdRequestParams.put("paperid", paperid);
        rdRequestParams.put("userid", Global.getUser().getUserid() + "");
        rdRequestParams.put("type", Global.getUser().getType() + "");
        rdRequestParams.put("barea", Global.getUser().getBarea() + "");
        rdRequestParams.put("post", Global.getUser().getPost() + "");
        Requester.GET(rdRequestParams, new SelectSurveyQuestionResponse() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // A status of "FAILED" is reported through getPaperError with the server message,
                // and parsing stops. If reading status throws, the trace is printed and the
                // response is still parsed below.
                if (response.has("status")) {
                    try {
                        if ("FAILED".equals(response.getString("status"))) {
                            testquestions_View.getPaperError(response.getString("message"));
                            return;
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
                // Survey questions are turned into a Paper so the view can show both kinds through
                // the same getTestPaperSuccess callback.
                List<Investigation> investigations = testquestions_Model.getInvestigation(response);
                Paper paper = testquestions_Model.investigation2paper(investigations);
                testquestions_View.getTestPaperSuccess(paper);
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    //_________________________________交卷
    public void handOver(int type, Paper paper) {
        // The same type rule as getTestPaper applies: 0 submits a special test, 1 submits a
        // survey, and other values send nothing.
        if (type == 0)
            subTest(paper);
        if (type == 1)
            subInvestigative(paper);
    }

    private void subTest(Paper paper) {
        // The sign is built from the model's separate sign map, while the request body comes from
        // getMethodParam. The sign travels as a query string suffix rather than inside the body.
        String sign = GetKey.getSignCheckContentV1(testquestions_Model.getOverParamSign(paper), "/interfaces/submitSpecialTestResult.do", "SIGN_SECRET_PLACEHOLDER");
        Requester.BODY(testquestions_Model.getMethodParam(paper), "?sign=" + sign, new SubmitSpecialTestResultResponse() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The view receives the score id parsed by the model before the static
                // isfinishtest flag on the special-test list fragment is set.
                testquestions_View.handOverSuccess(testquestions_Model.getScoreid(response));
                Specialtest_intolistFragment.isfinishtest = true;

            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    private void subInvestigative(Paper paper) {
        String sign = GetKey.getSignCheckContentV1(testquestions_Model.getInvestigativeSignMap(paper), "/interfaces/submitSurveyResult.do", "SIGN_SECRET_PLACEHOLDER");
        Requester.BODY(testquestions_Model.getInvestigativeParam(paper), "?sign=" + sign, new SubmitSurveyResultResponse() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // A survey submission yields no score id, so the view gets null and must handle
                // it.
                testquestions_View.handOverSuccess(null);

                Survey_intolistFragment.isfinishsurvry = true;
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    //_________________________________收藏
    public void collection(String userid, String id, String trainResourcetype, String title, String type) {
        // The model builds the signed map from the arguments, while the request below uses the
        // lower-case key trainresourcetype for the resource type.
        Map<String, Object> params = testquestions_Model.returnDataMap(userid, id, trainResourcetype, title, type);
        String str = GetKey.getSignCheckContentV1(params, "/interfaces/collection.do", "SIGN_SECRET_PLACEHOLDER");
        RDRequestParams rdRequestParams = new RDRequestParams();
        rdRequestParams.put("sign", str);
        rdRequestParams.put("userid", userid);
        rdRequestParams.put("id", id);
        rdRequestParams.put("trainresourcetype", trainResourcetype);
        rdRequestParams.put("title", title);
        rdRequestParams.put("type", type);
        Requester.GET(rdRequestParams, new CollectionResponse() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======收藏测试", response.toString());

                // The model's status check decides success. getString throws JSONException if
                // message is missing, and onSuccess declares that exception.
                if (testquestions_Model.collectionSuccess(response)) {
                    testquestions_View.collectionSuccess(response.getString("message"));
                    // Only the two exact message texts update the shared collect state on the list
                    // fragment and the details activity. Any other success message leaves both
                    // fields unchanged.
                    if (response.getString("message").equals("收藏成功")) {
                        Specialtest_intolistFragment.testcollect = "已收藏";
                        Test_detailsActivity.test_detailscollect="已收藏";
                    } else if (response.getString("message").equals("取消收藏成功")) {
                        Specialtest_intolistFragment.testcollect = "取消收藏";
                        Test_detailsActivity.test_detailscollect="取消收藏";
                    }
                } else {
                    testquestions_View.collectionFail(response.getString("message"));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    //_________________________________添加积分
    public void userIntegral(String userid, String name) {
        // The points request signs userid and name, then sends them by POST, unlike the GET
        // requests above.
        Map<String, Object> params = new TreeMap<>();
        params.put("userid", userid);
        params.put("name", name);
        String str = GetKey.getSignCheckContentV1(params, "/interfaces/userIntegral.do", "SIGN_SECRET_PLACEHOLDER");
        RDRequestParams rdRequestParams = new RDRequestParams();
        rdRequestParams.put("sign", str);
        rdRequestParams.put("userid", userid);
        rdRequestParams.put("name", name);
        Requester.POST(rdRequestParams, new UserIntegralResponse() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                // The response is logged, and no view callback is made on either outcome.
                Log.d("======用户增加积分接口", response.toString());
                "SUCCEED".equals(response.getString("status"));

            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    /**
     * Delegates the answered check to the model, which makes no network call.
     */
    public boolean isAllAnswered(Paper paper) {
        return testquestions_Model.isAllAnswered(paper);
    }
}
