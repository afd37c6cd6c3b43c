/*
 * Sends a signed GET for one page of the latest courseware and passes the parsed rows, or an empty
 * state, to the view. The model supplies the map to be signed and later checks and parses the
 * reply. The view gets loadDataSuccess only when the reply is both successful and non-empty,
 * noData for any other reply, and loadDataFail when the request itself fails.
 */
package com.brivotro.train.ui.courseware_intolist.presenter;

import android.util.Log;

import com.brivotro.train.requester.GetCoursePublishListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.courseware_intolist.model.Courseware_intolist_Model;
import com.brivotro.train.ui.courseware_intolist.model.Courseware_intolist_Model_Impl;
import com.brivotro.train.ui.courseware_intolist.view.Courseware_intolist_View;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

/**
 * Loads the published (latest) courseware list page by page through getCoursePublishListForApp.do.
 */
public class Courseware_intolist_Presenter {
    private Courseware_intolist_Model courseware_intolist_Model = null;
    private Courseware_intolist_View courseware_intolist_View = null;

    public Courseware_intolist_Presenter(Courseware_intolist_View courseware_intolist_View) {
        this.courseware_intolist_View = courseware_intolist_View;
        courseware_intolist_Model = new Courseware_intolist_Model_Impl();
    }

    /**
     * @param pagenum  row offset of the page (0, 10, 20 …)
     * @param pagesize rows per page
     */
    public void initData(String pagenum, String pagesize) {
        // The signed map and the sent parameters hold the same three values.
        Map<String, Object> dataMap = courseware_intolist_Model.returnDataMap(pagenum, pagesize);
        String sign = GetKey.getSignCheckContentV1(dataMap, "/interfaces/getCoursePublishListForApp.do",
                "YOUR_SIGN_SECRET");
        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        // The user id is read from Global when the request is built, so the request belongs to
        // whoever is logged in when initData runs.
        params.put("userid", Global.getUser().getUserid());
        Requester.GET(params, new GetCoursePublishListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======最新课件列表", response.toString());
                // An unsuccessful reply and a successful reply with no data both end in noData, so
                // the view cannot tell them apart.
                if (courseware_intolist_Model.success(response) && courseware_intolist_Model.hasData(response)) {
                    courseware_intolist_View.loadDataSuccess(courseware_intolist_Model.getDataList(response));
                } else {
                    courseware_intolist_View.noData();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Request failures go to loadDataFail, and neither the error nor the content text
                // is passed on.
                courseware_intolist_View.loadDataFail();
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
