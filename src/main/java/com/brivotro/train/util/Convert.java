/*
 * Builds a Chinese numeral from the decimal digits, left to right. Each non-zero digit is written
 * with its place unit, and any run of zeros collapses into one 零 placed before the next non-zero
 * digit.
 */
package com.brivotro.train.util;

/**
 * 阿拉伯数字转中文数字，用于"第一个空"、"第十二个空"这样的序号。
 */
public class Convert {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /**
     * 例：1 → 一，10 → 十，12 → 十二，20 → 二十，105 → 一百零五，1000 → 一千。
     * 支持 0 到 9999，超出范围或负数时原样返回数字文本。
     */
    public static String convert(int number) {
        if (number < 0 || number > 9999) {
            return String.valueOf(number);
        }
        if (number == 0) {
            return DIGITS[0];
        }
        String text = String.valueOf(number);
        int length = text.length();
        StringBuilder result = new StringBuilder();
        boolean pendingZero = false;
        for (int i = 0; i < length; i++) {
            int digit = text.charAt(i) - '0';
            int unit = length - 1 - i;
            if (digit == 0) {
                // Zeros only mark a gap, and trailing ones are never written, so 20 gives 二十 and
                // 1005 gives 一千零五.
                pendingZero = true;
                continue;
            }
            if (pendingZero) {
                result.append(DIGITS[0]);
                pendingZero = false;
            }
            // 10 到 19 读作 "十X"，不读 "一十X"
            if (!(digit == 1 && unit == 1 && i == 0)) {
                // Only a leading one in the tens place is dropped, so 110 still gives 一百一十.
                result.append(DIGITS[digit]);
            }
            result.append(UNITS[unit]);
        }
        return result.toString();
    }
}
