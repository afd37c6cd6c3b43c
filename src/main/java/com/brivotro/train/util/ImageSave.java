/*
 * Loads a bitmap from a web address or a local path, and writes a bitmap to disk as JPEG.
 * getBitmap returns null on any failure, and getImagePath returns the given name when its bitmap
 * is null. Passing getBitmap's failed result into getImagePath therefore yields the original name
 * back.
 */
package com.brivotro.train.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 图片读取和保存。getBitmap 可能访问网络，需在子线程调用。
 */
public class ImageSave {

    /**
     * 读取图片：http/https 地址从网络下载，其它当作本地文件路径；失败时返回 null
     */
    public static Bitmap getBitmap(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        // Only these two prefixes go to the network. Anything else, including other schemes, is
        // handed to decodeFile as a file path.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            try {
                connection = (HttpURLConnection) new java.net.URL(path).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                connection.setDoInput(true);
                connection.connect();
                // Any code other than 200, redirects included, returns null without reading the
                // body; the finally block still closes and disconnects.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                inputStream = connection.getInputStream();
                return BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 把图片以 JPEG 保存到 dirPath 目录，文件名取自 name（图片原地址）的最后一段，
     * 取不到时用当前毫秒数；dirPath 不能创建时保存到应用自己的图片目录。
     *
     * @return 保存后的本地文件路径；bitmap 为 null 或保存失败时返回原来的 name
     */
    public static String getImagePath(Bitmap bitmap, String dirPath, String name, Activity activity) {
        if (bitmap == null) {
            return name;
        }
        File dir = new File(dirPath);
        // The fallback runs only when dirPath is missing and cannot be created; an existing
        // dirPath is used as is. The fallback's own mkdirs result is not checked, so a failure
        // there surfaces as an IOException when the stream opens, and the name is returned.
        if (!dir.exists() && !dir.mkdirs()) {
            File base = activity.getExternalFilesDir(null);
            if (base == null) {
                base = activity.getFilesDir();
            }
            dir = new File(base, "image");
            dir.mkdirs();
        }
        File file = new File(dir, fileName(name));
        FileOutputStream outputStream = null;
        try {
            // FileOutputStream truncates an existing file, so saving twice under the same name
            // overwrites it.
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            // The file always holds JPEG data, even when the name came from a PNG address, because
            // fileName only rewrites the extension.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return name;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 取地址最后一段作文件名，保证以 .jpg 结尾
    private static String fileName(String name) {
        String last = null;
        if (name != null) {
            last = Uri.parse(name).getLastPathSegment();
        }
        if (last == null || last.length() == 0) {
            last = String.valueOf(System.currentTimeMillis());
        }
        String lower = last.toLowerCase();
        if (!lower.endsWith(".jpg") && !lower.endsWith(".jpeg")) {
            int dot = last.lastIndexOf('.');
            last = (dot > 0 ? last.substring(0, dot) : last) + ".jpg";
        }
        return last;
    }
}
