/*
 * Maps a market code to a market group: 01, 02 and 06 give STOCK, 03 and 04 give FUTURES_OPTIONS,
 * and any other code, empty text or null gives null.
 */
package com.drateto.account.speedorder.model;

import android.text.TextUtils;

public enum SpeedOrderMarket {
    STOCK,
    FUTURES_OPTIONS;

    public static SpeedOrderMarket fromCode(String marketCode) {
        SpeedOrderMarket market = null;

        if (!TextUtils.isEmpty(marketCode)) {
            if (marketCode.equals("01") || marketCode.equals("02") || marketCode.equals("06")) {
                market = SpeedOrderMarket.STOCK;
            } else if (marketCode.equals("03") || marketCode.equals("04")) {
                market = SpeedOrderMarket.FUTURES_OPTIONS;
            }
        }

        return market;
    }
}
