/*
 * Loads the OHLC bars of TechChartView.currentStock and keeps that stock's quote fields current
 * from pushes. requestData resets the state, puts a new OhlcChartData on the view and sends a
 * quote request for 1000 items. onPacketReceived parses each answer into that data and posts
 * 100003 for the first answer and 100004 for later ones to quoteLoader. The view's subChartCounter
 * holds the id of the newest request, so answers to older ones are dropped. cancel stops all
 * handling.
 */
package com.drateto.finance.analysis;

import android.widget.TextView;

import com.drateto.finance.chart.series.OhlcChartData;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.ViewIds;

class TechniqueDataListener implements NetworkListener, ResponseListener {

	private boolean cancelled;
	/**
	 * Acts as a first-answer flag: 0 until an answer has been parsed, then 1. It chooses between
	 * 100003 and 100004 and silences network-event reports.
	 */
	private int retryCount;
	/**
	 * True once a push has been applied. Every sent request sets it back to false.
	 */
	boolean dataLoaded;
	final TechChartView technique;

	public TechniqueDataListener(TechChartView css) {
		this.technique = css;
		this.dataLoaded = false;
		this.cancelled = false;
		this.retryCount = 0;
		// Reads TechChartView.currentStock.code, so a current stock must be set before this
		// listener is created.
		css.activity.dispatchToSubscriber(this, TechChartView.currentStock.code, false);
	}

	public void cancel() {
		cancelled = true;
		// Besides ignoring later packets and pushes, it tells the activity to send ClearAll.
		technique.activity.sendProductData("ClearAll", null, true);
	}

	@Override
	public void onNetworkEvent(Server server, String errorCode, String errorMsg) {
		// Errors are reported only until the first answer has built the charts; after that,
		// network events are ignored.
		if(retryCount == 0)
			technique.quoteLoader.sendMessage(technique.quoteLoader.obtainMessage(
				100001,
				technique.messages.getMessage("ERROR_PUBLISH_TIMEOUT",
					server.toString(),
					errorCode) + " == " + ValueFormatter.extractFunValue(errorMsg)));
	}

	@Override
	public void onData(String code, byte[] data) {
		if (cancelled)
			return;

		// Pushes for any code other than the current stock's are ignored, as are all pushes when
		// no stock is current.
		if (TechChartView.currentStock == null
				|| !TechChartView.currentStock.code.equals(code))
			return;

		QuoteDecoder.parsePush(TechChartView.currentStock, data);
		// For market type 06 the parsed volume is divided by pageSize with integer division. For
		// example, volume 5000 with pageSize 100 becomes 50.
		if(TechChartView.currentStock.marketType.equals("06"))
			TechChartView.currentStock.volume = String.valueOf(Long.parseLong(TechChartView.currentStock.volume)/TechChartView.currentStock.pageSize);
		dataLoaded = true;
	}

	public void requestData() {
		final TextView btnFreq = (TextView) technique.rootView.findViewById(ViewIds.btn_frequency);
		// The frequency button shows the name of the current period.
		btnFreq.setText(technique.periodState.periodName);
		technique.activity.sendRequest(technique.messages.getMessage("DATA_LOAD"));

		// Resetting the flag makes the next answer rebuild the charts through 100003 instead of
		// refreshing them.
		retryCount = 0;
		dataLoaded = false;
		technique.dataBarMode = 0;
		// The parser fills this new object in place, so bars of the previous stock or period are
		// discarded here.
		technique.chartData
				= new OhlcChartData(
						technique.periodState.frequency,
						TechChartView.currentStock.code, 2);
		// An empty last day and a count of 1000 ask for the latest bars.
		sendRequest("", technique.periodState, "1000");
	}

	void sendRequest(String lastday,
			FrequencySetting fs, String revertNum) {
		dataLoaded = false;
		// The market argument is the market type followed by the exchange.
		final String req = RequestBuilder.getInstance().buildQuoteRequest(TechChartView.currentStock.code,
				TechChartView.currentStock.marketType + TechChartView.currentStock.exchange,
				fs.periodLabel, fs.revertFlag, lastday, revertNum);
		// The returned request id becomes the threshold below which onPacketReceived drops
		// answers.
		technique.subChartCounter
				= technique.preferences.sendRequest(this, req, "STK",
						100000,
						Server.fromMarketCode(TechChartView.currentStock.code));
	}

	@Override
	public void onNetworkEventDetail(Server server, String errorCode,
	                                 String errorMsg, int sequencID, boolean isLastRed) {
	}

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		if (cancelled)
			return;

		if (packet.serverCode == 0 && packet.errorCode == 0) {
			// Drops answers to requests that a newer one has replaced. The answer to the newest
			// can come before sendRequest has returned its id.
			if (packet.sequence < technique.subChartCounter) {
				return;
			}

			try {
				// Parses into the view's chartData in place. Any exception during parsing or
				// posting is reported as a data error.
				TechChartView.parseChartData(
						TechChartView.currentStock.exchange,
						technique.periodState,
						technique.chartData, packet.payload);
				// The first answer builds the charts, later ones only refresh them.
				if (retryCount == 0) {
					// The flag is set before the follow-up calls, so later answers take the
					// refresh path.
					retryCount = 1;
					technique.activity.sendUpdate(TechChartView.currentStock.code, false);
					technique.quoteLoader.sendMessage(technique.quoteLoader.obtainMessage(
							100003, 
							technique.chartData));
				} else {
					technique.quoteLoader.sendMessage(technique.quoteLoader.obtainMessage(
						100004,
						technique.chartData));
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				technique.quoteLoader.sendMessage(technique.quoteLoader.obtainMessage(
					100001,
					technique.messages.getMessage("GET_DATA_ERROR")));
			}
		} else {
			technique.quoteLoader.sendMessage(technique.quoteLoader.obtainMessage(
					100001, packet.errorText));
		}
	}
}
