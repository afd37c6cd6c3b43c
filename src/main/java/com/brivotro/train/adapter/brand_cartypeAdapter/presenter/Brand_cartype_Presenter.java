/*
 * Links the car type list view to its model: the constructor stores the given view and creates a
 * new Brand_cartype_Model_Impl, and both references stay private to this presenter.
 */
package com.brivotro.train.adapter.brand_cartypeAdapter.presenter;

import com.brivotro.train.adapter.brand_cartypeAdapter.model.Brand_cartype_Model;
import com.brivotro.train.adapter.brand_cartypeAdapter.model.Brand_cartype_Model_Impl;
import com.brivotro.train.adapter.brand_cartypeAdapter.view.Brand_cartype_View;

/**
 * 描述：车型列表Presenter层，关联View model 的桥梁,父类
 */

public class Brand_cartype_Presenter {

	private Brand_cartype_Model brand_cartype_Model=null;
	private Brand_cartype_View brand_cartype_View=null;
	
	public Brand_cartype_Presenter(Brand_cartype_View brand_cartype_View) {
		this.brand_cartype_View=brand_cartype_View;
		this.brand_cartype_Model=new Brand_cartype_Model_Impl();
	}
	
	
	
}
