package com.brivotro.train.ui.set.model;

/**
 * 功能：设置model层实现类
 */

public class Set_Model_Impl implements Set_Model {
}
