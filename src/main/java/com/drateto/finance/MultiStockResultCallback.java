/*
 * Receives a multi-stock quote result. If the holder is destroyed or exiting it disconnects;
 * otherwise it posts a MultiStockResultRunnable to the UI thread with the returned stocks.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.custom.ResultCallback;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.object.StockInfo;

class MultiStockResultCallback implements ResultCallback {
	final boolean isRefresh;
	final PagedQuoteListView holder;

	MultiStockResultCallback(PagedQuoteListView holder, boolean isRefresh) {
		this.holder = holder;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onResult(int code, StockInfo[] infoArray, String outcome) {
		if (this.holder.destroyed || this.holder.isExiting())
			holder.activity.disconnect();
		else {
			holder.activity.getActivity().runOnUiThread(
					new MultiStockResultRunnable(this, infoArray));
			// Any result code other than 240 also logs the outcome text.
			if (code != 240) {
				DebugLog.debug(
						"MultiStockQueryHelper.onResult=" + outcome);
			}
		}
	}
}
