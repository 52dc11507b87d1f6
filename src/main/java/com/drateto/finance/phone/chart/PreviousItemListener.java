/*
 * Steps to the previous stock, wrapping from the first to the last, so with five stocks index 0
 * goes to 4. Clicks are ignored while the controller is connected.
 */
package com.drateto.finance.phone.chart;

import android.view.View;

class PreviousItemListener implements View.OnClickListener{

	final AnalysisDiagramView owner;
	
	
	PreviousItemListener(AnalysisDiagramView owner){
		this.owner = owner;
	}

	
	public void onClick(View arg0) {
		if(!this.owner.controller.isConnected()) {				
			if(this.owner.stockIndex>0)
				this.owner.stockIndex--;
			else
				this.owner.stockIndex = this.owner.stocks.length - 1;
			
			this.owner.selectStock(this.owner.stocks[this.owner.stockIndex], false);
			
			this.owner.refresh();
		}		
	}


}
