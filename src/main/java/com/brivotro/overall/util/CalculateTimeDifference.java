/*
 * Turns an epoch-millisecond string into a relative "ago" label in Chinese. FormatDate renders the
 * timestamp as a local yyyy-MM-dd HH:mm:ss string, and timeDifference parses that string back and
 * compares it with the current time. Times on the same local day report seconds, minutes or hours.
 * Earlier times report calendar days, weeks, 31-day months, or a flat one-year label.
 */
package com.brivotro.overall.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/** 
* explain :  计算时间相对于当前时间差
*/
public class CalculateTimeDifference {
	
	public static String timeDifference(String date){
		int second = 0; 
		long min = 0;
		long hour = 0;
		String finish_time = "";
		Date getDate = null;
		
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		
		
		try {
			getDate = sdf.parse( FormatDate(date));
		} catch (ParseException e) {
			e.printStackTrace();
			
		}
		
		
	
		Date currentDate = new Date( System.currentTimeMillis() );//系统当前的毫秒数

		long time = currentDate.getTime() - getDate.getTime();    //和当前毫秒数的差

		hour = time / (60*60*1000);  //时
		// Total minutes elapsed, not minutes within the hour, clamped at 0 when the timestamp is
		// in the future.
		min = Math.max(time / (60*1000),0);   //分
		// Floored at 1, so a timestamp at or after now still reads as 1 second ago.
		second = (int) Math.max(time / 1000,1);    //秒
		
		if( currentDate == getDate ){
			if (hour == 0) {
				if (min == 0) {
					
					finish_time = second+"秒前"; 
				}else {
					finish_time = min+"分钟前"; 
				}			
			}else {
				finish_time = hour+"小时前"; 
			}		
			
		}
		
		// Whole days since the epoch in the default time zone, so crossing local midnight counts
		// as a day even if under 24 hours elapsed.
		TimeZone tz = TimeZone.getDefault();
		int dateDifference = (int) ((currentDate.getTime() + tz.getOffset(currentDate.getTime()))/86400000
				- (getDate.getTime() + tz.getOffset(getDate.getTime()))/86400000); 
		
		if(dateDifference == 0){//同一天
			if (hour == 0) {
				if (min == 0) {
					
					finish_time = second+"秒前"; 
				}else {
					finish_time = min+"分钟前"; 
				}			
			}else {
				finish_time = hour+"小时前"; 
			}
		}else if(dateDifference >= 1&&dateDifference <= 6){
			finish_time = dateDifference+"天前"; 
		}else if(dateDifference >= 7&&dateDifference < 31){
			// Integer division, so 20 days gives 20/7 = 2 weeks.
			finish_time = dateDifference/7+"周前";  //取整
		}else if(dateDifference>= 31&&dateDifference <= 364){
			// A month counts as 31 days here, so 62 days gives 2 months and 364 days gives 11.
			finish_time = dateDifference/31+"个月前"; //取整
		}else if(dateDifference>= 365){
			finish_time = "1年前";
		}
		
		
		return finish_time;  
	}
	
	public static String FormatDate(String time){
		  
		String dateString = null;
		
		// Throws NumberFormatException unless time is a decimal count of milliseconds since the
		// epoch.
		long timestamp = Long.parseLong(time);
		
		Date dat = new Date(timestamp); 
		GregorianCalendar gc = new GregorianCalendar(); 
		
		gc.setTime(dat); 
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		
		dateString = format.format(gc.getTime());
		 
		
		return dateString;
		
	}
	
	
}
