/*
 * Holds login settings in process-wide static fields: user ID, password, carrier type, auto-login,
 * and a test-mode flag that isRestricted reports. These live only in memory. Only the tele-shown
 * flag is persisted, through StorageHelper's secure file. The stored carrier type drives
 * getCarrierName and isChtOrFet.
 */
package com.drateto.auth;

import android.content.Context;

public class AppSettings {
    private static String uid;
    private static String pw;
    private static int carrierType;
    private static boolean autoLogin;
    /**
     * Starts false, so isRestricted returns false until setTestMode(true) is called.
     */
    private static boolean testMode = false;

    public static void setCarrierType(int type) {
        carrierType = type;
    }

    public static int getCarrierType() {
        return carrierType;
    }

    public static String getPw() {
        return pw;
    }

    public static void setPw(String password) {
        pw = password;
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String userId) {
        uid = userId;
    }

    public static boolean isAutoLogin() {
        return autoLogin;
    }

    public static void setAutoLogin(boolean enabled) {
        autoLogin = enabled;
    }

    public static boolean isRestricted() {
        return testMode;
    }

    public static void setTestMode(boolean testModeFlag) {
        testMode = testModeFlag;
    }

    /**
     * Maps the stored types 1 to 5 to short codes. Zero, negative values and anything above 5 fall
     * through to "INTERNET".
     */
    public static String getCarrierName() {
        if (1 == carrierType) {
            return "CHT";
        }
        if (2 == carrierType) {
            return "FET";
        }
        if (3 == carrierType) {
            return "VIBO";
        }
        if (4 == carrierType) {
            return "QMA";
        }
        if (5 == carrierType) {
            return "TCC";
        }
        return "INTERNET";
    }

    /**
     * Maps the given type without reading the stored state. Type 4 yields a different code than
     * getCarrierName does, and unknown types give an empty string.
     */
    public static String carrierNameOf(int type) {
        if (type == 1) return "CHT";
        if (type == 2) return "FET";
        if (type == 3) return "VIBO";
        if (type == 4) return "APT";
        if (type == 5) return "TCC";
        return "";
    }

    public static boolean isChtOrFet() {
        return carrierType == 1 || carrierType == 2;
    }

    public static boolean isTeleShown(Context context) {
        byte[] data = StorageHelper.readSecureFile(context, "showTele");
        // A missing file counts as shown, so the default is true. Once the file is written, only
        // the exact text "Y" means shown.
        return data == null || StorageHelper.bytesToString(data).equals("Y");
    }

    public static void setTeleShown(Context context, boolean shown) {
        StorageHelper.writeSecureFile(context, "showTele", StorageHelper.stringToBytes(shown ? "Y" : "N"));
    }
}
