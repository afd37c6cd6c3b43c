/*
 * Implements the question-list model with org.json. The presenter gets the parameter map for
 * signing, then calls success, then hasData for the requested page, and only after both calls
 * getDataList. Each method catches JSON lookup failures and prints them, then returns false or the
 * entities parsed so far.
 */
package com.brivotro.train.ui.interaction.model;

import com.brivotro.train.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Interaction_Model_Impl implements Interaction_Model{


    @Override
    public Map<String, Object> returnDataMap(String interfaceType, String userid, String type, String content, String issolved, String pagenum, String pagesize, String sameask, String myanswer) {
        // A TreeMap keeps the nine keys in ascending string order, whatever order they are put in,
        // so the signing code always iterates them the same way; null values are kept as entries.
        Map<String,Object> map = new TreeMap<String, Object>();

        map.put("interfaceType",interfaceType);
        map.put("userid",userid);
        map.put("type",type);
        map.put("content",content);
        map.put("issolved",issolved);
        map.put("pagenum",pagenum);
        map.put("pagesize",pagesize);
        map.put("sameask",sameask);
        map.put("myanswer",myanswer);

        return map;
    }

    @Override
    public boolean hasData(JSONObject jsonObject, String pagenum) {
        try {
            if(jsonObject.has("askQuestionList")){
                if(jsonObject.has("page")) {
                    JSONObject page = jsonObject.getJSONObject("page");
                    // Example: pagenum "3" with pagecount 2 gives false, so the presenter reports
                    // no data. A reply missing askQuestionList or page also gives false.
                    if (Integer.parseInt(pagenum) <= page.getInt("pagecount")) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public List<QuestionEntity> getDataList(JSONObject jsonObject) {
        List<QuestionEntity> questionEntities = new ArrayList<>();
        try {
            // If askQuestionList is missing or an element is not an object, the exception ends the
            // loop and the entities added before it are returned.
            JSONArray jsonArray = jsonObject.getJSONArray("askQuestionList");

            for (int i = 0;i < jsonArray.length();i++){
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                QuestionEntity questionEntity = new QuestionEntity();
                questionEntity.analyseJson(jsonObject2);
                questionEntities.add(questionEntity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return questionEntities;
    }

    @Override
    public boolean success(JSONObject jsonObject) {
        try {
            // A missing status key throws and yields false; the comparison is exact and
            // case-sensitive.
            String status = jsonObject.getString("status");
            if("SUCCEED".equals(status)){
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
