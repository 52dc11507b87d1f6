/*
 * Handles network replies for the product page and picks a branch by message what. 0 is the
 * stock-info reply, 1 is chart data, 2 redraws the title, appends a chart point and flashes
 * rtChart, and 3 is an incremental minute-chart reply. Each branch writes into fields of the
 * shared page. Failures set page.errorMsg and rebuild the views through recreateConnections. A
 * good what-1 reply for a special product starts AutoRefreshRunnable, whose requests are tagged
 * messageWhat 3 and come back here to clear hasPendingLoad.
 */
package com.drateto.finance.diagram;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.object.PriceData;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.object.ACCInfo;
import com.drateto.utility.OrderHelper;

class QuoteDataHandler extends Handler {
	final ProductPage page;

	QuoteDataHandler(ProductPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(final Message msg) {
		// Replies that arrive after the page has started exiting are dropped before msg.obj is
		// read.
		if (page.isExiting()) {
			return;
		}

		final NetworkPacket data = (NetworkPacket) msg.obj;
		LinearLayout titleLayout;

		if (msg.what == 0) {
			if (data.serverCode == 0
					&& data.errorCode == 0) {
				if (data.stocks != null && data.stocks.length > 0) {

					page.stockInfo = data.stocks[0];
					final ACCInfo account = ACCInfo
							.getInstance();
					// Overlay is on only when the account supports it and the stock has an
					// exchange other than ZZ and a market type other than 03 or 04; a null on
					// either field turns it off.
					page.overlayEnabled = account.isOverlaySupported()
							&& page.stockInfo != null
							&& page.stockInfo.exchange != null
							&& !page.stockInfo.exchange.equals("ZZ")
							&& page.stockInfo.marketType != null
							&& !page.stockInfo.marketType.equals("03")
							&& !page.stockInfo.marketType.equals("04");
					// A non-null source is treated as a server message: it becomes errorMsg and no
					// chart data is requested.
					if (null == page.stockInfo.source) {
						// messageWhat is set before each request, here 1, just as
						// AutoRefreshRunnable sets 3 before its own.
						page.messageWhat = 1;
						page.reloadStockData(false);
					} else {
						// show handle message
						page.errorMsg = page.stockInfo.source;
						page.activityWrapper.disconnect();
						page.recreateConnections();
					}
				} else {
					// With no stock in the reply, the app's current item stays as stockInfo, so
					// later code still has a stock.
					page.stockInfo = page.getAppInstance().getItem();
					page.errorMsg = page.systemMessage
							.getMessage("SERVER_NO_RETURN_ANY_STOCK_DATA");
					page.activityWrapper.disconnect();
					page.recreateConnections();
				}
			} else {
				page.errorMsg = data.errorText;
				page.activityWrapper.disconnect();
				page.recreateConnections();
			}
		} else if (1 == msg.what) {
			// The wrapper is disconnected before the codes are checked, so success and failure
			// both end the connection.
			page.activityWrapper.disconnect();

			if (data.serverCode == 0
					&& data.errorCode == 0) {
				try {
					if (page.isSpecialProduct) {
						// minute chart

						if (page.detailInfo == null
								|| (data.payload != null && data.payload.length != 0)) {
							// An empty payload keeps the data parsed earlier, but the first reply
							// is always parsed because no data exists yet.
							page.detailInfo = QuoteDecoder.parseInternationalChart(data.payload);
							page.detailInfo.mode = OrderHelper.getStringArrayConfig(page.activityWrapper, page.stockInfo, "RTDiagram_Dot_Count")[0];
						}

						page.listView = new MinuteDiagramView(
								page.activityWrapper.getActivity(),
								page);
						page.listView.setData(page.stockInfo, page.detailInfo);
					} else {
						if (page.quoteData == null
								|| (data.payload != null && data.payload.length != 0)) {
						page.quoteData = QuoteDecoder.parseIntradayChart(
								"1", data.payload);
							page.quoteData.tradeIds = OrderHelper.getRtDiagramRange(page.activityWrapper, page.stockInfo);
						}
						page.chartView = new PriceVolumeChart(
								page.activityWrapper.getActivity(), page);
						page.chartView.setData(page.stockInfo, page.quoteData);

					}

					// Landscape asks the page to handle item 2, and portrait rebuilds the views.
					if (true == page.isLandscape) {
						page.canHandle(2);
					} else {
						page.recreateConnections();
					}

					page.activityWrapper.sendUpdate(
							page.stockInfo.code, false);

					page.waitingForResponse = true;
					// refreshing must be true before start(), because the runnable's loop ends as
					// soon as it reads false.
					if (page.isSpecialProduct) {
						// start auto refresh thread

						page.refreshThread = null;
						page.refreshThread = new Thread(new AutoRefreshRunnable(this));
						page.refreshing = true;
						page.refreshThread.start();
					}
				} catch (Exception ex) {
					// A failure in parsing or in building the view becomes the GET_DATA_ERROR
					// message and a rebuilt page.
					ex.printStackTrace();
					page.errorMsg = page.systemMessage.getMessage("GET_DATA_ERROR");
					page.recreateConnections();
				}
			} else {
				page.errorMsg = data.errorText;
				page.recreateConnections();
			}
		} else if (2 == msg.what) {

			if (page.isExiting()) {
				// do nothing
			} else {

				// Only non-special pages redraw the title in view 90001 and append a point;
				// rtChart flashes for any product.
				if (!page.isSpecialProduct) {

					titleLayout = (LinearLayout) page.contentLayout
							.findViewById(90001);
					if (titleLayout != null) {
						titleLayout.removeAllViews();
						page.addStockTitle(titleLayout);
					}

					if (page.chartView != null) {
						page.chartView.appendPoint();
					}
				}

				if (page.rtChart != null) {
					page.rtChart.startFlash();
				}
			}
		} else if (3 == msg.what) {
			if (data.serverCode == 0
					&& data.errorCode == 0
					&& (data.payload != null && data.payload.length > 0)) {

				final PriceData subInfo = QuoteDecoder.parseInternationalChart(data.payload);
				boolean needReload = false;

				// minute line chart
				if (true == page.refreshing) {

					// When getTotalTickCount() is at most the shown data's kind plus the reply's
					// kind, e.g. 270 against 260 + 15, the full data is reloaded instead of
					// appended.
					if (page.listView.getTotalTickCount() <= page.listView.getData().kind
							+ subInfo.kind) {
						page.messageWhat = 1;
						page.reloadStockData(true);
						needReload = true;
					}
				}
				if (!needReload) {
					titleLayout = (LinearLayout) page.contentLayout
							.findViewById(90001);

					titleLayout.removeAllViews();
					page.addStockTitle(titleLayout);
					page.listView.appendData(subInfo);
				}

			} else if (data.errorText != null && !data.errorText.equals("")) {
			}
			// Cleared after every what-3 reply, good or bad, so AutoRefreshRunnable can send its
			// next request.
			page.hasPendingLoad = false;
		}
	}
}
