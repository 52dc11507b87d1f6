/*
 * Handles the analysis menu choice: item 0 opens the main chart's parameter dialog, and any other
 * item toggles the full-screen state and bottom bar before the view rebuilds its layout.
 */
package com.drateto.finance.phone.chart;

import android.content.DialogInterface;

class AnalysisMenuItemListener implements DialogInterface.OnClickListener
{
	final AnalysisMenuClickListener parent;

	AnalysisMenuItemListener(AnalysisMenuClickListener owner)
	{
		parent = owner;
	}

	/**
	 * 選項清單事件.
	 * @param index int.
	 */
	public void onClick(DialogInterface dialog, int index)
	{
		if (index == 0) { //自訂主圖公式參數.
			parent.owner.showFormulaDialog(null);
		} else { //開啟/關閉附圖.
			// activeIndex -1 is switched to -99, with the close label and the bottom bar shown;
			// any other value returns to -1 with the open label and no bottom bar.
			if (parent.owner.activeIndex == -1) {
				parent.owner.activeIndex = -99;
				parent.owner.diagramLabels[1] = parent.owner.messages.getMessage("ANALYSIS_FULL_SCREEN_CLOSE");
				parent.owner.mainView.setShowBottomBar(true);
			} else {
				parent.owner.activeIndex = -1;
				parent.owner.diagramLabels[1] = parent.owner.messages.getMessage("ANALYSIS_FULL_SCREEN_OPEN");
				parent.owner.mainView.setShowBottomBar(false);
			}

			parent.owner.recreateConnections();
		}
	}
}
