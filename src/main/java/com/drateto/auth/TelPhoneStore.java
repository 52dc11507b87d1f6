/*
 * Keeps the phone number and its value in static fields and persists them in two places. The
 * number is written to a file named TelPhone, and the value is stored as a string keyed by the
 * number itself.
 */
package com.drateto.auth;

import android.content.Context;

public class TelPhoneStore {
    public static String phoneNumber;
    public static boolean phoneLoaded;
    public static String phoneValue;
    public static boolean phoneSaved;
    public static boolean openMobileAuthorize;
    public static boolean skipPrecautionMobileAuthorize;

    public static String getPhoneNumber() {
        // Returns an empty string, never null, before a number is loaded and after clearing.
        return phoneNumber == null ? "" : phoneNumber;
    }

    public static void loadPhoneNumber(Context context) {
        byte[] fileData = StorageHelper.readFile(context, "TelPhone");
        if (fileData != null) {
            String number = StorageHelper.bytesToString(fileData);
            String value = StorageHelper.readString(context, number);
            // Both fields are set together, and only when a value exists under that number, so a
            // number with no stored value leaves the current state unchanged.
            if (value != null) {
                phoneValue = value;
                phoneNumber = number;
            }
        }
    }

    public static void savePhoneNumber(Context context, String number, String value) {
        phoneNumber = number;
        phoneValue = value;
        StorageHelper.writeFile(context, "TelPhone", StorageHelper.stringToBytes(phoneNumber));
        StorageHelper.writeString(context, phoneNumber, phoneValue);
    }

    public static void clearPhoneNumber(Context context) {
        phoneNumber = null;
        phoneValue = null;
        StorageHelper.deleteFile(context, "TelPhone");
    }
}
