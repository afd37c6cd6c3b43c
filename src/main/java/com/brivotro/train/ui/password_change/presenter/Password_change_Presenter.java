/*
 * Changes a user's password: updatePassword gets a data map from the model, signs it, posts the
 * user id and password, and in the success callback lets the model judge the JSON reply before
 * calling updateSuccess or updateFail on the view. The constructor stores the given view and
 * creates the model.
 */
package com.brivotro.train.ui.password_change.presenter;

import android.util.Log;

import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.UpdateAitpUserResponse;
import com.brivotro.train.ui.password_change.model.Password_change_Model;
import com.brivotro.train.ui.password_change.model.Password_change_Model_Impl;
import com.brivotro.train.ui.password_change.view.Password_change_View;
import com.brivotro.train.util.GetKey;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Password_change_Presenter {

    private Password_change_Model   password_change_Model=null;
    private Password_change_View    password_change_View=null;
    public Password_change_Presenter(Password_change_View password_change_View) {
        this.password_change_View=password_change_View;
        password_change_Model=new Password_change_Model_Impl();
    }

    public void updatePassword(String userId, String password) {
        Map<String,Object> dataMap=password_change_Model.returnDataMap(userId,password);
        RDRequestParams params=new RDRequestParams();
        // The signature is built from the model's map for this userId and password, plus the
        // endpoint path and a key.
        params.put("sign", GetKey.getSignCheckContentV1(dataMap, "/interfaces/updateAitpUser.do","YOUR_SIGN_KEY"));
        params.put("userid", userId);
        params.put("password",password);
        Requester.POST(params, new UpdateAitpUserResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) throws JSONException {
                Log.d("======更新用户信息，修改密码",jsonObject.toString());
                // Only a reply the model accepts reaches updateSuccess; every other reply received
                // here goes to updateFail.
                if(password_change_Model.updateSuccess(jsonObject)) {
                    password_change_View.updateSuccess();
                } else {
                    password_change_View.updateFail();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
