/*
 * Sends signed requests to collect an item, like a course or an information item, and add user
 * points, and passes the server's JSON replies to the view callbacks. Each public method builds a
 * parameter map, either from the model or inline, and computes a sign from that map, the endpoint
 * path and a key. It then puts the request values into params and sends them. The constructor
 * wires the view and creates the model, and the async reply callbacks read both fields. Replies to
 * collect and like calls also write static flags on two list fragments, while network failures and
 * finish events are ignored.
 */
package com.brivotro.train.ui.courseware_detail.presenter;

import android.util.Log;

import com.brivotro.train.requester.CollectionResponse;
import com.brivotro.train.requester.CourseThumbsResponse;
import com.brivotro.train.requester.InformationThumbsResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.UserIntegralResponse;
import com.brivotro.train.ui.courseware_detail.model.Courseware_detail_Model;
import com.brivotro.train.ui.courseware_detail.model.Courseware_detail_Model_Impl;
import com.brivotro.train.ui.courseware_detail.view.Courseware_detail_View;
import com.brivotro.train.ui.courseware_intolist.view.Courseware_intolistFragment;
import com.brivotro.train.ui.information_intolist.view.Information_intolistFragment;
import com.brivotro.train.util.GetKey;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Courseware_detail_Presenter {

    /**
     * Builds the parameter maps that get signed and judges each reply's status; it is created in
     * the constructor and only read afterwards.
     */
    private Courseware_detail_Model courseware_detail_Model = null;
    /**
     * Receives the message text from the reply callbacks; it is set once from the constructor
     * argument.
     */
    private Courseware_detail_View courseware_detail_View = null;


    public Courseware_detail_Presenter(Courseware_detail_View observer) {

        this.courseware_detail_View = observer;
        courseware_detail_Model = new Courseware_detail_Model_Impl();
    }

    // 收藏
    public void collection(String userid, String id, String trainresourcetype, String title, String type) {


        // The sign is computed over this model-built map, not over the params object assembled
        // below.
        Map<String, Object> map=courseware_detail_Model.returnDataMap(userid, id, trainresourcetype, title,type);
        RDRequestParams params =new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(map,"/interfaces/collection.do","YOUR_SIGN_KEY"));
        params.put("userid", userid);
        params.put("id", id);
        // The type key is sent only when the resource type is neither 课件 nor 测试; for example,
        // trainresourcetype 课件 sends userid, id, trainresourcetype and title, but no type.
        if (!"课件".equals(trainresourcetype) && !"测试".equals(trainresourcetype)){
            params.put("type", type);
        }
        params.put("trainresourcetype", trainresourcetype);
        params.put("title", title);

        Requester.GET(params, new CollectionResponse() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) throws JSONException {
                Log.d("======收藏课件", jsonObject.toString());
                // A status of SUCCEED decides success; after that, the message text tells whether
                // the item was collected or uncollected, since both outcomes come back from this
                // one call.
                if (courseware_detail_Model.success(jsonObject)) {

                    courseware_detail_View.collectionSuccess(jsonObject.getString("message"));
                    // Both fragments' static flags are set together, whatever kind of resource was
                    // collected; any other success message leaves them unchanged.
                    if (jsonObject.getString("message").equals("收藏成功")){
                        Courseware_intolistFragment.courseware_collect = "已收藏";
                        Information_intolistFragment.informationcollect = "已收藏";
                    }else if (jsonObject.getString("message").equals("取消收藏成功")){
                        Courseware_intolistFragment.courseware_collect = "取消收藏" ;
                        Information_intolistFragment.informationcollect = "取消收藏";
                    }
                } else {
                    courseware_detail_View.collectionFail(jsonObject.getString("message"));
                }

            }

            // A network failure calls no view method, so the view gets neither a success nor a
            // fail callback.
            @Override
            public void onFailure(Throwable throwable, String s) {

            }

            @Override
            public void onFinish() {

            }
        });







    }

    // 课程点赞
    public void coursePraise (String likeNoteId , String userId, String likeDataType) {

        Map<String, Object> map = courseware_detail_Model.returnCourseDataMap(userId, likeNoteId, likeDataType);

        RDRequestParams params = new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/courseThumbs.do", "YOUR_SIGN_KEY"));
        params.put("likenoteid", likeNoteId);
        params.put("userid", userId);
        params.put("likedatatype", likeDataType);

        Requester.GET(params, new CourseThumbsResponse() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) throws JSONException {

                Log.d("======课程点赞接口",jsonObject.toString());
                // Unlike collection, a reply that is not a success also writes the static flag,
                // setting courseware_prise to false.
                if (courseware_detail_Model.success(jsonObject)) {

                    courseware_detail_View.likeSuccess(jsonObject.getString("message"));
                    Courseware_intolistFragment.courseware_prise=true;
                } else {
                    courseware_detail_View.likeFail(jsonObject.getString("message"));
                    Courseware_intolistFragment.courseware_prise=false;
               }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {

            }

            @Override
            public void onFinish() {

            }
        });



    }

    // 资讯点赞
    public void informationPraise (String informationId, String userId) {


        Map<String, Object> map = courseware_detail_Model.returnInfoDataMap(userId, informationId);

        RDRequestParams params = new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/informationThumbs.do", "YOUR_SIGN_KEY"));
        params.put("informationid", informationId);
        params.put("userid", userId);

        Requester.GET(params, new InformationThumbsResponse() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) throws JSONException {

                Log.d("======咨询点赞接口",jsonObject.toString());

                // This endpoint returns its text under msg rather than message, so the two like
                // calls read different keys.
                if (courseware_detail_Model.success(jsonObject)) {

                    courseware_detail_View.likeSuccess(jsonObject.getString("msg"));
                    if (jsonObject.getString("msg").equals("已点赞")){
                        Information_intolistFragment.informationprisen = "已点赞";
                    }else if (jsonObject.getString("msg").equals("已取消点赞")){
                        Information_intolistFragment.informationprisen = "已取消点赞";
                    }
                } else {
                    courseware_detail_View.likeFail(jsonObject.getString("msg"));
                    // On failure the flag becomes 未操作; a success whose msg is neither of the two
                    // checked values keeps the earlier flag value.
                    Information_intolistFragment.informationprisen = "未操作";
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {

            }

            @Override
            public void onFinish() {

            }
        });


    }


    //增加积分
    public void userIntegral (String userid, String name) {

        // This map is built inline rather than by the model; a TreeMap iterates its keys in sorted
        // order, name before userid.
        Map<String, Object> map = new TreeMap<>();
        map.put("userid", userid);
        map.put("name", name);

        RDRequestParams params = new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/userIntegral.do", "YOUR_SIGN_KEY"));
        params.put("userid", userid);
        params.put("name", name);
        // This is the only call sent as POST, and its reply reaches no view method, so
        // userIntegralSuccess and userIntegralFail are not called from this class.
        Requester.POST(params, new UserIntegralResponse() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) throws JSONException {

                Log.d("======用户增加积分接口",jsonObject.toString());
                // the result of the status check is not used
                "SUCCEED".equals(jsonObject.getString("status"));

            }

            @Override
            public void onFailure(Throwable throwable, String s) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


}
