package com.brivotro.train.adapter.brand_cartypeAdapter.view;

/**
 * 描述：车型列表view显示层，父类
 */

public interface Brand_cartype_View {


	
	
}
