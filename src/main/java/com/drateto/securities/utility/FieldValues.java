package com.drateto.securities.utility;

import android.content.Context;

import com.drateto.securities.object.UserInfo;

import java.util.Hashtable;

/**
 * The values of a trade confirm's sign template, as ParamBuilder fills an order's.
 */
public class FieldValues {
    public static Hashtable fill(Context context, Hashtable template, Object request, UserInfo user, String brokerId,
            String platformCode, String productCode, String phone, String appVersion, String deviceId) {
        return ParamBuilder.fill(template, request, user, "BROKER", brokerId, "PLATFORM", platformCode,
                "PID", productCode, "PHONE", phone, "VER", appVersion, "DEVICE", deviceId);
    }
}
