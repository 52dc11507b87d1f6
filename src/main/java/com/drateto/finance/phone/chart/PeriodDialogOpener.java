/*
 * Opens a list dialog of refresh labels. The tapped row's position becomes the refresh index, so
 * refreshLabels must line up with refreshIntervals.
 */
package com.drateto.finance.phone.chart;

import android.app.AlertDialog;
import android.view.View;

class PeriodDialogOpener implements View.OnClickListener{

	final AnalysisDiagramView owner;
		
	PeriodDialogOpener(AnalysisDiagramView owner){
		this.owner = owner;
	}
	
	
	public void onClick(View v) {
		AlertDialog.Builder builder=new AlertDialog.Builder(owner.context);
		builder.setTitle(owner.messages.getMessage("DIALOG_FLASH_TITLE"));
		builder.setItems(owner.refreshLabels, new PeriodSelectListener(this));
		builder.show();				
	}
	
}
