/*
 * Validates the price field after each edit by deleting the last character whenever the text stops
 * matching the pattern for the selected kind.
 */
package com.drateto.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PriceTextWatcher implements TextWatcher {
	final ProductSelectListener2 listener;
	PriceTextWatcher( ProductSelectListener2 listener ) {
		this.listener = listener;
	}

	public void onTextChanged(CharSequence s, int start, int before,  int count) {
		
	}

	public void beforeTextChanged(CharSequence s, int start, int count,  int after) {
		
	}

	public void afterTextChanged(Editable s) {
		String priceType = listener.page.accountInfo.getMessage( "LIMIT_PRICE" );
		String marketPrice = listener.page.accountInfo.getMessage( "MARKET_PRICE" );
		String rangeMarket = listener.page.accountInfo.getMessage( "RANGE_MARKET" );

		// Empty text and the localized limit, market and range-market labels are left as they are.
		if ( !TextUtils.isEmpty(s) && !s.toString().equals( priceType ) && !s.toString().equals( marketPrice ) && !s.toString().equals( rangeMarket ) ) {
			// 單式：不可為負數
			if ( listener.page.kindLabels[listener.page.selectedIndex].equals( "選擇權單式" ) || listener.page.kindLabels[listener.page.selectedIndex].equals( "期貨單式" ) ) {
				// Single kinds accept digits with at most one point and no sign, so typing "a"
				// after "12" deletes it back to "12". Editing s here fires this method again, so
				// the check repeats on the shortened text.
				if ( !s.toString().matches( "\\d*|\\d+\\.\\d*" ) )
					s.delete( s.length()-1, s.length() );
			}
			
			//	複式、價差：可為負數
			else if ( listener.page.kindLabels[listener.page.selectedIndex].equals( "選擇權複式" ) || listener.page.kindLabels[listener.page.selectedIndex].equals( "期貨價差" ) ) {
				// Combo and spread kinds also allow one leading minus, so "-3.5" passes.
				if ( !s.toString().matches( "(^-?)\\d*|(^-?)\\d+\\.\\d*" ) )
					s.delete( s.length()-1, s.length() );
			}
		}
	}
}
