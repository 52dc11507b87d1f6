/*
 * Builds two static lookup tables that turn the ordinal of a PricePositionMode or
 * StockTransactionType constant into a case number from 1 to 4, so a switch over either enum can
 * branch on a fixed value; both tables are filled once, when the class is initialized.
 */
package com.drateto.account.speedorder;

import com.drateto.account.speedorder.model.StockTransactionType;

/* Ordinal lookup tables used by switches over the speed order enums. */
class EnumSwitchMap {
    /**
     * Sized to the current number of PricePositionMode constants; any entry left unassigned stays
     * 0, which matches none of the case numbers.
     */
    static final int[] $SwitchMap$com$drateto$account$speedorder$SpeedOrderPresenter$PricePositionMode = new int[SpeedOrderPresenter.PricePositionMode.values().length];
    static final int[] $SwitchMap$com$drateto$account$speedorder$model$StockTransactionType;

    static {
        // Each assignment has its own try, so a constant missing from the enum at run time raises
        // NoSuchFieldError for that entry alone and the others still fill; Lock maps to 1, Deal to
        // 2, Hi to 3, Low to 4.
        try {
            $SwitchMap$com$drateto$account$speedorder$SpeedOrderPresenter$PricePositionMode[SpeedOrderPresenter.PricePositionMode.Lock.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$drateto$account$speedorder$SpeedOrderPresenter$PricePositionMode[SpeedOrderPresenter.PricePositionMode.Deal.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$drateto$account$speedorder$SpeedOrderPresenter$PricePositionMode[SpeedOrderPresenter.PricePositionMode.Hi.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$drateto$account$speedorder$SpeedOrderPresenter$PricePositionMode[SpeedOrderPresenter.PricePositionMode.Low.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        // Assigned here because the field is a blank final set in the static block; Cash,
        // MarginLoad, StockLoan and MarginTrading map to 1 through 4 in that order.
        $SwitchMap$com$drateto$account$speedorder$model$StockTransactionType = new int[StockTransactionType.values().length];
        try {
            $SwitchMap$com$drateto$account$speedorder$model$StockTransactionType[StockTransactionType.Cash.ordinal()] = 1;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$com$drateto$account$speedorder$model$StockTransactionType[StockTransactionType.MarginLoad.ordinal()] = 2;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$com$drateto$account$speedorder$model$StockTransactionType[StockTransactionType.StockLoan.ordinal()] = 3;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            $SwitchMap$com$drateto$account$speedorder$model$StockTransactionType[StockTransactionType.MarginTrading.ordinal()] = 4;
        } catch (NoSuchFieldError unused8) {
        }
    }
}
