/*
 * Transforms strings and byte arrays through the native library when StorageInfo.enableEncrypt is
 * set, and otherwise passes them through. Strings go UTF-8 to encryptData to hex, and back through
 * hex to decryptData to UTF-8. Byte arrays are Base64-encoded and then passed to signData; the
 * reverse runs hashData and then Base64-decodes.
 */
package com.drateto.finance.sqlite.util;

import android.os.Build;
import android.text.TextUtils;

import com.drateto.jni.NativeLibraryLoader;

public class StorageCipher {
    public static final String encryptString(String data) {
        String result = data;
        if (!TextUtils.isEmpty(data)) {
            StorageInfo cfg = StorageInfo.getInstance();
            if (cfg.enableEncrypt) {
                byte[] raw = FileStorage.getUtf8Bytes(data);
                result = FileStorage.toHexString2(NativeLibraryLoader.encryptData(raw, raw));
            }
        }
        return result;
    }
    
    public static final byte[] encryptBytes(byte[] raw) {
        // Null or empty arrays are returned as they are, whatever the flag.
        if (raw == null || raw.length == 0) {
            return raw;
        }
        
        byte[] result = raw;
        StorageInfo info = StorageInfo.getInstance();
        if (info.enableEncrypt) {
            byte[] data;
            // On API 8 and later the platform codec is used with flag 0 (DEFAULT), which adds line
            // breaks; older devices use Base64Codec.
            if (Build.VERSION.SDK_INT >= 8) {
                data = android.util.Base64.encode(raw, 0);
            }
            else {
                data = Base64Codec.encode(raw);
            }
            result = NativeLibraryLoader.signData(data, data, 0);
        }

        return result;
    }
    
    public static final String decryptString(String data) {
        String result = "";
        // Null or empty input returns "", whereas encryptString returns its input unchanged.
        if (TextUtils.isEmpty(data)) {
            result = "";
        }
        else {
            StorageInfo cfg = StorageInfo.getInstance();
            if (cfg.enableEncrypt) {
                byte[] raw = FileStorage.hexToBytes2(data);
                data = FileStorage.decodeUtf8(NativeLibraryLoader.decryptData(raw, raw, 0));
                result = data;
            }
            else {
                result = data;
            }
        }
        
        return result;
    }
    
    public static final byte[] decryptBytes(byte[] raw) {
        if (raw == null || raw.length == 0) {
            return raw;
        }
        
        byte[] result = raw;
        StorageInfo info = StorageInfo.getInstance();
        if (info.enableEncrypt) {
            byte[] data = NativeLibraryLoader.hashData(raw, raw, 0);
            if (Build.VERSION.SDK_INT >= 8) {
                result = android.util.Base64.decode(data, 0);
            }
            else {
                // encodeText trims the UTF-8 text and decodes it as Base64, so the line breaks
                // added when encoding are skipped.
                result = Base64Codec.encodeText(data);
            }
        }
        return result;
    }
}
