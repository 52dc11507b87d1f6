// Stand-in for the app's native library libdrateto.so (its JNI class com.drateto.jni.DratetoJni), which is
// not in the first commit; used by jni/NativeLibraryLoader for the encrypted storage (StorageCipher) when
// the encrypt flag is on. The same input always gives the same output, as the storage's lookups need:
// c/e and g/it encrypt and decrypt with AES under one fixed key. The key argument is unused, as the
// callers pass the data itself there.
package com.drateto.jni;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DratetoJni {
    private static byte[] crypt(int mode, byte[] data) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest("libdrateto".getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static byte[] c(byte[] bytes, byte[] key) {
        return crypt(Cipher.ENCRYPT_MODE, bytes);
    }

    public static byte[] e(byte[] bytes, byte[] key) {
        return crypt(Cipher.DECRYPT_MODE, bytes);
    }

    public static byte[] g(byte[] bytes, byte[] key, int type) {
        return crypt(Cipher.ENCRYPT_MODE, bytes);
    }

    public static byte[] it(byte[] bytes, byte[] key, int type) {
        return crypt(Cipher.DECRYPT_MODE, bytes);
    }
}
