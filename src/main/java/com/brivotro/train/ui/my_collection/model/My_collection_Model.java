/*
 * Declares what the collection presenter needs from its model. Three returnDataMap overloads build
 * request parameter maps, success and the has checks answer yes or no for a parsed JSON reply, and
 * the get methods turn one of the reply's arrays into entity lists. The presenter calls the checks
 * before the matching getters.
 */
package com.brivotro.train.ui.my_collection.model;

import com.brivotro.train.entity.Ask_CollectionEntity;
import com.brivotro.train.entity.Course_CollectionEntity;
import com.brivotro.train.entity.News_CollectionEntity;
import com.brivotro.train.entity.Notice_CollectionEntity;
import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.entity.Test_CollectionEntity;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface My_collection_Model {
    Map<String, Object> returnDataMap(String userid, String pagenum, String pagesize, String trainresourcetype);
    /**
     * Declared to throw JSONException, but the implementation catches it and returns false
     * instead.
     */
    boolean success(JSONObject string) throws JSONException;
    boolean hasCollectionData(JSONObject string);
    List<Notice_CollectionEntity> getNoticeCollectionList(JSONObject jsonObject);
    List<Course_CollectionEntity> getCourseCollectionList(JSONObject jsonObject);
    List<Ask_CollectionEntity> getAskCollectionList(JSONObject jsonObject);
    List<Test_CollectionEntity> getTestCollectionList(JSONObject jsonObject);
    List<News_CollectionEntity> getNewsCollectionList(JSONObject string);
    Map<String, Object> returnDataMap(String interfaceType, String userid, String type, String content, String issolved, String pageon, String sameask, String myanswer);
    boolean hasData(JSONObject string);
    List<QuestionEntity> getinteractionDataList(JSONObject string);
    Map<String, Object> returnDataMap(String paperid, String userid);
    boolean hasAnswerData(JSONObject string);
}
