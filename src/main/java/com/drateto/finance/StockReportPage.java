/*
 * Fills the page with a header titled by the product name and six text lines built from the
 * StockInfo fields, each a label and a value. The stock and the back-button choice are fixed at
 * construction, and refresh reads them each time it runs.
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
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.CallerPage;

/**
 * Stock report (100130) of the given product; with showBack the header has its back button.
 */
public class StockReportPage extends CallerPage {
	private final StockInfo stock;
	private final boolean showBack;

	public StockReportPage(MiddleController host, StockInfo stock, PageView caller, boolean showBack) {
		super(host, caller);
		this.stock = stock;
		this.showBack = showBack;
	}

	@Override
	public void refresh() {
		LinearLayout page = getMainLayout();
		// showBack sets the header's second argument: 1 when true, 0 when false.
		page.addView(createHeader(stock.name, showBack ? 1 : 0));
		addLine(page, stock.code + " " + stock.name);
		// String concatenation turns a null field into the text null instead of throwing.
		addLine(page, "產業 " + stock.sector);
		addLine(page, "發行 " + stock.issuer);
		addLine(page, "股本 " + stock.cap);
		addLine(page, "成交 " + stock.lastPrice);
		addLine(page, "昨收 " + stock.prevClose);
	}

	/**
	 * Each line is a new TextView with 10 px side padding and 5 px top and bottom padding. It is
	 * added at the end of the page, so lines appear in call order.
	 */
	private void addLine(LinearLayout page, String text) {
		TextView line = new TextView(getActivity());
		line.setText(text);
		line.setPadding(10, 5, 10, 5);
		page.addView(line);
	}
}
