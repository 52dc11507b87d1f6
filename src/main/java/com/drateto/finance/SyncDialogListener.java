/*
 * Confirms a custom list sync. It sets requestType 5 so the reply reaches the network handler's
 * sync branch, then collects the stock codes and builds a download ("D") or upload ("U") request
 * according to syncMode. With the W9907 flag set, the codes come from the list manager; otherwise
 * they come from the cached "LIST_STK_" entry keyed by product id and user id. The flag also
 * chooses between the sync and the plain group stock builder, and both take the same user, device
 * and server time fields.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TradeRequestBuilder;

class SyncDialogListener implements DialogInterface.OnClickListener {
	final PagedQuoteListView holder;

	SyncDialogListener(PagedQuoteListView holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int selectedItem) {
		this.holder.requestType = 5;
		String codes = null;
		if (this.holder.usesW9907Sync)
			codes = this.holder.customListManager
					.getSecuritiesCodes();
		else
			codes = this.holder.settingStore
					.bytesToString(this.holder.settingStore
							.loadCacheBytesFor("LIST_STK_"
									+ this.holder.mobileInfo.getProdId(2)
									+ "_"
									+ ACCInfo.getInstance().getInputUserID(),
									this.holder.activity
											));
		// A syncMode other than 0 or 1 sends nothing, but the dialog is still dismissed.
		switch (this.holder.syncMode) {
		case 1:
			DebugLog.debug("SYNC_DOWNLOAD == " + codes);
			String req;
			if (this.holder.usesW9907Sync)
				req = TradeRequestBuilder
						.buildGroupStockSyncRequest(this.holder.userInfo.getID(), "D",
								this.holder.userInfo.getLoginAC(), this.holder.userInfo.getLoginBID(),
								this.holder.userInfo.getMP(), codes, this.holder.userInfo.getKEY(),
								this.holder.userInfo.getIP(), this.holder.mobileInfo.getSnWithPrefix(1),
								this.holder.mobileInfo.getUnique(2), this.holder.mobileInfo.getServerTime());
			else
				req = TradeRequestBuilder
						.buildGroupStockRequest(this.holder.userInfo.getID(), "D",
								this.holder.userInfo.getLoginAC(), this.holder.userInfo.getLoginBID(),
								this.holder.userInfo.getMP(), codes, this.holder.userInfo.getKEY(),
								this.holder.userInfo.getIP(), this.holder.mobileInfo.getSnWithPrefix(1),
								this.holder.mobileInfo.getUnique(2), this.holder.mobileInfo.getServerTime());
			// A download shows the progress text before sending, while an upload sends first; both
			// use index 100000.
			this.holder.activity.sendRequest("資料同步中....");
			DebugLog.debug(req, null);
			this.holder.activity.requestDataByIndex(this.holder, req, 100000);
			break;
		case 0:
			String req2;
			if (this.holder.usesW9907Sync)
				req2 = TradeRequestBuilder
						.buildGroupStockSyncRequest(this.holder.userInfo.getID(), "U",
								this.holder.userInfo.getLoginAC(), this.holder.userInfo.getLoginBID(),
								this.holder.userInfo.getMP(), codes, this.holder.userInfo.getKEY(),
								this.holder.userInfo.getIP(), this.holder.mobileInfo.getSnWithPrefix(1),
								this.holder.mobileInfo.getUnique(2), this.holder.mobileInfo.getServerTime());
			else
				req2 = TradeRequestBuilder
						.buildGroupStockRequest(this.holder.userInfo.getID(), "U",
								this.holder.userInfo.getLoginAC(), this.holder.userInfo.getLoginBID(),
								this.holder.userInfo.getMP(), codes, this.holder.userInfo.getKEY(),
								this.holder.userInfo.getIP(), this.holder.mobileInfo.getSnWithPrefix(1),
								this.holder.mobileInfo.getUnique(2), this.holder.mobileInfo.getServerTime());
			this.holder.activity.requestDataByIndex(this.holder, req2, 100000);
			this.holder.activity.sendRequest("資料同步中....");
			break;
		}
		dialogInterface.dismiss();
	}
}
