/*
 * Opens a query's end-date picker preset to yesterday; the picked date goes to an
 * EndDatePickListener that holds this listener.
 */
package com.drateto.securities.accounts;

import android.view.View;

import com.drateto.securities.widget.CustomDatePickerDialog;

/**
 * The end date button of a query: picks the end date, from yesterday.
 */
class EndDateClickListener implements View.OnClickListener
{
	final AccountDialog owner;

	EndDateClickListener(AccountDialog dialog)
	{
	   owner = dialog;
	}

	@Override
    public void onClick(View v)
    {
       	java.util.Calendar cal = java.util.Calendar.getInstance();
       	// Calendar.add also rolls the month and year back, so on 1 January the picker opens on 31
       	// December of the year before.
       	cal.add(java.util.Calendar.DATE, -1);
       	new CustomDatePickerDialog(owner.activity, new EndDatePickListener(this), cal.get(java.util.Calendar.YEAR),
       			cal.get(java.util.Calendar.MONTH), cal.get(java.util.Calendar.DAY_OF_MONTH)).show();
    }
}
