/*
 * Adds the code held in groupName to the custom list picked from a dialog, after a duplicate check
 * and a size-limit check. The chosen group takes the code as a pending change, and the full
 * catalog string is sent to the QUERY server. AddStockCallback then commits or rolls back that
 * change when the reply or a failure arrives. A rejected add only shows a message and sends
 * nothing.
 */
package com.drateto.utility;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

final class AddStockClickListener implements DialogInterface.OnClickListener {

	final CustomListManagement management;
	final MobileInfo mobileInfo;
	final String groupName;
	final MiddleController host;
	final SystemMessage messages;
	final String groupLabel;
	final String[] items;
	
	AddStockClickListener(final String[] items, final CustomListManagement management, 
			final MobileInfo mobileInfo, final String groupName, final MiddleController host,
			final SystemMessage messages, final String groupLabel) {
		this.items = items;
		this.management = management;
		this.mobileInfo = mobileInfo;
		this.groupName = groupName;
		this.host = host;
		this.messages = messages;
		this.groupLabel = groupLabel;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// which is the tapped row index, so items must hold the group names in the dialog's order.
		final String targetGroupName = this.items[which];
		int limitCount = 0;
		final CustomListGroup grp = this.management.getItem(targetGroupName);
		final ValueFormatter valueFormatter = ValueFormatter.getInstance();
		final String dateStr = valueFormatter.formatDateTimeCompact(this.mobileInfo.getServerTime());
		// Read before beginAddCodes, so the success text names the group's codes as they were
		// before this add.
		final String allCodes = grp.getToken();
		final String catalogs;
		if (!grp.containsAnyCode(this.groupName)) {
			// Securities groups use AppInfo.securitiesCustomListCount as their size limit, other groups
			// AppInfo.customListCount.
			if (grp.isSecurities()) {
				limitCount = AppInfo.securitiesCustomListCount;
			} else {
				limitCount = AppInfo.customListCount;
			}
			// Example: with a limit of 50, a group of 49 codes passes (50 <= 50) and a group of 50
			// is refused.
			if (grp.size() + 1 <= limitCount) {
				final String query;
				this.host.sendRequest(this.messages
						.getMessage("DATA_LOAD"));
				this.host.productCode = targetGroupName;
				this.host.stockCode = grp.getToken();
				// Marks the add as pending on the group before the catalog string is built;
				// AddStockCallback later calls clearTransaction or rollback on this same group.
				grp.beginAddCodes(this.groupName);
				catalogs = this.management.getCatalogsString();
				query = this.messages
						.getMessage("ADD_PRODUCT_TO_GROUP_COMPLETE",
								this.groupLabel, allCodes);
				// The date string fills the callback's accountCode slot and query fills its
				// successMessage slot.
				final NetworkListener listener = new AddStockCallback(
						this, dateStr, query,
						grp);
				final String prodId = this.mobileInfo.getProdId(2);
				final String request = RequestBuilder.getInstance()
						.buildCustomListRequest(prodId, dateStr, catalogs, "");
				this.host.requestDataFull(listener, request,
						"STK", 100000,
						NetworkHandle.Server.QUERY);
			} else {
				// The message says the custom stock list is over its limit, followed by the limit
				// count.
				DialogHelper.showMessage(this.host.getActivity(),"自選股票超過上限" + 
						limitCount+"檔");
			}
		} else {
			// The code is already in this group, so nothing is sent.
			DialogHelper.showMessage(this.host.getActivity(),"自選重複設定!");
			
		}
	}
	
}
