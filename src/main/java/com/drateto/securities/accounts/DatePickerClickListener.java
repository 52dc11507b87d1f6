/*
 * Opens a date picker preset to yesterday when a date field is clicked. The chosen date is passed
 * through StartDatePickListener to the owning dialog.
 */
package com.drateto.securities.accounts;

import android.view.View;

import com.drateto.securities.widget.CustomDatePickerDialog;

class DatePickerClickListener implements View.OnClickListener
{
	final AccountDialog owner;
	
	DatePickerClickListener(AccountDialog dialog)
	{
	   owner = dialog;	
	}
	
	@Override
    public void onClick(View v)
    {
       	java.util.Calendar cal = java.util.Calendar.getInstance();
       	
       	// 預設為前一天
       	cal.add(java.util.Calendar.DATE, -1);
           	  
       	int yy = cal.get(java.util.Calendar.YEAR);
       	// Calendar months are zero-based, and the value is passed to the picker unchanged.
       	int mm = cal.get(java.util.Calendar.MONTH);
       	int dd = cal.get(java.util.Calendar.DAY_OF_MONTH);

       	new CustomDatePickerDialog(owner.activity, new StartDatePickListener(this), yy, mm, dd).show();
    }
}
