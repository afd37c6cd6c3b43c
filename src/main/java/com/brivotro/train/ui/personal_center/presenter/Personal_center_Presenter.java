/*
 * Fetches the signed-in user's profile: it asks the model for the parameter map, signs it, sends a
 * GET request and routes the reply to the view by the model's status check.
 */
package com.brivotro.train.ui.personal_center.presenter;

import android.util.Log;

import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.SelectUserInfoResponse;
import com.brivotro.train.ui.personal_center.model.Personal_center_Model;
import com.brivotro.train.ui.personal_center.model.Personal_center_Model_Impl;
import com.brivotro.train.ui.personal_center.view.Personal_center_View;
import com.brivotro.train.util.GetKey;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Personal_center_Presenter {
	
	private Personal_center_Model personal_center_Model = null;
	private Personal_center_View personal_center_View = null;
	
	public Personal_center_Presenter(Personal_center_View personal_center_View) {
		this.personal_center_View = personal_center_View;
		this.personal_center_Model = new Personal_center_Model_Impl();
	}
	
	/**
	 * 获取用户信息
	 * @param userid
	 */
	public void selectUserInfo(String userid) {
        Map<String,Object> map = personal_center_Model.returnDataMap(userid);
        RDRequestParams requestParams = new RDRequestParams();
        // The signature is built over the map from the model, which holds only userid, together
        // with the interface path and key; userid is also sent as a plain parameter.
        requestParams.put("sign",GetKey.getSignCheckContentV1(map, "/interfaces/selectUserInfo.do", "YOUR_SIGN_KEY"));
        requestParams.put("userid",userid);
        Requester.GET(requestParams,new SelectUserInfoResponse() {
            @Override
            public void onFinish() {}
            @Override
            public void onSuccess(int i, JSONObject object) throws JSONException {
            	Log.d("======获取用户信息接口", object.toString());
            	if(personal_center_Model.success(object)) {
            		// The profile sits under the aitpUser key; if that key is absent getJSONObject
            		// throws, and the exception leaves onSuccess since it declares JSONException.
            		personal_center_View.selectSuccess(object.getJSONObject("aitpUser"));
            	}else {
            		personal_center_View.selectFail();
            	}
            }
            @Override
            public void onFailure(Throwable throwable, String s) {}
        });
    }
	
}
