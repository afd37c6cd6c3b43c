/*
 * Sends the entered verification code, paper id and user id to the check-chance endpoint and
 * reports the outcome to the view. The model builds a sorted map of the three fields, GetKey signs
 * it against the endpoint path, and the same three values plus the sign go out as GET parameters.
 * The reply is judged by the model's CheckSpecialTestSuccess: a pass calls checkSuccess on the
 * view, anything else calls checkFail with the server's message.
 */
package com.brivotro.train.ui.specialtest_code.presenter;

import android.util.Log;

import com.brivotro.train.requester.CheckSpecialTestChanceResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.specialtest_code.model.Specialtest_code_Model;
import com.brivotro.train.ui.specialtest_code.model.Specialtest_code_Model_Impl;
import com.brivotro.train.ui.specialtest_code.view.Specialtest_code_View;
import com.brivotro.train.util.GetKey;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Specialtest_code_Presenter {
	
	private Specialtest_code_Model specialtest_code_Model = null;
	private Specialtest_code_View specialtest_code_View = null;

	public Specialtest_code_Presenter(
			Specialtest_code_View specialtest_code_View) {
		this.specialtest_code_View = specialtest_code_View;
		
		this.specialtest_code_Model = new Specialtest_code_Model_Impl();
	}

	public void CheckSpecialTestChance(String vcode, String paperid,
			String userid) {
		// 第一步：首先把所有内容转化成Map
		Map<String, Object> map = this.specialtest_code_Model
				.returnDataMap(vcode, paperid, userid);

		// 生成签名
		String sign = GetKey.getSignCheckContentV1(map,
				"/interfaces/checkSpecialTestChance.do", "YOUR_APP_KEY");

		// 第二步：组装请求参数
		RDRequestParams mRequestParams = new RDRequestParams();
		// These parameters repeat the values in the signed map; keep both sets in step when adding
		// or renaming a field, or the sign covers different data than is sent.
		mRequestParams.put("sign", sign);
		mRequestParams.put("vcode", vcode);
		mRequestParams.put("paperid", paperid);
		mRequestParams.put("userid", userid);

		// 第三步：发起网络请求
		Requester.GET(mRequestParams, new CheckSpecialTestChanceResponse() {

			@Override
			public void onSuccess(int statusCode, JSONObject result)
					throws JSONException {
				Log.d("======专项测试是否可以考试接口", result.toString());
				// 成功状态处理
				if (specialtest_code_Model.CheckSpecialTestSuccess(result)) {

					specialtest_code_View.checkSuccess();
				} else {
					// getString throws JSONException if the reply has no message, and onSuccess
					// declares that exception, so it leaves this callback without the view being
					// told.
					specialtest_code_View.checkFail(result.getString("message"));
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
	
}
