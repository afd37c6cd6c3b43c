/*
 * Exposes to WebView JavaScript a method that prints the clicked image's position.
 */
package com.brivotro.train.util;

import android.webkit.JavascriptInterface;

public class AndroidtoJs {
    /**
     *获取当前点击的图片在图片集中是第几张
     */
    @JavascriptInterface
    public void getNowCount(String count) {
        System.out.println("第"+count+"张图片");
    }
}
