/*
 * Turns a text string into a QR code bitmap with ZXing. getQrCodeImage sets UTF-8 encoding, the
 * highest error-correction level and no quiet-zone margin, and asks MultiFormatWriter for a
 * BitMatrix of the requested size. bitMatrix2Bitmap then paints each module black or white into an
 * RGB_565 bitmap of the same size.
 */
package com.brivotro.train.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeGenerator {
    // 黑白位矩阵转位图
    private static Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x) {
                int color = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                // Pixels are stored row by row, so the index x + y * w matches setPixels with
                // stride w; in a 3-wide matrix, module (2,1) lands at index 5.
                rawData[x + (y * w)] = color;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 生成二维码图片
     *
     * @param content 文字或URL地址
     * @param width  图片的宽度，单位：像素
     * @param height 图片的高度，单位：像素
     * @return 位图
     */
    public static Bitmap getQrCodeImage(String content, int width, int height) {
        // Null or empty content returns null without calling the encoder.
        if(content == null || content.length() == 0) {
            return null;
        }
        Bitmap resultImage = null;
        Map<EncodeHintType, Object> hints = new HashMap<>(3);
        // 设置编码字符集
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 设置容错级别为H
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // 设置白边大小为0
        hints.put(EncodeHintType.MARGIN, 0);

        try {
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            resultImage = bitMatrix2Bitmap(bitMatrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return resultImage;
    }
}
