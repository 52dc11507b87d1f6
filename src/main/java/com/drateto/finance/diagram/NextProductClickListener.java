/*
 * Moves the product page to the next stock in its list, wrapping from the last back to the first.
 * It applies that stock, stores it as the app's current item and refreshes the page. Without a
 * network it shows a toast instead.
 */
package com.drateto.finance.diagram;

import android.view.View;
import android.widget.Toast;

import com.drateto.finance.phone.network.NetworkHandle;

class NextProductClickListener implements View.OnClickListener {
	final ProductPage page;

	NextProductClickListener(ProductPage page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		if (NetworkHandle.isNetworkConnected(page.getActivity())) {
			// Clicks are ignored while activityWrapper.isConnected() returns true.
			if (!page.activityWrapper.isConnected()) {
				if (page.currentIndex < page.stockList.length - 1) {
					page.currentIndex += 1;
				} else {
					page.currentIndex = 0;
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
