/*
 * Forwards touches from one chart to the analysis page, adding the fixed chart index given at
 * construction so handleTouch knows which chart was touched.
 */
package com.drateto.finance.analysis;

import android.view.MotionEvent;

import com.drateto.finance.phone.chart.TouchCallback;

class ChartTouchListener implements TouchCallback {
	final AnalysisPage owner;
	final int touchIndex;

	ChartTouchListener(AnalysisPage page, int index) {
		this.owner = page;
		this.touchIndex = index;
	}

	@Override
	public void onTouch(MotionEvent event, int index) {
		this.owner.handleTouch(event, index, this.touchIndex);
	}
}
