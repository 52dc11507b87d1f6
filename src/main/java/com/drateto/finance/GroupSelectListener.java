/*
 * Handles a choice in the group picker dialog. When indexMap is given, the picked position is
 * first mapped through it. The key "SQ" starts an accounts query. Any other key becomes the
 * default group in mobile info, AppInfo, the list manager and its saved "GID_" preference. After
 * that the font and color indexes reset and page 100015 reopens.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.securities.utility.TPParameters;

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
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		if (this.indexMap != null) {
			which = this.indexMap[which];
		}
		if (this.keys[which].equals("SQ")) {
			this.holder.queryAccountsByType(TPParameters.getInstance().getTrade3099());
		} else {
			this.holder.mobileInfo.setGid(this.keys[which]);
			AppInfo.defaultGroupCode = this.keys[which];
			AppInfo.marketName = this.names[which];
			this.holder.customListManager.setCurrentGroupCode(this.keys[which]);
			this.holder.customListManager.saveToPrefs("GID_",
					this.keys[which]);
			this.holder.onSyncDone();
			AppInfo.fontSizeIndex = 0;
			AppInfo.colorSchemeIndex = 0;
			this.holder.activity.onComplete(
					100015, this.holder.listListener);
		}
	}
}
