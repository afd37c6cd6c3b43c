/*
 * Sends a user's profile update and profile lookup to the server and reports each outcome to a
 * view. Each call asks the model for a parameter map, signs that map together with the endpoint
 * path, and sends the signature plus the raw fields through Requester. In the success callback the
 * model judges the JSON reply before the matching view method is called. Both requests and their
 * callbacks share the view given to the constructor and the model it creates.
 */
package com.brivotro.train.ui.personal_infomation.presenter;

import android.util.Log;

import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.SelectUserInfoResponse;
import com.brivotro.train.requester.UpdateAitpUserResponse;
import com.brivotro.train.ui.personal_infomation.model.Personal_infomation_Model;
import com.brivotro.train.ui.personal_infomation.model.Personal_infomation_Model_Impl;
import com.brivotro.train.ui.personal_infomation.view.Personal_infomation_View;
import com.brivotro.train.util.GetKey;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Personal_infomation_Presenter {
	
	private Personal_infomation_View personal_infomation_View=null;
	private Personal_infomation_Model personal_infomation_Model=null;
	/**
	 * The view is kept for the callbacks, which run after the request method has returned.
	 */
	public Personal_infomation_Presenter(Personal_infomation_View personal_infomation_View){
		this.personal_infomation_View=personal_infomation_View;
		personal_infomation_Model=new Personal_infomation_Model_Impl();
	}
	
	public void updatePersonalInfo(String Userid,String Password,String mobile,String email ){
		Map<String, Object> params = personal_infomation_Model.returnDataMap(Userid,Password,mobile,email);
		RDRequestParams rdParams = new RDRequestParams();
		// The sign is computed over the model's map rather than over rdParams; both are built from
		// the same four arguments.
		rdParams.put("sign", GetKey.getSignCheckContentV1(params, "/interfaces/updateAitpUser.do", "YOUR_SIGN_SECRET"));
		rdParams.put("userid", Userid);
		rdParams.put("password", Password);
		rdParams.put("mobile", mobile);
		rdParams.put("email", email);
		Requester.POST(rdParams, new UpdateAitpUserResponse(){

			@Override
			public void onFailure(Throwable error, String message) {
				// A transport failure reaches the view the same way as a reply the model rejects.
				personal_infomation_View.updateFail();
			}

			@Override
			public void onFinish() {				
			}

			@Override
			public void onSuccess(int statusCode, JSONObject jo)
					throws JSONException {
				Log.d("======更新用户信息，修改密码", jo.toString());
				// The model decides success from the reply body, so a reply with a 200 status can
				// still end in updateFail.
				if(personal_infomation_Model.updateSuccess(jo)){
					personal_infomation_View.updateSuccess();
				}else{
					personal_infomation_View.updateFail();
				}
			}
			
		});
	}
	
	public void selectUserInfo(String Userid){
		Map<String, Object> params = personal_infomation_Model.returnDataMap(Userid);
		RDRequestParams rdParams = new RDRequestParams();
		// This request is signed with its own endpoint path, so a signature from the update call
		// does not carry over.
		rdParams.put("sign", GetKey.getSignCheckContentV1(params, "/interfaces/selectUserInfo.do", "YOUR_SIGN_SECRET"));
		rdParams.put("userid", Userid);
		Requester.GET(rdParams, new SelectUserInfoResponse(){

			@Override
			public void onFailure(Throwable error, String message) {				
			}

			@Override
			public void onFinish() {				
			}

			@Override
			public void onSuccess(int statusCode, JSONObject jo)
					throws JSONException {
				Log.d("======获取用户信息接口", jo.toString());
				// The same success test used for updates decides the lookup. getJSONObject throws
				// JSONException if the reply has no aitpUser object.
				if(personal_infomation_Model.updateSuccess(jo)){
					personal_infomation_View.selectSuccess(jo.getJSONObject("aitpUser"));
				}else{
					personal_infomation_View.selectFail();
				}
			}
			
		});
	}
}
