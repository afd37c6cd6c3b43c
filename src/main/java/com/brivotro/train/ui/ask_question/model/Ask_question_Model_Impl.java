/*
 * Counts a reply as successful only when its "success" field is exactly the string SUCCEED. A
 * reply without that field is logged and counted as a failure instead of throwing, even though the
 * interface allows a JSONException.
 */
package com.brivotro.train.ui.ask_question.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Ask_question_Model_Impl implements Ask_question_Model{

    @Override
    public boolean success(JSONObject jsonObject) {
        boolean flag;
        try {
            flag=("SUCCEED".equals(jsonObject.getString("success"))) ? true : false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        if(flag){
            return true;
        }else{
            return false;
        }
    }
}
