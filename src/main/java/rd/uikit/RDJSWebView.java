/*
 * WebView with JavaScript enabled, a transparent background, a chrome client for page dialogs and
 * no scroll bars. Native objects can be exposed to page scripts under the names "rt" and "roid",
 * and page functions are called by loading javascript: URLs built from a name and optional string
 * arguments.
 */
package rd.uikit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import rd.uikit.vo.RDBaseJSRequest;

public class RDJSWebView extends WebView
{
	private RDBaseJSRequest bjsr=null;
	
	public RDJSWebView(Context context)
	{
		super(context);
		init();
	}


	public RDJSWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}


	public RDJSWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 如果有本地的Javascript接口，不能调用次方法
	 * @param bjsr 以"rt"名称注册到页面的接口对象
	 */
	public void setOnJSRequestListener(RDBaseJSRequest bjsr)
	{
		this.bjsr=bjsr;
		// Page scripts reach this object as window.rt.
		addJavascriptInterface(bjsr, "rt");
	}
	
	private void init()
	{
		WebSettings webSettings=this.getSettings();
		webSettings.setJavaScriptEnabled(true);
		//去掉背景色
		this.setBackgroundColor(Color.TRANSPARENT);
		//设置弹出框
		this.setWebChromeClient(new WebChromeClient()
		{
		});
		//取消滚动条
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
	}

	/**
	 * 运行webView内部的JS方法
	 * 
	 * @param name 方法名称
	 * @param args 参数列表
	 */
	public void runJS(String name, String args[])
	{
		// Builds a call such as javascript:play("a","b") from name "play" and args {"a","b"}; each
		// argument is placed between double quotes as is, and null args gives play().
		String url = "javascript:";
		url += name + "(";
		
		if (args != null)
			for (int i = 0; i < args.length; i++)
			{
				if (i == 0)
				{
					url = url + "\"" + args[i] + "\"";
				}
				else
				{
					url = url + "," + "\"" + args[i] + "\"";
				}
	
			}
		url += ")";
		this.loadUrl(url);
	}

	/**
	 * 运行webView内部的JS方法
	 *
	 * @param name 方法名称，或已带参数的调用，如 "stopvideo()"
	 */
	public void runJS(String name)
	{
		// "stop" becomes javascript:stop(), while "stopvideo()" already ends with a parenthesis
		// and is passed through unchanged.
		this.loadUrl("javascript:" + name + (name.endsWith(")") ? "" : "()"));
	}

	public void addObjectToJS(Object object)
	{
		// Page scripts reach this object as window.roid.
		addJavascriptInterface(object, "roid");
	}
}
