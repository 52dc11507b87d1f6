/*
 * Flips the owner's landscape flag and asks the controller's activity for the matching screen
 * orientation. The two always change together, so the flag records the last request.
 */
package com.drateto.finance.phone.chart;

import android.content.pm.ActivityInfo;
import android.view.View;

class OrientationToggleListener implements View.OnClickListener{

	final AnalysisDiagramView owner;
	
	
	OrientationToggleListener(AnalysisDiagramView owner){
		this.owner = owner;
	}

		
	public void onClick(View v) {
		if (!this.owner.landscape) {
			this.owner.landscape = true;
			this.owner.controller.getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						
		} else {
			this.owner.landscape = false;
			this.owner.controller.getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
		}		
	}
}
