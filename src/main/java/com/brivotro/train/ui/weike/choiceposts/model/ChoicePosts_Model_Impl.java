/*
 * Builds the request signature for the /getPostList call and turns its JSON reply into FaceTtoPost
 * objects. The presenter calls hasData first and getFaceTtoPostListData only when it returns true.
 * Neither method throws JSONException; both print it and fall back to a default result.
 */
package com.brivotro.train.ui.weike.choiceposts.model;

import com.brivotro.train.bean.FaceTtoPost;
import com.brivotro.train.requester.URL;
import com.brivotro.train.util.GetKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoicePosts_Model_Impl implements ChoicePosts_Model {
    @Override
    public String returnFaceTtoPostKey(String business) {
        Map<String, Object> map = new HashMap<>();
        map.put("business",business);
        // The signature covers only the business entry, the same value the presenter posts,
        // together with the full /getPostList URL.
        String signCheckContentV1 = GetKey.getSignCheckContentV1(map, URL.getUrl("/getPostList"), "YOUR_SIGN_SECRET");
        return signCheckContentV1;
    }

    @Override
    public List<FaceTtoPost> getFaceTtoPostListData(JSONObject jsonObject) {
        List<FaceTtoPost> faceTtoPosts = new ArrayList<>();
        // If the result key is missing or an element is not an object, the exception is printed
        // and the posts parsed up to that point are returned.
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                FaceTtoPost faceTtoPost = new FaceTtoPost();
                faceTtoPost.analyseJson(jsonArray.getJSONObject(i));
                faceTtoPosts.add(faceTtoPost);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return faceTtoPosts;
    }

    @Override
    public boolean hasData(JSONObject jsonObject) {
        boolean flag = false;
        try {
            // A missing key returns false early. A value that is present but not an array makes
            // getJSONArray throw, which also ends as false.
            if (!jsonObject.has("result")) return false;
            JSONArray result = jsonObject.getJSONArray("result");
            if (result != null && result.length() > 0) {
                flag = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flag;
    }
}
