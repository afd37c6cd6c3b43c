/*
 * Sits between the picture-selection screen and its model. Built with the view, it creates its own
 * model implementation, and on request it fetches picture entries and hands them straight back to
 * the view.
 */
package com.brivotro.train.ui.weike.selectpicture.presenter;

import android.app.Activity;

import com.brivotro.train.bean.PictureList;
import com.brivotro.train.ui.weike.selectpicture.model.SelectPicture_Model;
import com.brivotro.train.ui.weike.selectpicture.model.SelectPicture_Model_Impl;
import com.brivotro.train.ui.weike.selectpicture.view.SelectPicture_View;

import java.util.List;

public class SelectPicture_Presenter {

    private SelectPicture_Model select_picture_Model = null;
    private SelectPicture_View select_picture_View = null;
    private List<PictureList> pictureUrl;

    public SelectPicture_Presenter(SelectPicture_View selectPicture_view){
        select_picture_View = selectPicture_view;
        select_picture_Model = new SelectPicture_Model_Impl();
    }


    /**
     * Runs synchronously on the caller's thread: the model's result is stored in pictureUrl and
     * passed to the view's getPicturePath within this same call, null included.
     */
    public void getPictureUrl(Activity mActivity){
         pictureUrl = select_picture_Model.getPictureUrl(mActivity);
         select_picture_View.getPicturePath(pictureUrl);
    }

}
