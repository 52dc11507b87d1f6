/*
 * Copies the login spinner's selection into the login helper's retry count whenever an item is
 * selected.
 */
package com.drateto.securities.object;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.drateto.securities.phone.login.ITPLoginHelper;

final class LoginSpinnerListener implements AdapterView.OnItemSelectedListener {

	final ITPLoginHelper loginHelper;
	final Spinner spinner;
	
	LoginSpinnerListener(ITPLoginHelper loginHelper, Spinner spinner){
		this.loginHelper = loginHelper;
		this.spinner = spinner;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The selected position is used as the count itself, so item 0 sets zero and item 3 sets
		// three.
		loginHelper.setRetryCount(spinner.getSelectedItemPosition());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
