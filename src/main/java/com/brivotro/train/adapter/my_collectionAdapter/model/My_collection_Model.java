package com.brivotro.train.adapter.my_collectionAdapter.model;

/**
 * 描述：收藏列表model层 业务逻辑层
 */

public interface My_collection_Model {

	
}
