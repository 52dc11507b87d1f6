/*
 * On click, opens a dialog with a localized title listing the view's periodNames;
 * ChartTypeClickListener receives this listener and handles the chosen period.
 */
package com.drateto.finance.phone.chart;

import android.app.AlertDialog;
import android.view.View;

/**
 * 週期選單.
 */
class CycleMenuClickListener implements View.OnClickListener
{
	final AnalysisDiagramView owner;

	CycleMenuClickListener(AnalysisDiagramView owner)
	{
		this.owner = owner;
	}

	public void onClick(View v)
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(owner.context);
		ad.setTitle(owner.messages.getMessage("DIALOG_ANALYSIS_CYCLE_TITLE"));
		ad.setItems(owner.periodNames, new ChartTypeClickListener(this));
		ad.show();
	}
}
