/*
 * Abstract bridge whose annotated methods page JavaScript can call to enter or leave full screen
 * and pass a URL.
 */
package com.brivotro.train.view;

import android.webkit.JavascriptInterface;

public abstract class JSFullScreen {
	@JavascriptInterface
	public abstract void myfullscreen();
	
	@JavascriptInterface
	public abstract void outfullscreen();
	
	@JavascriptInterface
	public abstract void geturl(String url);
}
