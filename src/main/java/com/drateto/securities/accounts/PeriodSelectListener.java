/*
 * Shows or hides the date rows of the account dialog when the period spinner (view id 2) changes.
 * The selected position indexes the owner's selectedChoices. 'Choose range' (選擇區間) shows both the
 * start row (id 3) and the end row (id 4) and writes both dates. 'Specified date' (指定日期) writes
 * the start date and, when an end row exists, hides it and relabels the start title. Any other
 * choice hides both rows and clears the stored date strings. Nothing happens while selectedChoices
 * is null.
 */
package com.drateto.securities.accounts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.securities.IdResources;

class PeriodSelectListener implements AdapterView.OnItemSelectedListener
{
	final AccountDialog owner;
	
	PeriodSelectListener(AccountDialog dialog)
	{
	   owner = dialog;	
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
    {
        Spinner periodSp = (Spinner)parent.findViewById(2);
        
        // The position is read from the spinner itself and must be within selectedChoices, or the
        // lookup below throws.
        int periodSelectedPosition = periodSp.getSelectedItemPosition();
        
        if(owner.selectedChoices != null)
        {
	        View periodLy = owner.accountLayout.findViewById(3);
	        View accountLy = owner.accountLayout.findViewById(4);
	        
	        if(owner.selectedChoices[periodSelectedPosition].equals("選擇區間") || 
	        		owner.selectedChoices[periodSelectedPosition].equals("指定日期"))
	        {
	        	// show s layout
	        	periodLy.setVisibility(View.VISIBLE);
	        	
	        	// write the start date
	        	owner.setDate("S");
	        	   
	        	// Without an end row, only the start date is written and its title is left
	        	// unchanged.
	        	if(accountLy != null)
	        	{
	        		TextView tv = (TextView)periodLy.findViewById(IdResources.tv_sdate_title);
	        		
	        		if(owner.selectedChoices[periodSelectedPosition].equals("指定日期"))
	        	    {
	        			tv.setText("指定日期");     
	        			
	        			// hide e layout
	        			accountLy.setVisibility(View.GONE);	        			
	        	    }
	        		else
	        		{
	        		    tv.setText("區間起日:");	        		
	        				                		
	        		    accountLy.setVisibility(View.VISIBLE);	 
	        		    
	        		    // write the end date
	        		    owner.setDate("E");	
	        		}
	        	}	        	        
	        }	        
	        else
	        {	        	
	        	if(periodLy != null)
	        		// hide the s layout
	        		periodLy.setVisibility(View.GONE);
	        	
	        	// hide the e layout
	        	if(accountLy != null)
	        		accountLy.setVisibility(View.GONE);
	        	
	        	// Cleared so that QueryClickListener2 sends an empty SDATE for a fixed period.
	        	owner.startDateValue = "";
				owner.endDateValue = "";	        	
	        }
        }
    }
	
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	    // do nothing	
	}
}
