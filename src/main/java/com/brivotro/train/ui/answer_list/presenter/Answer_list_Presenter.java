/*
 * Connects the answer list screen to the server. Each request method builds a parameter TreeMap,
 * signs it with GetKey for its interface path, then sends the same values plus the sign through
 * Requester. Every response callback except the points request passes the JSON result to the view.
 * Parsing and status checks go to an Answer_list_Model_Impl created in the constructor, so the
 * model and view must be in place before any request is sent.
 */
package com.brivotro.train.ui.answer_list.presenter;

import android.util.Log;

import com.brivotro.train.requester.CollectionResponse;
import com.brivotro.train.requester.DeleteQuestionResponse;
import com.brivotro.train.requester.DoSameAskResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.ShowAskAnswerListResponse;
import com.brivotro.train.requester.UserIntegralResponse;
import com.brivotro.train.ui.answer_list.model.Answer_list_Model;
import com.brivotro.train.ui.answer_list.model.Answer_list_Model_Impl;
import com.brivotro.train.ui.answer_list.view.Answer_list_View;
import com.brivotro.train.util.GetKey;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Answer_list_Presenter {
    /**
     * Both references are set once in the constructor and read from the response callbacks.
     */
    private Answer_list_Model answer_list_Model = null;
    private Answer_list_View answer_list_View = null;
    public Answer_list_Presenter(Answer_list_View answer_list_View) {
        this.answer_list_View = answer_list_View;
        answer_list_Model = new Answer_list_Model_Impl();
    }

    /**
     * 加载回答问题列表数据
     */
    public void initData(String userId, String questionId, final String pageNum, final String pageSize) {
        // The sign is computed from this map, and the params below repeat each of its entries
        // alongside the sign.
        Map<String, Object> dataMap = answer_list_Model.returnDataMap(userId, questionId, pageNum, pageSize);
        String sign = GetKey.getSignCheckContentV1(dataMap, "/interfaces/showAskAnswerList.do",
                "YOUR_SIGN_APP_SECRET");
        RDRequestParams params = new RDRequestParams();
        params.put("sign",sign);
        params.put("userid", userId);
        params.put("questionid", questionId);
        params.put("pagenum", pageNum);
        params.put("pagesize", pageSize);
        //发起请求
        Requester.GET(params, new ShowAskAnswerListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                // getString and getJSONObject throw JSONException when answerscount or askquestion
                // is missing, which leaves onSuccess before any list handling.
                answer_list_View.sameAskView(response.getString("answerscount"),response.getJSONObject("askquestion"));
                // 判断采纳回答这是修改
                if(answer_list_Model.hasAdoptAnswer(response)){
                    answer_list_View.isEdit();
                }
                if (answer_list_Model.hasAnswerData(response,pageNum)) {
                    // On page 1 the list holds the adopted answer first, then the dataList items;
                    // it goes to the view with the total count and the page's pageon value.
                    answer_list_View.loadDataSuccess(answer_list_Model.getDataList(response,pageNum),response.getString("answerscount"),response.getJSONObject("page").getString("pageon"));
                }else{
                    answer_list_View.noData();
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
    // 对获得的内容进行拆分
    public List<String> getContentList(String content) {
        // Returns the model's split of the content on the literal "&nps"; the list is fixed-size.
        return answer_list_Model.getContentList(content);
    }
    /**
     * 通过后缀判断文件是否是图片
     */
    public boolean isImg(String type){
        // Delegates to the model, which looks for the image suffixes anywhere in the string.
        return answer_list_Model.isImg(type);
    }
    /** 收藏请求**/
    public void collection(final String str1, String str2,String str3,String str4, String str5) {
        // The five arguments map in order to userid, id, type, trainresourcetype and title, both
        // in the signed map and in the params.
        Map<String, Object> dataMap = answer_list_Model.returnDataMap(str1,str2,str3,str4,str5);
        String sign = GetKey.getSignCheckContentV1(dataMap, "/interfaces/collection.do",
                "YOUR_SIGN_APP_SECRET");
        RDRequestParams params = new RDRequestParams();
        params.put("sign",sign);
        params.put("userid",str1);
        params.put("id",str2);
        params.put("type",str3);
        params.put("trainresourcetype",str4);
        params.put("title",str5);
        Requester.GET(params, new CollectionResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response)
                    throws JSONException {
                Log.d("======收藏课件", response.toString());
                // success() accepts only status "SUCCEED"; either way the server's message is
                // shown.
                if(answer_list_Model.success(response)){
                    answer_list_View.collectionSuccess(response.getString("message"));
                }else{
                    answer_list_View.fail(response.getString("message"));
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
     * 用户增加积分接口
     * @param userIds 用户id
     * @param integralName  积分名
     */
    public void userIntegral(String userIds, String integralName) {
        // Unlike the list, collection and same-ask requests, this map is built here rather than by
        // the model; its keys sort as name, userid.
        Map<String, Object> map = new TreeMap();
        map.put("userid", userIds);
        map.put("name",integralName);
        //生成请求
        RDRequestParams params = new RDRequestParams();
        String signCheckContent = GetKey.getSignCheckContentV1(map, "/interfaces/userIntegral.do",
                "YOUR_SIGN_APP_SECRET");
        params.put("sign", signCheckContent);
        params.put("userid",userIds);
        params.put("name",integralName);
        // Uses Requester.POST where the other requests use Requester.GET; the reply is only logged
        // and no view method is called.
        Requester.POST(params, new UserIntegralResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======用户增加积分接口",response.toString());
                if("SUCCEED".equals(response.getString("status"))){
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
     * 删除问题
     */
    public void deleteQuestion(String userId, String queationId) {
        Map<String, Object> map = new TreeMap();
        map.put("userid",userId);
        map.put("questionid",queationId);
        //生成请求
        RDRequestParams params = new RDRequestParams();
        String signCheckContent = GetKey.getSignCheckContentV1(map, "/interfaces/deleteQuestion.do",
                "YOUR_SIGN_APP_SECRET");
        params.put("sign",signCheckContent);
        params.put("userid", userId);
        params.put("questionid",queationId);
        // Deletion sends only userid and questionid, taken from queationId.
        Requester.GET(params, new DeleteQuestionResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======删除问题",response.toString());
                // The view receives fixed texts here, not the server's message.
                if("SUCCEED".equals(response.getString("status"))){
                    answer_list_View.success("删除成功","删除问题");
                }else{
                    answer_list_View.fail("删除失败");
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
     * 同问，取消同问
     * @param userId 用户id
     * @param questionId  问题的id
     * @param currentFlag    当前的同问标志
     */
    public void doSameAsk(String userId, String questionId, String currentFlag) {
        // Flips the flag: "true" sends "false", and anything else, including null, "false" or
        // "TRUE", sends "true".
        String realFlag = "true";
        if("true".equals(currentFlag)){
            realFlag = "false";
        }
        // The flipped flag, not currentFlag, goes into both the signed map and the params.
        Map<String, Object> dataMap = answer_list_Model.returnDataMap(userId,questionId,realFlag);
        String sign = GetKey.getSignCheckContentV1(dataMap, "/interfaces/doSameAsk.do",
                "YOUR_SIGN_APP_SECRET");
        RDRequestParams params = new RDRequestParams();
        params.put("sign",sign);
        params.put("userid",userId);
        params.put("questionid",questionId);
        params.put("sameaskflag",realFlag);
        Requester.GET(params, new DoSameAskResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======同问接口",response.toString());
                // Same status check as collection; the server message goes to doSameAskSuccess or
                // fail.
                if(answer_list_Model.success(response)){
                    answer_list_View.doSameAskSuccess(response.getString("message"));
                }else{
                    answer_list_View.fail(response.getString("message"));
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
    // 判断文件是gif格式
    public boolean isGIF(String img) {
        // Delegates to the model; only the .gif, .GIF and .Gif spellings match.
        return answer_list_Model.isGIF(img);
    }
}
