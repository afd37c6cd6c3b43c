/*
 * Callbacks the presenter uses to deliver server results to the test-details screen.
 */
package com.brivotro.train.ui.test_details.view;

import org.json.JSONObject;

public interface Test_details_View {
    void loadDataSuccess(JSONObject result, String paperid);

    void getVcodeSuccess(String vcode);

    void checkSuccess();

    void checkFail(String message);
}
