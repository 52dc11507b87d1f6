/*
 * Runs one query for one market on the service's handler thread. Once a connection is up it sends
 * the joined code string to the server for its product type; until then it reposts itself after
 * retryDelay. If networkHandle is null it does nothing and is not rescheduled. Replies reach the
 * service as its NetworkListener.
 */
package com.drateto.finance.phone.network.service;

import com.drateto.finance.phone.core.IProductType.ProductType;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.ConnectionInfo;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.phone.network.object.RequestBuilder;

class StockNameQueryTask implements Runnable{
	final QueryStockNameService service;
	private ProductType productType;
	private String queryString;
	public StockNameQueryTask(QueryStockNameService service,String queryString,ProductType productType) {
		this.service = service;
		this.productType = productType;
		this.queryString = queryString;
	}
	
	@Override
	public void run() {
		if(QueryStockNameService.networkHandle != null){
			boolean beBackground = MobileInfo.getInstance().isIntoBG();
			Server server = Server.queryFromProductType(productType);			
			ConnectionInfo connectionInfo = ConnectionManager2.getInstance().getConnection(server);
			// No query is sent while the app is in the background; this same task is retried after
			// retryDelay.
			if(beBackground){
				service.handler.postDelayed(this, QueryStockNameService.retryDelay);
			}else if(connectionInfo != null && connectionInfo.isConnected() && connectionInfo.getSocket().isConnected()){
				DebugLog.debug("QueryStockNameService->QueryStockName::run()");
				String q = RequestBuilder.getInstance().build(queryString, 
						"0123");
			    // The service is passed as listener, so the reply comes back through
			    // onPacketReceived.
			    QueryStockNameService.networkHandle.sendCommand(service, q, 
			    	"STK", 100000, PendingRequest.PRIORITY_HIGH, false,
					server);
			}else{
				service.handler.postDelayed(this, QueryStockNameService.retryDelay);
			}
		}
	}
}
