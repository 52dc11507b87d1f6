/*
 * Reads one integer per text field from the parameter dialog, then applies the values to the main
 * chart (formula null) or to one indicator chart for the current period, saves them and redraws.
 */
package com.drateto.finance.phone.chart;

import android.content.DialogInterface;
import android.widget.EditText;

class ParamInputListener implements DialogInterface.OnClickListener
{
	final AnalysisDiagramView owner;
	final EditText texts[];
	final IndicatorChartView formula;

	ParamInputListener(AnalysisDiagramView owner, EditText texts[], IndicatorChartView formula)
	{
		this.owner = owner;
		this.texts = texts;
		this.formula = formula;
	}

	/**
	 * 選項清單事件.
	 * @param position int.
	 */
	public void onClick(DialogInterface dialog, int position)
	{
		//判斷數值.
		int values[] = new int[texts.length];
		boolean confirm = true;

		// Negative numbers become 0; on the first field that does not parse, message type 7 is
		// shown, the loop stops and nothing is applied or saved.
		for (int i = 0; i < texts.length; i++) {
			String input = texts[i].getText().toString();

			try {
				int value = Integer.parseInt(input);

				if (value < 0) {
					value = 0;
				}

				values[i] = value;
			} catch (Exception e) {
				confirm = false;
				owner.controller.showMessage(7, owner.messages.getMessage("INPUT_CAN_NOT_STRING"));
				break;
			}
		}

		if (confirm == true) {
			//儲存參數值.
			StringBuffer buffer = new StringBuffer();

			// Every value is followed by a comma, including the last, so inputs "12" and "-3" are
			// saved as "12,0,".
			for (int i = 0; i < values.length; i++) {
				buffer.append(values[i]).append(",");
			}

			// The key is "A_" plus the period index for the main chart, otherwise the formula
			// name, an underscore and the period index; FormulaSaveListener removes these same
			// keys.
			if (formula == null) {
				owner.mainView.setParams(owner.periodIndex, values);
				owner.saveData("A_" + owner.periodIndex, buffer.toString());
				owner.mainView.postInvalidate();
			} else {
				formula.setFormulaParam(owner.periodIndex, values);
				owner.saveData(formula.getFormula().getName() + "_" + owner.periodIndex, buffer.toString());
				formula.postInvalidate();
			}
		}
	}
}
