/*
 * Handles a choice from the options menu of one indicator chart on the analysis page. Item 0 opens
 * an indicator picker whose choice goes to IndicatorPickListener. Item 1 opens the owner's value
 * dialog for this chart, or toggles full-screen when the formula has no periods. The other items,
 * except the last, toggle full-screen. Full-screen state lives in owner.selectedView, where -1
 * means no chart is enlarged, and the menu labels are rewritten so the next menu offers the
 * opposite action.
 */
package com.drateto.finance.analysis;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drateto.finance.phone.chart.IndicatorChartView;

class AnalysisMenuListener implements DialogInterface.OnClickListener {
	final AnalysisPage owner;
	final String[] menuItems;
	final IndicatorChartView formulaItem;
	/**
	 * Position of this chart among the page's views; it is stored into selectedView when the chart
	 * goes full-screen.
	 */
	final int index;

	AnalysisMenuListener(AnalysisPage page, String[] items,
			IndicatorChartView view, int position) {
		this.owner = page;
		this.menuItems = items;
		this.formulaItem = view;
		this.index = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// the last menu item only closes the dialog
		if (which == this.menuItems.length - 1) {
			return;
		}
		if (which == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.owner.context);
			builder.setTitle(this.owner.messages
					.getMessage("DIALOG_ANALYSIS_INDEX_TITLE"));
			builder.setItems(this.owner.lineNames, new IndicatorPickListener(
					this));
			builder.show();
		} else if (1 == which) {
			// Without periods to edit, item 1 behaves like the full-screen toggle below.
			if (this.formulaItem.getFormula().getPeriods() == null) {
				// Entering full-screen records this chart and rebuilds the layout with
				// recreateConnections; leaving resets to -1 and redraws through refreshAll. The
				// label slots valueMenu[2] and basicMenu[1] change first so later menus read the
				// new text.
				if (this.owner.selectedView == -1) {
					this.owner.selectedView = this.index;
					this.owner.valueMenu[2] = this.owner.messages
							.getMessage("ANALYSIS_FULL_SCREEN_CLOSE");
					this.owner.basicMenu[1] = this.owner.messages
							.getMessage("ANALYSIS_FULL_SCREEN_CLOSE");
					this.owner.recreateConnections();
				} else {
					this.owner.selectedView = -1;
					this.owner.valueMenu[2] = this.owner.messages
							.getMessage("ANALYSIS_FULL_SCREEN_OPEN");
					this.owner.basicMenu[1] = this.owner.messages
							.getMessage("ANALYSIS_FULL_SCREEN_OPEN");
					this.owner.refreshAll();
				}
			} else {
				this.owner.showValueDialog(this.formulaItem);
			}
		} else if (this.owner.selectedView == -1) {
			this.owner.selectedView = this.index;
			this.owner.valueMenu[2] = this.owner.messages
					.getMessage("ANALYSIS_FULL_SCREEN_CLOSE");
			this.owner.basicMenu[1] = this.owner.messages
					.getMessage("ANALYSIS_FULL_SCREEN_CLOSE");
			this.owner.recreateConnections();
		} else {
			this.owner.selectedView = -1;
			this.owner.valueMenu[2] = this.owner.messages
					.getMessage("ANALYSIS_FULL_SCREEN_OPEN");
			this.owner.basicMenu[1] = this.owner.messages
					.getMessage("ANALYSIS_FULL_SCREEN_OPEN");
			this.owner.refreshAll();
		}
	}
}
