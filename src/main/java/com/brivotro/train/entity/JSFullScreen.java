/*
 * Declares three JavaScript-callable callbacks, two without arguments and one taking a string,
 * that subclasses must implement.
 */
package com.brivotro.train.entity;

import android.webkit.JavascriptInterface;

/**
 * 说明书 js 对象
 *
 */
public abstract class JSFullScreen{
	@JavascriptInterface
	public abstract void outfullscreen();
	@JavascriptInterface
	public abstract void myfullscreen();
	@JavascriptInterface
	public abstract void geturl(String url);
	
}
