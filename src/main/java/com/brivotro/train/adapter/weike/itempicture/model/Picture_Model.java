package com.brivotro.train.adapter.weike.itempicture.model;

/**
 * 描述： 选择图片的model层<br>
 */
public interface Picture_Model {



}
