/*
 * Applies an indicator chosen from the picker to the chart whose menu opened it and loads its
 * values. It then saves the indicator of every chart as one setting and redraws the page.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;

import com.drateto.finance.phone.chart.IndicatorChartView;

class IndicatorPickListener implements DialogInterface.OnClickListener {
	final AnalysisMenuListener owner;

	IndicatorPickListener(AnalysisMenuListener listener) {
		this.owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The table holds 24 codes, so this bound keeps which inside it; picks past the 24th do
		// nothing.
		if (which < 24) {
			String[] indicators = { "VOL", "RSI", "AR", "KDJ", "MTM", "MACD",
					"PSY", "VR", "WMSR", "BR", "BIAS", "DMI", "EOM", "BBI",
					"AD", "PVI", "NVI", "OBV", "CDP", "KD", "WC", "CCI", "ROC",
					"VAO" };
			this.owner.formulaItem.setFormula(indicators[which]);
			this.owner.owner.loadFormulaValues(this.owner.formulaItem);

			// store the formula codes of all views as a comma separated list
			StringBuffer buffer = new StringBuffer();
			// For example, views showing VOL, RSI and MACD give "VOL,RSI,MACD", because the
			// separator is skipped after the last view.
			int count = this.owner.owner.formulaViews.size();
			for (int i = 0; i < count; i++) {
				IndicatorChartView view = ((IndicatorChartView) this.owner.owner.formulaViews
						.get(i));
				buffer.append(view.getFormula().getName());
				if (i != count - 1) {
					buffer.append(",");
				}
			}
			this.owner.owner.saveSetting(this.owner.owner.getIndexKey(0),
					buffer.toString());
			this.owner.owner.refreshAll();
		}
	}
}
