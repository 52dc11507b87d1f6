/*
 * Handles a lookup result for the presenter. If it is for the stock already quoted, it only asks
 * the listener to refresh. Otherwise it detaches the network response listener when a quote exists
 * and stores the response as the static futures or stock code, by market type. It then refreshes
 * prices for the new stock.
 */
package com.drateto.account.speedorder;

import com.drateto.finance.phone.core.object.StockInfo;

class SpeedOrderCallback implements OrderCallback {
	final SpeedOrderPresenter presenter;

	SpeedOrderCallback(SpeedOrderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onResult(StockInfo stock, Object responseData) {
		if (presenter.quote != null && presenter.quote.code.equals(stock.code)) {
			presenter.listener.onRefresh2();
		}
		else {
			if (presenter.quote != null) {
				presenter.networkHandle.setResponseListener(null);
			}

			if (presenter.isFuturesType(stock.marketType))
				SpeedOrderPresenter.futuresCode = (String) responseData;
			else
				SpeedOrderPresenter.stockCode = (String) responseData;

			presenter.refreshPrices(stock);
		}
	}
}
