/*
 * Declares how a group test list reply is read: whether it succeeded, whether it holds data, and
 * its entries as SpecialTestEntity objects.
 */
package com.brivotro.train.ui.group_test_paper_list.model;

import com.brivotro.train.entity.SpecialTestEntity;

import java.util.List;

import org.json.JSONObject;

/**
 * Group_test_paper_list_Model
 * 云课堂题组测试数据层接口
 */
public interface Group_test_paper_list_Model {
    boolean success(JSONObject object);
    boolean hasData(JSONObject object);
    List<SpecialTestEntity> getDataList(JSONObject object);
}
