/*
 * Callbacks through which list pages, empty results, failures, header image data and request
 * completion are delivered to the fragment showing the test list.
 */
package com.brivotro.train.ui.specialtest_intolist.view;

import com.brivotro.train.entity.SpecialTestEntity;

import java.util.List;

import org.json.JSONObject;

public interface Specialtest_intolist_View {

    void loadDataFail();

    void loadDataSuccess(List<SpecialTestEntity> specialTests);

    void noData();

    void userIntegralSuccess(JSONObject data);

    void userIntegralFail(String msg);

    void setRefreshState();

    void loadGroupDataSuccess(List<SpecialTestEntity> specialTests);
}
