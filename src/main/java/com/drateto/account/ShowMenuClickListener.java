/*
 * Shows a price-type menu whose items come from one of three label arrays in the fragment. The
 * chosen index goes through MenuItemClickListener to setPriceMode.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.view.View;

import com.drateto.securities.utility.TPParameters;

/**
 *   ShowMenuClickListener 顯示功能表
 */
class ShowMenuClickListener implements View.OnClickListener{
	final FuturesOrderFragment owner;
	ShowMenuClickListener(FuturesOrderFragment f){
		owner = f;
	}
	public void onClick(View v) {
		String[] labels = null;
		
		// The full list requires the Npriceflag parameter and a formMode other than 3. Otherwise,
		// dayTradeFlag "Y" gives the limit labels and any other value gives the pair labels.
		if( TPParameters.getInstance().isNpriceflag() && owner.formMode != 3 ) {
			labels = owner.priceTypeLabelsAll;
		} else {
			if( owner.dayTradeFlag.equals("Y") ) {
				labels = owner.priceTypeLabelsLimit;
			} else {
				labels = owner.priceTypeLabelsPair;
			}
		}
		
		new AlertDialog.Builder(owner.mainContext.getActivity())
		.setTitle(owner.accountInfo.getMessage("MSG_FUNC"))
		.setItems(labels, new MenuItemClickListener(this))
		.show();
	}
}
