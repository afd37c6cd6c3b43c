/*
 * Formats and parses dates with SimpleDateFormat in the device's default time zone and locale. The
 * getCurrent* methods format the present moment, and getWeekFirstDay and getMonthFirstDay format a
 * day in the current week or month. The getDate*FromMillisecond methods format epoch milliseconds
 * in several patterns and return an empty string for exactly 0. The timeStr* methods parse text
 * back to milliseconds and return -1 on failure. getTime turns a number of seconds into a
 * minutes-and-seconds label. Each call creates its own formatter, so no formatter is shared
 * between calls.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.base;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RL_TimeUtil {
    //获取当前时间
    public static String getCurrentTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        return simpleDateFormat.format(date);
    }

    //获取当前时间(HH:mm)
    public static String getCurrentTimeNow() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();

        return simpleDateFormat.format(date);
    }

    //获取当前时间(HH:mm:ss)
    public static String getCurrentTimeNowToSecond() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();

        return simpleDateFormat.format(date);
    }

    // 获取本周一的日期
    public static String getWeekFirstDay() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar cal = Calendar.getInstance();
        // The result depends on the locale's first day of the week: where weeks start on Sunday,
        // calling this on a Sunday gives the following day's date.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return simpleDateFormat.format(cal.getTime());
    }

    // 获取本月第一天的日期
    public static String getMonthFirstDay() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar cal = Calendar.getInstance();
        // getActualMinimum(DATE) is 1 for the Gregorian calendar, so this moves to the first of
        // the current month; the time of day is kept but not formatted.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DATE));
        return simpleDateFormat.format(cal.getTime());
    }

    public static String getDateFromMillisecond(Long mis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = "0";
        // Only exactly 0 gives an empty string, and negative values format as dates before the
        // epoch. mis must be non-null, because toString is called on it here.
        if ("0".equals(mis.toString())) {
            strDate = "";
        } else {
            strDate = formatter.format(new Date(mis));
        }
        return strDate;
    }

    public static String getDateFromMillisecond3(Long mis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        String strDate = "0";
        if ("0".equals(mis.toString())) {
            strDate = "";
        } else {
            strDate = formatter.format(new Date(mis));
        }
        return strDate;
    }

    public static String getDateFromMillisecond2(Long mis) {
        // The pattern puts two hyphens after the year, and they appear as written in the output.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy--MM-dd");
        String strDate = "0";
        if ("0".equals(mis.toString())) {
            strDate = "";
        } else {
            strDate = formatter.format(new Date(mis));
        }
        return strDate;
    }
    public static String getDateFromMillisecond1(Long mis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String strDate = "0";
        if ("0".equals(mis.toString())) {
            strDate = "";
        } else {
            strDate = formatter.format(new Date(mis));
        }
        return strDate;
    }

    public static String getDateTimeFromMillisecond(Long mis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String strDate = "0";
        if ("0".equals(mis.toString())) {
            strDate = "";
        } else {
            strDate = formatter.format(new Date(mis));
        }
        return strDate;
    }

    public static String getDateTimeFromMillisecondss(Long mis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = "0";
        if ("0".equals(mis.toString())) {
            strDate = "";
        } else {
            strDate = formatter.format(new Date(mis));
        }
        return strDate;
    }

    //格式 yyyy/MM/dd HH:mm
    public static String getDateTimeFromMillisecond1(Long mis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String strDate = "0";
        if ("0".equals(mis.toString())) {
            strDate = "";
        } else {
            strDate = formatter.format(new Date(mis));
        }
        return strDate;
    }
    //格式 yyyy/MM/dd 上午/下午 hh:mm
    public static String getDateTimeFromMillisecond2(Long mis) {
        // "a" prints the locale's AM/PM marker, and "hh" is the 12-hour clock from 01 to 12.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd a hh:mm");
        String strDate = "0";
        if ("0".equals(mis.toString())) {
            strDate = "";
        } else {
            strDate = formatter.format(new Date(mis));
        }
        return strDate;
    }
    //格式 HH:mm
    public static String getDateTimeFromMillisecond3(Long mis) {
        // Only hour and minute are printed, so the date part of mis is dropped.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String strDate = "0";
        if ("0".equals(mis.toString())) {
            strDate = "";
        } else {
            strDate = formatter.format(new Date(mis));
        }
        return strDate;
    }

    //把时间字符串(yyyy-MM-dd)转成毫秒，失败返回-1
    public static Long timeStrToSecond(String pTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Starts at -1, so any parse failure, including null input, returns -1. parse is lenient
        // and reads only a leading match, so month 13 rolls into the next year and trailing text
        // such as a time is ignored.
        Long time = -1L;
        try {
            time = format.parse(pTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    //把时间字符串(yyyy-MM-dd HH:mm)转成毫秒，失败返回-1
    public static Long timeSecondStrToSecond(String pTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long time = -1L;
        try {
            time = format.parse(pTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    //把时间字符串(yyyy-MM-dd HH:mm:ss)转成毫秒，失败返回-1
    public static Long timeHMSSecondStrToSecond(String pTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long time = -1L;
        try {
            time = format.parse(pTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
    /**
     * Turns seconds into "m分钟s秒" without zero-padding: 125 gives m = 2 and s = 125 - 120 = 5, so
     * "2分钟5秒". Any input under 60, negatives included, uses 0 minutes, so -5 gives "0分钟-5秒".
     */
    public static String getTime(int time) {
        if (time < 10) {
            return "0分钟" + time + "秒";
        } else if (time < 60) {
            return "0分钟" + time + "秒";
        } else {
            int m = time / 60;
            int s = time - m * 60;
            if (m < 10) {
                if (s < 10) {
                    return m + "分钟" + s + "秒";
                } else {
                    return m + "分钟" + s + "秒";
                }
            } else {
                if (s < 10) {
                    return m + "分钟" + s + "秒";
                } else {
                    return m + "分钟" + s + "秒";
                }
            }
        }
    }
}
