package com.brivotro.train.adapter.my_collectionAdapter.model;

/**
 * 描述：收藏列表model层，实现类，用户处理业务逻辑，父类
 */

public class My_collection_Model_Impl implements My_collection_Model {


}
