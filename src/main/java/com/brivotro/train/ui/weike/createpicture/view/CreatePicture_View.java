package com.brivotro.train.ui.weike.createpicture.view;

/**
 * Receives the outcome of making a picture; called synchronously inside createPicture.
 */
public interface CreatePicture_View {
    //图片已保存，path 为图片文件路径
    void createSuccess(String path);

    //图片保存失败
    void createFail();
}
