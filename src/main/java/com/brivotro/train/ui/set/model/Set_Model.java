package com.brivotro.train.ui.set.model;

/**
 * 功能：设置的model层接口
 */

public interface Set_Model {
}
