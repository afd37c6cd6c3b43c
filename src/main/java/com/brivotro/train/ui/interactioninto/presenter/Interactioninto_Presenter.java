/*
 * Fetches one page from the collectionList interface and routes the reply to the view. initDate
 * builds the signed request and sends it with Requester.GET. The success callback asks the model
 * whether the status is SUCCEED and whether rows exist, then calls exactly one of loadDataSuccess,
 * noData or loadDataFail on the view.
 */
package com.brivotro.train.ui.interactioninto.presenter;

import android.util.Log;

import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.requester.CollectionListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.interactioninto.model.Interactioninto_Model;
import com.brivotro.train.ui.interactioninto.model.Interactioninto_Model_Impl;
import com.brivotro.train.ui.interactioninto.view.Interactioninto_View;
import com.brivotro.train.util.GetKey;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Interactioninto_Presenter {
    private Interactioninto_Model interactioninto_Model = null;
    private Interactioninto_View interactioninto_View = null;

    /**
     * The view is kept so the reply callback can call it later; each presenter gets its own model.
     */
    public Interactioninto_Presenter(Interactioninto_View interactioninto_View) {
        this.interactioninto_View = interactioninto_View;
        interactioninto_Model = new Interactioninto_Model_Impl();
    }

    public void initDate(String userid, final String pagenum, String pagesize, String trainresourcetype){
        // The map holds the same four values added to params below and is used only to compute
        // sign, so a value changed in one place must be changed in the other.
        Map<String,Object> map = interactioninto_Model.returnDataMap(userid,pagenum,pagesize,trainresourcetype);
        RDRequestParams params = new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/collectionList.html", "YOUR_SIGN_SECRET"));
        params.put("userid",userid);
        params.put("pagenum",pagenum);
        params.put("pagesize",pagesize);
        params.put("trainresourcetype",trainresourcetype);

        Requester.GET(params, new CollectionListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======收藏列表",response.toString());
                if ( interactioninto_Model.success(response) ){
                    if ( interactioninto_Model.hasData(response)){
                        List<QuestionEntity> list = interactioninto_Model.getDataList(response);
                        interactioninto_View.loadDataSuccess(list);
                    }else{
                        interactioninto_View.noData();
                    }
                }else{
                    interactioninto_View.loadDataFail();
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
}
