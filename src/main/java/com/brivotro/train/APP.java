/*
 * Sets up process-wide state at startup: a static application Context, the image cache folder, and
 * Global's "global" SharedPreferences together with its editor.
 */
package com.brivotro.train;

import android.app.Application;
import android.content.Context;

import com.brivotro.train.util.Global;

import rd.foundationkit.RDSPFObjectUtil;
import rd.foundationkit.imageloader.util.FileManager;

/**
 * 应用：保存全局 Context，初始化图片缓存目录与 Global 的 SharedPreferences
 */
public class APP extends Application {
	public static Context GCONTEXT = null;

	@Override
	public void onCreate() {
		super.onCreate();
		GCONTEXT = getApplicationContext();
		FileManager.path = "brivotro/train";
		Global.spf = RDSPFObjectUtil.getSharedPreferences("global", this);
		// The editor is taken from Global.spf, so it must come after the line above.
		Global.editor = RDSPFObjectUtil.getEditor(Global.spf);
	}
}
