package com.drateto.account.speedorder;

/**
 * Deal makes `updateQuote` move `basePrice` to each new deal price. Lock is the default.
 */
public enum SpeedOrderPresenter$PricePositionMode {
    // 最高
    Hi,
    // 最低點
    Low,
    Lock,
    // 現價
    Deal
}
