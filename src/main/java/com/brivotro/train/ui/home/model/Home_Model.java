/*
 * Declares the home screen's data operations: builders for request parameter maps, parsers that
 * turn JSON responses into entity lists, status and emptiness checks, and a GIF test on image
 * URLs. The presenter calls a builder before each request, then the checks and parsers on the
 * response.
 */
package com.brivotro.train.ui.home.model;

import com.brivotro.train.entity.CoursewareEntity;
import com.brivotro.train.entity.HomeRecommend;
import com.brivotro.train.entity.NotificationEntity;
import com.brivotro.train.entity.QuestionEntity;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface Home_Model {

	boolean success(JSONObject jsonObject) throws JSONException;
	Map<String, Object> returnDataMap();
	List<HomeRecommend> getBannerList(JSONObject jsonObject);

	List<CoursewareEntity> getDataList(JSONObject jsonObject);
	Map<String, Object> returnNewsDataMap();
	boolean hasNewsData(JSONObject jsonObject);
	List<NotificationEntity> getNewsDataList(JSONObject jsonObject);

	/**
	 * The three returnDataMap overloads serve different requests and differ only in arity, so the
	 * argument count picks which map is built.
	 */
	Map<String, Object> returnDataMap(String interfaceType, String userid, String type, String content,
									  String issolved, String pageon, String sameask, String myanswer);
	boolean hasData(JSONObject jsonObject);
	List<QuestionEntity> getinteractionDataList(JSONObject jsonObject);
	Map<String, Object> returnDataMap(String userid, String questionId, String sameaskflag);
	String getImagePath(JSONObject jsonObject);
	boolean isGIF(String imageUrl);
}
