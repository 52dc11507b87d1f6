// Stand-in for com.fs.util.Base64Utils (the vendor library beside com/fs/util/KeyUtils): Base64 over java.util.Base64;
// decode accepts line breaks.
package com.fs.util;

import java.util.Base64;

public class Base64Utils {
    public static byte[] decode(String data) {
        return Base64.getMimeDecoder().decode(data);
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
