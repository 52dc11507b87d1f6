/*
 * Button listener that deletes the saved parameters of either the main chart (formula null) or one
 * indicator chart for the current period, then clears the in-memory parameters and redraws.
 */
package com.drateto.finance.phone.chart;

import android.content.DialogInterface;

/**
 * 將公式參數回復為預設值.
 */
class FormulaSaveListener implements DialogInterface.OnClickListener
{
	final AnalysisDiagramView owner;
	final IndicatorChartView formula;

	FormulaSaveListener(AnalysisDiagramView owner, IndicatorChartView formula)
	{
		this.owner = owner;
		this.formula = formula;
	}

	public void onClick(DialogInterface dialog, int index)
	{
		// Uses the same key scheme as ParamInputListener: "A_" plus the period index for the main
		// chart, otherwise the formula name, an underscore and the period index, such as "A_2".
		String key = (formula == null) ? "A_" + owner.periodIndex : formula.getFormula().getName() + "_" + owner.periodIndex;
		owner.storage.removeCacheEntryFor(key, owner.controller);

		if (formula == null) {
			owner.mainView.setParams(owner.periodIndex, null);
			owner.mainView.postInvalidate();
		} else {
			formula.setFormulaParam(owner.periodIndex, null);
			formula.postInvalidate();
		}
	}
}
