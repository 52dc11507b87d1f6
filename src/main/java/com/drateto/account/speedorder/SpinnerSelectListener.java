/*
 * Stores a category spinner choice in selectedCategory and queries the code extracted from
 * categoryCodes[position][1]. Choosing the position already stored does nothing, which also drops
 * repeat selection callbacks.
 */
package com.drateto.account.speedorder;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

	final ProductListHandler listHandler;

	SpinnerSelectListener( ProductListHandler handler ) {
		this.listHandler = handler;
	}

	@Override
	public void onItemSelected( AdapterView parent, View v, int position, long id ) {
		if( position != listHandler.dialog.selectedCategory ) {
			listHandler.dialog.selectedCategory = position;
			String code = listHandler.dialog.extractCodeAfterOpt( listHandler.dialog.categoryCodes[position][1] );
			listHandler.dialog.searchByKeyword( code, true );
		}
	}

	@Override
	public void onNothingSelected( AdapterView parent ) {
	}
}
