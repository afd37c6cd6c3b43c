/*
 * Pairs a Kc_list_View with a new Kc_list_Model_Impl at construction and holds both; it offers no
 * methods.
 */
package com.brivotro.train.ui.kc_list.presenter;

import com.brivotro.train.ui.kc_list.model.Kc_list_Model;
import com.brivotro.train.ui.kc_list.model.Kc_list_Model_Impl;
import com.brivotro.train.ui.kc_list.view.Kc_list_View;

public class Kc_list_Presenter {

    private Kc_list_Model kc_list_Model = null;
    private Kc_list_View kc_list_View = null;

    public Kc_list_Presenter(Kc_list_View kc_list_View) {
        this.kc_list_View = kc_list_View;
        kc_list_Model = new Kc_list_Model_Impl();
    }
}
