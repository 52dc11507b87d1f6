/*
 * Reacts to a product choice by stopping the quote refresh, resetting dayTradeFlag to "N" and the
 * form for the current kind, and showing a progress message. It then sends a query for the chosen
 * product and keeps its key in pendingQueryKey so the fragment can recognize the reply.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.finance.phone.network.NetworkHandle.Server;

class ProductSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final FuturesOrderFragment page;

	ProductSpinnerListener(FuturesOrderFragment page)
	{
		this.page = page;
	}

	public void onItemSelected(AdapterView parent, View view, int position,
			long id)
	{
		page.stopQuoteRefreshSwitch(true);
		page.dayTradeFlag = "N";
		// Kinds other than the two listed labels query the product code with "OPT" appended under
		// the PCOMS\OPTS path. The two listed kinds use buildStockQuery with "0D" and the range 0
		// to 999.
		if(!(page.kindLabels[page.kindSpinner.getSelectedItemPosition()]).equals("期貨單式") && !(page.kindLabels[page.kindSpinner.getSelectedItemPosition()]).equals("期貨價差")){
			page.showProgress("取得商品資料中...");
			page.resetFormByMode(page.kindSpinner.getSelectedItemPosition());
			// position indexes productCodes directly, so that array must be in the same order as
			// the spinner's items.
			page.pendingQueryKey = page.queryHandler.build(page.productCodes[position] + "OPT",
					"00000000000000", "PCOMS\\OPTS", "");
			page.mainContext.requestDataFull(page, page.pendingQueryKey, "STK",
					100000, Server.QUERY);
		}else{
			page.showProgress("取得商品資料中...");
			page.resetFormByMode(page.kindSpinner.getSelectedItemPosition());
			page.pendingQueryKey = page.queryHandler.buildStockQuery(page.productCodes[position],
					"0D", 0, 999);
			page.mainContext.requestDataFull(page, page.pendingQueryKey, "STK",
					100000, Server.QUERY);
		}
	}

	public void onNothingSelected(AdapterView parent)
	{
	}
}
