/*
 * Shows a page whose header and single text line both carry the securities name read from the
 * ACCInfo singleton.
 */
package com.drateto.finance;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.view.CallerPage;
import com.drateto.securities.object.ACCInfo;

/**
 * Trade record (100074): the trading account's securities name and account.
 */
public class TradeRecordPage extends CallerPage {
	public TradeRecordPage(MiddleController host, PageView caller) {
		super(host, caller);
	}

	@Override
	public void refresh() {
		LinearLayout page = getMainLayout();
		// ACCInfo.getInstance() is read twice, once for the title and once for the line, so both
		// show the same name only while that instance holds it.
		page.addView(createHeader(ACCInfo.getInstance().getSecuritiesName(), 1));
		addLine(page, ACCInfo.getInstance().getSecuritiesName());
	}

	/**
	 * Uses the same line builder as StockReportPage: 10 px side padding, 5 px vertical padding,
	 * appended at the end of the page.
	 */
	private void addLine(LinearLayout page, String text) {
		TextView line = new TextView(getActivity());
		line.setText(text);
		line.setPadding(10, 5, 10, 5);
		page.addView(line);
	}
}
