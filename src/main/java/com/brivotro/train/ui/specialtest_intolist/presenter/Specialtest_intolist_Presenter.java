/*
 * Loads the special test list, the group test list and a background picture for the list screen,
 * each with the same steps: fill a sorted map, sign it with GetKey against the endpoint path, copy
 * the same values plus the sign into request parameters, and send a GET. List replies are checked
 * by the model for success, then for data, and turned into SpecialTestEntity lists for the view,
 * with noData and loadDataFail covering the other cases. Both list calls reset the view's refresh
 * state from their onFinish callback.
 */
package com.brivotro.train.ui.specialtest_intolist.presenter;

import android.util.Log;

import com.brivotro.train.entity.SpecialTestEntity;
import com.brivotro.train.requester.AmtpBgPicListResponse;
import com.brivotro.train.requester.GroupListAppResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.SpecialTestListAppResponse;
import com.brivotro.train.ui.specialtest_intolist.model.Specialtest_intolist_Model;
import com.brivotro.train.ui.specialtest_intolist.model.Specialtest_intolist_Model_Impl;
import com.brivotro.train.ui.specialtest_intolist.view.Specialtest_intolist_View;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Specialtest_intolist_Presenter {
	
	private Specialtest_intolist_Model specialtest_intolist_Model = null;
	private Specialtest_intolist_View specialtest_intolist_View = null;
	
	public Specialtest_intolist_Presenter(Specialtest_intolist_View specialtest_intolist_View) {
		this.specialtest_intolist_View = specialtest_intolist_View;
		
		this.specialtest_intolist_Model = new Specialtest_intolist_Model_Impl();
	}

	/**
	 * The type, bareaname and sareaname arguments are not read; those values, and post, are taken
	 * from the logged-in user in Global.
	 */
	public void initDate(String userid, String pagenum, String pagesize,
						 String type, String bareaname, String sareaname) { //初始化数据
		//第一步：首先把所有内容转化成Map
		Map<String,Object> map = new TreeMap<String, Object>();
		map.put("userid", userid);
		map.put("pagenum", pagenum);
		map.put("pagesize", pagesize);
		// Each value from Global is read again for the request parameters below, so the signed map
		// and the sent parameters carry the same values only while the user object is unchanged
		// between the two reads.
		map.put("type", Global.getUser().getType());
		map.put("bareaname",Global.getUser().getBareaname());
		map.put("sareaname",Global.getUser().getSareaname());
		map.put("post",Global.getUser().getPost());
		
		//生成签名
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/specialTestListApp.do", "YOUR_APP_KEY");

        //第二步：组装请求参数
        RDRequestParams mRequestParams = new RDRequestParams();
        // The parameters repeat the map's seven entries plus the sign; a field added to one set
        // but not the other leaves the sign computed over different data than is sent.
        mRequestParams.put("sign", sign);
        mRequestParams.put("userid", userid);
        mRequestParams.put("pagenum", pagenum);
        mRequestParams.put("pagesize", pagesize);
        mRequestParams.put("type", Global.getUser().getType());
        mRequestParams.put("bareaname",Global.getUser().getBareaname());
        mRequestParams.put("sareaname",Global.getUser().getSareaname());
        mRequestParams.put("post",Global.getUser().getPost());
        
        //第三步：发起网络请求
        Requester.GET(mRequestParams, new SpecialTestListAppResponse() {
			
			@Override
			public void onSuccess(int statusCode, JSONObject result){
				Log.d("======专项测试",result.toString());
				//成功状态处理
				if(specialtest_intolist_Model.success(result)){
					
					// hasData is consulted only after success, so a successful reply without data
					// goes to noData and a failed one to loadDataFail.
					if(specialtest_intolist_Model.hasData(result)){
						List<SpecialTestEntity> list = specialtest_intolist_Model.getDataList(result);
						specialtest_intolist_View.loadDataSuccess(list);
						
					}else{
						specialtest_intolist_View.noData();
					}
					
				}else{
					specialtest_intolist_View.loadDataFail();
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
			}

			// The refresh state is reset here rather than in onSuccess, so it depends on the
			// requester calling onFinish.
			@Override
			public void onFinish() {
				//结束操作
				specialtest_intolist_View.setRefreshState();
			}
		});
        
	}
	
	/**
	 * Fetches the background picture record for name; unlike the list calls, the reply status is
	 * checked inline instead of through the model.
	 */
	public void amtpBgPicList(String name) {//2.20.1 APP背景图片接口
        //第一步：首先把所有内容转化成Map
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("name", name);
        
        //生成签名
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/amtpBgPicList.do", "YOUR_APP_KEY");

        //第二步：组装请求参数
        RDRequestParams mRequestParams = new RDRequestParams();
        mRequestParams.put("sign", sign);
        mRequestParams.put("name", name);
        
        //第三步：发起网络请求
        Requester.GET(mRequestParams, new AmtpBgPicListResponse() {

            @Override
            public void onSuccess(int statusCode, JSONObject result)
                    throws JSONException {
                Log.d("======2.20.1APP背景图片接口", result.toString());
                //成功状态处理
                if ("SUCCEED".equals(result.getString("status"))){
                	specialtest_intolist_View.userIntegralSuccess(result.getJSONObject("amtpBgPic"));
                }else{
                	specialtest_intolist_View.userIntegralFail(result.getString("message"));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

	/**
	 * Same flow as initDate but against groupListApp.do, parsing with getGroupDataList and
	 * delivering through loadGroupDataSuccess; the type, bareaname, sareaname and post arguments
	 * are not read, those values come from Global.
	 */
	public void initGroupDate(String userid, String pagenum, String pagesize,
							  String type, String bareaname, String sareaname,String post) { //初始化数据
		//第一步：首先把所有内容转化成Map
		Map<String,Object> map = new TreeMap<String, Object>();
		map.put("userid", userid);
		map.put("pagenum", pagenum);
		map.put("pagesize", pagesize);
		map.put("type", Global.getUser().getType());
		map.put("bareaname",Global.getUser().getBareaname());
		map.put("sareaname",Global.getUser().getSareaname());
		map.put("post",Global.getUser().getPost());

		//生成签名
		String sign = GetKey.getSignCheckContentV1(map, "/interfaces/groupListApp.do", "YOUR_APP_KEY");

		//第二步：组装请求参数
		RDRequestParams mRequestParams = new RDRequestParams();
		mRequestParams.put("sign", sign);
		mRequestParams.put("userid", userid);
		mRequestParams.put("pagenum", pagenum);
		mRequestParams.put("pagesize", pagesize);
		mRequestParams.put("type", Global.getUser().getType());
		mRequestParams.put("bareaname",Global.getUser().getBareaname());
		mRequestParams.put("sareaname",Global.getUser().getSareaname());
		mRequestParams.put("post",Global.getUser().getPost());

		//第三步：发起网络请求
		Requester.GET(mRequestParams, new GroupListAppResponse() {

			@Override
			public void onSuccess(int statusCode, JSONObject result){
				Log.d("======题组测试",result.toString());
				//成功状态处理
				if(specialtest_intolist_Model.success(result)){

					if(specialtest_intolist_Model.hasData(result)){
						List<SpecialTestEntity> list = specialtest_intolist_Model.getGroupDataList(result);
						specialtest_intolist_View.loadGroupDataSuccess(list);

					}else{
						// noData and loadDataFail are the same callbacks initDate uses, so they
						// carry no indication of which list the reply was for.
						specialtest_intolist_View.noData();
					}

				}else{
					specialtest_intolist_View.loadDataFail();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
			}

			// Shares setRefreshState with initDate, so the view's refresh state is reset when
			// either list request finishes.
			@Override
			public void onFinish() {
				//结束操作
				specialtest_intolist_View.setRefreshState();
			}
		});

	}
	
}
