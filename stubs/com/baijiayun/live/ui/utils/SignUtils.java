/*
 * Stand-in for the Baijiayun live UI SDK's signing helper (com.baijiayun.live.ui.utils.SignUtils),
 * not served by any registry (vendor aar with native code): the request timestamp and the MD5
 * request signature, computed the same way as the in-tree
 * com.easefun.polyv.liveecommerce.modules.live_room.base.SignUtils.
 */
package com.baijiayun.live.ui.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    /**
     * The current time in whole seconds, e.g. "1700000000".
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Lower-case hex MD5 of the parameters sorted by name and joined as "a=1&b=2", skipping those
     * whose trimmed value is empty, followed by "&partner_key=" and the key. {b=2, a=1} with key K
     * signs "a=1&b=2&partner_key=K"; with no parameters left it signs "&partner_key=K". A null
     * value throws NullPointerException.
     */
    public static String createSign(Map<String, String> paramMap, String privateKey) {
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(paramMap).entrySet()) {
            String value = entry.getValue().trim();
            if (value.length() > 0) {
                if (signed.length() > 0) {
                    signed.append('&');
                }
                signed.append(entry.getKey()).append('=').append(value);
            }
        }
        signed.append("&partner_key=").append(privateKey);
        return md5(signed.toString());
    }

    private static String md5(String source) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5; the in-tree helper returns null here too.
            e.printStackTrace();
            return null;
        }
    }
}
