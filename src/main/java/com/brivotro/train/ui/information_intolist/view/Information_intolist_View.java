/*
 * Callbacks the information list presenter calls: background picture results plus three outcomes
 * of a page request.
 */
package com.brivotro.train.ui.information_intolist.view;

import com.brivotro.train.entity.InformationEntity;

import java.util.List;

import org.json.JSONObject;

public interface Information_intolist_View {
    void userIntegralSuccess(JSONObject jsonObject);
    void userIntegralFail(String string);
    void loadDataSuccess(List<InformationEntity> list);
    void loadDataFail();
    void noData();
}
