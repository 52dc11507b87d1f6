/*
 * Opens the sync choices from a button. For the "YTS" product it goes straight to a download
 * confirmation with syncMode 1. Otherwise type 1 offers upload, download and back, type 2 offers
 * upload and back, and type 3 offers download and back. The choices appear in an ActionMenuPopup
 * under the button, and the picks go to SyncMenuItemListener.
 */
package com.drateto.finance;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.drateto.finance.widget.popup.ActionMenuPopup;

class SyncMenuClickListener implements View.OnClickListener {
	final int type;
	final Button button;
	final PagedQuoteListView holder;

	SyncMenuClickListener(PagedQuoteListView holder, int mode,
			Button anchor) {
		this.holder = holder;
		this.type = mode;
		this.button = anchor;
	}

	@Override
	public void onClick(View view) {
		StringBuffer text = new StringBuffer();
		if (this.holder.mobileInfo.getProdId(1).equals("YTS")) {
			text.append("進行範例證券App自選股商品資料下載同步動作？")
					.append("\n").append("注意，自選股資料將被更新。");
			this.holder.syncMode = 1;
			this.holder.showAnnouncement(text);
		} else {
			Activity activity = this.holder.activity
					.getActivity();
			String[] caption = null;
			if (1 == this.type) {
				caption = new String[] {
						this.holder.systemMessage.getMessage("SECURITIES_CUSTOME_LIST_UPLOAD"),
						this.holder.systemMessage.getMessage("SECURITIES_CUSTOME_LIST_DOWNLOAD"),
						this.holder.systemMessage.getMessage("BACK") };
			} else if (2 == this.type) {
				caption = new String[] {
						this.holder.systemMessage.getMessage("SECURITIES_CUSTOME_LIST_UPLOAD"),
						this.holder.systemMessage.getMessage("BACK") };
			} else if (3 == this.type) {
				caption = new String[] {
						this.holder.systemMessage.getMessage("SECURITIES_CUSTOME_LIST_DOWNLOAD"),
						this.holder.systemMessage.getMessage("BACK") };
			}
			ArrayAdapter adapter = new ArrayAdapter(
					activity, android.R.layout.simple_dropdown_item_1line,
					caption);
			ActionMenuPopup popup = new ActionMenuPopup(activity);
			popup.setAdapter(adapter);
			// The item listener keeps this object so it can read the type and the holder, because
			// the same menu position means a different action for each type.
			SyncMenuItemListener listener = new SyncMenuItemListener(this);
			popup.setListener(listener);
			popup.show2(this.button);
		}
	}
}
