package com.brivotro.train.vo;

import android.webkit.JavascriptInterface;

/**
* 供js调用开启全屏的接口类
*
*/
public abstract class JSFullScreen{
	/**
	 * 开启全屏方法
	 */
    @JavascriptInterface
    public abstract void myfullscreen();
    /**
	 * 关闭全屏方法
	 */
    @JavascriptInterface
    public abstract void outfullscreen();
    /**
	 * 保存当前已经显示Html路径
	 */
    @JavascriptInterface
    public abstract void geturl(String rul);

}
