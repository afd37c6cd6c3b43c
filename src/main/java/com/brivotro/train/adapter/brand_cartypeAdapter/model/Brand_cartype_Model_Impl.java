package com.brivotro.train.adapter.brand_cartypeAdapter.model;

/**
 * 描述：车型列表model层，实现类，用户处理业务逻辑，父类
 */

public class Brand_cartype_Model_Impl implements Brand_cartype_Model {


}
