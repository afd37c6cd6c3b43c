/*
 * Reads a picture string and a list of CarBrandDetail entries from a JSON object. exJson sets pic
 * first, then builds one detail for each array element and hands that element's parsing to
 * CarBrandDetail.exJson.
 */
package com.brivotro.train.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarBrand {
    /**
     * Starts as an empty list, so getCoordinatelist returns null only if setCoordinatelist was
     * given null.
     */
    private List<CarBrandDetail> coordinatelist = new ArrayList<CarBrandDetail>();
    private String pic = "";

    public List<CarBrandDetail> getCoordinatelist() {
        return coordinatelist;
    }

    public void setCoordinatelist(List<CarBrandDetail> coordinatelist) {
        this.coordinatelist = coordinatelist;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Appends to the current list without clearing it, so a second call on the same object adds
     * every entry again. If getJSONObject fails at index i, entries 0 to i-1 stay in the list and
     * pic is already set.
     */
    public void exJson(JSONObject jsonObject) {
        try {
            pic = jsonObject.getString("pic");
            JSONArray jsonArray = jsonObject.getJSONArray("coordinatelist");
            for(int i = 0 ; i < jsonArray.length();i ++){
                CarBrandDetail carBrandDetail = new CarBrandDetail();
                carBrandDetail.exJson(jsonArray.getJSONObject(i));
                coordinatelist.add(carBrandDetail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
