/*
 * Drives the two-step question submission: an optional upload of up to three picture files, then a
 * request that carries the question text and the returned picture paths. Each request is signed by
 * passing a sorted map of fields and the endpoint path to GetKey. Each reply is judged by the
 * model and reported through the view callbacks. The steps are linked by the view: saveImage hands
 * the upload reply to saveImageSuccess, which is expected to call saveMsg with it.
 */
package com.brivotro.train.ui.ask_question.presenter;

import android.util.Log;
import android.view.View;

import com.brivotro.train.requester.AskQuestionResponse;
import com.brivotro.train.requester.AskQuestionUploadPicResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.ask_question.model.Ask_question_Model;
import com.brivotro.train.ui.ask_question.model.Ask_question_Model_Impl;
import com.brivotro.train.ui.ask_question.view.Ask_question_View;
import com.brivotro.train.util.GetKey;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Ask_question_Presenter {

    private Ask_question_Model ask_question_Model= null;

    private Ask_question_View ask_question_View=null;

    /**
     * Binds the presenter to one view; the model is always the JSON success checker.
     */
    public Ask_question_Presenter(Ask_question_View ask_question_View){
        this.ask_question_View=ask_question_View;
        this.ask_question_Model=new Ask_question_Model_Impl();

    }



    /**
     *调用存储图片的接口
     */
    public void saveImage(List<String> list){

        // The map given to the signer stays empty, so this signature is computed over no request
        // fields.
        final TreeMap<String,Object> treeMap = new TreeMap<String,Object>();
        RDRequestParams params = new RDRequestParams();

        String sign=GetKey.getSignCheckContentV1(treeMap, "/interfaces/askQuestionUploadPic.do", "YOUR_SIGN_KEY");
        params.put("sign",sign);
        // Files are sent as answerfile1, answerfile2 and so on, in list order; a list of two paths
        // gives answerfile1 and answerfile2. When a file is missing, failure is reported and the
        // dialog closed, but the loop keeps going and the POST below still runs.
        for(int n=0;n<list.size();n++){
            try {
                params.put("answerfile"+(n+1),new File(list.get(n)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ask_question_View.saveFail("图片上传异常");
                ask_question_View.savefinish();
            }
        }



        // The finish callback here is empty; on a network error the failure callback reports it
        // and closes the loading dialog.
        Requester.POST(params, new AskQuestionUploadPicResponse() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) throws JSONException {
                Log.d("======2.7.3提问上传附件接口"+"",jsonObject.toString());
                // The whole reply goes to the view, which later reads path1 to path3 from it when
                // building the question request.
                if(ask_question_Model.success(jsonObject)){
                    ask_question_View.saveImageSuccess(jsonObject);
                }else{
                    ask_question_View.saveImageFail();
                }

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                ask_question_View.saveFail("图片上传异常");
                ask_question_View.savefinish();
            }

        });

    }

    /**
     * 调用存储内容的接口
     */
    public void saveMsg(String userid,String type,String content,List<View> addViewList,JSONObject jsonObject,String questionid) throws JSONException {
        // A null id becomes an empty string, so a new question is sent with an empty questionid
        // and an edit sends the existing id.
        questionid=("".equals(questionid) || null==questionid ) ? "" : questionid;
        // This sorted map is used only to compute the signature, so it must hold exactly the same
        // fields that are put into params below.
        Map<String,Object> map=new TreeMap<String,Object>();
        map.put("userid",userid);
        map.put("type",type);
        map.put("content",content);
        map.put("questionid",questionid);
        // The picture fields follow the number of picture views, not the reply. One view adds
        // picone from path1, two also add pictwo from path2, three also add picthree from path3,
        // and any view past the third is ignored. jsonObject must be non-null whenever addViewList
        // is not empty.
        for(int i=0;i<addViewList.size();i++){
            if(i==0){
                map.put("picone",jsonObject.getString("path1"));
            }else if(i==1){
                map.put("pictwo",jsonObject.getString("path2"));
            }else if(i==2){
                map.put("picthree",jsonObject.getString("path3"));
            }

        }
        RDRequestParams params = new RDRequestParams();
        params.put("sign",GetKey.getSignCheckContentV1(map,"/interfaces/askQuestion.do","YOUR_SIGN_KEY"));
        params.put("userid",userid);
        params.put("type",type);
        params.put("content",content);
        params.put("questionid",questionid);
        for(int i=0;i<addViewList.size();i++){
            if(i==0){
                params.put("picone",jsonObject.getString("path1"));
            }else if(i==1){
                params.put("pictwo",jsonObject.getString("path2"));
            }else if(i==2){
                params.put("picthree",jsonObject.getString("path3"));
            }

        }
        // Unlike the upload, the question itself is sent as GET, and onFinish here is what closes
        // the view's loading dialog.
        Requester.GET(params, new AskQuestionResponse() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) throws JSONException {
                Log.d("======2.7.3提问上传附件接口"+"",jsonObject.toString());
                if(ask_question_Model.success(jsonObject)){
                    // Success shows the reply's msg field; a rejected request shows its message
                    // field as the failure text.
                    ask_question_View.saveSuccess(jsonObject.getString("msg"));
                }else{
                    ask_question_View.saveFail(jsonObject.getString("message"));
                }

            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                // Network failures pass an empty text, so the view shows only its fixed failure
                // wording.
                ask_question_View.saveFail("");

            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                ask_question_View.saveFail("");
            }

            @Override
            public void onFinish() {
                ask_question_View.savefinish();
            }
        });

    }

}
