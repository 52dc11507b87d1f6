/*
 * Raises the quantity field by one: blank text becomes "1", values below 1 such as "0" or "-2"
 * become "1", and "5" becomes "6".
 */
package com.drateto.account;

import android.view.View;

class VolumeIncreaseListener implements View.OnClickListener {
	final FuturesOrderFragment page;
	VolumeIncreaseListener( FuturesOrderFragment page ) {
		this.page = page;
	}

	public void onClick(View v) {
		if ( page.quantityInput.getText() != null ) {
			if ( page.quantityInput.getText().toString().trim().equals( "" ) ) {
				page.quantityInput.setText( "1" );
				return;
			}

			// Text that is not an integer makes parseInt throw NumberFormatException.
			int quantity = Integer.parseInt( page.quantityInput.getText().toString() );
			
			if ( quantity < 1 ) {
				page.quantityInput.setText( "1" );
			}
			else {
				page.quantityInput.setText( String.valueOf( ++quantity ) );
			}
		}
	}
}
