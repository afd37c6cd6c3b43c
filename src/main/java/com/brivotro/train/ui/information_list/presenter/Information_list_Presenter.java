/*
 * Presenter for the information list that links the view passed to its constructor with a model it
 * creates itself. It offers no methods beyond the constructor, so it sends no requests and makes
 * no view calls.
 */
package com.brivotro.train.ui.information_list.presenter;

import com.brivotro.train.ui.information_list.model.Information_list_Model;
import com.brivotro.train.ui.information_list.model.Information_list_Model_Impl;
import com.brivotro.train.ui.information_list.view.Information_list_View;

/**
 * 资讯列表 - Presenter层对象
 */
public class Information_list_Presenter {

    private Information_list_Model information_list_Model = null;
    private Information_list_View information_list_View = null;

    public Information_list_Presenter(Information_list_View information_list_View){
        this.information_list_View = information_list_View;
        information_list_Model = new Information_list_Model_Impl();
    }


}
