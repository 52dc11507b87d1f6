/*
 * On click, opens a dialog with a localized title that lists the chart view's diagramLabels; the
 * choice goes to AnalysisMenuItemListener.
 */
package com.drateto.finance.phone.chart;

import android.app.AlertDialog;
import android.view.View;

/**
 * 分析圖表選單.
 */
class AnalysisMenuClickListener implements View.OnClickListener
{
	final AnalysisDiagramView owner;

	AnalysisMenuClickListener(AnalysisDiagramView owner)
	{
		this.owner = owner;
	}

	public void onClick(View v)
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(owner.context);
		ad.setTitle(owner.messages.getMessage("DIALOG_ANALYSIS_TITLE"));
		// The item listener rewrites diagramLabels[1], so the new text only shows the next time
		// this menu opens.
		ad.setItems(owner.diagramLabels, new AnalysisMenuItemListener(this));
		ad.show();
	}
}
