package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;

/**
 * The warrant page of the HTS quote mode (AppInfo.quoteMode 2): the same warrant page as
 * WebPageView3, opened for the product handed in through onItem.
 */
public class WarrantHtsPage extends WebPageView3 {

	public WarrantHtsPage(MiddleController host, PageView caller) {
		super(host, caller);
	}
}
