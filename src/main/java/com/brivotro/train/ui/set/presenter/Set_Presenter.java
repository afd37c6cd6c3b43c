/*
 * Links the settings screen to its model: the constructor stores the given view and creates its
 * own Set_Model_Impl, with no other methods.
 */
package com.brivotro.train.ui.set.presenter;

import com.brivotro.train.ui.set.model.Set_Model;
import com.brivotro.train.ui.set.model.Set_Model_Impl;
import com.brivotro.train.ui.set.view.Set_View;

/**
 * 功能：设置的控制层
 */

public class Set_Presenter {

    //设置model层接口
    private Set_Model set_Model = null;

    //设置view层接口
    private Set_View set_View = null;

    /**
     * 构造方法
     *
     * @param set_View
     *         view层接口
     */
    public Set_Presenter(Set_View set_View) {
        this.set_View = set_View;
        set_Model = new Set_Model_Impl();
    }
}
