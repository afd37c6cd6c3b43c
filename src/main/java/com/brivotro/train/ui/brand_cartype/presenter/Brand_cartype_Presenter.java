/*
 * Presenter for the brand/product screen that keeps the view it is given and builds its own model
 * in the constructor. It defines no other methods, so it only stores these two references.
 */
package com.brivotro.train.ui.brand_cartype.presenter;

import com.brivotro.train.ui.brand_cartype.model.Brand_cartype_Model;
import com.brivotro.train.ui.brand_cartype.model.Brand_cartype_Model_Impl;
import com.brivotro.train.ui.brand_cartype.view.Brand_cartype_View;

public class Brand_cartype_Presenter {
    private Brand_cartype_Model brand_cartype_Model = null;
    private Brand_cartype_View brand_cartype_View = null;

    /**
     * 构造函数
     *
     * @param brand_cartype_View
     */
    public Brand_cartype_Presenter(Brand_cartype_View brand_cartype_View) {
        this.brand_cartype_View = brand_cartype_View;
        // The model is always this concrete implementation and is never passed in from outside.
        brand_cartype_Model = new Brand_cartype_Model_Impl();
    }


}
