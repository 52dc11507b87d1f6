package com.drateto.securities.utility;

import android.content.Context;

/**
 * What identifies the client in a trade confirm: the serial of the user's certificate.
 */
public class OrderUtils {
    public static String getClientTag(Context context, String brokerId, String userId) {
        return AccountPrefs.getSerialNumber(context, brokerId, userId);
    }
}
