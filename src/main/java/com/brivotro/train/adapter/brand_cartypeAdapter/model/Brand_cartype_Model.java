package com.brivotro.train.adapter.brand_cartypeAdapter.model;

/**
 * 描述：车型列表model层 业务逻辑层
 */

public interface Brand_cartype_Model {



}
