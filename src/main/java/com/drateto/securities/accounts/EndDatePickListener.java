/*
 * Receives the date picked for the end of a range. It copies year, month and day onto the dialog
 * reached through the click listener, then has that dialog write the end date.
 */
package com.drateto.securities.accounts;

import com.drateto.securities.widget.CustomDatePicker;
import com.drateto.securities.widget.OnDatePickedListener;

class EndDatePickListener implements  OnDatePickedListener
{
    final EndDateClickListener owner;
	
	EndDatePickListener(EndDateClickListener dateClickListener)
	{
	   owner = dateClickListener;	
	}
	
	@Override
	public void onDatePicked(CustomDatePicker view, int year, int month, int day) 
    {     
        owner.owner.year = year;
        owner.owner.month = month;
        owner.owner.day = day;
        // write the end date
        owner.owner.setDate("E");         
    }   	  
}
