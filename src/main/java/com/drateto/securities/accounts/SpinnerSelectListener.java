/*
 * Passes the selected position of the watched spinner to the owner's login helper as its retry
 * count; for example, the third item gives 2.
 */
package com.drateto.securities.accounts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener
{
	final AccountDialog owner;
	
	final Spinner spinner;
	
	SpinnerSelectListener(AccountDialog dialog, Spinner sp)
	{
	   owner = dialog;
	   spinner = sp;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
    {
    	// Reads the stored spinner rather than the position argument.
    	owner.loginHelper.setRetryCount(spinner.getSelectedItemPosition());
    }
	
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	    // do nothing	
	}
}
