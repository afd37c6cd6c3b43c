/*
 * Implements the collection model with the org.json API. The parameter builders put their
 * arguments into sorted maps. The status and presence checks answer yes or no for a reply. The
 * list getters walk a named JSON array and fill one new entity per element through its analyseJson
 * method. Each method that reads JSON catches JSONException itself, prints the stack trace and
 * falls back to false or to the list built so far. The class keeps no fields, so one instance can
 * serve any number of replies.
 */
package com.brivotro.train.ui.my_collection.model;

import com.brivotro.train.entity.Ask_CollectionEntity;
import com.brivotro.train.entity.Course_CollectionEntity;
import com.brivotro.train.entity.News_CollectionEntity;
import com.brivotro.train.entity.Notice_CollectionEntity;
import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.entity.Test_CollectionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_collection_Model_Impl implements My_collection_Model {
    @Override
    public Map<String, Object> returnDataMap(String userid, String pagenum, String pagesize, String trainresourcetype) {
        // A TreeMap keeps its keys in alphabetical order, so the map handed to the sign helper
        // iterates the same way on every call, whatever the insertion order.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid",userid);
        map.put("pagenum",pagenum);
        map.put("pagesize",pagesize);
        map.put("trainresourcetype",trainresourcetype);
        return map;
    }

    @Override
    public boolean success(JSONObject string) {
        boolean success = false;
        try {
            // Only the exact, case-sensitive text SUCCEED counts, so a reply with "succeed" or any
            // other value gives false. A missing status key makes getString throw, which the catch
            // below handles.
            success = "SUCCEED".equals(string.getString("status")) ? true : false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }finally {
            // The finally block returns the flag, so the answer is whatever success holds once the
            // try or the catch ends.
            if (success == true){
                return true;
            }else {
                return false;
            }
        }
    }

    @Override
    public boolean hasCollectionData(JSONObject string) {
        JSONArray collectionList = null;
        try {
            // Three cases give false: no collectionList key, a collectionList that is an empty
            // array, or a value that is not an array, where getJSONArray throws and control falls
            // through to the final return.
            if (string.has("collectionList")){
                collectionList = string.getJSONArray("collectionList");
                if (collectionList != null && collectionList.length()>0){
                    return true;
                }else {
                    return false;
                }
            }else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<Notice_CollectionEntity> getNoticeCollectionList(JSONObject jsonObject) {
        // The list is created before parsing, so an absent or malformed collectionList yields an
        // empty list rather than null.
        List<Notice_CollectionEntity> list = new ArrayList<>();
        JSONArray collectionList = null;
        try {
            collectionList = jsonObject.getJSONArray("collectionList");
            for (int i = 0; i < collectionList.length(); i++) {
                // If element i is not a JSON object, the loop stops there; for example, with a bad
                // third element the caller receives only the first two entities.
                JSONObject object = collectionList.getJSONObject(i);
                Notice_CollectionEntity entity = new Notice_CollectionEntity();
                entity.analyseJson(object);
                list.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<Course_CollectionEntity> getCourseCollectionList(JSONObject jsonObject) {
        List<Course_CollectionEntity> list = new ArrayList<>();
        JSONArray collectionList = null;
        try {
            // Same walk as the notice getter; only the entity type that receives each element
            // differs.
            collectionList = jsonObject.getJSONArray("collectionList");
            for (int i = 0; i < collectionList.length(); i++) {
                JSONObject object = collectionList.getJSONObject(i);
                Course_CollectionEntity entity = new Course_CollectionEntity();
                entity.analyseJson(object);
                list.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<Ask_CollectionEntity> getAskCollectionList(JSONObject jsonObject) {
        List<Ask_CollectionEntity> list = new ArrayList<>();
        JSONArray collectionList = null;
        try {
            collectionList = jsonObject.getJSONArray("collectionList");
            for (int i = 0; i < collectionList.length(); i++) {
                JSONObject object = collectionList.getJSONObject(i);
                Ask_CollectionEntity entity = new Ask_CollectionEntity();
                entity.analyseJson(object);
                list.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<Test_CollectionEntity> getTestCollectionList(JSONObject jsonObject) {
        List<Test_CollectionEntity> list = new ArrayList<>();
        JSONArray collectionList = null;
        try {
            collectionList = jsonObject.getJSONArray("collectionList");
            for (int i = 0; i < collectionList.length(); i++) {
                JSONObject object = collectionList.getJSONObject(i);
                Test_CollectionEntity entity = new Test_CollectionEntity();
                entity.analyseJson(object);
                list.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<News_CollectionEntity> getNewsCollectionList(JSONObject jsonObject) {
        List<News_CollectionEntity> list = new ArrayList<>();
        JSONArray collectionList = null;
        try {
            collectionList = jsonObject.getJSONArray("collectionList");
            for (int i = 0; i < collectionList.length(); i++) {
                JSONObject object = collectionList.getJSONObject(i);
                News_CollectionEntity entity = new News_CollectionEntity();
                entity.analyseJson(object);
                list.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public Map<String, Object> returnDataMap(String interfaceType, String userid, String type, String content, String issolved, String pageon, String sameask, String myanswer) {
        // Builds the eight-key map that the question list request signs; empty strings stay in the
        // map as keys with empty values.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("interfaceType",interfaceType);
        map.put("userid",userid);
        map.put("type",type);
        map.put("content",content);
        map.put("issolved",issolved);
        map.put("pageon",pageon);
        map.put("sameask", sameask);
        map.put("myanswer", myanswer);
        return map;
    }

    @Override
    public boolean hasData(JSONObject string) {
        // Same test as hasCollectionData, but on askQuestionList: true only when that key holds an
        // array with at least one element.
        JSONArray askQuestionList = null;
        try {
            if (string.has("askQuestionList")){
                askQuestionList = string.getJSONArray("askQuestionList");
                if (askQuestionList != null && askQuestionList.length()>0){
                    return true;
                }else {
                    return false;
                }
            }else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<QuestionEntity> getinteractionDataList(JSONObject string) {
        List<QuestionEntity> list = new ArrayList<>();
        JSONArray askQuestionList = null;
        try {
            // No has check guards this read. When askQuestionList is missing, the exception is
            // caught and an empty list comes back, so only hasData tells an empty reply from a
            // filled one.
            askQuestionList = string.getJSONArray("askQuestionList");
            for (int i = 0; i < askQuestionList.length(); i++) {
                JSONObject object = askQuestionList.getJSONObject(i);
                QuestionEntity entity = new QuestionEntity();
                entity.analyseJson(object);
                list.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public Map<String, Object> returnDataMap(String paperid, String userid) {
        // Two-key map for the paper detail request, iterated in sorted order: paperid, then
        // userid.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("paperid",paperid);
        map.put("userid",userid);
        return map;
    }

    @Override
    public boolean hasAnswerData(JSONObject string) {
        // Only the key's presence is tested, so an askquestion that is JSON null or not an object
        // still gives true, and the caller's getJSONObject then throws.
        return string.has("askquestion") ? true : false;
    }
}
