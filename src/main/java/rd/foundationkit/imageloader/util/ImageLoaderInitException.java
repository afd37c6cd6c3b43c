/*
 * A checked exception whose printStackTrace also writes an error entry to Android's log, tagged
 * with the class name.
 */
package rd.foundationkit.imageloader.util;

import android.annotation.SuppressLint;
import android.util.Log;

public class ImageLoaderInitException extends Exception {


    public ImageLoaderInitException() {
        super();
    }

    /**
     * Stack trace of throwable
     */
    @SuppressLint("LongLogTag")
	@Override
    public void printStackTrace() {
        super.printStackTrace();
        Log.e("ImageLoaderInitException", "没有对图片加载工具初始化");
    }
}
