/*
 * Picks a root for files: external storage when it is mounted, otherwise the data directory plus
 * "data/", always ending with a slash.
 */
package rd.foundationkit.imageloader.util;

import android.os.Environment;

public class CommonUtil {

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 有 SD 卡时为 SD 卡根目录，否则为数据目录，以 "/" 结尾
	 */
	public static String getRootFilePath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		} else {
			return Environment.getDataDirectory().getAbsolutePath() + "/data/";
		}
	}
}
