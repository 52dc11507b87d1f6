/*
 * Neutral button handler for the period dialog. It deletes the saved periods for one chart's
 * formula at the current interval, resets that chart to default parameters, then redraws the page
 * through refreshAll.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;

import com.drateto.finance.phone.chart.IndicatorChartView;

class DefaultDialogListener implements DialogInterface.OnClickListener
{
	final DiagramPage owner;
	final IndicatorChartView formulaView;

	DefaultDialogListener(DiagramPage diagramPage, IndicatorChartView formulaView)
	{
		this.owner = diagramPage;
		this.formulaView = formulaView;
	}

	@Override
	public void onClick(DialogInterface window, int id)
	{
		// A null formulaView means the dialog was opened for the full-screen chart. The key is
		// formula name, underscore, formulaType, which is the key applyFormulaValues reads.
		if (null == formulaView)
		{
			owner.storage.removeCacheEntryFor(owner.fullScreenView.getFormula().getName() + "_" + owner.formulaType, owner.activity);
			owner.fullScreenView.setParams(owner.formulaType, null);
		}
		else
		{
			owner.storage.removeCacheEntryFor(formulaView.getFormula().getName() + "_" + owner.formulaType, owner.activity);
			formulaView.setFormulaParam(owner.formulaType, null);
		}
		owner.refreshAll();
	}
}
