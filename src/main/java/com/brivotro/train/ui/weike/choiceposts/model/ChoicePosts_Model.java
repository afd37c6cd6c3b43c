/*
 * Contract the presenter uses to sign a post-list request, then check and parse the JSON reply's
 * result array.
 */
package com.brivotro.train.ui.weike.choiceposts.model;

import com.brivotro.train.bean.FaceTtoPost;

import java.util.List;

import org.json.JSONObject;

public interface ChoicePosts_Model {
    String returnFaceTtoPostKey(String business);
    List<FaceTtoPost> getFaceTtoPostListData(JSONObject response);
    boolean hasData(JSONObject jsonObject);
}
