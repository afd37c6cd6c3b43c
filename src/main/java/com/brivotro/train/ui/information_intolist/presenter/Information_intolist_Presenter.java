/*
 * Runs the two network requests of the information list screen and reports results to its view.
 * initDate fetches one page, sort and order included, and routes the reply through the model to
 * loadDataSuccess, noData or loadDataFail. amtpBgPicList fetches a background picture record by
 * name. Both requests send a sign built from a TreeMap of the same values they send as plain
 * parameters, and both reply through anonymous Requester callbacks that call the view.
 */
package com.brivotro.train.ui.information_intolist.presenter;

import android.util.Log;

import com.brivotro.train.entity.InformationEntity;
import com.brivotro.train.requester.AmtpBgPicListResponse;
import com.brivotro.train.requester.InformationPagelistResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.information_intolist.model.Information_intolist_Model;
import com.brivotro.train.ui.information_intolist.model.Information_intolist_Model_Impl;
import com.brivotro.train.ui.information_intolist.view.Information_intolist_View;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Information_intolist_Presenter {
    private Information_intolist_Model information_intolist_Model = null;
    private Information_intolist_View information_intolist_View = null;

    /**
     * The model is created here, not passed in, so each presenter has its own
     * Information_intolist_Model_Impl.
     */
    public Information_intolist_Presenter(Information_intolist_View information_intolist_View) {
        this.information_intolist_View = information_intolist_View;
        information_intolist_Model = new Information_intolist_Model_Impl();

    }

    /**
     * pageNum is sent as given. The fragment passes an offset, page index times page size, so page
     * 2 of 10 arrives as "20".
     */
    public void initDate(String pageNum, String pageSize,String sort,String order) {

        Map<String, Object> map = information_intolist_Model.returnDataMap(pageNum, pageSize, sort,order, Global.getUser().getUserid());
        RDRequestParams params = new RDRequestParams();
        // The sign covers the same five values the params carry below, plus the endpoint path and
        // key. A value added to params but not to the map is left out of the sign.
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/informationPagelist.do", "YOUR_SIGN_KEY"));
        params.put("pagenum",pageNum);
        params.put("pagesize",pageSize);
        params.put("sort",sort);
        params.put("order",order);
        params.put("userid",Global.getUser().getUserid());
        Requester.GET(params, new InformationPagelistResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) throws JSONException {
                Log.d("======资讯列表接口",jsonObject.toString());
                // A non-SUCCEED status goes to loadDataFail. A SUCCEED reply with an empty or
                // missing informationlist goes to noData, and only a non-empty list reaches
                // loadDataSuccess.
                if (information_intolist_Model.success(jsonObject)){
                    if (information_intolist_Model.hasData(jsonObject)){
                        List<InformationEntity> list=information_intolist_Model.getDataList(jsonObject);
                        information_intolist_View.loadDataSuccess(list);

                    }else {
                        information_intolist_View.noData();
                    }
                }else {
                    information_intolist_View.loadDataFail();
                }
            }

            @Override
            public void onFailure(Throwable error, String responseString) {
                // Transport failures end in the same view call as a non-success status, so the
                // view cannot tell them apart.
                information_intolist_View.loadDataFail();
            }

            @Override
            public void onFinish() {

            }
        });

    }
    /**
     * Signed over the single name value. The fragment passes the screen label, and the reply is
     * read from amtpBgPic.
     */
    public void amtpBgPicList(String name){
        Map<String,Object> map=new TreeMap<>();
        map.put("name",name);

        RDRequestParams params=new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/amtpBgPicList.do", "YOUR_SIGN_KEY"));
        params.put("name",name);

        Requester.GET(params, new AmtpBgPicListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) throws JSONException {
                Log.d("======2.20.1APP背景图片接口",jsonObject.toString());
                // On SUCCEED the amtpBgPic object goes to the view. Otherwise the message field is
                // passed on, and if it is absent getString throws from this callback.
                if ("SUCCEED".equals(jsonObject.getString("status")))
                    information_intolist_View.userIntegralSuccess(jsonObject.getJSONObject("amtpBgPic"));
                else
                    information_intolist_View.userIntegralFail(jsonObject.getString("message"));
            }

            @Override
            public void onFailure(Throwable error, String responseString) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
