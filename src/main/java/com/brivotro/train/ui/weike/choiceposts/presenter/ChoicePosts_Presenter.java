/*
 * Runs the post-list request. It gets a signature from the model, posts the business value to the
 * signed /getPostList URL, and on success passes the parsed posts to the view. The view is called
 * back only when the reply has a non-empty result array. Failure and finish callbacks are empty,
 * so a failed or empty reply leaves the view showing what it already had.
 */
package com.brivotro.train.ui.weike.choiceposts.presenter;

import android.util.Log;

import com.brivotro.train.bean.FaceTtoPost;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.URL;
import com.brivotro.train.requester.UnnamedCourseResponse;
import com.brivotro.train.ui.weike.choiceposts.model.ChoicePosts_Model;
import com.brivotro.train.ui.weike.choiceposts.model.ChoicePosts_Model_Impl;
import com.brivotro.train.ui.weike.choiceposts.view.ChoicePosts_View;

import java.util.List;

import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class ChoicePosts_Presenter {
    private ChoicePosts_Model choice_posts_Model = null;
    private ChoicePosts_View choice_posts_View = null;

    public ChoicePosts_Presenter(ChoicePosts_View choice_posts_View) {
        this.choice_posts_View = choice_posts_View;
        choice_posts_Model = new ChoicePosts_Model_Impl();
    }

    public void requestFaceTtoPostData(String business) {
        RDRequestParams paras = new RDRequestParams();
        paras.put("business", business);

        // The key is signed over the same business value that goes into the body, so any parameter
        // added to paras must also be added to the signed map.
        String signKey = choice_posts_Model.returnFaceTtoPostKey(business);
        Log.e("onClick: ", URL.GETSIGNURL("/getPostList", signKey));
        Requester.POST(URL.GETSIGNURL("/getPostList", signKey), paras, new UnnamedCourseResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // hasData guards parsing, so the view never receives an empty list from this path.
                if(ChoicePosts_Presenter.this.choice_posts_Model.hasData(response)){
                    List<FaceTtoPost> list = ChoicePosts_Presenter.this.choice_posts_Model.getFaceTtoPostListData(response);
                    ChoicePosts_Presenter.this.choice_posts_View.requestFaceTtoPostSuccess(list);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }

            @Override
            public void onFinish() {

            }
        });

    }
}
