/*
 * Handles a pick from a dialog list when adding a stock to a custom list. The clicked index
 * selects a group code, and the query connection for the current view's product type is checked.
 * The overseas rule, duplicates and the list size limit are then checked before the item's codes
 * are staged in the group and a custom-list request is sent through the controller. Each refusal
 * shows a message dialog or a controller prompt instead.
 */
package com.drateto.finance.phone.core;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.MessageDialogController;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.securities.object.ACCInfo;

import java.util.regex.Pattern;

class StockAddDialogListener implements DialogInterface.OnClickListener {
	final StockInfo item;
	final MiddleController controller;
	final CustomListManagement management;
	final boolean osfMode;
	final boolean forceAdd;
	final String[] names;
	/**
	 * One group code per dialog item, indexed by the clicked position which.
	 */
	final String[] codes;
	final SystemMessage messages;

	StockAddDialogListener(MiddleController controller, CustomListManagement management, String[] names, String[] codes, StockInfo item, boolean osfMode, boolean forceAdd, SystemMessage messages) {
		this.controller = controller;
		this.management = management;
		this.codes = codes;
		this.names = names;
		this.item = item;
		this.osfMode = osfMode;
		this.forceAdd = forceAdd;
		this.messages = messages;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Defaults to the QUERY server; a view exposing a product type picks the server for that
		// type, and the error prompt below depends on whether that is OSFQUERY.
		Server server = Server.QUERY;
		if (controller.getView() instanceof IProductType)
			server = Server.queryFromProductType(((IProductType)controller.getView()).getProductType());
		if (Server.isConnected2(controller.activity, server)) {
			final ValueFormatter f = ValueFormatter.getInstance();
			// These controller fields are set before any check, so they stay set even when the add
			// is refused below.
			controller.mode = 0;
			CustomListGroup group = this.management.getItem(codes[which]);
			controller.stockCode = this.codes[which];
			controller.market = item.name;
			controller.productCode = group.getToken();
			controller.accountId = item.code;
			controller.userName = item.marketType;

			// In overseas mode a group whose market is SECURITIES is refused unless forceAdd is
			// set.
			if (osfMode && !forceAdd && group.getMarket().equals("SECURITIES")) {
				DialogHelper.showMessage(controller.getActivity(), ACCInfo.getInstance().getMessageWithParam("ERROR_OSF_NOT_ADDABLE", controller.stockCode));
				dialog.dismiss();
			} else {
				// Securities builds take the product id from ACCInfo, others from
				// MobileInfo.getProdId(2).
				final String prodId = MobileInfo.getInstance().isSecVersion() ? ACCInfo.getInstance().getTPProdID()
						: MobileInfo.getInstance().getProdId(2);
				// item.code may hold several comma-separated codes; if the group already contains
				// any of them, the whole add is refused as a duplicate.
				if (!group.containsAnyCode(item.code)) {
					// Counts the size after the add: a group of 18 codes plus item.code
					// "2330,2317" gives 20, which passes a limit of 20 but fails a limit of 19.
					int max = group.getCodes().size();
					max += item.code.split("\\,").length;
					final int maxAmount;
					// An all-uppercase productCode uses AppInfo.securitiesCustomListCount as the limit,
					// anything else AppInfo.customListCount; an empty productCode does not match.
					if (Pattern.compile("^[A-Z]+$").matcher(controller.productCode).matches())
						maxAmount = AppInfo.securitiesCustomListCount;
					else
						maxAmount = AppInfo.customListCount;
					// Within the limit, a progress title is shown and the codes are staged in the
					// group. The request then carries the catalog string and a compact server-time
					// stamp, which is also stored as the management's currentFilter.
					if (max <= maxAmount) {
						((MessageDialogController) controller.requestHandler).showProgressTitle(messages.getMessage("DATA_LOAD"));
						group.beginAddCodes(item.code);
						final String catalogs = management.getCatalogsString();
						final String timeData = f.formatDateTimeCompact(MobileInfo.getInstance().getServerTime());
						management.currentFilter = timeData;
						management.loadStockNames(codes[which]);
						// The controller takes the reply (its message 10 with mode 0).
						controller.requestDataFull((NetworkListener) controller, RequestBuilder.getInstance()
								.buildCustomListRequest(prodId, timeData, catalogs, ""), "STK", 100000, Server.QUERY);
					} else
						DialogHelper.showMessage(controller.getActivity(), "自選股票超過上限"
								+ maxAmount + "檔");
				} else
					DialogHelper.showMessage(controller.getActivity(), "自選重複設定!");
			}
		} else {
			// Without a connection the prompt names the overseas or the regular query server and
			// goes to the controller with code 1.
			final String code = (server == Server.OSFQUERY ? "ERROR_NO_OSFQUERY_CONNECTION" : "ERROR_NO_QUERY_CONNECTION");
			controller.sendRequestWithCode(SystemMessage.getInstance().getMessage(code), 1);
		}
	}

};
