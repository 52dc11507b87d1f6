package com.drateto.securities.object;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The extra request of a signed order: the text to sign and the sign data, built from the order
 * details put in detail (or pendingOrder) before build is called.
 */
public class OrderExtraRequest {
    public static OrderDetail detail;
    public static OrderDetail pendingOrder;

    /** [0] the text to sign: the function and each detail given; [1] that text and the device. */
    public static String[] build(Context context, String prodId, String funcCode, String device) {
        StringBuilder sb = new StringBuilder("FUNC=").append(funcCode).append(";PID=").append(prodId).append(";");
        OrderDetail order = detail != null ? detail : pendingOrder;
        if (order != null) {
            for (Field f : OrderDetail.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getType() != String.class)
                    continue;
                f.setAccessible(true);
                try {
                    String value = (String) f.get(order);
                    if (!TextUtils.isEmpty(value))
                        sb.append(f.getName()).append("=").append(value).append(";");
                } catch (IllegalAccessException e) {
                }
            }
        }
        String text = sb.toString();
        return new String[]{text, text + "DEVICE=" + device + ";"};
    }

    /** The same with the server time where a device is given. */
    public static String[] build(Context context, String prodId, String funcCode, long serverTime) {
        return build(context, prodId, funcCode, com.drateto.securities.utility.ParamBuilder.formatTime(serverTime));
    }

    public static String[] buildSignData(Context context, String prodId, String funcCode, String device) {
        return build(context, prodId, funcCode, device);
    }

    public static String[] buildExtraParams(Context context, String prodId, String funcCode, String device) {
        return build(context, prodId, funcCode, device);
    }

    public static String[] buildExtra(Context context, String prodId, String funcCode, String device) {
        return build(context, prodId, funcCode, device);
    }
}
