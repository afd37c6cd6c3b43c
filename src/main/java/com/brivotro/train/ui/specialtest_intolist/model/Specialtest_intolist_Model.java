/*
 * Declares how the special test list screen builds its request map and reads a JSON reply: success
 * first, then whether data exists, then the special or group entity list.
 */
package com.brivotro.train.ui.specialtest_intolist.model;

import com.brivotro.train.entity.SpecialTestEntity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface Specialtest_intolist_Model {

	Map<String, Object> returnDataMap(String userid, String pagesize,   //全部内容转map
              String pagenum, String type, String bareaname,
              String sareaname);

    boolean success(JSONObject result);   //是否成功

    boolean hasData(JSONObject result);   //是否有数据

    List<SpecialTestEntity> getDataList(JSONObject result);    //返回单个对象的集合

    List<SpecialTestEntity> getGroupDataList(JSONObject result);    //返回单个对象的集合
}
