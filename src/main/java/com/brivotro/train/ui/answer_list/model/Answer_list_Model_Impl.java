/*
 * Implements the model with org.json lookups and string checks and keeps no state. The presenter
 * runs each answer list response through hasAdoptAnswer, hasAnswerData and getDataList, and signs
 * requests built from the returnDataMap overloads. JSON errors are caught and logged, and the
 * method then returns false or whatever it parsed so far.
 */
package com.brivotro.train.ui.answer_list.model;

import com.brivotro.train.entity.AnswerEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Answer_list_Model_Impl implements Answer_list_Model {

    @Override
    public Map<String, Object> returnDataMap(String str1, String str2, String str3, String str4) {
        // A TreeMap iterates keys in sorted order (pagenum, pagesize, questionid, userid) whatever
        // order they are put in; the keys match the request parameters the presenter sends with
        // the sign.
        Map<String, Object> params = new TreeMap();
        params.put("userid", str1);
        params.put("questionid", str2);
        params.put("pagenum", str3);
        params.put("pagesize", str4);
        return params;
    }

    /**
     * 获取回答问题列表，判断是否有数据
     */
    @Override
    public boolean hasData(JSONObject response) {
        try {
            // False when dataList is missing, empty, or not an array, because getJSONArray then
            // throws and the catch falls through to false.
            if (response.has("dataList")) {
                JSONArray jsonArray = response.getJSONArray("dataList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 获取回答问题列表，获取集合
     */
    @Override
    public List<AnswerEntity> getDataList(JSONObject response, String currPage) {
        List<AnswerEntity> entities = new ArrayList<AnswerEntity>();
        // Both blocks share one try, so a bad adopted answer or list item stops parsing and the
        // entities built so far are returned.
        try {
            // 采纳回答
            if("1".equals(currPage)){
                if(response.has("isadoptAnswer") && !"null".equals(response.getString("isadoptAnswer"))){
                    JSONObject adoptAnswer = response.getJSONObject("isadoptAnswer");
                    AnswerEntity answerEntity = new AnswerEntity();
                    answerEntity.analyseJson(adoptAnswer);
                    entities.add(answerEntity);
                }
            }
            if (response.has("dataList")) {
                JSONArray jsonArray = response.getJSONArray("dataList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    AnswerEntity answerEntity = new AnswerEntity();
                    answerEntity.analyseJson(jsonArray.getJSONObject(i));
                    entities.add(answerEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entities;
    }
    /**
     * 对获得的内容进行拆分
     */
    @Override
    public List<String> getContentList(String content) {
        // String.split drops trailing empty pieces, so "a&npsb&nps" gives [a, b]; the
        // Arrays.asList result is fixed-size, so callers can't add or remove items.
        List<String> strList = Arrays.asList(content.split("&nps"));
        return strList;
    }

    /**
     * 通过后缀判断文件是否是图片
     */
    @Override
    public boolean isImg(String type) {
        // jpg|JPG|png|PNG|gif
        if (type.contains(".jpg") || type.contains(".JPG") || type.contains(".png") || type.contains(".PNG") || type.contains(".gif") || type.contains(".GIF") || type.contains(".Gif")) {
            // The match is a case-sensitive substring test anywhere in the string, limited to the
            // listed spellings, so "x.Jpg" gives false and "a.png.txt" gives true.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Map<String, Object> returnDataMap(String str1, String str2, String str3, String str4, String str5) {

        Map<String, Object> params = new TreeMap();
        params.put("userid", str1);
        params.put("id", str2);
        params.put("type", str3);
        params.put("trainresourcetype", str4);
        params.put("title", str5);
        return params;
    }

    @Override
    public boolean success(JSONObject response) {
        try {
            // Only the exact status "SUCCEED" counts; a missing status throws, is logged, and
            // yields false.
            if ("SUCCEED".equals(response.getString("status"))) {
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Map<String, Object> returnDataMap(String userId, String questionId, String sameAskFlag) {
        TreeMap<String, Object> map = new TreeMap();
        map.put("userid",userId);
        map.put("questionid",questionId);
        map.put("sameaskflag",sameAskFlag);
        return map;
    }

    @Override
    public boolean hasAnswerData(JSONObject jsonObjectResponseHandler,String pageNum) {
        try {
            // Page "1" with an adopted answer counts as data even when the regular list is empty.
            if(jsonObjectResponseHandler.has("isadoptAnswer") && !"null".equals(jsonObjectResponseHandler.getString("isadoptAnswer")) && "1".equals(pageNum)){
                return true;
            }
            if (!jsonObjectResponseHandler.has("page")) {
                return false;
            }
            JSONObject pageModel = jsonObjectResponseHandler.getJSONObject("page");
            // For example pagecount 3 gives true for pageNum "3" and false for "4"; a non-numeric
            // pageNum throws NumberFormatException, which this catch does not handle.
            if(Integer.parseInt(pageNum)<=pageModel.getInt("pagecount")){
                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean hasAdoptAnswer(JSONObject jsonObjectResponseHandler) {
        try {
            if(jsonObjectResponseHandler.has("isadoptAnswer") && !"null".equals(jsonObjectResponseHandler.getString("isadoptAnswer"))){
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isGIF(String img) {
        if (img.contains(".gif") || img.contains(".GIF") || img.contains(".Gif")) {
            return true;
        } else {
            return false;
        }
    }
}
