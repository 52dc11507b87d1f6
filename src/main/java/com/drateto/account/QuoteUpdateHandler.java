/*
 * Dispatches page updates by message code: 0 and 1 copy the first quote into the buy, sell and
 * deal cells, 1 also flashes them and schedules code 2 to clear the flash, 3 requests the futures
 * file, 5 opens a list from a file name, and 6 and 7 show or hide progress.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drateto.account.menu.AccountMenuController;
import com.drateto.securities.object.TradeRequestBuilder;

/**
 * Message handler of the page: refreshes the buy / sell / deal price cells
 * from the current quote, requests the futures product file and shows or
 * hides the progress indicator.
 */
class QuoteUpdateHandler extends Handler {
	final FuturesStopOrder page;

	QuoteUpdateHandler(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void handleMessage(final Message msg) {
		// Once the page is exiting every message is dropped, including the delayed code 2.
		if (page.isExiting())
			return;

		if (msg.what == 0) {
			if (page.quoteInfos.length > 0) {
				// A price of "0" is shown as "--", which BuyPriceClickListener2 and
				// SellPriceClickListener2 ignore when tapped.
				if (!page.quoteInfos[0].lastPrice.equals("0"))
					page.buyView.setText(page.quoteInfos[0].lastPrice);
				else
					page.buyView.setText("--");

				page.buyView.postInvalidate();

				if (!page.quoteInfos[0].prevClose.equals("0"))
					page.sellView.setText(page.quoteInfos[0].prevClose);
				else
					page.sellView.setText("--");

				page.sellView.postInvalidate();

				if (!page.quoteInfos[0].bidPrice.equals("0"))
					page.dealView.setText(page.quoteInfos[0].bidPrice);
				else
					page.dealView.setText("--");

				page.dealView.postInvalidate();

				// The exchange row shows only when bit 1024 of flags is set and both currency
				// fields are non-null.
				if ((page.quoteInfos[0].flags & 1024) > 0
						&& page.quoteInfos[0].currency != null
						&& page.quoteInfos[0].currencyName != null) {
					page.exchangeRow.setVisibility(View.VISIBLE);
					page.exchangeText.setText(page.quoteInfos[0].currencyName);
				} else {
					page.exchangeRow.setVisibility(View.GONE);
					page.exchangeText.setText("");
				}

				page.exchangeText.postInvalidate();
				page.refreshQuote(false);
			}

			// In price mode 0 the price box follows the bid price; when the bid is "0" it falls
			// back to change if that is non-empty, and otherwise keeps its text.
			if (page.priceMode == 0 && page.quoteInfos.length > 0
					&& !page.quoteInfos[0].bidPrice.equals("0")) {
				if (page.quoteInfos[0].bidPrice != null
						&& page.quoteInfos[0].bidPrice.length() > 0)
					page.priceEdit.setText(page.quoteInfos[0].bidPrice);
				else
					page.priceEdit.setText(page.quoteInfos[0].change);

				page.priceEdit.postInvalidate();

			} else if (page.priceMode == 0 && page.quoteInfos.length > 0
					&& page.quoteInfos[0].change.length() > 0)
				page.priceEdit.setText(page.quoteInfos[0].change);

			if (page.quoteInfos.length > 0 && page.quoteInfos[0].code != null
					&& page.host != null)
				page.host.dispatchToSubscriber(page, page.quoteInfos[0].code, true);

			if (page.host != null)
				page.hideProgress();

			// ready is set even when quoteInfos is empty.
			page.ready = true;

			if (page.mode != 3)
				page.setEditable(false);
		} else if (msg.what == 1) {
			// Code 1 needs at least one quote; only a null array returns early.
			if (page.quoteInfos == null) {
				return;
			}

			if (!page.quoteInfos[0].lastPrice.equals("0"))
				page.buyView.setText(page.quoteInfos[0].lastPrice);

			else
				page.buyView.setText("--");

			page.buyView.postInvalidate();

			if (!page.quoteInfos[0].prevClose.equals("0"))
				page.sellView.setText(page.quoteInfos[0].prevClose);
			else
				page.sellView.setText("--");

			page.sellView.postInvalidate();

			if (!page.quoteInfos[0].bidPrice.equals("0"))
				page.dealView.setText(page.quoteInfos[0].bidPrice);
			else
				page.dealView.setText("--");

			page.dealView.postInvalidate();
			page.refreshQuote(false);

			// 0xffcccc99 is opaque; code 2, posted 1500 ms later, sets 0xcccc99, whose alpha is
			// zero, making the backgrounds transparent again.
			page.buyView.setBackgroundColor(0xffcccc99);
			page.buyView.postInvalidate();

			page.sellView.setBackgroundColor(0xffcccc99);
			page.sellView.postInvalidate();

			page.dealView.setBackgroundColor(0xffcccc99);
			page.dealView.postInvalidate();

			this.sendEmptyMessageDelayed(2, 1500);
		} else if (msg.what == 2) {

			page.buyView.setBackgroundColor(0xcccc99);
			page.buyView.postInvalidate();

			page.sellView.setBackgroundColor(0xcccc99);
			page.sellView.postInvalidate();

			page.dealView.setBackgroundColor(0xcccc99);
			page.dealView.postInvalidate();

			page.hideProgress();
			page.setEditable(false);

		} else if (msg.what == 3) {
			// The file request is sent only while keyValuePairs is null, with 100000 passed as the
			// index argument.
			if (page.keyValuePairs == null) {
				page.keyValuePairs = null;
				final String request = TradeRequestBuilder
				.buildGetFileRequest("FUT");
				page.host.requestDataByIndex(page, request, 100000);
			}
		} else if (msg.what == 4) {

			page.hideProgress();

		} else if (msg.what == 5) {
			// msg.obj must be a String file name, or the cast throws.
			final String clientFileName = (String) msg.obj;
			AccountMenuController.showList(page.host, clientFileName);

		} else if (msg.what == 6) {
			String m = "";
			// A null obj shows progress with an empty message.
			if (msg.obj == null)
				m = "";
			else
				m = (String) msg.obj;

			page.showProgress(m);
		} else if (msg.what == 7)
			page.hideProgress();

	}
}
