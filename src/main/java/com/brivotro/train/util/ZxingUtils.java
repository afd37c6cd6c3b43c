/*
 * Renders text as a black-and-white QR code bitmap through zxing. It returns null for empty
 * content, non-positive sizes or an encoding error.
 */
package com.brivotro.train.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具（zxing）
 */
public class ZxingUtils {

    /**
     * 生成二维码位图
     *
     * @param content 二维码内容（文字或网址）
     * @param width   位图宽度，单位像素
     * @param height  位图高度，单位像素
     * @return 黑白二维码位图；内容为空或编码失败时返回 null
     */
    public static Bitmap createBitmap(String content, int width, int height) {
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        // UTF-8 lets non-ASCII text such as Chinese be encoded. Level M sets a middle
        // error-correction strength.
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        // 留一点白边，方便扫描
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Width and height come from the matrix rather than the arguments, so the pixel array
            // and the bitmap match whatever size the encoder produced.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are stored row by row. For w = 200, the point x = 3, y = 2 lands at
                    // index 2 * 200 + 3 = 403, which matches the stride w passed to setPixels.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
