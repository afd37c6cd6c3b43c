/*
 * Holds a global debug-logging switch, a check of the app's debuggable flag, and a logger that
 * splits long messages into chunks.
 */
package rd.networkkit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class RDNetworkKit{

	/**
	 * 是否打印Log信息
	 */
	public static boolean enableDebugLog;

	/**
	 * 判断是否处于调试状态下
	 * @return 处于调试状态返回true,否则返回false
	 */
	public static boolean isApkInDebug(Context context) {
		try {
			ApplicationInfo info = context.getApplicationInfo();
			return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
		
		}
		return false;
	}

	/**
	 * 打印log信息
	 */
	public static void log(String tag, String msg) {
		if (enableDebugLog) {
			if (tag == null)
				tag = "RDNetworkKit";
			// Chunk size shrinks as the tag grows: the default tag "RDNetworkKit" (12 chars) gives
			// 1989-character pieces, logged in order with the remainder last.
			int limit = 2001 - tag.length();
			while (msg.length() > limit) {
				String logContent = msg.substring(0, limit);
				msg = msg.substring(limit);
				Log.d(tag, logContent);
			}
			Log.d(tag, msg);
		}
	}
}
