package com.drateto.finance.phone.inquiry;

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
 * Quote inquiry (100037): the prices of the product handed in through onItem.
 */
public class InquiryPage extends CallerPage implements ItemListener {
	private StockInfo stock;

	public InquiryPage(MiddleController host, PageView caller) {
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
		addLine(page, "買進 " + stock.bidPrice);
		addLine(page, "賣出 " + stock.askPrice);
		addLine(page, "成交 " + stock.lastPrice);
		addLine(page, "漲跌 " + stock.change);
		addLine(page, "開盤 " + stock.openPrice);
		addLine(page, "最高 " + stock.highPrice);
		addLine(page, "最低 " + stock.lowPrice);
		addLine(page, "昨收 " + stock.prevClose);
		addLine(page, "總量 " + stock.volume);
	}

	private void addLine(LinearLayout page, String text) {
		TextView line = new TextView(getActivity());
		line.setText(text);
		line.setPadding(10, 5, 10, 5);
		page.addView(line);
	}
}
