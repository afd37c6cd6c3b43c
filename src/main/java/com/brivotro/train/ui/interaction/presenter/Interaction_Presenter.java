/*
 * Fetches one page of the question list through the signed showAskQuestionList request and passes
 * the result to the view. The model builds the parameter map that is signed, and the same values
 * are then copied into the request parameters. The response callback first asks the model for
 * success, then for data on the requested page, and calls either loadDataSuccess or noData.
 */
package com.brivotro.train.ui.interaction.presenter;

import android.util.Log;

import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.ShowAskQuestionListResponse;
import com.brivotro.train.ui.interaction.model.Interaction_Model;
import com.brivotro.train.ui.interaction.model.Interaction_Model_Impl;
import com.brivotro.train.ui.interaction.view.Interaction_View;
import com.brivotro.train.util.GetKey;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Interaction_Presenter {

    private Interaction_Model interaction_Model = null;
    private Interaction_View interaction_View = null;

    public Interaction_Presenter(Interaction_View interaction_View) {
        this.interaction_View = interaction_View;
        interaction_Model = new Interaction_Model_Impl();
    }

    public void initData(String interfaceType, final String userid, String issolved, final String pagenum, final String pagesize, final String sameask, boolean myanswer){

        // type and content are always sent as empty strings and myanswer as "true" or "false"; the
        // signed map and the params below are filled with identical values.
        Map<String,Object> paramsMap = interaction_Model.returnDataMap(interfaceType, userid, "", "", issolved, pagenum, pagesize, sameask, String.valueOf(myanswer));
        RDRequestParams params = new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(paramsMap, "/interfaces/showAskQuestionList.do", "YOUR_APP_SECRET"));
        params.put("interfaceType", interfaceType);
        params.put("userid", userid);
        params.put("type", "");
        params.put("content", "");
        params.put("issolved", issolved);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        params.put("sameask", sameask);
        params.put("myanswer", String.valueOf(myanswer));

        // Only a SUCCEED status reaches the view; failure, finish and any other status make no
        // view call.
        Requester.GET(params, new ShowAskQuestionListResponse() {
            @Override
            public void onFailure(Throwable throwable, String s) {

            }

            @Override
            public void onSuccess(int i, JSONObject jsonObject) throws JSONException {
                Log.d("======问题列表接口/与我相关问题列表接口",jsonObject.toString());
                // pagenum here is the page this call requested, captured when the call was made,
                // and is compared with the reply's pagecount.
                if(interaction_Model.success(jsonObject)){
                    //有数据返回
                    if(interaction_Model.hasData(jsonObject,pagenum)){
                        //添加数据到adapter中
                        List<QuestionEntity> questionEntities = interaction_Model.getDataList(jsonObject);

                        interaction_View.loadDataSuccess(questionEntities,jsonObject);
                    }else {  //没有数据返回
                        interaction_View.noData(jsonObject);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }
}
