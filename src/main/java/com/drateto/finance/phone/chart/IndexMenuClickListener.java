/*
 * Opens the indicator menu for one indicator chart, listing the view's indexLabels;
 * IndexMenuItemListener reads this object's owner, chart and index to act on the choice.
 */
package com.drateto.finance.phone.chart;

import android.app.AlertDialog;
import android.view.View;

/**
 * 技術指標選單.
 */
class IndexMenuClickListener implements View.OnClickListener
{
	final AnalysisDiagramView owner;
	final IndicatorChartView formula;
	/**
	 * Position of this chart; it is copied into owner.activeIndex when its area is switched to
	 * full screen.
	 */
	final int index;

	IndexMenuClickListener(AnalysisDiagramView owner, IndicatorChartView formula, int index)
	{
		this.owner = owner;
		this.formula = formula;
		this.index = index;
	}

	public void onClick(View v)
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(owner.context);
		ad.setTitle(owner.messages.getMessage("DIALOG_ANALYSIS_TITLE"));
		ad.setItems(owner.indexLabels, new IndexMenuItemListener(this));
		ad.show();
	}
}
