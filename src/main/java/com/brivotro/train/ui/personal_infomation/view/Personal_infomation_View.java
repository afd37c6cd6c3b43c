/*
 * Holds the callbacks the personal information presenter reports to: the save result, and either
 * the loaded profile as JSON or a load failure.
 */
package com.brivotro.train.ui.personal_infomation.view;

import org.json.JSONObject;

public interface Personal_infomation_View {
	public void updateSuccess();
	public void updateFail();
	public void selectSuccess(JSONObject jo);
	public void selectFail();
}
