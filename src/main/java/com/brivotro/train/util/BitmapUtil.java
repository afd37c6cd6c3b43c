/*
 * Stateless helpers that build new bitmaps from an input one, returning the input unchanged when
 * no work applies.
 */
package com.brivotro.train.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 位图缩放和裁剪
 */
public class BitmapUtil {

    /**
     * 按比例缩放位图，如 scale 为 2 时宽高都变为两倍；scale 不大于 0 时返回原图
     */
    public Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null || scale <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // For example, a 200x100 bitmap at scale 0.5 becomes 100x50; true turns on filtering for
        // smoother results.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 从左上角开始裁出 width x height 的部分（保留图片顶部）；超出原图的宽高按原图算
     */
    public Bitmap cut(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // Asking for 300x300 of a 200x400 bitmap yields its top-left 200x300.
        int w = Math.min(width, bitmap.getWidth());
        int h = Math.min(height, bitmap.getHeight());
        if (w <= 0 || h <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, w, h);
    }
}
