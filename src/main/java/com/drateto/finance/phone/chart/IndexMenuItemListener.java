/*
 * Handles the indicator menu: item 0 opens a second list of indicators handled by
 * AfterHoursListener, item 1 opens this chart's parameter dialog, and any other item toggles full
 * screen for this chart.
 */
package com.drateto.finance.phone.chart;

import android.app.AlertDialog;
import android.content.DialogInterface;

class IndexMenuItemListener implements DialogInterface.OnClickListener
{
	final IndexMenuClickListener parent;

	IndexMenuItemListener(IndexMenuClickListener owner)
	{
		parent = owner;
	}

	/**
	 * 選項清單事件.
	 * @param index int.
	 */
	public void onClick(DialogInterface dialog, int index)
	{
		if (index == 0) { //選擇技術指標
			AlertDialog.Builder ad = new AlertDialog.Builder(parent.owner.context);
			ad.setTitle(parent.owner.messages.getMessage("DIALOG_ANALYSIS_INDEX_TITLE"));
			ad.setItems(parent.owner.afterHoursLabels, new AfterHoursListener(this));
			ad.show();
		} else if (1 == index) { //自訂公式.
			parent.owner.showFormulaDialog(parent.formula);
		} else { //開啟/關閉技術指標區.
			// When no area is active (-1), this chart's index becomes active and the third label
			// shows the close text; otherwise activeIndex returns to -1 with the open text, and
			// the layout is rebuilt either way.
			if (parent.owner.activeIndex == -1) {
				parent.owner.activeIndex = parent.index;
				parent.owner.indexLabels[2] = parent.owner.messages.getMessage("ANALYSIS_FULL_SCREEN_CLOSE");
			} else {
				parent.owner.activeIndex = -1;
				parent.owner.indexLabels[2] = parent.owner.messages.getMessage("ANALYSIS_FULL_SCREEN_OPEN");
			}

			parent.owner.recreateConnections();
		}
	}
}
