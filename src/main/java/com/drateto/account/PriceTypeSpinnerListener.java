/*
 * Handles the price-type spinner returning to position 0 while the price field still shows one of
 * the two market-price labels. It switches to price mode 0 and replaces the label with the first
 * quote's last price. The field is emptied when there is no quote array, the last price is null,
 * or it is "0".
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

class PriceTypeSpinnerListener implements AdapterView.OnItemSelectedListener {

	final FuturesOrderFragment page;

	PriceTypeSpinnerListener(FuturesOrderFragment page) {
		this.page = page;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if(position==0){
			if(page.priceInput.getText().toString().equals("市價") || page.priceInput.getText().toString().equals("範圍市價")){
				page.setPriceMode(0);
				if(page.bidAskInfos==null || page.bidAskInfos[0].lastPrice == null || page.bidAskInfos[0].lastPrice.equals("0")){
					page.priceInput.setText("");
				}else{
					page.priceInput.setText(page.bidAskInfos[0].lastPrice);
				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
