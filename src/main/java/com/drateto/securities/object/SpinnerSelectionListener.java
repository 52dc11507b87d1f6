/*
 * Shows or hides the shared start and end date rows in AccountFormBuilder based on the selected
 * spinner label. A label containing "$" makes both rows visible and restores the cached start and
 * end dates into the text views with ids 9 and 10. It also hides the given layout when there is at
 * most one value. Any other label hides both date rows.
 */
package com.drateto.securities.object;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener  {

	final Spinner spinner;
	final String[] labels;
	final String[] values;
	final LinearLayout layout;
	
	SpinnerSelectionListener(Spinner spinner, String[] labelSet, String[] valueSet, LinearLayout layout){
		this.spinner = spinner;
		this.labels = labelSet;
		this.values = valueSet;
		this.layout = layout;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The index comes from the spinner rather than the position argument, and it must fall
		// inside labels.
		int sel = spinner.getSelectedItemPosition();
		
		if(labels[sel].contains("$"))
		{
			if(AccountFormBuilder.startDateLayout!=null)
			{
				AccountFormBuilder.startDateLayout.setVisibility(View.VISIBLE);
				// A cached date is written back only when the view exists and the cache is
				// non-empty; otherwise the text already in the view is kept.
				if(((TextView)AccountFormBuilder.startDateLayout.findViewById(9))!=null && AccountFormBuilder.cachedStartDate!=null && !AccountFormBuilder.cachedStartDate.equals(""))
					((TextView)AccountFormBuilder.startDateLayout.findViewById(9)).setText(AccountFormBuilder.cachedStartDate);
			}
			if(AccountFormBuilder.endDateLayout!=null)
			{
				AccountFormBuilder.endDateLayout.setVisibility(View.VISIBLE);
				if(((TextView)AccountFormBuilder.endDateLayout.findViewById(10))!=null && AccountFormBuilder.cachedEndDate!=null && !AccountFormBuilder.cachedEndDate.equals(""))
					((TextView)AccountFormBuilder.endDateLayout.findViewById(10)).setText(AccountFormBuilder.cachedEndDate);
				
			}
			
			if( values.length <= 1){
				layout.setVisibility(View.GONE);
			}
		}else{
			if(AccountFormBuilder.startDateLayout!=null)
			{
				AccountFormBuilder.startDateLayout.setVisibility(View.GONE);
			}
			if(AccountFormBuilder.endDateLayout!=null)
			{
				AccountFormBuilder.endDateLayout.setVisibility(View.GONE);
			}
			
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
