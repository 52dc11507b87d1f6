/*
 * Stores the picked date on the dialog and writes it as the start date. When an end row is found
 * hidden, the same date is also written as the end date.
 */
package com.drateto.securities.accounts;

import android.view.View;

import com.drateto.securities.widget.CustomDatePicker;
import com.drateto.securities.widget.OnDatePickedListener;

class StartDatePickListener implements  OnDatePickedListener
{
    final DatePickerClickListener clickListener;

    StartDatePickListener(DatePickerClickListener pickerListener)
	{
	   clickListener = pickerListener;
	}
	
	@Override
	public void onDatePicked(CustomDatePicker view, int year, int month, int day) 
    {     
        // Looked up inside the picker view, so it is null unless that view holds a child with id
        // 4.
        View accountLy = view.findViewById(4);
        
        clickListener.owner.year = year;
        clickListener.owner.month = month;
        clickListener.owner.day = day;
        
        // write the start date
        clickListener.owner.setDate("S"); 
        
        if(accountLy != null && accountLy.getVisibility() == View.GONE)
        clickListener.owner.setDate("E");               
    }   	  
}
