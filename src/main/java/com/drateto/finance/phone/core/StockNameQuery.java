/*
 * Looks up product names for a comma-separated code string. It splits the codes into
 * futures-suffixed overseas codes and the rest, sends one query per group through the network
 * handle, and collects the replies into a name cache handed to the callback once both groups are
 * done. Calls go start, then init: init builds the handler and posts message 0, which sends the
 * queries. Replies come back as message 2, timeouts and failures as message 1 for a delayed
 * resend, and message 3 delivers the result. The code lists, done flags and network handle are
 * static, so every instance shares them.
 */
package com.drateto.finance.phone.core;

import android.app.Activity;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Queries product names for a list of codes, split into TW and overseas requests.
 */
public class StockNameQuery implements NetworkListener {
	/**
	 * Created in init; every path that obtains or posts messages needs init to have run first.
	 */
	protected volatile StockNameHandler handler;

	/**
	 * hasX is true when that group has codes; xDone becomes true once a reply for it arrives, or
	 * at once if it has none.
	 */
	private static volatile boolean hasTwItems, hasOsfItems, osfDone, twDone;
	public StockNameCallback callback;
	private static ArrayList twCodes;
	private static ArrayList osfCodes;
	/**
	 * start does not reset this, so one instance resends at most three times in total.
	 */
	private int retryCount = 0;
	/**
	 * Delay in milliseconds before the resend that message 1 triggers.
	 */
	public static int queryDelay = 1000;
	/**
	 * Keyed by StockInfo.code; the first item cached for a code is kept.
	 */
	private volatile Map nameCache = new HashMap();
	static NetworkHandle networkHandle;

	public StockNameQuery() {

	}

	/**
	 * Resets the shared lists and flags, then classifies the codes; nothing is sent until init
	 * posts message 0.
	 */
	public void start(NetworkHandle handle, String codes) {
		networkHandle = handle;
		twCodes = new ArrayList();
		osfCodes = new ArrayList();
		osfDone = false;
		twDone = false;
		hasTwItems = false;
		hasOsfItems = false;
		splitCodes(codes);
	}

	/**
	 * Codes containing any FUTURES_SUFFIX token go to the overseas list, the rest to TW. An empty
	 * group is marked done at once, so a list with no futures codes leaves osfDone true and waits
	 * only for the TW reply.
	 */
	private static void splitCodes(String codes) {
		String[] values = codes.split(",");
		for (String code : values) {
			if (ValueFormatter.containsAnyToken(code, MarketSuffix.FUTURES_SUFFIX))
				osfCodes.add(code);
			else
				twCodes.add(code);
		}

		if (osfCodes.size() > 0) {
			hasOsfItems = true;
		} else {
			osfDone = true;
		}
		if (twCodes.size() > 0) {
			hasTwItems = true;
		} else {
			twDone = true;
		}
	}

	public void setCallback(StockNameCallback cb) {
		callback = cb;
	}

	/**
	 * Posts message 1 for a delayed resend of unanswered groups, up to three times; later failures
	 * are ignored.
	 */
	final void retry() {
		if (retryCount < 3) {
			retryCount++;
			handler.obtainMessage(1).sendToTarget();
		}
	}

	@Override
	public synchronized void onPacketReceived(NetworkPacket packet) {
		DebugLog.debug("QueryStockNameUtility::callback()");
		handler.obtainMessage(2, packet).sendToTarget();
	}

	@Override
	public synchronized void onNetworkEvent(Server server, String reason, String threadName) {
		DebugLog.debug("QueryStockNameUtility::callbackTimeOut()");
		retry();
	}

	@Override
	public synchronized void onNetworkEventDetail(Server server, String command, String key, int retryCount, boolean isDetailNeeded) {
		DebugLog.debug("QueryStockNameUtility::onPublishCommandFail()");
		retry();
	}

	/**
	 * Posts one StockNameQueryTask per group that has codes and no reply yet, delayed when
	 * delayMills is positive, so a resend skips a group already answered.
	 */
	private void sendQuery(long delayMills) {
		if (hasTwItems && !twDone) {
			DebugLog.debug("QueryStockNameUtility::sendQueryToServer(" + Server.QUERY + ")");
			if (delayMills > 0)
				handler.postDelayed(new StockNameQueryTask(this, joinCodes(twCodes), IProductType.ProductType.TW), delayMills);
			else
				handler.post(new StockNameQueryTask(this, joinCodes(twCodes), IProductType.ProductType.TW));
		}
		if (hasOsfItems && !osfDone) {
			DebugLog.debug("QueryStockNameUtility::sendQueryToServer(" + Server.OSFQUERY + ")");
			if (delayMills > 0)
				handler.postDelayed(new StockNameQueryTask(this, joinCodes(osfCodes), IProductType.ProductType.OSF), delayMills);
			else
				handler.post(new StockNameQueryTask(this, joinCodes(osfCodes), IProductType.ProductType.OSF));
		}
	}

	protected synchronized void dispatchMessage(Message msg) {
		DebugLog.debug("QueryStockNameUtility::onHandleIntent(" + msg.what + ")");
		switch (msg.what) {
		case 0:

		{
			sendQuery(0);
		}

			break;
		case 1:

		{
			sendQuery(queryDelay);
		}
			break;
		case 2:

		{
			final NetworkPacket packet = (NetworkPacket) msg.obj;
			// An error reply calls onError and leaves both done flags unchanged.
			if ((packet.serverCode == 0)
					&& (packet.errorCode == 0)) {
				if ((packet.stocks != null) && (packet.stocks.length > 0)) {
					// Only the first stock decides which group the packet answers: with a futures
					// suffix while overseas codes were asked, the overseas group is done,
					// otherwise the TW group.
					StockInfo item = packet.stocks[0];
					if (hasOsfItems && ValueFormatter.containsAnyToken(item.code, MarketSuffix.FUTURES_SUFFIX))
						osfDone = true;
					else if (hasTwItems)
						twDone = true;
					DebugLog.debug("QueryStockNameUtility::hasReceivedOverSeasItems==" + osfDone + ";hasReceivedTwItems==" + twDone);
					cacheItems(packet.stocks);
				}
			} else if (callback != null)
				callback.onError("無法取得商品名稱[" + packet.errorText + "]");

			// Message 3 goes through the handler, so the callback runs on a later loop pass once
			// both groups are answered.
			if (osfDone && twDone) {
				sendMessage(3, null);
			}
		}
			break;
		case 3:
			if (callback != null) {
				callback.onResult(nameCache);
			}
			break;
		}
	}

	private void cacheItems(StockInfo[] items) {
		for (StockInfo item : items) {
			if (!nameCache.containsKey(item.code)) {
				nameCache.put(item.code, item);
			}
		}
	}

	/**
	 * Each code gets a trailing comma, e.g. [2330, 2317] becomes "2330,2317,".
	 */
	private String joinCodes(ArrayList c) {
		StringBuffer codes = new StringBuffer();
		for (String code : (ArrayList<String>) c) {
			codes.append(code).append(",");
		}
		return codes.toString();
	}

	private void sendMessage(int messageCode, Object obj) {
		Message msg = handler.obtainMessage(messageCode, obj);
		msg.sendToTarget();
	}

	@SuppressWarnings("static-access")
	public void init(Activity mainactivity) {
		// Binds to the activity's main looper, so dispatchMessage and the posted query tasks run
		// on the UI thread.
		handler = new StockNameHandler(this, mainactivity.getMainLooper());
		Message message = this.handler.obtainMessage();
		// Message 0 sends the first queries with no delay.
		message.what = 0;
		this.handler.sendMessage(message);
	}
}
