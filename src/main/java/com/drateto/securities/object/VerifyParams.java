package com.drateto.securities.object;

import android.content.Context;

/**
 * The arguments of an extra verification (AccountDialogHost.runExtraCheck): the broker, the kind
 * of check and the device, then what the current VerifyInfo shows.
 */
public class VerifyParams {
    /** The verification the trade confirm listeners prepared last. */
    public static VerifyInfo current;

    public static String[] build(Context context, String brokerId, String kind, String deviceId) {
        VerifyInfo info = current != null ? current : new VerifyInfo();
        return new String[]{brokerId, kind, deviceId, info.branchCode, info.accountNumber, info.userId,
                info.userName, info.action, info.orderNumber, info.orderDate, info.symbol, info.side,
                info.price, info.volume, info.newPrice, info.newVolume};
    }
}
