/*
 * Applies a new refresh choice; tapping the current choice does nothing. Otherwise the index is
 * saved and pending is set so FlashTimerHandler drops the old scheduled task. A refresh is then
 * posted at the new interval and the connection is rebuilt.
 */
package com.drateto.finance.phone.chart;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.dialog.DebugLog;

class PeriodSelectListener implements DialogInterface.OnClickListener{	
	
	final PeriodDialogOpener owner;
		
	PeriodSelectListener(PeriodDialogOpener owner){
		this.owner = owner;
	}
	
	
	public void onClick(DialogInterface dialog, int which) {
		if(owner.owner.rangeIndex != which) {
			owner.owner.rangeIndex = which;
			DebugLog.debug("which=="+which);
			owner.owner.saveData(owner.owner.getPreferenceKey(3), Integer.toString(owner.owner.rangeIndex));
			owner.owner.pending = true;
			owner.owner.worker.postDelayed(owner.owner.refreshTask, owner.owner.refreshIntervals[owner.owner.rangeIndex]);
			owner.owner.recreateConnections();
		}
	}

}
