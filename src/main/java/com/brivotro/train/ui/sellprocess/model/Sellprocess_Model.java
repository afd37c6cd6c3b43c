package com.brivotro.train.ui.sellprocess.model;

/**
 * 功能：销售流程的model层接口
 */

public interface Sellprocess_Model {
}
