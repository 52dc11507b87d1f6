/*
 * Copies a tapped quote's text into the price field, switching to price mode 0 first. It skips the
 * "--" placeholder and any case where checkPrice rejects the current text of the active cell's
 * price field.
 */
package com.drateto.account;

import android.view.View;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

class PriceButtonListener implements View.OnClickListener {
	final FuturesOrderFragment page;
	PriceButtonListener( FuturesOrderFragment page ) {
		this.page = page;
	}

	public void onClick(View v) {
		String priceType = ( ( TextView )page.activeCell.findViewById( ViewIds.ET_FO_PRICE ) ).getText().toString();
		if ( !( ( TextView )v ).getText().equals( "--" ) && page.checkPrice( priceType ) ) {
			if ( page.priceMode != 0 )
				page.setPriceMode( 0 );
			
			page.priceInput.setText( ( ( TextView )v ).getText() );
		}
	}
}
