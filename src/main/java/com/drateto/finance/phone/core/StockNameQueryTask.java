/*
 * Runnable posted by StockNameQuery that sends one name query for a comma-joined code group to the
 * server matching its product type. It does nothing when no network handle is set. It asks the
 * owner to retry when the app is in the background, or when the connection or its socket is not
 * connected.
 */
package com.drateto.finance.phone.core;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.ConnectionInfo;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.phone.network.object.RequestBuilder;

class StockNameQueryTask implements Runnable {
	final StockNameQuery owner;
	private IProductType.ProductType productType;
	private String codes;

	public StockNameQueryTask(StockNameQuery owner, String codes, IProductType.ProductType productType) {
		this.owner = owner;
		this.productType = productType;
		this.codes = codes;
	}

	@Override
	public void run() {
		if (StockNameQuery.networkHandle != null) {
			boolean isIntoBG = MobileInfo.getInstance().isIntoBG();
			Server server = Server.queryFromProductType(productType);
			ConnectionInfo connection = ConnectionManager2.getInstance().getConnection(server);
			// The background check comes first, so even a live connection is not used while the
			// app is in the background.
			if (isIntoBG) {
				owner.retry();
			} else if ((connection != null) && (connection.isConnected())
					&& (connection.getSocket().isConnected())) {
				DebugLog.debug("QueryStockNameUtility->QueryStockName::run()");
				String command = RequestBuilder.getInstance().build(codes, "0123");
				// The owner is passed as the listener, and the command goes out at high priority,
				// tagged "STK".
				StockNameQuery.networkHandle.sendCommand(owner, command, "STK",
						100000, PendingRequest.PRIORITY_HIGH, false,
						server);
			} else {
				owner.retry();
			}

		}
	}
}
