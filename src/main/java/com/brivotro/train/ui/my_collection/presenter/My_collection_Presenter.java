/*
 * Connects the collection screen to the server. Each public method builds a signed GET request,
 * and its anonymous response handler checks the parsed JSON through My_collection_Model_Impl and
 * passes entity lists or raw JSON objects to the view. The presenter holds the view given at
 * construction and a model it creates itself, and the callbacks use both after the calling method
 * has returned. The failure and finish callbacks are empty, so only a reply that reaches onSuccess
 * ever reaches the view.
 */
package com.brivotro.train.ui.my_collection.presenter;

import android.util.Log;

import com.brivotro.train.entity.Ask_CollectionEntity;
import com.brivotro.train.entity.Course_CollectionEntity;
import com.brivotro.train.entity.News_CollectionEntity;
import com.brivotro.train.entity.Notice_CollectionEntity;
import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.entity.Test_CollectionEntity;
import com.brivotro.train.requester.CollectionListResponse;
import com.brivotro.train.requester.GetSpecialTestForCollectionResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.ShowAskAnswerListResponse;
import com.brivotro.train.requester.ShowAskQuestionListResponse;
import com.brivotro.train.ui.my_collection.model.My_collection_Model;
import com.brivotro.train.ui.my_collection.model.My_collection_Model_Impl;
import com.brivotro.train.ui.my_collection.view.My_collection_View;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class My_collection_Presenter {
    private My_collection_Model my_collection_Model = null;
    private My_collection_View my_collection_View = null;

    public My_collection_Presenter(My_collection_View my_collection_View) {
        this.my_collection_View = my_collection_View;
        this.my_collection_Model = new My_collection_Model_Impl();
    }

    /**
     * Loads one page of collected items of one resource type. trainresourcetype is final because
     * the callback reads it to choose both the parser and the view method.
     */
    public void initCollectionDate(String userid, String pagenum, String pagesize, final String trainresourcetype) {
        Map<String, Object> map = my_collection_Model.returnDataMap(userid, pagenum, pagesize, trainresourcetype);
        RDRequestParams params = new RDRequestParams();
        // The sign is computed over the model's map, while the same four values are put into
        // params separately. A parameter added to params but not to the map is sent without being
        // covered by the sign.
        String sign  = GetKey.getSignCheckContentV1(map, "/interfaces/collectionList.html", "YOUR_SIGN_KEY");
        params.put("sign", sign);
        params.put("userid", userid);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        params.put("trainresourcetype", trainresourcetype);
        Requester.GET(params, new CollectionListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) throws JSONException {
                Log.d("======收藏列表", jsonObject.toString());
                // Three outcomes: a status other than SUCCEED calls loadDataFail, a successful
                // reply with no collectionList entries calls noData, and otherwise the list goes
                // to the view method that matches the type.
                if (my_collection_Model.success(jsonObject)){
                    if (my_collection_Model.hasCollectionData(jsonObject)){
                        // Types are compared as exact strings; for example, a type equal to the
                        // test literal is parsed with getTestCollectionList and ends in
                        // testSuccess.
                        if ("课件".equals(trainresourcetype)){
                            List<Course_CollectionEntity> list = my_collection_Model.getCourseCollectionList(jsonObject);
                            my_collection_View.courseSuccess(list);
                        }else if ("提问".equals(trainresourcetype)){
                            List<Ask_CollectionEntity> list = my_collection_Model.getAskCollectionList(jsonObject);
                            my_collection_View.askSuccess(list);
                        }else if ("测试".equals(trainresourcetype)){
                            List<Test_CollectionEntity> list = my_collection_Model.getTestCollectionList(jsonObject);
                            my_collection_View.testSuccess(list);
                        }else if ("资讯".equals(trainresourcetype)){
                            List<News_CollectionEntity> list = my_collection_Model.getNewsCollectionList(jsonObject);
                            my_collection_View.newsSuccess(list);
                        }else {
                            List<Notice_CollectionEntity> list = my_collection_Model.getNoticeCollectionList(jsonObject);
                            my_collection_View.noticeSuccess(list);
                        }
                    }else {
                        my_collection_View.noData();
                    }
                }else {
                    my_collection_View.loadDataFail();
                }
            }

            @Override
            public void onFailure(Throwable e, String responseString) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Fetches the first page of questions for the user stored in Global, with every filter left
     * empty; Global.getUser() must return a user before this is called.
     */
    public void getinteractionData(){
        String userid = Global.getUser().getUserid();
        // The positional arguments follow the model's order: interfaceType, userid, type, content,
        // issolved, pageon, sameask, myanswer. The params below repeat those values.
        Map<String, Object> map = my_collection_Model.returnDataMap("LIST_OF_QUESTIONS", userid, "", "", "", "0", "", "");
        RDRequestParams params = new RDRequestParams();
        String sign  = GetKey.getSignCheckContentV1(map, "/interfaces/showAskQuestionList.do", "YOUR_SIGN_KEY");
        params.put("sign", sign);
        params.put("interfaceType", "LIST_OF_QUESTIONS");
        params.put("userid", userid);
        params.put("type", "");
        params.put("content", "");
        params.put("issolved", "");
        params.put("pageon", "0");
        params.put("sameask", "");
        params.put("myanswer", "");
        Requester.GET(params, new ShowAskQuestionListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) throws JSONException {
                Log.d("======问题列表接口/与我相关问题列表接口", jsonObject.toString());
                // Unlike the collection request, no status check is made here. An empty or missing
                // askQuestionList leaves the view uncalled, with no noData or failure signal.
                if (my_collection_Model.hasData(jsonObject)){
                    List<QuestionEntity> list = my_collection_Model.getinteractionDataList(jsonObject);
                    my_collection_View.interactionSuccess(list);
                }
            }

            @Override
            public void onFailure(Throwable e, String responseString) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Requests a paper's details. paperid and the test entity are final so the callback can hand
     * both back to the view alongside the result object.
     */
    public void getSpecialTestForCollection(final String paperid, String userid, final Test_CollectionEntity test_collectionEntity) {
        Map<String, Object> map = my_collection_Model.returnDataMap(paperid, userid);
        RDRequestParams params = new RDRequestParams();
        String sign  = GetKey.getSignCheckContentV1(map, "/interfaces/getSpecialTestForCollection.do", "YOUR_SIGN_KEY");
        params.put("sign", sign);
        params.put("paperid", paperid);
        params.put("userid", userid);
        Requester.GET(params, new GetSpecialTestForCollectionResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) throws JSONException {
                Log.d("======获取专项测试试卷详情接口（收藏用）", jsonObject.toString());
                if (my_collection_Model.success(jsonObject)){
                    // A successful reply without a result object makes getJSONObject throw.
                    // Because onSuccess declares JSONException, the exception leaves this handler
                    // instead of reaching the view.
                    JSONObject result = jsonObject.getJSONObject("result");
                    my_collection_View.loadDataSuccess(result, test_collectionEntity, paperid);
                }else {
                    my_collection_View.loadDataFail();
                }
            }

            @Override
            public void onFailure(Throwable e, String responseString) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds its sorted parameter map inline rather than through the model, but signs and sends it
     * the same way as the other requests.
     */
    public void getQuestionEntity(String userid, String questionid, String pagenum, String pagesize) {
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid",userid);
        map.put("questionid",questionid);
        map.put("pagenum",pagenum);
        map.put("pagesize",pagesize);
        RDRequestParams params = new RDRequestParams();
        String sign  = GetKey.getSignCheckContentV1(map, "/interfaces/showAskAnswerList.do", "YOUR_SIGN_KEY");
        params.put("sign", sign);
        params.put("userid", userid);
        params.put("questionid", questionid);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        Requester.GET(params, new ShowAskAnswerListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) throws JSONException {
                // When askquestion is absent, nothing is passed on, so the view gets neither an
                // entity nor a failure callback for that question.
                if (my_collection_Model.hasAnswerData(jsonObject)){
                    JSONObject askquestion = jsonObject.getJSONObject("askquestion");
                    my_collection_View.getQuestionEntitySuccess(askquestion);
                }
            }

            @Override
            public void onFailure(Throwable e, String responseString) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

}
