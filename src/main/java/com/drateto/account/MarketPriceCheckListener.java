/*
 * Switches the price field between market-price and typed-price entry as a checkbox toggles, and
 * keeps the time-in-force spinner consistent with that mode.
 */
package com.drateto.account;

import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.CompoundButton;
import android.widget.TextView;

class MarketPriceCheckListener implements CompoundButton.OnCheckedChangeListener {
	final FuturesOrderFragment page;
	MarketPriceCheckListener( FuturesOrderFragment page ) {
		this.page = page;
	}

	public void onCheckedChanged(CompoundButton compoundbutton, boolean checked) {
		// When checked, the field shows "市價" in magenta and is locked against typing, and a "ROD"
		// selection is moved to entry 1.
		if( checked ) {
			StringBuffer priceType = new StringBuffer( "市價" );
			
			page.priceInput.setText(priceType, TextView.BufferType.EDITABLE );
			page.priceInput.getEditableText().setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, priceType.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			page.priceInput.setEnabled( false );
			page.priceInput.setInputType(InputType.TYPE_NULL);
			
			page.priceInput.postInvalidate();
			
			if( page.selectSpinner.getSelectedItem().toString().equals("ROD") )
				page.selectSpinner.setSelection(1);

		}
		else {
			// When unchecked, the field is refilled with the first bid price, unless no quotes are
			// loaded or the kind is "選擇權複式", in which case it is left empty.
			int typeDex = page.kindSpinner.getSelectedItemPosition();
			StringBuffer defaultValue = new StringBuffer( "" );
			
			if ( page.bidAskInfos != null && !page.kindLabels[typeDex].equals( "選擇權複式" ) == true ) {
				defaultValue.append( page.bidAskInfos[0].bidPrice );
			}

			page.priceInput.setText(defaultValue, TextView.BufferType.EDITABLE );
			page.priceInput.setEnabled( true );
			page.priceInput.setInputType(InputType.TYPE_CLASS_TEXT);
			page.priceInput.postInvalidate();
			
			// IOC or FOK is moved back to entry 0 only while the kind spinner is on one of its
			// first three entries.
			if( ( page.selectSpinner.getSelectedItem().toString().equals("IOC") 
					|| page.selectSpinner.getSelectedItem().toString().equals("FOK") ) 	&& 
					page.kindSpinner.getSelectedItemPosition() < 3)
				page.selectSpinner.setSelection(0);
		}
	}
}
