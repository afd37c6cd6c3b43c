/*
 * Ties the sales-process screen to its model: the constructor keeps the view it is given and
 * creates its own Sellprocess_Model_Impl, and the class has no methods beyond the constructor.
 */
package com.brivotro.train.ui.sellprocess.presenter;

import com.brivotro.train.ui.sellprocess.model.Sellprocess_Model;
import com.brivotro.train.ui.sellprocess.model.Sellprocess_Model_Impl;
import com.brivotro.train.ui.sellprocess.view.Sellprocess_View;

/**
 * 功能：销售流程控制层
 */

public class Sellprocess_Presenter {

    //销售流程model层接口
    private Sellprocess_Model sellprocess_Model = null;

    //销售流程view层接口
    private Sellprocess_View sellprocess_View = null;

    /**
     * 构造方法
     * @param sellprocess_View
     * view层接口
     */
    public Sellprocess_Presenter(Sellprocess_View sellprocess_View) {
        this.sellprocess_View = sellprocess_View;
        sellprocess_Model = new Sellprocess_Model_Impl();
    }
}
