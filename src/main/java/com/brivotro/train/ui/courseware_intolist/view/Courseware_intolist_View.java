package com.brivotro.train.ui.courseware_intolist.view;

import com.brivotro.train.entity.CoursewareEntity;

import java.util.List;

/**
 * Callbacks from Courseware_intolist_Presenter to the latest-courseware list.
 */
public interface Courseware_intolist_View {

    /**
     * One page of published courseware.
     */
    void loadDataSuccess(List<CoursewareEntity> list);

    /**
     * The reply was not SUCCEED or held no rows.
     */
    void noData();

    /**
     * The request itself failed.
     */
    void loadDataFail();
}
