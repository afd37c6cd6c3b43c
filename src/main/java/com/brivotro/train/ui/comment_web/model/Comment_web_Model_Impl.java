/*
 * Parses picture lists from a JSON object with org.json. Each method always returns a new,
 * non-null list. A JSONException is printed, and the method returns the items parsed before the
 * failure.
 */
package com.brivotro.train.ui.comment_web.model;

import com.brivotro.train.entity.AudiSportPic;
import com.brivotro.train.entity.Picture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment_web_Model_Impl implements Comment_web_Model {


    @Override
    public List<AudiSportPic> getDataList(JSONObject jsonObject) {
        List<AudiSportPic> audiSportPiclist = new ArrayList<>();
        try {
            // getJSONArray throws if picList is missing or is not an array. In that case the
            // returned list is empty.
            JSONArray array1 = jsonObject.getJSONArray("picList");
            for (int i = 0; i < array1.length(); i++) {
                AudiSportPic audiSportPic = new AudiSportPic();
                // Each AudiSportPic parses its own element. An element that is not an object
                // throws and ends the loop early.
                audiSportPic.analysis(array1.getJSONObject(i));
                audiSportPiclist.add(audiSportPic);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return audiSportPiclist;
    }


    @Override
    public List<Picture> getInformationidPicList(JSONObject jsonObject) {
        List<Picture> PicList = new ArrayList<>();
        try {
            JSONArray array = jsonObject.getJSONArray("informationidPicList");
            for (int i = 0; i < array.length(); i++) {
                Picture pic = new Picture();
                // String.valueOf accepts any element type. For example, the number 5 becomes "5"
                // and a JSON null becomes "null".
                pic.setPic(String.valueOf(array.get(i)));
                PicList.add(pic);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return PicList;
    }
}
