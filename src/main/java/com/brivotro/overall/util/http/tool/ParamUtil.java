/*
 * Turns a string-keyed map into request text, either a JSON object string or a URL query string
 * starting with "?". Both builders walk the map's entry set, so output order follows the map's
 * iteration order. JSON keys and String values are escaped by a private helper.
 */
package com.brivotro.overall.util.http.tool;

import android.net.Uri;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * http提交参数工具类
 * 使用方法：再创建一个MAP存储参数值<key,value>，将MAP传递给该工具类方法，就可以组合成提交时形式
 * 注意：在自定义提交数据类型等情况下，要重写toString方法
 * htmlParams：默认提交方式
 * getJson：JSON提交方式
 */
public class ParamUtil
{
	static public String KEY="key";
	static public String VALUE="value";


	/***********
	 * 将键值对MAP转换为JSON格式的字符串
	 * 可以直接放入JSON执行提交
	 */
	static public String getJson(Map<String, Object> params)
	{
		String url=null;
		// An empty map yields null, not "{}".
		if(params.size()>0)
		{
			url="{";
			int num=0;
			Set<Map.Entry<String, Object>> set=params.entrySet();
			Iterator<Map.Entry<String, Object>> it=set.iterator();
			while(it.hasNext())
			{
				Map.Entry<String, Object> entry=it.next();
				// Only the first entry skips the leading comma, so {a="x", n=3} becomes
				// {"a":"x","n":3}.
				if(num==0)
				{
					url+="\""+escapeJson(String.valueOf(entry.getKey()))+"\":";
					if(entry.getValue() instanceof String)
					{
						url+="\""+escapeJson((String)entry.getValue())+"\"";
					}
					else
					{
						// Non-String values are appended through string concatenation, so numbers
						// stay unquoted and null becomes the literal null.
						url+=entry.getValue();
					}
				}
				else
				{
					url+=","+"\""+escapeJson(String.valueOf(entry.getKey()))+"\":";
					if(entry.getValue() instanceof String)
					{
						url+="\""+escapeJson((String)entry.getValue())+"\"";
					}
					else
					{
						url+=entry.getValue();
					}
				}
				num++;
			}
			url+="}";
		}
		else
		{
			return null;
		}

		return url;
	}
	
	/***********
	 * 将键值对MAP转换为HTTP提交格式
	 * @param method 未使用
	 * @param paramsMap 需要提交的参数Map
	 */
	static public String htmlParams(String method,Map<String,String> paramsMap)
	{
		String url=null;
		// An empty map leaves url null, which is then logged and returned.
		if(paramsMap.size()>0)
		{
			url="?";
			int num=0;
			Set<Map.Entry<String, String>> set=paramsMap.entrySet();
			Iterator<Map.Entry<String, String>> it=set.iterator();
			while(it.hasNext())
			{
				Map.Entry<String, String> entry=it.next();
				if(num==0)
				{
					// Only the value is encoded and the key goes in as is, so {q="a b"} gives
					// "?q=a%20b".
					url=url+entry.getKey()+"="+Uri.encode(entry.getValue());
				}
				else
				{
					url=url+"&"+entry.getKey()+"="+Uri.encode(entry.getValue());
				}
				num++;
			}
		}

		Log.e("url", String.valueOf(url));
		return url;
	}

	private static String escapeJson(String s)
	{
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<s.length();i++)
		{
			char c=s.charAt(i);
			switch(c)
			{
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					if(c<0x20) sb.append(String.format("\\u%04x",(int)c));
					else sb.append(c);
			}
		}
		return sb.toString();
	}

}
