/*
 * Polls on a background thread for as long as the page's refreshing flag stays true. A new chart
 * request goes out only when no load is pending, the last reply has arrived and pushDelayMs has
 * passed since the last request.
 */
package com.drateto.finance.diagram;

class AutoRefreshRunnable implements Runnable {
	final QuoteDataHandler handler;

	AutoRefreshRunnable(QuoteDataHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		while (true == handler.page.refreshing) {
			if (!handler.page.hasPendingLoad
					&& true == handler.page.dataReceived
					&& System.currentTimeMillis() - handler.page.lastRequestTime > handler.page.pushDelayMs) {
				// Set before the request, so later passes skip until QuoteDataHandler clears it
				// after a what-3 reply.
				handler.page.hasPendingLoad = true;

				// chart refresh

				handler.page.dataReceived = false;
				handler.page.messageWhat = 3;
				handler.page.lastRequestTime = System.currentTimeMillis();
				handler.page.requestStockData(false, false);
			}
			try {
				Thread.sleep(handler.page.pushDelayMs);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		// stop auto refresh thread
	}
}
