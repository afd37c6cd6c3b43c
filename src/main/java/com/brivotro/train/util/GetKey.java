/*
 * Builds a request signature from a parameter map. getSignCheckContentV1 stores the time under
 * rl_key, joins the non-null entries in sorted key order as key-value text, puts the app key in
 * front and passes the result to generateMd5. generateMd5 returns the lowercase hex MD5 of the
 * UTF-8 bytes, or null if hashing throws.
 */
package com.brivotro.train.util;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GetKey{

public static final String generateMd5(String cryptoString) {
    try
    {
        char[] hexDigest = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        byte[] bytes = cryptoString.getBytes("UTF-8");
        MessageDigest md = java.security.MessageDigest.getInstance("md5");
        md.update(bytes);
        byte[] hexBytes = md.digest();
        char[] str = new char[hexBytes.length * 2];
        int k = 0;
        for (int i = 0; i < hexBytes.length; i++) {
            byte byte0 = hexBytes[i];
            // Each digest byte becomes two hex characters, high nibble first, so byte 0xA3 gives
            // "a3"; the & 0xF drops the sign bits the shift carries from a negative byte.
            str[(k++)] = hexDigest[(byte0 >>> 4 & 0xF)];
            str[(k++)] = hexDigest[(byte0 & 0xF)];
        }
        return new String(str);
    } catch (Exception e) {
        e.printStackTrace();
    }
    return null;
}

public static String getSignCheckContentV1(Map paramsMap, String appkey, String time)
{
    if (paramsMap == null || time.equals("")) {
        return null;
    }
    // The caller's map is changed in place, so rl_key stays in it after the call and is sorted and
    // signed like any other key.
    paramsMap.put("rl_key", time);
    StringBuffer signContent = new StringBuffer();
    List<String> keys = new ArrayList<String>(paramsMap.keySet());
    Collections.sort(keys);
    for (int i = 0; i < keys.size(); i++)
    {
       String key = keys.get(i);
       Object value = paramsMap.get(key);
       if (value != null) {
        signContent.append(key + "-" + value);
       }
    }
    String Str=appkey + signContent.toString();

    return generateMd5(Str);
}
}
