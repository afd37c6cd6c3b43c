/*
 * Thrown by SqliteCore before Initialization has run; printStackTrace also logs a fixed line.
 */
package com.brivotro.overall.util.db;

import android.util.Log;

/**
 * 数据库没初始化异常
 */
public class SqliteIsnotInitException extends Exception {

	@Override
	public void printStackTrace() {
		Log.e(SqliteIsnotInitException.class.getSimpleName(), "is not init db object!");
		super.printStackTrace();
	}
}
