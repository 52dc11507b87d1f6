/*
 * Maps the chosen row of the chart-type dialog to a period index on the screen held by the
 * CycleMenuClickListener, then saves that index and refreshes the chart.
 */
package com.drateto.finance.phone.chart;

import android.content.DialogInterface;

class ChartTypeClickListener implements DialogInterface.OnClickListener{
	
	final CycleMenuClickListener owner;
	
	ChartTypeClickListener(CycleMenuClickListener owner){
		this.owner = owner;
	}
	
	
	public void onClick(DialogInterface dialog, int which) {
		// Rows do not map in order. Row 1 gives index 2, row 2 gives 7 and row 4 gives 3. A row
		// above 7 leaves the index unchanged, but the index is still saved and the chart still
		// refreshes.
		if(which == 0) {
			this.owner.owner.periodIndex = 0;
		} else if(which == 1) {
			this.owner.owner.periodIndex = 2;
		} else if(which == 2) {
			this.owner.owner.periodIndex = 7;			
		}  else if(which == 3) {
			this.owner.owner.periodIndex = 8;						
		} else if(which == 4) {
			this.owner.owner.periodIndex = 3;
		} else if(which == 5) {
			this.owner.owner.periodIndex = 4;
		} else if(which == 6) {
			this.owner.owner.periodIndex = 5;
		} else if(which == 7) {
			this.owner.owner.periodIndex = 6;					
		}
		this.owner.owner.saveData(this.owner.owner.getPreferenceKey(1), Integer.toString(this.owner.owner.periodIndex));
		this.owner.owner.refresh();
	}

}
