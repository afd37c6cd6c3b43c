/*
 * Callbacks the presenter makes on the screen: three outcomes of a list request, and success or
 * failure of the background picture request.
 */
package com.brivotro.train.ui.group_test_paper_list.view;

import com.brivotro.train.entity.SpecialTestEntity;

import java.util.List;

import org.json.JSONObject;

/**
 * Group_test_paper_list_View
 * 云课堂题组测试视图层接口
 */
public interface Group_test_paper_list_View {
    void loadDataSuccess(List<SpecialTestEntity> dataList);
    void noData();
    void loadDataFail();
    void userIntegralSuccess(JSONObject jsonObject);
    void userIntegralFail(String msg);
}
