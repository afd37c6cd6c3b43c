/*
 * Sends the two list-screen requests, a paged notice list and the screen's header picture, and
 * hands each outcome to the view. Each request builds its parameters twice: once in a TreeMap that
 * goes with the endpoint path and a fixed key to GetKey to produce the sign value, then again as
 * request parameters next to that sign, so the two sets must stay identical. The notice-list
 * response is judged by the model, while the picture response is read directly.
 */
package com.brivotro.train.ui.notification_intolist.presenter;

import android.util.Log;

import com.brivotro.train.entity.NotificationEntity;
import com.brivotro.train.requester.AmtpBgPicListResponse;
import com.brivotro.train.requester.GetNoticePageListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.notification_intolist.model.Notification_intolist_Model;
import com.brivotro.train.ui.notification_intolist.model.Notification_intolist_Model_Impl;
import com.brivotro.train.ui.notification_intolist.view.Notification_intolist_View;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.IsLastPage;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Notification_intolist_Presenter {
    private Notification_intolist_Model notification_intolist_Model = null;
    private Notification_intolist_View notification_intolist_View = null;
    private IsLastPage isLastPage = new IsLastPage();

    public Notification_intolist_Presenter(Notification_intolist_View notification_intolist_View) {
        super();
        this.notification_intolist_View = notification_intolist_View;
        this.notification_intolist_Model = new Notification_intolist_Model_Impl();
    }

    /**
     * start is sent unchanged as pagenum; the fragment passes a row offset, for example 20 for the
     * third page of 10 rows.
     */
    public void loadData(int start, int rowCount, String sort, String order) {
        String intermarriage = "/interfaces/getNoticePageList" + ".do";
        // TreeMap keeps the keys in sorted order for the signature input, and every parameter put
        // into params below is also put here so the signed set matches the sent set.
        Map<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("pagenum", "" + start);
        treeMap.put("pagesize", "" + rowCount);
        treeMap.put("sort", sort);
        treeMap.put("order", order);
        treeMap.put("area", Global.getUser().getBareaname());
        treeMap.put("userid", Global.getUser().getUserid());
        String sigin = GetKey.getSignCheckContentV1(treeMap, intermarriage, "YOUR_SIGN_KEY");
        RDRequestParams params = new RDRequestParams();
        params.put("sign", sigin);
        params.put("pagenum", "" + start);
        params.put("pagesize", "" + rowCount);
        params.put("sort", sort);
        params.put("order", order);
        params.put("area", Global.getUser().getBareaname());
        params.put("userid", Global.getUser().getUserid());
        // Results arrive through the view; a network failure goes to loadDataFail as well.
        Requester.GET(params, new GetNoticePageListResponse() {

            @Override
            public void onFinish() {
                notification_intolist_View.setRefreshState();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                // Status SUCCESS with rows goes to loadDataSuccess, SUCCESS with no rows goes to
                // noData, and any other status or an unreadable status goes to loadDataFail.
                if (notification_intolist_Model.success(jsonObject)) {
                    if (notification_intolist_Model.hasData(jsonObject)) {
                        List<NotificationEntity> dataList = notification_intolist_Model.getDataList(jsonObject);
                        notification_intolist_View.loadDataSuccess(dataList);
                    } else {
                        notification_intolist_View.noData();
                    }
                } else {
                    notification_intolist_View.loadDataFail();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                notification_intolist_View.loadDataFail();
            }
        });
    }

    /**
     * Fetches the header picture record for the given name; the fragment calls it once with a
     * fixed name.
     */
    public void amtpBgPicList(String name) {
        String intermarriage = "/interfaces/amtpBgPicList" + ".do";
        // 加密
        Map<String, Object> treeMap = new TreeMap<>();
        treeMap.put("name", name);
        RDRequestParams params = new RDRequestParams();
        String sigin = GetKey.getSignCheckContentV1(treeMap, intermarriage, "YOUR_SIGN_KEY");
        params.put("sign", sigin);
        params.put("name", name);
        Requester.GET(params, new AmtpBgPicListResponse() {
            @Override
            public void onFinish() {
                notification_intolist_View.setRefreshState();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) throws JSONException {
                Log.d("======2.20.1APP背景图片接口", jsonObject.toString());
                // This endpoint reports success as SUCCEED, not the SUCCESS string the model
                // checks for the list; a missing status, amtpBgPic or message key throws out of
                // onSuccess instead of being caught here.
                if ("SUCCEED".equals(jsonObject.getString("status"))) {
                    JSONObject data = jsonObject.getJSONObject("amtpBgPic");
                    notification_intolist_View.userIntegralSuccess(data);
                } else {
                    notification_intolist_View.userIntegralFail(jsonObject.getString("message"));
                }
            }

            // A network failure leaves the header unchanged and tells the view nothing.
            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }
}
