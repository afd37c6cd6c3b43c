/*
 * Opens a picker for one image from the gallery or the camera, with cropping and compression
 * turned on. The result is delivered to the calling activity's onActivityResult.
 */
package com.brivotro.train.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 图片选择工具
 */
public class ImageUtil {

    /**
     * 打开相册（可拍照）选择一张图片，选择后可裁剪缩放，并压缩；
     * 结果在 onActivityResult 中用 PictureSelector.obtainMultipleResult(data) 取得，
     * 取第一项的 getCompressPath()。请求码为 PictureConfig.CHOOSE_REQUEST。
     */
    public static void onClickSelectImageZoom(Activity activity) {
        // maxSelectNum(1) together with SINGLE mode limits the returned list to one entry.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
