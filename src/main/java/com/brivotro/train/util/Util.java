/*
 * Static helpers cover several small tasks. They test strings for null-like values, read JSON
 * fields while returning defaults instead of throwing, and map month numbers to English
 * abbreviations. They also cache one asset font, dump a string to a file on external storage, and
 * throttle clicks either globally or per named control. The click state lives in static fields, so
 * it is shared across every caller in the process.
 */
package com.brivotro.train.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	static Typeface iconfont;
	private static long mOldClickTime;
	/** 点击延时 **/
	public static final long CLICK_DELAY = 1500;
	public static Map<String, Long> clickMap = new HashMap<String, Long>();

	public static boolean ISNULL(String str) {
		// Also treats the literal text "null" as empty, which is the text org.json's getString
		// returns for a JSON null value.
		if (str == null || "".equals(str) || "null".equals(str)) {
			return true;
		}
		return false;
	}

	public static String getJsonString(JSONObject obj,String key){
		if(!obj.has(key)){
			return null;
		}
		// Returns null for a missing key, but a JSON null value comes back as the text "null".
		try {
			return obj.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static int getJsonInt(JSONObject obj,String key){
		if(!obj.has(key)){
			return 0;
		}
		try {
			String value = obj.getString(key);
			// Reading the value as text first lets "", "null" and JSON null give 0 instead of
			// reaching getInt, which would throw on them. A numeric string such as "12" is still
			// converted by getInt.
			if(ISNULL(value)){
				return 0;
			}
			return obj.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static Long getJsonLong(JSONObject obj,String key){
		if(!obj.has(key)){
			return 0l;
		}
		try {
			String value = obj.getString(key);
			if(ISNULL(value)){
				return 0l;
			}
			return obj.getLong(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0l;
	}

	/**
	 * There is no ISNULL check, so a JSON null or non-numeric value throws inside getDouble and
	 * ends at the 0 below.
	 */
	public static double getJsonDouble(JSONObject obj,String key){
		if(!obj.has(key)){
			return 0;
		}
		try {
			return obj.getDouble(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Expects a zero-padded month from "01" to "12". Any other text, such as "1", returns "".
	 */
	public static String MounthEng(String month){
		String english_month = "";
		if("01".equals(month)){
			english_month = "Jan.";
		}else if("02".equals(month)){
			english_month = "Feb.";
		}else if("03".equals(month)){
			english_month = "Mar.";
		}else if("04".equals(month)){
			english_month = "Apr.";
		}else if("05".equals(month)){
			english_month = "May.";
		}else if("06".equals(month)){
			english_month = "Jun.";
		}else if("07".equals(month)){
			english_month = "Jul.";
		}else if("08".equals(month)){
			english_month = "Aug.";
		}else if("09".equals(month)){
			english_month = "Sep.";
		}else if("10".equals(month)){
			english_month = "Oct.";
		}else if("11".equals(month)){
			english_month = "Nov.";
		}else if("12".equals(month)){
			english_month = "Dec.";
		}
		return english_month;
	}

	public static Typeface getTextType(Context context){
       // The font is loaded once from assets and cached in the static field. Later calls ignore
       // their context argument.
       if(iconfont==null){
		   iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/Athelas.ttf");
	   }

		return iconfont;
	}

	public static boolean string2File(String res) {
		boolean flag = true;
		BufferedReader bufferedReader = null;
		BufferedWriter bufferedWriter = null;
		try {
			// Writes to test/json.txt under the external storage root and replaces any earlier
			// content.
			File distFile = new File(Environment.getExternalStorageDirectory(), "/test/json.txt");
			if (!distFile.getParentFile().exists()){
				distFile.getParentFile().mkdirs();
			}
			bufferedReader = new BufferedReader(new StringReader(res));
			bufferedWriter = new BufferedWriter(new FileWriter(distFile));
			char buf[] = new char[1024];
			int len;
			while ((len = bufferedReader.read(buf)) != -1) {
				bufferedWriter.write(buf, 0, len);
			}
			bufferedWriter.flush();
			bufferedReader.close();
			bufferedWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
			flag = false;
			// The finally block still runs before this return and closes the reader.
			return flag;
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}

	/**
	 * Uses one timestamp for all callers, so a click anywhere blocks every other click for 1500
	 * ms. The first call passes because mOldClickTime starts at 0. A rejected click does not
	 * restart the wait.
	 */
	public static boolean allowClick() {
		boolean flag = false;
		long currentTime = System.currentTimeMillis();
		if (currentTime - mOldClickTime >= CLICK_DELAY) {
			mOldClickTime = currentTime;
			flag = true;
		}
		return flag;
	}

	/**
	 * Same throttle keyed by clickName, so different controls do not block each other. An unseen
	 * name counts as last clicked at time 0.
	 */
	public static boolean allowClick(String clickName) {
		boolean flag = false;
		long currentTime = System.currentTimeMillis();
		Long sysTime = clickMap.get(clickName);
		if (sysTime == null) {
			sysTime = 0L;
		}
		if (currentTime - sysTime >= CLICK_DELAY) {
			clickMap.put(clickName, currentTime);
			flag = true;
		}
		return flag;
	}

}
