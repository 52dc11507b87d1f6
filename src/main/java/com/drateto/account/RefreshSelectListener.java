/*
 * Calls getSelectedUser on the page each time an entry is selected and ignores the returned user;
 * clearing the selection does nothing.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class RefreshSelectListener implements OnItemSelectedListener {
	final FuturesOrderFragment page;
	RefreshSelectListener( FuturesOrderFragment page ) {
		this.page = page;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,  long id) {
		page.getSelectedUser();
	}

	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
