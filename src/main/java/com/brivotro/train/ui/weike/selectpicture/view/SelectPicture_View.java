/*
 * Callback through which the presenter delivers loaded picture entries to the screen.
 */
package com.brivotro.train.ui.weike.selectpicture.view;

import com.brivotro.train.bean.PictureList;

import java.util.List;

public interface SelectPicture_View {
    //获取图片路径
    void getPicturePath(List<PictureList> pictureUrl);
}
