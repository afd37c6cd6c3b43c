/*
 * Keeps screen width, height and dpi in static fields filled by init, and uses them in
 * bestViewHeight to pick a camera preview size that fits the screen minus a footer. init must run
 * first; before it the fields are 0, so bestViewHeight limits both sides to 2 pixels.
 */
package com.brivotro.train.util;

import android.app.Activity;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 屏幕参数（录屏使用）：init 时记下屏幕宽高和密度；
 * bestViewHeight 按屏幕上可用的空间挑选一个合适的画面尺寸。
 */
public class CommonUtil {
    private static int mScreenWidth;
    private static int mScreenHeight;
    private static int mScreenDpi;

    /**
     * 记录屏幕宽高（像素）和密度（dpi）
     */
    public static void init(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mScreenDpi = metrics.densityDpi;
    }

    public static int getScreenWidth() {
        return mScreenWidth;
    }

    public static int getScreenHeight() {
        return mScreenHeight;
    }

    public static int getScreenDpi() {
        return mScreenDpi;
    }

    /**
     * 屏幕除去底部 footHeight 高的操作栏后，挑选能放下的最大画面尺寸。
     * 候选为相机支持的预览尺寸（横屏尺寸：width 为长边），要求 width 不超过可用高度、
     * height 不超过屏幕宽度；都放不下时取最小的一个。相机不可用时按可用空间算出一个尺寸（取偶数）。
     * 竖屏使用时 size.height 为画面宽，size.width 为画面高。
     */
    public static Camera.Size bestViewHeight(int footHeight) {
        // Both limits are floored at 2 so they stay positive even when footHeight is at least the
        // screen height.
        int maxLong = Math.max(mScreenHeight - footHeight, 2);
        int maxShort = Math.max(mScreenWidth, 2);

        Camera camera = null;
        try {
            // The camera is opened only to read its preview sizes, and it is released in finally,
            // including on the early returns.
            camera = Camera.open();
            if (camera != null) {
                List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
                Camera.Size best = null;
                Camera.Size smallest = null;
                if (sizes != null) {
                    for (Camera.Size size : sizes) {
                        int area = size.width * size.height;
                        if (smallest == null || area < smallest.width * smallest.height) {
                            smallest = size;
                        }
                        // With a 1080x1920 screen and footHeight 120, the limits are 1800 and
                        // 1080. Among 1920x1080, 1280x720 and 640x480, the first is too long and
                        // 1280x720 wins on area.
                        if (size.width <= maxLong && size.height <= maxShort
                                && (best == null || area > best.width * best.height)) {
                            best = size;
                        }
                    }
                }
                if (best != null) {
                    return best;
                }
                if (smallest != null) {
                    return smallest;
                }
            }
        } catch (RuntimeException e) {
            // 没有相机或没有相机权限
            e.printStackTrace();
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        // Clearing the low bit makes both sides even, e.g. 1799 becomes 1798.
        return newSize(maxLong & ~1, maxShort & ~1);
    }

    // Camera.Size 是 Camera 的内部类，没有相机实例时用反射创建
    private static Camera.Size newSize(int width, int height) {
        try {
            Constructor<Camera.Size> constructor = Camera.Size.class.getDeclaredConstructor(Camera.class, int.class, int.class);
            constructor.setAccessible(true);
            // The inner-class constructor takes the enclosing Camera first, here null; any
            // reflection failure returns null, which bestViewHeight passes on.
            return constructor.newInstance(null, width, height);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
