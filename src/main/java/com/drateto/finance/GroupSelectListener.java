package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.securities.utility.TPParameters;

/**
 * Group picker. When indexMap is set, the clicked row is mapped through it, and keys and names are
 * indexed by the mapped value.
 */
class GroupSelectListener implements DialogInterface.OnClickListener {
	final int[] indexMap;
	final String[] keys;
	final PagedQuoteListView holder;
	final String[] names;

	GroupSelectListener(PagedQuoteListView holder, int[] indexMap, String[] keys,
			String[] names) {
		this.holder = holder;
		this.indexMap = indexMap;
		this.keys = keys;
		this.names = names;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int paramInt) {
		dialogInterface.dismiss();
		if (this.indexMap != null) {
			paramInt = this.indexMap[paramInt];
		}
		// "SQ" runs a quote query instead of changing the group.
		if (this.keys[paramInt].equals("SQ")) {
			this.holder.queryAccountsByType(TPParameters.getInstance().getTrade3099());
		} else {
			// The new group code is stored in mobileInfo, AppInfo, the list manager and prefs
			// under "GID_" before the page switch, so the new page reads it.
			this.holder.mobileInfo.setGid(this.keys[paramInt]);
			AppInfo.defaultGroupCode = this.keys[paramInt];
			AppInfo.marketName = this.names[paramInt];
			this.holder.customListManager.setCurrentGroupCode(this.keys[paramInt]);
			this.holder.customListManager.saveToPrefs("GID_",
					this.keys[paramInt]);
			this.holder.onSyncDone();
			// Every group change resets the font size and colour scheme indexes to 0.
			AppInfo.fontSizeIndex = 0;
			AppInfo.colorSchemeIndex = 0;
			this.holder.activity.onComplete(
					100015, this.holder.listListener);
		}
	}
}
