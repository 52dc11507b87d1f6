package com.drateto.finance;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.ItemListener;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.CallerPage;

/**
 * Tick page (100026): the last trade of the product handed in through onItem.
 */
public class TickPage extends CallerPage implements ItemListener {
	private StockInfo stock;

	public TickPage(MiddleController host, PageView caller) {
		super(host, caller);
	}

	@Override
	public void onItem(StockInfo stock) {
		this.stock = stock;
	}

	@Override
	public void refresh() {
		LinearLayout page = getMainLayout();
		page.addView(createHeader(stock == null ? "" : stock.name, 1));
		if (stock == null) {
			return;
		}
		addLine(page, stock.code + " " + stock.name);
		addLine(page, "時間 " + stock.quoteDate);
		addLine(page, "成交 " + stock.lastPrice);
		addLine(page, "漲跌 " + stock.change);
		addLine(page, "單量 " + stock.volume);
		addLine(page, "總額 " + stock.amount);
	}

	private void addLine(LinearLayout page, String text) {
		TextView line = new TextView(getActivity());
		line.setText(text);
		line.setPadding(10, 5, 10, 5);
		page.addView(line);
	}
}
