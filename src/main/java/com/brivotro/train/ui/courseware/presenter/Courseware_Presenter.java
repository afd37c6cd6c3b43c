package com.brivotro.train.ui.courseware.presenter;

import com.brivotro.train.ui.courseware.model.Courseware_Model;
import com.brivotro.train.ui.courseware.model.Courseware_Model_Impl;
import com.brivotro.train.ui.courseware.view.Courseware_View;

/**
 *
 * category description:
 * <br/>课件页面的 presenter，连接视图与数据模型
 *
 */
public class Courseware_Presenter
{

    /**
     * the model of courseware fragment
     */
    private Courseware_Model courseware_Model = null;
    /**
     * the interface of fragment view
     */
    private Courseware_View courseware_View = null;
	
    /**
     * The view is stored as given and the model is always a new Courseware_Model_Impl; neither the
     * view nor the model is read again in this class.
     */
    public Courseware_Presenter(Courseware_View courseware_View)
    {
	this.courseware_View = courseware_View;
	    
	// 默认调用的数据模型
	this.courseware_Model = new Courseware_Model_Impl();
    }
}
