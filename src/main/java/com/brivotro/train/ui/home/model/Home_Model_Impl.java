/*
 * Implements Home_Model with org.json. Each builder returns a new TreeMap of string parameters,
 * and each parser reads one named array from a response and builds one entity per element. JSON
 * errors are caught and printed, so parsers return whatever they built before the error, and
 * checks return false instead of throwing. No state is kept between calls; the only outside state
 * read is the Global user.
 */
package com.brivotro.train.ui.home.model;

import com.brivotro.train.entity.CoursewareEntity;
import com.brivotro.train.entity.HomeRecommend;
import com.brivotro.train.entity.NotificationEntity;
import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.util.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

public class Home_Model_Impl implements Home_Model {

	/**
	 * Returns true only when status is exactly "SUCCEED", with case mattering. A missing status
	 * makes getString throw a JSONException, which is caught and gives false. A null jsonObject is
	 * not caught.
	 */
	@Override
	public boolean success(JSONObject jsonObject) {
		try {
			String status = jsonObject.getString("status");
			if("SUCCEED".equals(status)){
				return true;
			}else{
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public Map<String, Object> returnDataMap() {
		// Page number 0 and page size 10 are sent as strings. The TreeMap keeps keys sorted, so
		// the map handed to the signer iterates in a fixed key order whatever the insertion order.
		Map<String, Object> postData = new TreeMap<String, Object>();
		postData.put("pagenum", "0");
		postData.put("pagesize", "10");
		// userid is left out entirely when no user is set, so the map then holds two keys instead
		// of three.
		if (Global.USER != null) {
			postData.put("userid", Global.getUser().getUserid());
		} 
		return postData;
	}

	/**
	 * 轮播图解析
	 * @param jsonObject 
	 * @return 返回图片list
	 */
	@Override
	public List<HomeRecommend> getBannerList(JSONObject jsonObject) {
		// If frontPageList is missing or an element isn't an object, the JSONException ends the
		// loop and the entries added so far are returned. For example, with five entries and the
		// third malformed, two come back; a missing array gives an empty list.
		List<HomeRecommend> dataList = new ArrayList<HomeRecommend>();
		HomeRecommend homeRecommend;
		JSONArray frontPageList = null;
		try {
			frontPageList = jsonObject.getJSONArray("frontPageList");
			for(int i=0;i<frontPageList.length();i++){
				homeRecommend = new HomeRecommend();
				homeRecommend.analysis(frontPageList.getJSONObject(i));
				dataList.add(homeRecommend);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	@Override
	public List<CoursewareEntity> getDataList(JSONObject jsonObject) {
		List<CoursewareEntity> dataList = new ArrayList<CoursewareEntity>();
		CoursewareEntity entity;
		JSONArray entityArray = null;
		try {
			// Follows the same pattern as getBannerList, but on coursePublishList.
			entityArray = jsonObject.getJSONArray("coursePublishList");
			for(int i=0;i<entityArray.length();i++){
				entity = new CoursewareEntity();
				entity.analyseJson(entityArray.getJSONObject(i));
				dataList.add(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	@Override
	public Map<String, Object> returnNewsDataMap() {
		Map<String, Object> postData = new TreeMap<String, Object>();
		postData.put("pagenum", "0");
		postData.put("pagesize", "10");
		// Requests results sorted by publishtime in descending order, on top of the same page
		// settings as returnDataMap.
		postData.put("sort", "publishtime");
		postData.put("order", "desc");
		// Unlike returnDataMap, userid is always present here, as an empty string when no user is
		// set.
		if (Global.USER == null) {
			postData.put("userid", "");
		} else {
			postData.put("userid", Global.getUser().getUserid());
		}
		
		return postData;
	}

	@Override
	public boolean hasNewsData(JSONObject jsonObject) {
		try {
			// Checking has first avoids the exception getJSONArray throws for a missing key. A
			// value that exists but isn't an array still throws and ends as false.
			if(!jsonObject.has("informationlist")){
				return false;
			}
			JSONArray entityArray = jsonObject.getJSONArray("informationlist");
			// A present but empty array counts as no data, so callers skip parsing.
			if(entityArray == null || entityArray.length()<=0){
				return false;
			}else{
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public List<NotificationEntity> getNewsDataList(JSONObject jsonObject) {
		List<NotificationEntity> dataList = new ArrayList<NotificationEntity>();
		NotificationEntity entity;
		JSONArray entityArray = null;
		try {
			entityArray = jsonObject.getJSONArray("informationlist");
			for(int i=0;i<entityArray.length();i++){
				entity = new NotificationEntity();
				entity.analysis(entityArray.getJSONObject(i));
				dataList.add(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	@Override
	public Map<String, Object> returnDataMap(String interfaceType, String userid, String type, String content, String issolved,
											 String pageon, String sameask, String myanswer) {
		// Each argument is stored unchanged under its own key, empty strings included, so this map
		// mirrors the eight query parameters the presenter sends with it.
		Map<String, Object> postData = new TreeMap<String, Object>();
		postData.put("interfaceType", interfaceType);
		postData.put("userid", userid);
		postData.put("type", type);
		postData.put("content", content);
		postData.put("issolved", issolved);
		postData.put("pageon", pageon);
		postData.put("sameask", sameask);
		postData.put("myanswer", myanswer);
		
		return postData;
	}

	@Override
	public boolean hasData(JSONObject jsonObject) {
		try {
			// Uses the same has-then-length test as hasNewsData, on askQuestionList; the response
			// status is not looked at.
			if(!jsonObject.has("askQuestionList")){
				return false;
			}
			JSONArray entityArray = jsonObject.getJSONArray("askQuestionList");
			if(entityArray == null || entityArray.length()<=0){
				return false;
			}else{
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false; 
	}

	@Override
	public List<QuestionEntity> getinteractionDataList(JSONObject jsonObject) {
		List<QuestionEntity> dataList = new ArrayList<QuestionEntity>();
		QuestionEntity entity;
		JSONArray entityArray = null;
		try {
			entityArray = jsonObject.getJSONArray("askQuestionList");
			for(int i=0;i<entityArray.length();i++){
				entity = new QuestionEntity();
				entity.analyseJson(entityArray.getJSONObject(i));
				dataList.add(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	@Override
	public Map<String, Object> returnDataMap(String userid, String questionId, String sameaskflag) {
		Map<String, Object> postData = new TreeMap<String, Object>();
		postData.put("userid", userid);
		// The key is lowercase questionid; the presenter sends the same lowercase key, and the two
		// must agree for the sign to cover what is sent.
		postData.put("questionid", questionId);
		postData.put("sameaskflag", sameaskflag);
		return postData;
	}

	@Override
	public String getImagePath(JSONObject jsonObject) {
		// Stays null when amtpBgPic is missing or not an object, and that null is returned to the
		// caller.
		String imagePath = null;
		try {
			JSONObject entityObject = jsonObject.getJSONObject("amtpBgPic");
			imagePath = RDJSONUtil.getJsonString(entityObject,"photopath");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imagePath;
	}

	@Override
	public boolean isGIF(String imageUrl) {
		// Matches ".gif" anywhere in the URL, in these three casings only. For example,
		// "a.GIF?x=1" matches but "a.gIf" does not. A null URL throws NullPointerException.
		return imageUrl.contains(".gif") || imageUrl.contains(".GIF") || imageUrl.contains(".Gif");
	}
}
