/*
 * Builds signed GET requests for the group test list and for the background picture, and routes
 * each JSON reply to the view. Each request puts its parameters into a TreeMap and passes that
 * map, the interface path and a key to GetKey to get the sign. It then sends the same parameters
 * plus the sign through Requester. List replies go through the model's success, hasData and
 * getDataList checks in that order. Picture replies are checked on their status field here.
 */
package com.brivotro.train.ui.group_test_paper_list.presenter;

import android.util.Log;

import com.brivotro.train.entity.SpecialTestEntity;
import com.brivotro.train.requester.AmtpBgPicListResponse;
import com.brivotro.train.requester.GroupTestPaperListAppResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.group_test_paper_list.model.Group_test_paper_list_Model;
import com.brivotro.train.ui.group_test_paper_list.model.Group_test_paper_list_Model_Impl;
import com.brivotro.train.ui.group_test_paper_list.view.Group_test_paper_list_View;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

/**
 * Group_test_paper_list_Presenter
 * 云课堂题组测试Presenter
 */
public class Group_test_paper_list_Presenter {
    private Group_test_paper_list_Model group_test_paper_list_Model = null;
    private Group_test_paper_list_View group_test_paper_list_View = null;

    public Group_test_paper_list_Presenter(Group_test_paper_list_View group_test_paper_list_View) {
        this.group_test_paper_list_View = group_test_paper_list_View;
        group_test_paper_list_Model = new Group_test_paper_list_Model_Impl();
    }

    /**
     * The stype, bareaname and sareaname arguments are not read: type, bareaname, sareaname and
     * post come from the current user in Global, and groupName picks the group. The first page is
     * requested with pagenum "0" and pagesize "10".
     */
    public void initDate(String userid, String pagenum, String pagesize, String stype, String bareaname, String sareaname, String groupName) {
        //拼接签名
        Map<String, Object> signparams = new TreeMap<String, Object>();
        // TreeMap keeps its keys sorted, so the signed parameters come out in the same order
        // whatever order the puts are in.
        signparams.put("userid", userid);
        signparams.put("pagenum", pagenum);
        signparams.put("pagesize", pagesize);
        signparams.put("type", Global.getUser().getType());
        signparams.put("bareaname", Global.getUser().getBareaname());
        signparams.put("sareaname", Global.getUser().getSareaname());
        signparams.put("post", Global.getUser().getPost());
        signparams.put("groupName", groupName);

        String sign = GetKey.getSignCheckContentV1(signparams, "/interfaces/groupTestPaperListApp.do", "YOUR_SIGN_KEY");


        // The request carries the same names and values that were signed, so the sign matches what
        // is sent.
        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("userid", userid);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        params.put("type", Global.getUser().getType());
        params.put("bareaname", Global.getUser().getBareaname());
        params.put("sareaname", Global.getUser().getSareaname());
        params.put("post", Global.getUser().getPost());
        params.put("groupName", groupName);
        //获取题组测试列表
        /**
         *     type（人员类别）
         *     bareaname（处级单位）
         *     sareaname (科级单位)
         *     post （岗位）
         * */
        Requester.GET(params, new GroupTestPaperListAppResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("======题组测试", response.toString());
                // A success with no data becomes noData and a failed status becomes loadDataFail,
                // so the view can clear the list or roll back its paging. getDataList runs only
                // when both checks pass.
                if (group_test_paper_list_Model.success(response)) {
                    if (group_test_paper_list_Model.hasData(response)) {
                        List<SpecialTestEntity> dataList = group_test_paper_list_Model.getDataList(response);
                        group_test_paper_list_View.loadDataSuccess(dataList);
                    } else {
                        group_test_paper_list_View.noData();
                    }

                } else {
                    group_test_paper_list_View.loadDataFail();
                }
            }

            // A transport failure and completion reach no view callback.
            @Override
            public void onFailure(Throwable e, String responseString)

            {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取背景图片
     */
    public void amtpBgPicList(String title6) {
        //拼接签名
        Map<String, Object> signparams = new TreeMap<String, Object>();
        // The picture is looked up by name, which here is the screen title passed in by the
        // activity.
        signparams.put("name", title6);
        String sign = GetKey.getSignCheckContentV1(signparams, "/interfaces/amtpBgPicList.do", "YOUR_SIGN_KEY");
        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("name", title6);
        //获取背景图片
        Requester.GET(params, new AmtpBgPicListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======2.20.1APP背景图片接口", response.toString());
                // A status other than SUCCEED passes the server message to userIntegralFail. A
                // missing status, message or amtpBgPic key makes getString or getJSONObject throw
                // JSONException out of onSuccess.
                if ("SUCCEED".equals(response.getString("status"))) {
                    group_test_paper_list_View.userIntegralSuccess(response.getJSONObject("amtpBgPic"));

                } else {
                    group_test_paper_list_View.userIntegralFail(response.getString("message"));
                }
            }

            @Override
            public void onFailure(Throwable e, String responseString) {
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
