/*
 * Drives the banner web screen's network actions: each request method builds a TreeMap of its
 * request fields, has GetKey sign it with an endpoint path, puts the signature and the same fields
 * into RDRequestParams, and sends a GET or POST through Requester. Except for the integral
 * request, response callbacks run the model's status check and report success or failure with the
 * server's message to the view. The presenter holds no state beyond the view passed in and a model
 * it creates itself.
 */
package com.brivotro.train.ui.banner_web.presenter;

import android.util.Log;

import com.brivotro.train.requester.CltLikeResponse;
import com.brivotro.train.requester.CollectionResponse;
import com.brivotro.train.requester.CourseThumbsResponse;
import com.brivotro.train.requester.InformationThumbsResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.UserIntegralResponse;
import com.brivotro.train.ui.banner_web.model.Banner_web_Model;
import com.brivotro.train.ui.banner_web.model.Banner_web_Model_Impl;
import com.brivotro.train.ui.banner_web.view.Banner_web_View;
import com.brivotro.train.util.GetKey;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Banner_web_Presenter {
    private Banner_web_Model banner_web_Model = null;
    private Banner_web_View banner_web_View = null;
    /**
     * Keeps the given view for callbacks and creates its own model implementation; no other model
     * can be supplied.
     */
    public Banner_web_Presenter(Banner_web_View banner_web_View) {
        this.banner_web_View =banner_web_View;
        banner_web_Model = new Banner_web_Model_Impl();
    }

    /**
     * Delegates unchanged to the model's URL check.
     */
    public boolean needUserid(String url){
        return banner_web_Model.needUserid(url);
    }

    /**
     * Likes a course item; flag is not sent to the server and is handed back to the view only on
     * success, so the caller can tell which action completed.
     */
    public void praise(String userid,String likenoteid,String likedatatype,final String flag){
        Map<String,Object> map = banner_web_Model.returnInfoDataMap(userid,likenoteid,likedatatype);
        RDRequestParams params = new RDRequestParams();
        // The signed map and the fields put below carry the same three keys and values.
        params.put("sign", GetKey.getSignCheckContentV1(map,"/interfaces/courseThumbs.do","YOUR_SIGN_KEY"));
        params.put("userid",userid);
        params.put("likenoteid",likenoteid);
        params.put("likedatatype",likedatatype);
        Requester.GET(params, new CourseThumbsResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("======课程点赞接口",response.toString());
                // A missing message key throws JSONException, which is only logged, so the view
                // then receives neither callback.
                try {
                    if (banner_web_Model.success(response)){
                        banner_web_View.praiseSuccess(response.getString("message"),flag);
                    }else {
                        banner_web_View.praiseFail(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorResponse) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same flow as praise but for an information item with its own endpoint path; the argument
     * order is informationid before userid, unlike the model builder it calls.
     */
    public void informationPraise(String informationid,String userid,final String flag){
        Map<String,Object> map = banner_web_Model.returnInfoDataMap(userid,informationid);
        RDRequestParams params=new RDRequestParams();
        params.put("sign",
                GetKey.getSignCheckContentV1(map,"/interfaces/informationThumbs.do",
                        "YOUR_SIGN_KEY"));
        params.put("informationid",informationid);
        params.put("userid",userid);
        Requester.GET(params, new InformationThumbsResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("======咨询点赞接口",response.toString());
                try {
                    if (banner_web_Model.success(response)){
                        // This endpoint's reply is read for its text under msg rather than
                        // message.
                        banner_web_View.praiseSuccess(response.getString("msg"),flag);
                    }else {
                        banner_web_View.praiseFail(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorResponse) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds and signs its map inline instead of through the model, and sends it as a POST; the
     * reply is only logged, so the view is never told the outcome.
     */
    public void userIntegral(String userid,String name){
        Map<String,Object> dataMap=new TreeMap<>();
        dataMap.put("userid",userid);
        dataMap.put("name",name);
        RDRequestParams params=new RDRequestParams();
        params.put("sign",
                GetKey.getSignCheckContentV1(dataMap,"/interfaces/userIntegral.do","YOUR_SIGN_KEY"));
        params.put("userid",userid);
        params.put("name",name);
        Requester.POST(params, new UserIntegralResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======用户增加积分接口",response.toString());
            }

            @Override
            public void onFailure(Throwable e, String errorResponse) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Collects a resource: the model builds the signed map, and the params below repeat its
     * fields, including leaving out type for the two resource types the model excludes.
     */
    public void collection(String userid,String id,String trainresourcetype,String title,String type){
        Map<String, Object> dataMap = banner_web_Model.returnDataMap(userid,id,trainresourcetype,title,type);
        RDRequestParams params = new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(dataMap, "/interfaces/collection.do", "YOUR_SIGN_KEY"));
        params.put("userid", userid);
        params.put("id", id);
        if (!"课件".equals(trainresourcetype) && !"测试".equals(trainresourcetype)) {
            params.put("type", type);
        }
        params.put("trainresourcetype", trainresourcetype);
        params.put("title", title);
        Requester.GET(params, new CollectionResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======收藏课件", response.toString());
                if (banner_web_Model.success(response)){
                    banner_web_View.collectionSuccess(response.getString("message"));
                }else {
                    banner_web_View.collectionFail(response.getString("message"));
                }
            }

            @Override
            public void onFailure(Throwable e, String errorResponse) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Likes through the cltLike endpoint with five fields, signed over a map built inline; the
     * reply is handled as in praise, returning flag to the view on success.
     */
    public void etcPraise(String liketype,String datatype,String dataid,String userid,String activityid,final String flag){
        Map<String,Object> dataMap = new TreeMap<>();
        dataMap.put("liketype",liketype);
        dataMap.put("datatype",datatype);
        dataMap.put("dataid",dataid);
        dataMap.put("userid",userid);
        dataMap.put("activityid",activityid);
        // The signature is computed before params are filled, over the same five keys and values
        // sent below.
        String signCheckContent = GetKey.getSignCheckContentV1(dataMap,"/interfaces/cltLike.do", "YOUR_SIGN_KEY");

        RDRequestParams params = new RDRequestParams();
        params.put("sign", signCheckContent);
        params.put("liketype", liketype);
        params.put("datatype", datatype);
        params.put("dataid", dataid);
        params.put("userid", userid);
        params.put("activityid", activityid);
        Requester.POST(params, new CltLikeResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    if (banner_web_Model.success(response)){
                        banner_web_View.praiseSuccess(response.getString("message"),flag);
                    }else {
                        banner_web_View.praiseFail(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorResponse) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
