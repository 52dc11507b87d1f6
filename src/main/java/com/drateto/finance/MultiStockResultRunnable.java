/*
 * Applies a multi-stock result on the UI thread, checking again whether the holder is destroyed or
 * exiting, since that can change between posting and running. A first load, as opposed to a
 * refresh, sets the header title from the custom page title or from the current group's token.
 * Non-empty results fill the list, rebuild the index map and schedule a layout; null or empty
 * results reset the pages.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.object.StockInfo;

class MultiStockResultRunnable implements Runnable {
	final StockInfo[] results;
	final MultiStockResultCallback parent;

	MultiStockResultRunnable(MultiStockResultCallback parent,
			StockInfo[] results) {
		this.parent = parent;
		this.results = results;
	}

	@Override
	public void run() {
		if (this.parent.holder.destroyed || this.parent.holder.isExiting()) {
			this.parent.holder.activity.disconnect();
		} else {
			if (!this.parent.isRefresh) {
				if (parent.holder.isCustomPage()) {
					this.parent.holder.setHeaderTitle(this.parent.holder.title);
				} else {
					String token = this.parent.holder.customListManager.getCurrentCatalog(true).getItem(
							this.parent.holder.customListManager.getCurrentGid()).getToken();
					this.parent.holder.setHeaderTitle(token);
				}
			}
			if ((this.results != null) && (results.length > 0)) {
				this.parent.holder.applyListItems(this.results);
				this.parent.holder.rebuildIndexMap(this.results);
				this.parent.holder.postLayoutTask();
			} else
				this.parent.holder.resetPages();
		}
	}
}
