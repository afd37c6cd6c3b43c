/*
 * Changes a user's password by sending a signed update request and reporting the outcome to a
 * view. The model builds the data map used for the signature and later judges the JSON response.
 * The presenter sends the four fields as request parameters, posts them through Requester, and
 * then calls updateSuccess or updateFail on the view.
 */
package com.brivotro.train.ui.password_modify.presenter;

import android.util.Log;

import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.UpdateAitpUserResponse;
import com.brivotro.train.ui.password_modify.model.Password_modify_Model;
import com.brivotro.train.ui.password_modify.model.Password_modify_Model_Impl;
import com.brivotro.train.ui.password_modify.view.Password_modify_View;
import com.brivotro.train.util.GetKey;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Password_modify_Presenter {

	private Password_modify_Model password_modify_Model = null;
	private Password_modify_View password_modify_View = null;
	
	/**
	 * The view is kept for the response callbacks, and the model is always created here rather
	 * than passed in.
	 */
	public Password_modify_Presenter(Password_modify_View password_modify_View) {
		this.password_modify_View = password_modify_View;
		this.password_modify_Model = new Password_modify_Model_Impl();
	}
	
	/**
	 * 更新用户信息
	 * @param userid
	 * @param password
	 * @param mobile
	 * @param email
	 */
	public void updatePassword(String userid, String password, String mobile, String email) {
        // The map from the model is only used as input to the signature.
        Map<String,Object> map = password_modify_Model.returnDataMap(userid, password, mobile, email);
        RDRequestParams requestParams = new RDRequestParams();
        requestParams.put("sign",GetKey.getSignCheckContentV1(map, "/interfaces/updateAitpUser.do", "YOUR_SIGN_KEY"));
        requestParams.put("userid",userid);
        requestParams.put("password",password);
        requestParams.put("mobile",mobile);
        requestParams.put("email",email);
        Requester.POST(requestParams, new UpdateAitpUserResponse() {
            @Override
            public void onFinish() {}
            @Override
            public void onSuccess(int i, JSONObject object) throws JSONException {
            	Log.d("======更新用户信息，修改密码", object.toString());
            	// The model reads the JSON body to decide which view callback runs.
            	if(password_modify_Model.updateSuccess(object)) {
            		password_modify_View.updateSuccess();
            	}else {
            		password_modify_View.updateFail();
            	}
            }
            @Override
            public void onFailure(Throwable throwable, String s) {}
        });
    }
	
}
