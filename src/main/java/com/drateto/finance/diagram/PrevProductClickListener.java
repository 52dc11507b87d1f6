/*
 * Moves the product page to the previous stock in its list, wrapping from the first to the last.
 * It applies that stock, stores it as the app's current item and refreshes the page. Without a
 * network it shows a toast.
 */
package com.drateto.finance.diagram;

import android.view.View;
import android.widget.Toast;

import com.drateto.finance.phone.network.NetworkHandle;

class PrevProductClickListener implements View.OnClickListener {
	final ProductPage page;

	PrevProductClickListener(ProductPage page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		if (NetworkHandle.isNetworkConnected(page.getActivity())) {
			if (!page.activityWrapper.isConnected()) {
				// At index 0 the index wraps to length - 1, e.g. 4 for a five-stock list; clicks
				// do nothing while the wrapper reports connected.
				if (page.currentIndex > 0) {
					page.currentIndex -= 1;
				} else {
					page.currentIndex = (page.stockList.length - 1);
				}
				page.applyStock(page.stockList[page.currentIndex], false);
				page.getAppInstance().setItem(page.stockList[page.currentIndex]);
				ProductPage.enabled = true;
				if (page.rtChart != null)
					page.rtChart.setProductType(page.getProductType());
				page.refresh();
			}
		} else {
			Toast.makeText(
					page.getActivity(),
					page.systemMessage.getMessage("ERROR_NO_AVAILABLE_NETWORK"),
					Toast.LENGTH_LONG).show();
		}
	}
}
