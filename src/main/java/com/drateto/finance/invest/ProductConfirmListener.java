/*
 * Receives a confirmed close: the clicked view, the fee settings, the close record, and the
 * remaining position or null.
 */
package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.sqlite.record.FeeSettings;
import com.drateto.finance.sqlite.record.InvestProductDataObject;

public interface ProductConfirmListener {
	void onConfirm(View option, FeeSettings settings, InvestProductDataObject input,InvestProductDataObject copyInput);
}
