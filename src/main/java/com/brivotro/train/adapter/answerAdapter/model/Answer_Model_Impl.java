/*
 * Implements the answer model with plain string and JSON checks, making no network or Android
 * calls.
 */
package com.brivotro.train.adapter.answerAdapter.model;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Answer_Model_Impl implements Answer_Model {


    public boolean success(JSONObject json){
        try {
            // Only an exact status of SUCCEED counts; a missing status key throws JSONException,
            // which is printed, and the method returns false.
            if("SUCCEED".equals(json.getString("status"))){
                return true;
            }else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<String> getContentList(String answerContext){
        List<String> list = null;
        // split drops trailing empty pieces, so "a☆b☆" gives [a, b]; Arrays.asList returns a
        // fixed-size list backed by that array.
        String[] arr = answerContext.split("☆");
        list = Arrays.asList(arr);
        return list;
    }

    public Map<String ,Object> returnDataMap(String userid,String answerid,String questionid){
        // The TreeMap keeps its keys in sorted order: answerid, questionid, userid.
        Map<String ,Object> map = new TreeMap<String ,Object>();
        map.put("userid",userid);
        map.put("answerid",answerid);
        map.put("questionid",questionid);
        return map;
    }

    public boolean isImg(String img){
        // Matches the extension anywhere in the string and only in the listed casings, so a name
        // ending in .Png is not treated as an image.
        if(img.contains(".jpg")||img.contains(".JPG")||img.contains(".png")||img.contains(".PNG")||img.contains(".gif")||img.contains(".GIF")||img.contains(".Gif")){
            return true;
        }else {
            return false;
        }
    }

    public boolean isGIF(String gif){
        if(gif.contains(".gif")||gif.contains(".GIF")||gif.contains(".Gif")){
            return true;
        }else{
            return false;
        }
    }
}
