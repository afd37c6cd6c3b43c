/*
 * Drives the home screen's network requests. Each public method builds a parameter map, signs it
 * with GetKey for one endpoint path, and sends the same values plus the sign through
 * Requester.GET. On success, it passes the model-parsed results to Home_View callbacks. The model
 * does all JSON work and the view only receives results; failure and finish callbacks are empty,
 * so network errors reach neither. Requests are independent and may complete in any order.
 */
package com.brivotro.train.ui.home.presenter;

import android.util.Log;
import android.view.View;

import com.brivotro.train.entity.CoursewareEntity;
import com.brivotro.train.entity.NotificationEntity;
import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.requester.AmtpBgPicListResponse;
import com.brivotro.train.requester.DoSameAskResponse;
import com.brivotro.train.requester.GetCoursePublishListResponse;
import com.brivotro.train.requester.HomeBannerResponse;
import com.brivotro.train.requester.InformationPagelistResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.ShowAskQuestionListResponse;
import com.brivotro.train.ui.home.model.Home_Model;
import com.brivotro.train.ui.home.model.Home_Model_Impl;
import com.brivotro.train.ui.home.view.Home_View;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Home_Presenter {
	/**
	 * Built by the constructor; it serves every request builder and response callback below.
	 */
	private Home_Model home_Model = null;
	/**
	 * Receives each parsed result. It is held for the presenter's whole life, since callbacks
	 * reach it after the requesting method has returned.
	 */
	private Home_View home_View = null;

	public Home_Presenter(Home_View homeView) {
		home_View = homeView;
		home_Model = new Home_Model_Impl();
	}

	/**
	 * 获取轮播图的url
	 * @param type
	 * @param barea
	 */
	public void setBannerUrl(String type,String barea){
		homeBannerRequest(type,barea);
	}

	private void homeBannerRequest(String type, String barea) {
		// The signed map and the request params carry the same three keys and values, and the sign
		// is computed over the map together with the endpoint path.
		Map<String, Object> properties = new TreeMap<String, Object>();
		properties.put("type", type);
		properties.put("barea", barea);
		// Calls Global.getUser() with no null check, so a user must be set before this request is
		// made.
		properties.put("userid", Global.getUser().getUserid());
		String sign = GetKey.getSignCheckContentV1(properties, "/interfaces/frontpageListApp.do",
				"YOUR_SIGN_SECRET");

		RDRequestParams params = new RDRequestParams();
		params.put("sign", sign);
		params.put("type", type);
		params.put("barea", barea);
		params.put("userid", Global.getUser().getUserid());

		Requester.GET(params, new HomeBannerResponse() {

			@Override
			public void onSuccess(int index, JSONObject response) {
				// The banners are shown without checking status; a response lacking frontPageList
				// shows an empty list.
				home_View.showCarousel(home_Model.getBannerList(response));
			}

			@Override
			public void onFailure(Throwable error, String errorMsg) {

			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * 调用接口获取课件数据
	 */
	public void getCoursewareData(){
		// The signed map comes from returnDataMap, while the params below repeat its values by
		// hand, so a change to one must be mirrored in the other.
		Map<String, Object> postData = home_Model.returnDataMap();
		RDRequestParams params = new RDRequestParams();
		String sign = GetKey.getSignCheckContentV1(postData,"/interfaces/getCoursePublishListForApp.do","YOUR_SIGN_SECRET");
		params.put("sign", sign);
		params.put("pagenum", "0");
		params.put("pagesize", "10");
		// The string concatenation turns the id into text; a null id would become "null".
		params.put("userid", "" + Global.getUser().getUserid() + "");

		Requester.GET(params,
				new GetCoursePublishListResponse() {
					@Override
					public void onFailure(Throwable e, String errorMsg) {

					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int index, JSONObject jsonObject) throws JSONException {
						Log.d("======课件列表", jsonObject.toString());
						// A non-success status calls getCoursewareDataFail. Otherwise the parsed
						// list, which may be empty, goes to getCoursewareDataSuccess.
						if(home_Model.success(jsonObject)){
							List<CoursewareEntity> dataList = home_Model.getDataList(jsonObject);
							home_View.getCoursewareDataSuccess(dataList);
						}else{
							home_View.getCoursewareDataFail();
						}
					}
				});
	}

	/**
	 * 调用接口获取资讯数据
	 */
	public void getNewsData(){
		Map<String, Object> postData = home_Model.returnNewsDataMap();
	   RDRequestParams params = new RDRequestParams();
		// The sign covers sort and order as well as the page settings, so all five params below
		// must match returnNewsDataMap.
		String sign = GetKey.getSignCheckContentV1(postData,"/interfaces/informationPagelist.do","YOUR_SIGN_SECRET");
		params.put("sign", sign);
		params.put("pagenum", "0");
		params.put("userid", Global.getUser().getUserid());
		params.put("pagesize", "10");
		params.put("sort", "publishtime");
		params.put("order", "desc");

		Requester.GET(params,
				new InformationPagelistResponse() {
					@Override
					public void onFailure(Throwable e, String errorMsg) {

					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int index, JSONObject jsonObject) throws JSONException {
						Log.d("======资讯列表接口", jsonObject.toString());
						if(home_Model.success(jsonObject)){
							// When the status succeeds but informationlist is empty or missing,
							// neither view callback runs.
							if(home_Model.hasNewsData(jsonObject)){
								List<NotificationEntity> dataList = home_Model.getNewsDataList(jsonObject);
								home_View.getNewsDataSuccess(dataList);
							}
						}else{
							home_View.getNewsDataFail();
						}
					}
				});
	}

	public void getinteractionData(){
		// Falls back to an empty user id when no user is set, and that empty string is both signed
		// and sent.
		String userId="";
		if(Global.USER!=null){
			userId = Global.getUser().getUserid();
		}

		// Requests LIST_OF_QUESTIONS with empty filters and pageon 0. The literals here and in the
		// params must match, because the sign is computed over this map.
		Map<String , Object> postData = home_Model.returnDataMap("LIST_OF_QUESTIONS",userId,"","","","0","","");
		RDRequestParams params = new RDRequestParams();
		String sign = GetKey.getSignCheckContentV1(postData, "/interfaces/showAskQuestionList.do", "YOUR_SIGN_SECRET");
		params.put("sign", sign);
		params.put("interfaceType", "LIST_OF_QUESTIONS");
		params.put("userid", userId);
		params.put("type", "");
		params.put("content", "");
		params.put("issolved", "");
		params.put("pageon", "0");
		params.put("sameask", "");
		params.put("myanswer","");

		Requester.GET(params,
				new ShowAskQuestionListResponse() {
					@Override
					public void onFailure(Throwable e, String errorMsg) {

					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int index, JSONObject jsonObject) throws JSONException {
						Log.d("======问题列表接口/与我相关问题列表接口", jsonObject.toString());
						// Only the presence of askQuestionList is checked, not status; an empty or
						// missing list sends nothing to the view.
						if(home_Model.hasData(jsonObject)){
							List<QuestionEntity> dataList = home_Model.getinteractionDataList(jsonObject);
							home_View.interactionSuccess(dataList);
						}
					}
				});
	}

	public void doSameAsk(String userId, String questionId, String sameAskFlag, final View view){
		// 切换为点击后的目标同问状态
		String sameAskFlagJson = "true";
		// Sends the opposite of the current flag: "true" becomes "false", and anything else,
		// including null, "false" or "TRUE", becomes "true".
		if("true".equals(sameAskFlag)){
			sameAskFlagJson = "false";
		}else{
			sameAskFlagJson = "true";
		}

		Map<String , Object> postData = home_Model.returnDataMap(userId,questionId,sameAskFlagJson);
		RDRequestParams params = new RDRequestParams();
		String sign = GetKey.getSignCheckContentV1(postData, "/interfaces/doSameAsk.do", "YOUR_SIGN_SECRET");
		params.put("sign", sign);
		params.put("userid",userId);
		params.put("questionid", questionId);
		params.put("sameaskflag", sameAskFlagJson);

		Requester.GET(params,
				new DoSameAskResponse() {

					@Override
					public void onFailure(Throwable e, String errorMsg) {

					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int index, JSONObject jsonObject) throws JSONException {
						Log.d("======同问接口", jsonObject.toString());
						if(home_Model.success(jsonObject)){
							// message is read with getString, so a successful response without it
							// throws a JSONException out of onSuccess. The same View passed in is
							// handed back along with the message.
							home_View.success(jsonObject.getString("message"),view);
						}
					}
				});
	}

	/**
	 * 获取几类图片
	 * @param name
	 */
	public void amtpBgPicList(final String name){
		// name is final because the anonymous callback reads it to decide which view method gets
		// the image path.
		Map<String , Object> postData = new TreeMap<String, Object>();
		postData.put("name",name);
		RDRequestParams params = new RDRequestParams();
		String sign = GetKey.getSignCheckContentV1(postData, "/interfaces/amtpBgPicList.do", "YOUR_SIGN_SECRET");
		params.put("sign", sign);
		params.put("name", name);

		Requester.GET(params,
				new AmtpBgPicListResponse() {

					@Override
					public void onFailure(Throwable e, String errorMsg) {

					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int index, JSONObject jsonObject) throws JSONException {
						// At most one of the four recognised names gets a callback, since each is
						// compared exactly. Any other name or spelling produces none, and a
						// response without amtpBgPic passes null to the view.
						if("奥迪之星".equals(name)) {
							home_View.getStarImage(home_Model.getImagePath(jsonObject));
						}
						if("投放培训".equals(name)) {
							home_View.getTrainingImage(home_Model.getImagePath(jsonObject));
						}
						if("首页专项测试".equals(name)) {
							home_View.getSpecialTestImage(home_Model.getImagePath(jsonObject));
						}
						if("AudiSport".equals(name)) {
							home_View.getAudiSportImage(home_Model.getImagePath(jsonObject));
						}
					}
				});
	}

	/**
	 * 判断是否是GIF格式
	 * @param imageUrl
	 * @return
	 */
	public boolean isGIF(String imageUrl){
		// Delegates to the model, so a null URL throws there.
		return home_Model.isGIF(imageUrl);
	}
}
