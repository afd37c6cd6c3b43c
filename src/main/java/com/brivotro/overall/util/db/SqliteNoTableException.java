/*
 * Thrown by SqliteCore when a class has no mapping row; printStackTrace also logs a line.
 */
package com.brivotro.overall.util.db;

import android.util.Log;

/**
 * 数据库没有该表异常
 */
public class SqliteNoTableException extends Exception {
	@Override
	public void printStackTrace() {
		Log.e(SqliteNoTableException.class.getSimpleName(), "this table is not exit!");
		super.printStackTrace();
	}
}
