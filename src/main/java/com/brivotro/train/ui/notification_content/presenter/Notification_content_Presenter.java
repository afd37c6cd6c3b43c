/*
 * Runs the network calls for the notice detail screen: toggling whether a notice is collected, and
 * adding user points. Each call puts its fields in a sorted map and signs the map with GetKey for
 * the endpoint path. It then sends the same fields plus the sign through Requester, so the signed
 * values and the sent values must match. Collection replies are judged by the model and reported
 * to the view. A success also writes a label into a static field of Notification_intolistFragment.
 * The points reply is only logged.
 */
package com.brivotro.train.ui.notification_content.presenter;

import android.util.Log;

import com.brivotro.train.requester.CollectionResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.UserIntegralResponse;
import com.brivotro.train.ui.notification_content.model.Notification_content_Model;
import com.brivotro.train.ui.notification_content.model.Notification_content_Model_Impl;
import com.brivotro.train.ui.notification_content.view.Notification_content_View;
import com.brivotro.train.ui.notification_intolist.view.Notification_intolistFragment;
import com.brivotro.train.util.GetKey;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Notification_content_Presenter {
	
	/**
	 * Created in the constructor and never replaced; it holds no state.
	 */
	private Notification_content_Model notification_content_Model = null;
	private Notification_content_View notification_content_View = null;
	
	
	public Notification_content_Presenter(Notification_content_View notification_content_View) {
		super();
		this.notification_content_View = notification_content_View;
		this.notification_content_Model = new Notification_content_Model_Impl();
	}
	
	/********收藏、取消收藏公告*********/
	public void collection(String userid,String noticeid,String trainresourcetype,
			String title,String type) {
		
		// The map holds the same five fields that are put into requestParams below. The sign is
		// computed over the map, while the server receives requestParams, so a field added to one
		// must be added to the other.
		Map<String, Object> map = notification_content_Model.returnDataMap(userid,noticeid,trainresourcetype,title,type);
		
		final RDRequestParams requestParams = new RDRequestParams();
		requestParams.put("sign", GetKey.getSignCheckContentV1(map,"/interfaces/collection.do","YOUR_SIGN_KEY"));
		requestParams.put("userid", userid);
		requestParams.put("id", noticeid);
		requestParams.put("type", type);
		requestParams.put("trainresourcetype", trainresourcetype);
		requestParams.put("title", title);
		
		// One endpoint both adds and removes a collection; the reply message says which of the two
		// happened.
		Requester.GET(requestParams, new CollectionResponse() {

			@Override
			public void onSuccess(int statusCode, JSONObject response) throws JSONException {
				Log.d("======收藏公告", response.toString());

				if (notification_content_Model.success(response)) {
					notification_content_View.collectionSuccess(response.getString("message"));	
					// The message text decides the label written to the static field. Any other
					// success message leaves that label as it was.
					if(response.getString("message").equals("收藏成功")){
						Notification_intolistFragment.notification_collect ="已收藏";
					}else if(response.getString("message").equals("取消收藏成功")){
						Notification_intolistFragment.notification_collect ="取消收藏";
					}
				}else {
					notification_content_View.collectionFail(response.getString("message"));
				}
			}

			// Network failure and finish are ignored, so the view gets no callback and the star
			// icon keeps its state.
			@Override
			public void onFailure(Throwable throwable, String errorResponse) {

			}

			@Override
			public void onFinish() {

			}
		});
	}

	/********增加用户积分接口*********/
	public void userIntegral(String userid,String name) {
		
		// Only userid and name are signed for this endpoint.
		Map<String, Object> map = new TreeMap<>();
		map.put("userid", userid);
		map.put("name", name);
		
		final RDRequestParams requestParams = new RDRequestParams();
		requestParams.put("sign", GetKey.getSignCheckContentV1(map,"/interfaces/userIntegral.do","YOUR_SIGN_KEY"));
		requestParams.put("userid", userid);
		requestParams.put("name", name);
		
		// Sent as POST, while the collection request above uses GET.
		Requester.POST(requestParams, new UserIntegralResponse() {

			@Override
			public void onSuccess(int statusCode, JSONObject response) throws JSONException {
				Log.d("======用户增加积分接口", response.toString());
				
				// 结果不反馈给界面
				"SUCCEED".equals(response.getString("status"));
			}

			@Override
			public void onFailure(Throwable throwable, String errorResponse) {

			}

			@Override
			public void onFinish() {

			}
		});
	}
	
}
