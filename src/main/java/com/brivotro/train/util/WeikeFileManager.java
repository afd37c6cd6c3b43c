/*
 * Picks a directory for new photo files and returns a fresh file name inside it; the file itself
 * is not created.
 */
package com.brivotro.train.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 微课文件管理：拍照等生成的图片文件保存位置
 */
public class WeikeFileManager {
    /**
     * 图片保存目录名
     */
    private static final String IMG_DIR = "weike/image";

    /**
     * 返回一个新的图片文件（按当前毫秒数命名，目录不存在时创建），用作拍照的输出文件。
     * 优先放在外部存储，外部存储不可用时放在应用私有目录。
     */
    public static File getImgFile(Context context) {
        File dir = null;
        // Directories are tried in this order: the shared external storage root, then the app's
        // external pictures directory, then its internal files directory. Each one gets the
        // weike/image subpath.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory(), IMG_DIR);
            if (!dir.exists() && !dir.mkdirs()) {
                dir = null;
            }
        }
        if (dir == null) {
            File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (base == null) {
                base = context.getFilesDir();
            }
            dir = new File(base, IMG_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        // The name depends only on the current millisecond.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
