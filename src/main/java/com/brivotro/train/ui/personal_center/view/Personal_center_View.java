/*
 * Callbacks that deliver a fetched profile object or report a failed fetch.
 */
package com.brivotro.train.ui.personal_center.view;

import org.json.JSONObject;

public interface Personal_center_View {
	
	/**
	 * 获取用户信息成功
	 * @param jSONObject
	 */
	void selectSuccess(JSONObject jSONObject);
	
	/**
	 * 获取用户信息失败
	 */
	void selectFail();
	
}
