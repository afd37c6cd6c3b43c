/*
 * Sends two signed POST requests to the server and hands each parsed success response to the view
 * callback. Each method copies its request fields into a TreeMap, which keeps the keys in sorted
 * order, and builds a sign from that map, the endpoint path and a key string. It then posts the
 * same fields plus the sign through Requester. On success, the model turns the JSON into a list
 * and the presenter forwards it with the caller's extra arguments. Failure and finish callbacks
 * are empty, so the view hears nothing when a request fails.
 */
package com.brivotro.train.ui.comment_web.presenter;

import com.brivotro.train.entity.AudiSportPic;
import com.brivotro.train.entity.Picture;
import com.brivotro.train.requester.GetAudiSportPicForPageResponse;
import com.brivotro.train.requester.GetAudiSportPicListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.comment_web.model.Comment_web_Model;
import com.brivotro.train.ui.comment_web.model.Comment_web_Model_Impl;
import com.brivotro.train.ui.comment_web.view.Comment_web_View;
import com.brivotro.train.util.GetKey;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Comment_web_Presenter {
    private Comment_web_Model comment_web_Model = null;
    private Comment_web_View comment_web_View = null;

    public Comment_web_Presenter(Comment_web_View comment_web_View){
        this.comment_web_View = comment_web_View;
        // The model is created here and is only used to parse responses; the view is whoever
        // constructed the presenter.
        comment_web_Model = new Comment_web_Model_Impl();
    }

    //根据新闻id 获取图片详情
    public void getPicList(final String informationid , final String activityid,final String title,final String photoUrl){

        // The sign covers only informationid, which is the only field sent. The other three
        // arguments are never sent and are returned to the view unchanged.
        Map<String,Object> map = new TreeMap<String,Object>();
        map.put("informationid",informationid);
        String sign = GetKey.getSignCheckContentV1(map,"/interfaces/getAudiSportPicList.do", "YOUR_SIGN_KEY");

        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("informationid",informationid);

        Requester.POST(params,new GetAudiSportPicListResponse(){
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                List<Picture> infolist = comment_web_Model.getInformationidPicList(response);
                // The view gets the parsed list together with the caller's ids, title and photo,
                // so it can store them as share data.
                comment_web_View.getInformationidPicList(infolist,informationid,activityid,title,photoUrl);
            }

            @Override
            public void onFailure(Throwable e, String errorResponse) {

            }

            @Override
            public void onFinish() {

            }
        });
    }




    //获取音频，视频图片资源真实地址
    public void getAudiSportPicForPage(final String pagenum, final String activityid,final String num, final String type){

        // num is neither signed nor sent; it only travels back to the view, which uses it as an
        // index into the returned list.
        Map<String,Object> map = new TreeMap<String,Object>();
        map.put("pagenum",pagenum);
        map.put("activityid",activityid);
        map.put("type",type);
        String sign = GetKey.getSignCheckContentV1(map,"/interfaces/getAudiSportPicForPage.do", "YOUR_SIGN_KEY");

        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("pagenum",pagenum);
        params.put("activityid",activityid);
        params.put("type",type);

        Requester.POST(params, new GetAudiSportPicForPageResponse(){


            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                List<AudiSportPic> picList = comment_web_Model.getDataList(response);
                comment_web_View.getAudiSportPicList(picList,num,type);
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
