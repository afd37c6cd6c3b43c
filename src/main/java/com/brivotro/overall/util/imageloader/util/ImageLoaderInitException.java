/*
 * Checked exception whose printStackTrace also writes an error log line tagged with the class
 * name.
 */
package com.brivotro.overall.util.imageloader.util;

import android.util.Log;

/**
 * 初始化异常
 */
public class ImageLoaderInitException extends Exception
{
	
	@Override
	public void printStackTrace()
	{
		super.printStackTrace();
		Log.e("ImageLoaderInitException", "没有对图片加载工具初始化");
	}

}
