/*
 * Builds request signatures. createSign sorts the parameters by key, joins the non-empty ones as
 * key=value pairs, appends the partner key and hashes the result with MD5 into lowercase hex.
 * getTimestamp and getNonceStr supply second-resolution time stamps and random strings of letters
 * and digits to go with such requests.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.base;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Map.Entry;

import java.util.Set;
import java.util.TreeMap;

/**
 * 签名算法
 *
 */
public class SignUtils {

    /**
     * 获取当前时间戳,单位秒
     */
    public static String getTimestamp() {
        // Integer division drops the milliseconds, so 1700000123456 ms gives "1700000123".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * MD5加密
     */
    public static String MD5(String sourceStr) throws Exception {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sourceStr.getBytes("UTF-8"));
            byte b[] = md.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b2 : b) {
                // The & binds before the |, so OR-ing in 0x100 forces three hex digits, and
                // substring(1, 3) keeps two of them with any leading zero: byte 0x0A becomes
                // 0x10A, then "10a", then "0a".
                String tempHex = Integer.toHexString(0xFF & b2 | 0x100);
                stringBuilder.append(tempHex.substring(1, 3));
            }
            result = stringBuilder.toString();
            // The uppercase hex returned here is lowercased again by createSign.
            result = result.toUpperCase();
        } catch (Exception err) {

            throw err;
        }

        return result;
    }

    /**
     * 生成md5签名
     *
     * @param paramMap   请求参数
     * @param privateKey 私钥
     * @return 小写的md5签名，失败时为null
     */
    public static String createSign(Map<String, String> paramMap, String privateKey) {
        // The TreeMap orders keys by String order, and values are trimmed with empty ones dropped,
        // so {b=2, a= 1 , c=} with key K becomes "a=1&b=2&partner_key=K".
        Map<String, String> map = new TreeMap<String, String>(paramMap);
        Set<Entry<String, String>> entrySet = map.entrySet();// 通过Map.entrySet遍历key和value
        StringBuilder stringA = new StringBuilder();
        for (Entry<String, String> entry : entrySet) {
            String k = entry.getKey();
            String v = entry.getValue().trim();
            if (!isEmpty(v)) {
                stringA.append("&" + k + "=" + v);
            }
        }
        // Only the first & is removed, which is the leading one whenever a pair was appended. With
        // no pairs the string stays empty, so the hashed text starts with "&partner_key=".
        stringA = new StringBuilder(stringA.toString().replaceFirst("&", ""));
        stringA.append("&partner_key=" + privateKey);
        String sign = null;
        try {
            sign = MD5(stringA.toString()).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("stringA+privateKey后MD5加密+转换全部大写生成sign为：       " + sign);
        return sign;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 获取指定位数的随机字符串
     *
     * @param length
     * @return
     */
    public String getNonceStr(int length) {
        String base = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }


}
