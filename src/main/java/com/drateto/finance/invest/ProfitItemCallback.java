/*
 * Callback that receives the sending view, a message code, a quote, fee settings, a page index and
 * a fee amount.
 */
package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.alert.item.Quote;
import com.drateto.finance.sqlite.record.FeeSettings;

public interface ProfitItemCallback
{
	public void onProfitItemAction(View sender, int msg, Quote quote, FeeSettings charge, int pageIndex, double fees);
}
