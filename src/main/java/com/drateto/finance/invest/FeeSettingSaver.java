/*
 * Receives the four fee values confirmed in the fee dialog and stores them on the page's
 * FeeSettings, creating one if the page has none. It then inserts them as one row into
 * TB_CHARGE_INFO through the page's databaseManager. A SQLException is printed and shown to the
 * user, and the in-memory settings keep the new values.
 */
package com.drateto.finance.invest;

import android.content.ContentValues;
import android.database.SQLException;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.sqlite.record.FeeSettings;

class FeeSettingSaver implements FeeSettingCallback {
    final FeeSettingClickListener owner;

    FeeSettingSaver(FeeSettingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFeeConfirmed(String tradeCharge, String transCharge,
                               String taxCharge, String deductible) {
        if (owner.page.chargeInfo == null) {
            owner.page.chargeInfo = new FeeSettings();
        }
        // The parameter names differ from the setters: tradeCharge becomes the commission rate,
        // transCharge the minimum commission, taxCharge the tax rate and deductible the transfer
        // fee.
        owner.page.chargeInfo.setCommissionRate(tradeCharge);
        owner.page.chargeInfo.setMinCommission(transCharge);
        owner.page.chargeInfo.setTaxRate(taxCharge);
        owner.page.chargeInfo.setTransferFee(deductible);

        // 儲存手續費資訊
        ContentValues chargeValues = new ContentValues();
        chargeValues.put("charge",
                owner.page.chargeInfo.getCommissionRate());
        chargeValues.put("charge_discount",
                owner.page.chargeInfo.getMinCommission());
        chargeValues.put("charge_trade_rate",
                owner.page.chargeInfo.getTaxRate());
        chargeValues.put("charge_loan_rate",
                owner.page.chargeInfo.getTransferFee());
        try {
            owner.page.databaseManager.insert("TB_CHARGE_INFO", null,
                    chargeValues);
        } catch (SQLException e) {
            e.printStackTrace();
            DialogHelper.showMessage(owner.page.controller.getActivity(),
                    "費用設定失敗:資料庫存取錯誤(" + e.getMessage() + ")");
        }
    }
}
