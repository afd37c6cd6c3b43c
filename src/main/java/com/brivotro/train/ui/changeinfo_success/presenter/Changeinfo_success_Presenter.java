/*
 * Presenter for the change-info success screen. It keeps the view passed in and builds its own
 * model in the constructor. It has no other methods, so it only holds these two references.
 */
package com.brivotro.train.ui.changeinfo_success.presenter;

import com.brivotro.train.ui.changeinfo_success.model.Changeinfo_success_Model;
import com.brivotro.train.ui.changeinfo_success.model.Changeinfo_success_Model_Impl;
import com.brivotro.train.ui.changeinfo_success.view.Changeinfo_success_View;

public class Changeinfo_success_Presenter {
    private Changeinfo_success_Model changeinfo_success_Model = null;
    private Changeinfo_success_View  changeinfo_success_View = null;

    /**
     * 构造函数
     * @param changeinfo_success_View
     */
    public Changeinfo_success_Presenter(Changeinfo_success_View changeinfo_success_View) {
        this.changeinfo_success_View = changeinfo_success_View;
        // The model is always this concrete class and is not supplied by the caller.
        changeinfo_success_Model = new Changeinfo_success_Model_Impl();
    }


}
