/*
 * Transfer page (100204). Each refresh adds one header to the main layout, showing the securities
 * name held by the shared ACCInfo instance.
 */
package com.drateto.account.transfer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.view.CallerPage;
import com.drateto.securities.object.ACCInfo;

/**
 * Transfer (100204) for the logged-in trading account.
 */
public class TransferPage extends CallerPage {
	public TransferPage(MiddleController host, PageView caller) {
		super(host, caller);
	}

	@Override
	public void refresh() {
		// Only the header is added, so the page shows nothing below it.
		LinearLayout page = getMainLayout();
		page.addView(createHeader(ACCInfo.getInstance().getSecuritiesName(), 1));
	}
}
