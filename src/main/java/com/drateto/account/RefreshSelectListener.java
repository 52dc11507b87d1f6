package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class RefreshSelectListener implements OnItemSelectedListener {
	final FuturesOrderFragment page;
	RefreshSelectListener( FuturesOrderFragment page ) {
		this.page = page;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,  long arg3) {
		page.getSelectedUser();
	}

	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
