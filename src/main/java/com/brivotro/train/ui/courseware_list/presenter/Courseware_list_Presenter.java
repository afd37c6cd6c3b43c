/*
 * Connects the courseware list screen to its data layer by keeping the view it is given and a
 * model in two private fields.
 */
package com.brivotro.train.ui.courseware_list.presenter;

import com.brivotro.train.ui.courseware_list.model.Courseware_list_Model;
import com.brivotro.train.ui.courseware_list.model.Courseware_list_Model_Impl;
import com.brivotro.train.ui.courseware_list.view.Courseware_list_View;

/**
 * Courseware_list_Presenter
 * 云课堂课件列表Presenter
 */
public class Courseware_list_Presenter {
    private Courseware_list_Model courseware_list_Model = null;
    private Courseware_list_View courseware_list_View = null;

    public Courseware_list_Presenter(Courseware_list_View courseware_list_View) {
        this.courseware_list_View = courseware_list_View;
        // Each presenter builds its own model instance, so the caller supplies only the view.
        courseware_list_Model = new Courseware_list_Model_Impl();
    }
}
