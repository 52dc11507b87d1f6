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
		// The decoder's field names are not the meanings of their tags, which the quote lists read:
		// b buy (lastPrice), a sell (prevClose), c deal (bidPrice), j open (cap), d high (askPrice),
		// e low (volume), g previous close (change), f volume (turnover).
		addLine(page, "買進 " + stock.lastPrice);
		addLine(page, "賣出 " + stock.prevClose);
		addLine(page, "成交 " + stock.bidPrice);
		addLine(page, "開盤 " + stock.cap);
		addLine(page, "最高 " + stock.askPrice);
		addLine(page, "最低 " + stock.volume);
		addLine(page, "昨收 " + stock.change);
		addLine(page, "總量 " + stock.turnover);
	}

	private void addLine(LinearLayout page, String text) {
		TextView line = new TextView(getActivity());
		line.setText(text);
		line.setPadding(10, 5, 10, 5);
		page.addView(line);
	}
}
