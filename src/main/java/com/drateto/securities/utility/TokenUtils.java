package com.drateto.securities.utility;

import android.content.Context;

/**
 * The token a trade confirm carries beside its verify data: the user's id and the time, signed
 * with the user's stored certificate ("" when none is stored).
 */
public class TokenUtils {
    public static String getToken(Context context, String brokerId, String userId) {
        return AccountPrefs.sign(context, brokerId, userId,
                "ID=" + userId + ";TIME=" + ParamBuilder.formatTime(System.currentTimeMillis()) + ";");
    }
}
