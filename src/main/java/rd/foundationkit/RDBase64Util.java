/*
 * Converts text to and from Base64 with Android's codec; encoding reads the input as UTF-8 bytes,
 * and decoding builds the string with the platform charset.
 */
package rd.foundationkit;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class RDBase64Util {
    /** base64编码，结果中去掉换行符 */
    public static String getEncodeStr(String encodeStr) {
        byte[] encodeByte = new byte[0];
        try {
            encodeByte = Base64.encode(encodeStr.getBytes("utf-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String base64Str = new String(encodeByte);
        // DEFAULT output wraps long results across lines, so each newline is stripped to give one
        // line.
        return base64Str.replaceAll("\n", "");
    }
    /*
     * base64解码*/
    public static String getDecodeStr(String decodeStr) {
        String basestr;
        byte[] decodeByte = Base64.decode(decodeStr, Base64.DEFAULT);
        basestr = new String(decodeByte);
        return basestr;
    }
}
