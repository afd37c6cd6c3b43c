/*
 * Sits between the answer list adapter and the network. Content and image-type questions pass
 * straight to Answer_Model_Impl, while adoptAnswer and doCommentThumbs build signed GET requests.
 * Each request sends userid, answerid and a third value both as plain parameters and inside the
 * map that GetKey signs, so the two sets must carry the same values. Responses are checked with
 * the model's success test, and the server's message string is forwarded to the matching
 * Answer_View success or failure callback.
 */
package com.brivotro.train.adapter.answerAdapter.presenter;

import android.util.Log;

import com.brivotro.train.adapter.answerAdapter.model.Answer_Model;
import com.brivotro.train.adapter.answerAdapter.model.Answer_Model_Impl;
import com.brivotro.train.adapter.answerAdapter.view.Answer_View;
import com.brivotro.train.entity.AnswerEntity_Info;
import com.brivotro.train.entity.AnswerEntity_IsAbopt;
import com.brivotro.train.requester.AdoptAnswerResponse;
import com.brivotro.train.requester.DoCommentThumbsResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.util.GetKey;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Answer_Presenter {
    private Answer_Model answer_Model = null;
    private Answer_View answer_View = null;


    /**
     * 构造器
     * @param answer_View
     */
    public Answer_Presenter(Answer_View answer_View){
        // The view is kept for the presenter's lifetime and receives the result of every request
        // made here.
        this.answer_View = answer_View;
        answer_Model = new Answer_Model_Impl();

    }

    public List<String> getContentList(String answerContext){
        return answer_Model.getContentList(answerContext);
    }

    public boolean isImg(String img){
        return answer_Model.isImg(img);
    }

    public boolean isGIF(String gif){
        return answer_Model.isGIF(gif);
    }


    /**
     * 采纳答案接口
     */
    public void adoptAnswer(String userid, String answerid,String questionid, final AnswerEntity_IsAbopt answerEntity_isabopt){
        // The model builds the sorted map from the same three values that are added as parameters
        // below.
        final Map<String ,Object> map = answer_Model.returnDataMap(userid, answerid,questionid);
        RDRequestParams params = new RDRequestParams();
        // The signature is computed over that map together with the adoptAnswer interface path.
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/adoptAnswer.do", "YOUR_SIGN_KEY"));
        params.put("userid",userid);
        params.put("answerid",answerid);
        params.put("questionid",questionid);
        Requester.GET(params, new AdoptAnswerResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======2.9.9 采纳答案接口", response.toString());
                if(answer_Model.success(response)){
                    // The passed entity is marked adopted before it goes back. The view decides
                    // what to show from its isadopt value.
                    answerEntity_isabopt.setIsadopt(1);
                    // message is read from the response; a missing key throws JSONException out of
                    // onSuccess.
                    answer_View.adoptAnswerSuccess(response.getString("message"),answerEntity_isabopt);
                }else {
                    answer_View.adoptAnswerFail(response.getString("message"));
                }
            }

            @Override
            public void onFailure(Throwable e, String errorResponse) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 回答中点赞或踩接口
     */
    public void doCommentThumbs(String userid, final AnswerEntity_Info answerEntity_info,String type){
        // Builds its own sorted map here instead of using the model, with the same keys and values
        // as the parameters added below.
        Map map = new TreeMap();
        map.put("userid",userid);
        // The empty-string prefix turns the numeric id into the string form the request uses.
        map.put("answerid",""+answerEntity_info.getId());
        // type is what the adapter passes: 1 from the agree button, 2 from the disapproval button.
        map.put("type",type);
        RDRequestParams params = new RDRequestParams();

        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/doCommentThumbs.do", "YOUR_SIGN_KEY"));
        params.put("userid",userid);
        params.put("answerid",""+answerEntity_info.getId());
        params.put("type",type);
        Requester.GET(params, new DoCommentThumbsResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======回答中点赞或踩接口", response.toString());
                if(answer_Model.success(response)){
                    // The same entity object is passed back so the view can adjust its thumb
                    // counts in place.
                    answer_View.doCommentSuccess(response.getString("message"),answerEntity_info);
                }else {
                    answer_View.doCommentFail(response.getString("message"));
                }
            }

            @Override
            public void onFailure(Throwable e, String errorResponse) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

}
