/*
 * Builds a save directory path by joining CommonUtil's root file path, the static path field and a
 * trailing slash.
 */
package rd.foundationkit.imageloader.util;

public class FileManager {
	 public static String path;

	    public  static String getSaveFilePath() {
	        if (CommonUtil.hasSDCard()) {
	            return CommonUtil.getRootFilePath() + path + "/";
	        } else {
	            return CommonUtil.getRootFilePath() + path + "/";
	        }
	    }
}
