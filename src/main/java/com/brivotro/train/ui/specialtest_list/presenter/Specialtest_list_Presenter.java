/*
 * Connects a Specialtest_list_View with a model. The constructor stores the given view and creates
 * a new Specialtest_list_Model_Impl, so each presenter owns its own model instance, typed through
 * the interface. It has no members beyond these two fields and the constructor.
 */
package com.brivotro.train.ui.specialtest_list.presenter;

import com.brivotro.train.ui.specialtest_list.model.Specialtest_list_Model;
import com.brivotro.train.ui.specialtest_list.model.Specialtest_list_Model_Impl;
import com.brivotro.train.ui.specialtest_list.view.Specialtest_list_View;

public class Specialtest_list_Presenter {
    private Specialtest_list_Model specialtest_list_Model = null;
    private Specialtest_list_View specialtest_list_View = null;
    public Specialtest_list_Presenter(Specialtest_list_View specialtest_list_View) {
        this.specialtest_list_View = specialtest_list_View;
        specialtest_list_Model = new Specialtest_list_Model_Impl();
    }
}
