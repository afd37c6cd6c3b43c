/*
 * Thin wrapper over Android Base64 with NO_WRAP, so encoded output has no line breaks and decoding
 * expects none.
 */
package rd.foundationkit;

import android.util.Base64;

/**
 * RDSPFObjectUtil 使用的 Base64 编解码（无换行）
 */
public class RDBase64 {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }
}
