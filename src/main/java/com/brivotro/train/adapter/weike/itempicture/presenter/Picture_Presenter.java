/*
 * Pairs a picture-selection view with a model: the constructor stores the given view and creates a
 * fresh Picture_Model_Impl, so every presenter owns its own model instance.
 */
package com.brivotro.train.adapter.weike.itempicture.presenter;

import com.brivotro.train.adapter.weike.itempicture.model.Picture_Model;
import com.brivotro.train.adapter.weike.itempicture.model.Picture_Model_Impl;
import com.brivotro.train.adapter.weike.itempicture.view.Picture_View;

/**
 * 描述： 选择图片的presenter层<br>
 */
public class Picture_Presenter {



    private Picture_Model picture_Model = null;//model层的对象
    private Picture_View picture_View = null;//View层的对象

    public Picture_Presenter(Picture_View picture_View) {
        this.picture_View = picture_View;
        picture_Model = new Picture_Model_Impl();
    }




}
