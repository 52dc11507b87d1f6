/*
 * Receives the four fee values confirmed in the fee dialog and copies them onto the panel's
 * FeeSettings, creating one if the table had no row. It then inserts them as a new TB_CHARGE_INFO
 * row.
 */
package com.drateto.finance.invest;

import android.content.ContentValues;
import android.database.SQLException;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.sqlite.record.FeeSettings;

class ChargeSaveCallback implements FeeSettingCallback {

	final ChargeSettingClickListener owner;

	ChargeSaveCallback(ChargeSettingClickListener parent) {
		owner = parent;
	}

	@Override
	public void onFeeConfirmed(String brokerageScale, String brokerageLowest,
			String taxationScale, String transactionAssetRate) {

		if (owner.panel.chargeInfo == null) {
			owner.panel.chargeInfo = new FeeSettings();
		}
		owner.panel.chargeInfo.setCommissionRate(brokerageScale);
		owner.panel.chargeInfo.setMinCommission(brokerageLowest);
		owner.panel.chargeInfo.setTaxRate(taxationScale);
		owner.panel.chargeInfo.setTransferFee(transactionAssetRate);

		// Column mapping: commission rate to charge, minimum commission to charge_discount, tax
		// rate to charge_trade_rate, transfer fee to charge_loan_rate.
		ContentValues cv = new ContentValues();
		cv.put("charge", owner.panel.chargeInfo
				.getCommissionRate());
		cv.put("charge_discount", owner.panel.chargeInfo
				.getMinCommission());
		cv.put("charge_trade_rate", owner.panel.chargeInfo.getTaxRate());
		cv.put("charge_loan_rate", owner.panel.chargeInfo
				.getTransferFee());

		// The in-memory settings are already updated, so a failed insert still affects later
		// calculations in this panel; only a message with the exception text is shown.
		try {
			owner.panel.database.insert("TB_CHARGE_INFO", null, cv);
		} catch (SQLException e) {
			e.printStackTrace();
			DialogHelper.showMessage(owner.panel.activity.getActivity(),
					"費用設定失敗:資料庫存取錯誤(" + e.getMessage() + ")");
		}
	}
}
