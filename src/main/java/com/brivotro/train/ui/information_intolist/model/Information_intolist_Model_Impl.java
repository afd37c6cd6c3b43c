/*
 * Builds the parameters for the paged information list request and reads its JSON reply. The
 * presenter calls returnDataMap before sending, then calls success, hasData and getDataList in
 * that order on the reply, reading the status field and the informationlist array.
 */
package com.brivotro.train.ui.information_intolist.model;

import com.brivotro.train.entity.InformationEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Information_intolist_Model_Impl implements Information_intolist_Model {
    @Override
    public Map<String, Object> returnDataMap(String pageNum, String pageSize,String sort,String order,String userid) {
        // A TreeMap keeps keys in ascending order, so iterating the map for signing follows key
        // order, not insertion order.
        Map<String, Object> ret=new TreeMap<>();
        ret.put("pagenum",pageNum);
        ret.put("pagesize",pageSize);
        ret.put("sort",sort);
        ret.put("order",order);
        ret.put("userid",userid);

        return ret;
    }

    @Override
    public boolean success(JSONObject object) throws JSONException {
        // getString throws JSONException when status is absent, and the caller must handle it.
        if ("SUCCEED".equals(object.getString("status"))){
            return true;
        }
        return false;
    }

    @Override
    public boolean hasData(JSONObject object) {

        try {
            // A missing key or a non-array value gives false instead of an exception, so the
            // caller reports no data.
            if (object.has("informationlist")){
                JSONArray array=object.getJSONArray("informationlist");
                if (array!=null && array.length()>0){
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<InformationEntity> getDataList(JSONObject object) {

        List<InformationEntity> list=new ArrayList<>();
        try {
            // On a JSON error the entries parsed so far are kept and returned, so the list can be
            // partial or empty.
            JSONArray array=object.getJSONArray("informationlist");
            for (int i = 0; i < array.length(); i++) {

                InformationEntity infoEnti=new InformationEntity();
                infoEnti.analysis(array.getJSONObject(i));
                list.add(infoEnti);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
