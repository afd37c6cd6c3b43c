/*
 * Encodes a bitmap as lossless PNG bytes and can recycle it afterwards.
 */
package com.brivotro.train.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 微信分享工具
 */
public class WXUtils {

    /**
     * 位图转为 PNG 字节数组（微信分享的缩略图数据）
     *
     * @param bmp         位图
     * @param needRecycle 转换后是否回收位图
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling must follow compress, which still reads the pixels. Once the bitmap is
        // recycled, the caller must not draw or reuse bmp.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
