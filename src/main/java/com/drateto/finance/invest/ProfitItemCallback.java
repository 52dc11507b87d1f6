package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.data.parser.ProductItem;
import com.drateto.finance.sqlite.record.ChargeSetting;

/**
 * Callback for actions on a profit row, with its quote, charge settings, page index and fees.
 */
public interface ProfitItemCallback
{
	public void onProfitItemAction(View sender, int msg, ProductItem quote, ChargeSetting charge, int pageIndex, double fees);
}
