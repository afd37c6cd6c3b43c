package com.brivotro.train.adapter.weike.itempicture.model;

/**
 * 描述： 选择图片的model层的实现<br>
 */
public class Picture_Model_Impl implements Picture_Model {
}
