/*
 * Turns a menu position into a syncMode, using the same layouts as the click listener. Position 0
 * is upload for types 1 and 2, position 1 is download for type 1, and position 0 is download for
 * type 3. Anything else, back included, gives -1. An upload or download closes the menu dialog and
 * shows a confirmation whose text comes from accInfo, with "|" turned into line breaks; the "FBS"
 * product uses its own download text unchanged. The popup is dismissed in every case.
 */
package com.drateto.finance;

import com.drateto.finance.widget.popup.ActionMenuPopup;
import com.drateto.finance.widget.popup.MenuItemSelectionHandler;

class SyncMenuItemListener implements MenuItemSelectionHandler {
	final SyncMenuClickListener parent;

	SyncMenuItemListener(SyncMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onMenuItemSelected(ActionMenuPopup popup, int position) {
		// confirm turns 1 only when a sync was chosen, which means a confirmation must be shown.
		int confirm = 0;
		this.parent.holder.syncMode = -1;
		StringBuffer text = new StringBuffer();
		if (1 == this.parent.type) {
			if (position == 0) {
				this.parent.holder.syncMode = 0;
			} else if (1 == position) {
				this.parent.holder.syncMode = 1;
			}
		} else if (2 == this.parent.type) {
			if (position == 0) {
				this.parent.holder.syncMode = 0;
			}
		} else if ((3 == this.parent.type) && (position == 0)) {
			this.parent.holder.syncMode = 1;
		}
		if (this.parent.holder.syncMode == 0) {
			confirm = 1;
			String msg = this.parent.holder.accInfo.getMessage("SYNC_UPLOAD_MSG");
			msg = msg.replace("|", "\n");
			text.append(msg);
		} else if (this.parent.holder.syncMode == 1) {
			confirm = 1;
			if (this.parent.holder.mobileInfo.getProdId(1).equals("FBS")) {
				String msg = this.parent.holder.accInfo
						.getMessage("FBS_FINANCELIST_ALERT_MSG");
				text.append(msg);
			} else {
				String msg = this.parent.holder.accInfo
						.getMessage("SYNC_DOWNLOAD_MSG");
				msg = msg.replace("|", "\n");
				text.append(msg);
			}
		} else {
			this.parent.holder.syncMode = -1;
		}
		if (1 == confirm) {
			this.parent.holder.menuDialog.dismiss();
			this.parent.holder.showAnnouncement(
					text);
		}
		popup.dismiss();
	}
}
