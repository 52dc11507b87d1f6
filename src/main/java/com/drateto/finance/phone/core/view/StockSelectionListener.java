/*
 * Callback taking a StockInfo; QuotePagerAdapter stores one through setSelectionListener.
 */
package com.drateto.finance.phone.core.view;

import com.drateto.finance.phone.core.object.StockInfo;

public interface StockSelectionListener {
	
	void onStockChanged(StockInfo info);
	
}
