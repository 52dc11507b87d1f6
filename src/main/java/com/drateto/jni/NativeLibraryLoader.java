package com.drateto.jni;

import android.content.Context;

/**
 * The library file name comes from a string resource, which is why loading needs a Context.
 */
public class NativeLibraryLoader {

    /**
     * Whether the native library was successfully loaded.
     */
    private static boolean libLoaded = false;

    /**
     * Loads the native library.
     *
     * @param context
     *            The current context to determine the native library filename
     * @return True if the library was successfully loaded
     */
    public static boolean loadNativeLibrary(Context context) {
        // The library loads at most once per process. After a success, later calls return true
        // without loading again.
        if (!libLoaded) {
            try {
                System.loadLibrary(context.getString(JniResourceIds.so_name));
                libLoaded = true;
            } catch (Exception | UnsatisfiedLinkError e) {
                // A failed load leaves libLoaded false, so the next call tries again.
                e.printStackTrace();
            }
        }
        return libLoaded;
    }

    /**
     * These wrappers pass their arguments straight to DratetoJni.
     */
    public static byte[] encryptData(byte[] bytes, byte[] key) {
        return DratetoJni.c(bytes, key);
    }

    public static byte[] decryptData(byte[] bytes, byte[] key, int type) {
        return DratetoJni.e(bytes, key);
    }

    public static byte[] signData(byte[] bytes, byte[] key, int type) {
        return DratetoJni.g(bytes, key, type);
    }

    public static byte[] hashData(byte[] bytes, byte[] key, int type) {
        return DratetoJni.it(bytes, key, type);
    }
}
