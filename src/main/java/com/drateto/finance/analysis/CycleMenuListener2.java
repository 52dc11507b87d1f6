/*
 * On a click, shows a dialog listing the owner's cycleNames under a localized title; the chosen
 * entry is handled by a RefreshModeListener that is given this listener.
 */
package com.drateto.finance.analysis;

import android.app.AlertDialog;
import android.view.View;

class CycleMenuListener2 implements View.OnClickListener {
	final AnalysisPage owner;

	CycleMenuListener2(AnalysisPage page) {
		this.owner = page;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context);
		builder.setTitle(this.owner.messages
				.getMessage("DIALOG_ANALYSIS_CYCLE_TITLE"));
		builder.setItems(this.owner.cycleNames, new RefreshModeListener(this));
		builder.show();
	}
}
