/*
 * Fetches the names of Taiwan and overseas stock codes from the server and hands the collected map
 * to a static listener. Each step runs as a message on the handler thread from ServiceHandlerImpl.
 * Message 0 sends the queries at once, 1 resends them after retryDelay, 2 handles a response
 * packet, 3 reports the finished map and 4 stops the service. Network callbacks arrive on other
 * threads and only post messages 1 or 2. A market is queried only while its enabled flag is set
 * and its received flag is clear, and the map is delivered once both received flags are true.
 */
package com.drateto.finance.phone.network.service;

import android.os.Message;

import com.drateto.finance.phone.core.IProductType.ProductType;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 服務名稱：QueryStockNameService<br>
 * 類別功能：查詢所有商品名稱與代號<br>
 *
 */
@SuppressWarnings("rawtypes")
public class QueryStockNameService extends ServiceHandlerImpl implements
		NetworkListener {
	/**
	 * 物件：查詢的Handler<br>
	 */
	static NetworkHandle networkHandle;
	/**
	 * 物件：查詢回應監聽器<br>
	 */
	public static QueryCallback listener;
	/**
	 * 參數：錯誤重送的間隔ms<br>
	 */
	public static int retryDelay = 1000;

	/**
	 * Static and volatile, so other instances share them; onCreate clears them so each run starts
	 * with both markets outstanding.
	 */
	private static volatile boolean twItemsReceived;
	private static volatile boolean overseasItemsReceived;
	/**
	 * Keyed by stock code; each instance builds a new one in onCreate.
	 */
	private volatile Map stockNames;

	private static volatile boolean twQueryEnabled;
	private static volatile boolean overseasQueryEnabled;

	/**
	 * 陣列：台股查詢代號<br>
	 */
	static private ArrayList twCodes;
	/**
	 * 陣列：海外商品查詢代號<br>
	 */
	static private ArrayList overseasCodes;

	@Override
	protected String getServiceName() {
		return "QueryStockNameService";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		stockNames = new HashMap();
		twItemsReceived = false;
		overseasItemsReceived = false;
	}

	@Override
	public void onDestroy() {
		networkHandle = null;
		twCodes = null;
		overseasCodes = null;
		super.onDestroy();
	}

	/**
	 * 重送Message
	 */
	final void requestRetry() {
		handler.obtainMessage(1).sendToTarget();
	}

	/**
	 * NetworkListener的callback方法<br>
	 */
	@Override
	public synchronized void onPacketReceived(NetworkPacket packet) {
		DebugLog.debug("QueryStockNameService::callback()");
		// Passes the packet to the handler thread as message 2 instead of processing it on the
		// caller's thread.
		handler.obtainMessage(2, packet).sendToTarget();
	}

	/**
	 * NetworkListener的callback方法<br>
	 */
	@Override
	public synchronized void onNetworkEvent(Server server,
			String requestServerCode, String requestCommand) {
		DebugLog.debug("QueryStockNameService::callbackTimeOut()");
		// A timeout and a failed send are both answered by resending after retryDelay.
		requestRetry();
	}

	/**
	 * NetworkListener的callback方法<br>
	 */
	@Override
	public synchronized void onNetworkEventDetail(Server server,
			String requestServerCode, String requestCommand, int arg3, boolean arg4) {
		DebugLog.debug("QueryStockNameService::onPublishCommandFail()");
		requestRetry();
	}

	/**
	 * 將代號組成查詢字串，並送到Server執行Query<br>
	 * @param delay 大於0時延遲執行，否則立即執行
	 */
	private void sendQueryToServer2(long delay) {
		//先處理台股
		if (twQueryEnabled && !twItemsReceived) {
			DebugLog.debug("QueryStockNameService::sendQueryToServer("
					+ Server.QUERY + ")");
			// Both branches queue a StockNameQueryTask on the handler; the task itself reposts
			// until a connection is ready.
			if (delay > 0) {
				handler.postDelayed(new StockNameQueryTask(this,
						joinCodes(twCodes), ProductType.TW), delay);
			} else {
				handler.post(new StockNameQueryTask(this,
						joinCodes(twCodes), ProductType.TW));
			}
		}
		//再處理海外
		if (overseasQueryEnabled && !overseasItemsReceived) {
			DebugLog.debug("QueryStockNameService::sendQueryToServer("
					+ Server.OSFQUERY + ")");
			if (delay > 0) {
				handler.postDelayed(new StockNameQueryTask(this,
						joinCodes(overseasCodes), ProductType.OSF), delay);
			} else {
				handler.post(new StockNameQueryTask(this,
						joinCodes(overseasCodes), ProductType.OSF));
			}
		}
	}

	@Override
	protected synchronized void onHandleMessage(Message msg) {
		DebugLog.debug("QueryStockNameService::onHandleIntent(" + msg.what + ")");
		switch (msg.what) {
		case 0:
			sendQueryToServer2(0);
			break;
		case 1:
			sendQueryToServer2(retryDelay);
			break;

		case 2:
			NetworkPacket packet = (NetworkPacket) msg.obj;
			// Only the first stock decides which market the packet answers: a code holding a
			// futures suffix token marks the overseas list as received, any other code the Taiwan
			// list.
			if (packet.serverCode == 0 && packet.errorCode == 0) {
				if(packet.stocks != null && packet.stocks.length > 0){
					StockInfo stock = packet.stocks[0];
					if(overseasQueryEnabled && ValueFormatter.containsAnyToken(stock.code, MarketSuffix.FUTURES_SUFFIX)){
						overseasItemsReceived = true;
					}else if(twQueryEnabled){
						twItemsReceived = true;
						
					}
					DebugLog.debug("QueryStockNameService::hasReceivedOverSeasItems==" + overseasItemsReceived+ ";hasReceivedTwItems=="+twItemsReceived);
					cacheStockItems(packet.stocks);
				}
			} else {
				// An error packet leaves both received flags as they were.
				if (listener != null)
					listener.onQueryError("無法取得商品名稱["
							+ packet.errorText + "]");
			}
			// Checked after every packet, error packets included, so message 3 follows the packet
			// that completes the second market.
			if (overseasItemsReceived && twItemsReceived) {
				sendMessage(3, null);
			}
			break;
		case 3:
			// There is no break, so after notifying, control falls through to case 4 and the
			// service stops.
			if (listener != null) {
				listener.onNamesLoaded(stockNames);
			}
		case 4:
			// Uses the startId of the latest onStart, so the stop is ignored if a newer start has
			// arrived since.
			stopSelf(startId);
			break;
		}
	}

	private void cacheStockItems(StockInfo[] rtnStocks) {
		for (StockInfo element : rtnStocks) {
			// The first entry for a code wins; later duplicates are skipped.
			if(!stockNames.containsKey(element.code))
				stockNames.put(element.code, element);
		}
	}

	/**
	 * 將陣列以','串接成字串<br>
	 */
	private String joinCodes(ArrayList al1) {
		// Each code is followed by a comma, the last one too: ["A","B"] becomes "A,B,", and an
		// empty list gives an empty string.
		StringBuffer sb = new StringBuffer();
		for (Iterator it = al1.iterator(); it.hasNext();) {
			String code = (String) it.next();
			sb.append(code).append(",");
		}
		return sb.toString();
	}

	/**
	 * 傳送Message給handler<br>
	 */
	private void sendMessage(int what, Object obj) {
		handler.obtainMessage(what, obj).sendToTarget();
	}
}
