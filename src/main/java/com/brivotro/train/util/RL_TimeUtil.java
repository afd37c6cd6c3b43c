/*
 * Static helpers convert between date-time text and epoch milliseconds in the device's default
 * time zone and locale, format the current date, find the start of the current week or month, and
 * render a second count as minutes and seconds. Every method builds its own SimpleDateFormat, so
 * no formatter instance is shared between calls or threads. The parse methods return -1 when
 * parsing fails, including on null input. The millisecond formatters return an empty string for
 * exactly 0, and they throw NullPointerException for a null Long because they call toString on it.
 */
package com.brivotro.train.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RL_TimeUtil {

    /**
     * 转换时间格式
     *
     * @param time
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static Long timeSecondStrToSecond(String time) {

        // DateFormat.parse(String) need not consume the whole text, so input with trailing seconds
        // still parses here to the minute.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");

        Date date = null;
        try {
            date = sdf.parse(time);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (long) -1;
    }

    /**
     * 转换时间格式2
     *
     * @param time
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static Long timeHMSSecondStrToSecond(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = null;
        try {
            date = sdf.parse(time);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (long) -1;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDateTimeFromMillisecond(Long millisecond){
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        String time;

        // Only the value 0 is blanked. Negative values are still formatted as instants before the
        // epoch.
        if("0".equals(millisecond.toString())){
            time = "";
        }else{
            time = sdf.format(new Date(millisecond));
        }

        return time;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDateTimeFromMillisecond1(Long millisecond) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String time;

        if ("0".equals(millisecond.toString())) {
            time = "";
        } else {
            time = sdf.format(new Date(millisecond));
        }

        return time;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDateTimeFromMillisecond2(Long millisecond) {
        // "a hh" gives a 12-hour clock with the locale's AM/PM marker placed before the time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd a hh:mm");
        String time;

        if ("0".equals(millisecond.toString())) {
            time = "";
        } else {
            time = sdf.format(new Date(millisecond));
        }

        return time;
    }

    /**
     * Drops the date entirely, so instants on different days with the same clock time give the
     * same text.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDateTimeFromMillisecond3(Long millisecond){
        SimpleDateFormat sdf = new SimpleDateFormat(
                "HH:mm");

        String time;

        if("0".equals(millisecond.toString())){
            time = "";
        }else{
            time = sdf.format(new Date(millisecond));
        }

        return time;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDateTimeFromMillisecondss(Long millisecond) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time;

        if ("0".equals(millisecond.toString())) {
            time = "";
        } else {
            time = sdf.format(new Date(millisecond));
        }

        return time;
    }

    public static String getDateFromMillisecond(Long millisecond) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time;

        if ("0".equals(millisecond.toString())) {
            time = "";
        } else {
            time = sdf.format(new Date(millisecond));
        }

        return time;
    }

    public static String getDateFromMillisecond1(Long millisecond) {
        // Produces a compact eight-digit year-month-day string with no separators.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time;

        if ("0".equals(millisecond.toString())) {
            time = "";
        } else {
            time = sdf.format(new Date(millisecond));
        }

        return time;
    }

    public static String getDateFromMillisecond2(Long millisecond) {
        // The pattern has two hyphens between year and month. They are literal characters, so the
        // output shows them as written.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy--MM-dd");
        String time;

        if ("0".equals(millisecond.toString())) {
            time = "";
        } else {
            time = sdf.format(new Date(millisecond));
        }

        return time;
    }

    @SuppressLint("SimpleDateFormat")
    public static Long timeStrToSecond(String time){
        // Despite the name, the result is milliseconds for local midnight at the start of the
        // given "yyyy-MM-dd" day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(time);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (long) -1;

    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTimeNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTimeNowToSecond() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getWeekFirstDay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Moves to Monday within the current calendar week, and the locale's first weekday defines
        // that week. Where weeks start on Sunday, calling this on a Sunday yields the next day.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.MONDAY);
        return format.format(calendar.getTime());

    }

    @SuppressLint("SimpleDateFormat")
    public static String getMonthFirstDay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        //设置为1号
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(calendar.DAY_OF_MONTH));
        return format.format(calendar.getTime());

    }


    /**
     * Splits seconds into whole minutes and a remainder without zero padding. For example, 125
     * gives min 2 and sec 5, so the result is "2分钟5秒", and 45 gives "0分钟45秒". A negative input
     * takes the first branch unchanged.
     */
    public static String getTime(int second) {
        if (second < 10) {
            return "0分钟" + second + "秒";
        }
        if (second < 60) {
            return "0分钟" + second + "秒";
        } else {
            int min = second / 60;
            // Remainder after removing whole minutes, equivalent to second % 60 for non-negative
            // input.
            int sec = second - min * 60;
            if (min < 10) {
                if (sec < 10) {
                    return min + "分钟" + sec + "秒";
                } else {
                    return min + "分钟" + sec + "秒";
                }
            } else {
                if (sec < 10) {
                    return min + "分钟" + sec + "秒";
                } else {
                    return min + "分钟" + sec + "秒";
                }
            }
        }
    }

}
