/*
 * Uploads a new profile photo and reports the outcome to the view. The model builds the map that
 * is signed, the request parameters add the user id and the photo file, and the response callback
 * uses the model's status check to pick between the view's success and failure methods. The model
 * is created here rather than passed in, so the presenter and model are always paired.
 */
package com.brivotro.train.ui.personal_info.presenter;

import android.util.Log;

import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.UpdateUserPhotoResponse;
import com.brivotro.train.ui.personal_info.model.Personal_info_Model;
import com.brivotro.train.ui.personal_info.model.Personal_info_Model_Impl;
import com.brivotro.train.ui.personal_info.view.Personal_info_View;
import com.brivotro.train.util.GetKey;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Personal_info_Presenter {
    private Personal_info_Model personal_info_Model=null;
    private Personal_info_View personal_info_View=null;
    public Personal_info_Presenter(Personal_info_View personal_info_View){
        this.personal_info_View=personal_info_View;
        personal_info_Model=new Personal_info_Model_Impl();
    }

    public void updateUserPhoto( String id,String photo) throws FileNotFoundException {
        Map<String,Object> map;

        // The signed map holds only the user id. The photo file is added to the request parameters
        // but is not part of the signed content.
        map =  personal_info_Model.returnDataMap(id);
        RDRequestParams params = new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/updateUserPhoto.do", "YOUR_SIGN_KEY"));
        params.put("userid",id);
        params.put("userphoto",new File(photo));
        Requester.POST(params, new UpdateUserPhotoResponse(){

            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======更新用户头像",response.toString());
                // Both the status check and getString("photo") throw JSONException when their key
                // is missing, and onSuccess passes that exception on instead of calling either
                // view method.
                if(personal_info_Model.updateSuccess(response)){
                    personal_info_View.updateSuccess(response.getString("photo"));
                }else{
                    personal_info_View.updateFail();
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
