/*
 * Turns an epoch-millisecond string into a relative-time label such as 3分钟前 by comparing it with
 * the current clock. timeDifference first runs the input through FormatDate and parses that text
 * back, then takes days, hours, minutes and seconds from one millisecond difference and picks the
 * unit by the day count.
 */
package rd.foundationkit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

// --------------------------------------------------------------------------------------------
// description : 用于计算两个时间差的工具类
// 详细介绍    : 秒(1～59秒前)，分(1～59分钟前)，小时(1～23小时前)，天(1～6天前)，周(7～30天前)，月(31～364天前)，年(365天前以上)
// --------------------------------------------------------------------------------------------
public class RDCalculateTimeDifference {
    public static String timeDifference(String dTime){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        try {
            // FormatDate and this parser share one pattern and the default time zone, so the round
            // trip drops the milliseconds of the input.
            startDate = format.parse(FormatDate(dTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date end = new Date(System.currentTimeMillis());
        // 计算时间差，把时间差转换为天、小时、分钟、秒
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        long ns = 1000;

        long diff1 = end.getTime() - startDate.getTime();//毫秒ms
        long h1 = diff1 / nh;
        long m1 = Math.max(diff1 / nm, 0);
        int s1 = (int) Math.max(diff1 / ns, 1);
        String str = "";
        if (end == startDate) {
            if (h1 == 0) {
                if (m1 == 0)
                    str = s1 + "秒前";
                else {
                    str = m1 + "分钟前";
                }
            } else {
                str = h1 + "小时前";
            }
        }
        long diff;//天数差
        // Days are counted as elapsed 24-hour spans, so 23:59 to 00:01 gives d = 0.
        long ed = end.getTime() / nd;
        long sd = startDate.getTime() / nd;
        diff = (end.getTime() - startDate.getTime()) / nd;

        int h;

        int d = (int) diff;//天数

        long diff2 = end.getTime() - startDate.getTime();//毫秒ms
        h = (int) (diff2 / nh);

        int m = (int) Math.max(diff2 / nm, 0);

        // Clamped to at least 1, so a gap under one second, or a start slightly in the future,
        // still reads 1秒前.
        int s = (int) Math.max(diff2 / ns, 1);

        if (d == 0) {
            if (h == 0) {
                if (m == 0)
                    str = s + "秒前";
                else {
                    str = m + "分钟前";
                }
            } else {
                str = h + "小时前";
            }
        } else if (d >= 1 && d <= 6) {
            str = d + "天前";
        } else if (d >= 7 && d < 31) {
            // Whole weeks by integer division, e.g. d = 20 gives 20 / 7 = 2, so 2周前.
            str = d / 7 + "周前";
        } else if (d >= 31 && d <= 364) {
            // Months are counted as 31-day spans, e.g. d = 45 gives 1个月前 and d = 364 gives 11个月前.
            str = d / 31 + "个月前";
        } else if (d >= 365) {
            str = "1年前";
        }
        // A start more than a day in the future gives a negative d, which matches no branch, so "" is returned.
        return str;
    }

    public static String FormatDate(String date){
        // Long.parseLong throws NumberFormatException if the input is not a plain decimal
        // millisecond count.
        long time = Long.parseLong(date);
        Date myDate = new Date(time);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(myDate);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sDateFormat.format(calendar.getTime());
    }
}
