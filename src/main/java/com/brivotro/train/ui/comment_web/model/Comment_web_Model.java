/*
 * Model contract that turns one JSON object into the comment web screen's picture lists.
 */
package com.brivotro.train.ui.comment_web.model;

import com.brivotro.train.entity.AudiSportPic;
import com.brivotro.train.entity.Picture;

import java.util.List;

import org.json.JSONObject;

public interface Comment_web_Model {
    List<AudiSportPic> getDataList(JSONObject jsonObject);
    List<Picture> getInformationidPicList(JSONObject jsonObject);
}
