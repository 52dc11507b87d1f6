/*
 * Steps to the next stock in the owner's list, wrapping from the last to the first, then selects
 * and redraws it. Clicks are ignored while the controller is connected.
 */
package com.drateto.finance.phone.chart;

import android.view.View;

class NextItemListener implements View.OnClickListener{

	final AnalysisDiagramView owner;
	
	
	NextItemListener(AnalysisDiagramView owner){
		this.owner = owner;
	}

	
	public void onClick(View arg0) {
		if(!this.owner.controller.isConnected()) {
			if(this.owner.stockIndex<this.owner.stocks.length-1)
				this.owner.stockIndex++;
			else
				this.owner.stockIndex = 0;
			
			this.owner.selectStock(this.owner.stocks[this.owner.stockIndex], false);
			
			this.owner.refresh();
		}
	}


}
