/*
 * Logs a user in and routes the server's answer to the view. The model turns the eight arguments
 * into the map that is signed, and the same eight values go into the POST next to the signature.
 * The model judges the JSON reply. On success, the reply's aitpUser object goes either to the
 * first-login callback or to the normal one. A refused reply or a network failure becomes a
 * loginFail message. The view's loginFinish hook is separate from both outcomes.
 */
package com.brivotro.train.ui.login.presenter;

import android.util.Log;

import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.UserLoginAppResponse;
import com.brivotro.train.ui.login.model.Login_Model;
import com.brivotro.train.ui.login.model.Login_Model_Impl;
import com.brivotro.train.ui.login.view.Login_View;
import com.brivotro.train.util.GetKey;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Login_Presenter {

    /**
     * Created by the constructor, so it is never null once the presenter exists. The view is
     * whatever the caller passes in, and the callbacks below use it without a null check.
     */
    private Login_Model login_Model=null;
    private Login_View  login_View=null;

    public Login_Presenter(Login_View login_View) {
        this.login_View=login_View;
        login_Model=new Login_Model_Impl();
    }

    /**
     * 登录
     */
    public void login(String type, String username, String password, String dealercode,
                      String deviceid, String system, String resolve, String browser) {
        // The signature below is computed over this map, while the request itself carries the raw
        // arguments. Both come from the same eight values, so a field added to one side must be
        // added to the other as well.
        Map<String,Object> dataMap=login_Model.returnDataMap(type, username, password, dealercode, deviceid, system, resolve, browser);
        RDRequestParams params=new RDRequestParams();
        // The endpoint path is part of what is signed, next to the field map.
        params.put("sign", GetKey.getSignCheckContentV1(dataMap, "/interfaces/userLoginApp.do", "YOUR_SIGN_KEY"));
        params.put("type", type);
        params.put("username", username);
        params.put("password", password);
        params.put("dealercode", dealercode);
        params.put("deviceid", deviceid);
        params.put("system", system);
        params.put("resolve", resolve);
        params.put("browser", browser);
        Requester.POST(params, new UserLoginAppResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) throws JSONException {
                Log.d("======登录", jsonObject.toString());
                // aitpUser is read only after the model accepts the reply. getJSONObject throws
                // JSONException if it is missing, which onSuccess declares.
                if(login_Model.loginSuccess(jsonObject)) {
                    JSONObject aitpUser=jsonObject.getJSONObject("aitpUser");
                    if(login_Model.isFirstLogin(aitpUser)) {
                        login_View.firstLogin();
                    } else {
                        login_View.loginSuccess(aitpUser);
                    }
                } else {
                    // If the reply has no "message" field, optString falls back to the fixed text,
                    // so the view always gets a non-null string.
                    login_View.loginFail(jsonObject.optString("message", "其他内部原因导致错误"));
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                // The throwable and the message string are ignored. Every transport failure shows
                // the same retry text.
                login_View.loginFail("网络异常，请重试！");
            }

            @Override
            public void onFinish() {
                login_View.loginFinish();
            }
        });
    }
}
