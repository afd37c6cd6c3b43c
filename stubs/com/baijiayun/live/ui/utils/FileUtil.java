/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * File helpers: copies a file into a directory and says in a message where it went (or why not),
 * and names the external-storage root.
 */
package com.baijiayun.live.ui.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {

    /** Copies sourcePath into directory targetDir under the same name; returns a message for the user. */
    public static String copyFile(String sourcePath, String targetDir) {
        if (sourcePath == null || sourcePath.length() == 0 || !new File(sourcePath).isFile()) {
            return "没有可复制的日志文件";
        }
        File source = new File(sourcePath);
        File target = new File(targetDir, source.getName());
        try {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return "日志已复制到" + target.getAbsolutePath();
        } catch (IOException e) {
            return "复制日志失败";
        }
    }

    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
