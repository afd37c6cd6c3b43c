package com.brivotro.train.adapter.weike.itempicture.view;

/**
 * 描述： 选择图片的view层<br>
 */
public interface Picture_View {



}
