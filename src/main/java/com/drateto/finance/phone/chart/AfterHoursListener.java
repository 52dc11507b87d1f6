/*
 * Applies the indicator picked from the after-hours list to the chart that opened the menu and
 * resets that chart's parameters for the current period. It then saves the formula names of every
 * sub chart as one comma-joined preference value and redraws the chart.
 */
package com.drateto.finance.phone.chart;

import android.content.DialogInterface;

class AfterHoursListener implements DialogInterface.OnClickListener
{
	final IndexMenuItemListener parent;

	AfterHoursListener(IndexMenuItemListener owner)
	{
		parent = owner;
	}

	/**
	 * 選項清單事件.
	 * @param index int.
	 */
	public void onClick(DialogInterface dialog, int index)
	{
		// The dialog position indexes this table directly, so the label list shown
		// (afterHoursLabels) must list these formulas in the same order and have at most eleven
		// entries.
		final String NAMES[] = {
			"AFTER_HOURS_1",
			"AFTER_HOURS_2",
			"AFTER_HOURS_3",
			"AFTER_HOURS_4",
			"AFTER_HOURS_5",
			"AFTER_HOURS_6",
			"AFTER_HOURS_7",
			"AFTER_HOURS_8",
			"AFTER_HOURS_9",
			"AFTER_HOURS_10",
			"AFTER_HOURS_11"};

		parent.parent.formula.setFormula(NAMES[index]);
		parent.parent.formula.setFormulaParam(parent.parent.owner.periodIndex, null);

		//儲存公式.
		StringBuffer value = new StringBuffer();

		// Joins names with commas but none after the last one, so three sub charts named A, B and
		// C are saved as "A,B,C".
		for (int i = 0; i < parent.parent.owner.subViews.size(); i++) {
			value.append(parent.parent.owner.subViews.get(i).getFormula().getName());

			if (i != parent.parent.owner.subViews.size() - 1) {
				value.append(",");
			}
		}

		parent.parent.owner.saveData(parent.parent.owner.getPreferenceKey(0), value.toString());

		parent.parent.formula.postInvalidate();
	}
}
