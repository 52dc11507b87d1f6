/*
 * Raises the bar size by 4, up to 28: 24 becomes 28, and after that clicks do nothing. The new
 * size goes to every sub-view and then to the main chart, each of which is redrawn.
 */
package com.drateto.finance.phone.chart;

import android.view.View;

class ZoomInListener implements View.OnClickListener{
	
	final AnalysisDiagramView owner;
	
	
	ZoomInListener(AnalysisDiagramView owner){
		this.owner= owner;
	}

	
	public void onClick(View v) {
		if(this.owner.maxBars<28) {
			this.owner.maxBars+=4;
			for(int i=0;i<this.owner.subViews.size();i++) {
				this.owner.subViews.get(i).setBarSize(this.owner.maxBars);
				this.owner.subViews.get(i).postInvalidate();
			}
			this.owner.mainView.setBarSize(this.owner.maxBars);
			this.owner.mainView.postInvalidate();
		}				
	}
}
