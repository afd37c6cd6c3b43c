/*
 * Contract for loading the list of picture entries, given an Activity.
 */
package com.brivotro.train.ui.weike.selectpicture.model;

import android.app.Activity;

import com.brivotro.train.bean.PictureList;

import java.util.List;

public interface SelectPicture_Model {

    //获取图片路径
    List<PictureList> getPictureUrl(Activity mActivity);
}
