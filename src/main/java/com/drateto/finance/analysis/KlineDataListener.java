/*
 * Requests one indicator's rows for a stock over the date range of the main chart's OHLC data, and
 * merges the text answer into a TextChartData that has one row per main-chart bar. The first
 * answer builds that data. Later answers add the new bar times and overwrite rows with matching
 * dates. Results go to the view's quoteLoader handler as message 100005 carrying the chart view to
 * redraw, and errors go as 100001 carrying the text. The chartData field is kept between requests,
 * so it decides both the start date that requestData sends and which merge path onPacketReceived
 * takes.
 */
package com.drateto.finance.analysis;

import com.drateto.finance.chart.ChartView;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;
import com.drateto.finance.chart.series.TextChartData;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class KlineDataListener implements NetworkListener {

	/**
	 * Set by cancel. onPacketReceived checks it first, so answers that arrive later are dropped.
	 */
	private boolean cancelled;
	final TechChartView technique;
	private StockInfo stockInfo;
	private ChartView chartView;
	private ParamItem indicator;
	/**
	 * The same pattern formats the request dates and parses the first column of each answer row.
	 */
	private SimpleDateFormat dateFormat
		= new SimpleDateFormat("yyyyMMdd");
	/**
	 * Stays null until the first answer is handled. After that, requestData starts from its last
	 * date and onPacketReceived merges into it.
	 */
	private TextChartData chartData;

	public KlineDataListener(TechChartView css,
			StockInfo stockInfo, ChartView chartView,
			ParamItem indicator) {
		this.technique = css;
		this.cancelled = false;
		this.chartData = null;
		this.stockInfo = stockInfo;
		this.chartView = chartView;
		this.indicator = indicator;
	}

	public void cancel() {
		cancelled = true;
	}

	/**
	 * Any network event is reported as a timeout, with the server and error code in brackets.
	 */
	@Override
	public void onNetworkEvent(Server server, String errorCode, String errorMsg) {
		technique.quoteLoader.sendMessage(technique.quoteLoader.obtainMessage(
			100001,
			technique.messages.getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT")
			+ "[" + server + "-" + errorCode + "]:"
			+ ValueFormatter.extractFunValue(errorMsg)));
	}

	@Override
	public void onNetworkEventDetail(Server server, String errorCode,
	                                 String errorMsg, int sequencID, boolean isLastRed) {
	}

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		if (cancelled)
			return;

		final OhlcChartData ohlc = technique.chartData;
		// An answer counts as successful only when both codes are zero. Otherwise the packet's own
		// error text is shown.
		if (packet.serverCode == 0 && packet.errorCode == 0) {
			// Without main-chart bars there is nothing to align rows to, so the answer is dropped
			// without a message.
			if (ohlc != null) {
				try {
					final String payload
						= technique.preferences
						.bytesToString(packet.payload);
					final String[] lines = payload.split("\n");
					final String[] firstColumn
						= lines[0].split("=");
					// A header value of N (in any case) means no data. An empty series marked
					// invalid is shown, and it replaces any earlier data.
					if (payload == null || payload.length() == 0
							|| firstColumn[1].equalsIgnoreCase("N")
							) {
						chartData = new TextChartData(technique.periodState
							.frequency, stockInfo.code, indicator.valueCount);
						chartData.setValid(false);
						chartView.setData(chartData);
						technique.quoteLoader.sendMessage(technique.quoteLoader
							.obtainMessage(100005, chartView));
					} else if (chartData == null) {
						chartData = new TextChartData(
							technique.periodState.frequency,
							stockInfo.code, indicator.valueCount);

						// Aligns the received rows with the bar times of the main chart.
						int oi = 0;
						// Both sequences are walked in time order. With bars D1, D2, D3 and rows
						// D2, D3, bar D1 gets a null row and D2 and D3 get their columns.
						final int wc = ohlc.getCount();
						int ti = 1;
						final int tc = lines.length;
						while (oi < wc) {
							final long ohlcTime = ohlc.getTime(oi);
							if (ti < tc) {
								final String[] columns
									= lines[ti].split(",");
								final long tickerTime
									= dateFormat.parse(columns[0]).getTime();
								if (ohlcTime == tickerTime) {
									chartData.addRow(ohlcTime,
										columns);
									oi++;
									ti++;
								} else if (ohlcTime < tickerTime) {
									chartData.addRow(ohlcTime, null);
									oi++;
								} else if (ohlcTime > tickerTime) {
									ti++;
									assert false;
								}
							} else {
								// Bars after the last row get null rows. Rows after the last bar
								// are never read.
								chartData.addRow(ohlcTime, null);
								oi++;
							}
						}

						chartView.setData(chartData);
						// The indicator chart takes the main chart's time scale, so both show the
						// same bars.
						final SelectionState ss = technique.mainChart.getTimeScale();
						chartView.setTimeScale(ss);
						technique.quoteLoader.sendMessage(technique.quoteLoader
							.obtainMessage(100005, chartView));
					} else {
						// Adds the bar times that are not in the existing data yet.
						int oi = 0;
						final int oc = ohlc.getCount();
						int ti = 0;
						final int tc = chartData.getCount();
						// Expects the stored times to be a prefix of the bar times. Each bar time
						// past the end of the stored data is appended as an empty timestamp.
						while (oi < oc) {
							final long ohlcTime = ohlc.getTime(oi);
							if (ti < tc) {
								final long tickerTime = chartData.getTime(ti);
								if (ohlcTime == tickerTime) {
									ti++;
									oi++;
								} else if (ohlcTime < tickerTime) {
									oi++;
									assert false;
								} else if (tickerTime < ohlcTime) {
									chartData.addTimestamp(ohlcTime);
									ti++;
									assert false;
								}
							} else {
								chartData.addTimestamp(ohlcTime);
								oi++;
							}
						}

						final int wd = lines.length;
						chartData.getCount();
						oi = 1;
						ti = 0;
						while (oi < wd) {
							final String[] ndl = lines[oi].split(",");
							final long dt1 = chartData.getTime(ti);
							final long dt2 = dateFormat.parse(ndl[0]).getTime();

							if (dt1 == dt2) {
								chartData.updateRow(ti, dt1, ndl);
								ti++;
								oi++;
							} else if (dt1 < dt2) {
								ti++;
							} else if (dt2 < dt1) {
								oi++;
								assert false;								
							}
						}

						chartView.setLayerData(chartData, oi);
						technique.quoteLoader.sendMessage(technique.quoteLoader
							.obtainMessage(100005, chartView));
					}
				} catch (ParseException exc) {
					technique.quoteLoader.sendMessage(technique.quoteLoader.obtainMessage(
						100001,
						technique.messages.getMessage("GET_DATA_ERROR")));
				}
			}
		} else {
			technique.quoteLoader.sendMessage(technique.quoteLoader.obtainMessage(
				100001, packet.errorText));
		}
	}

	/**
	 * Shows a loading message, then asks for rows only when main-chart bars exist to align them
	 * to.
	 */
	public void requestData() {
		technique.activity.sendRequest(technique.messages
			.getMessage("DATA_LOAD"));
		final OhlcChartData ohcl = technique.chartData;

		if (ohcl != null) {
			if (chartData == null) {
				// First request: from the first bar time to the last bar time of range 0.
				sendRequest(indicator.format,
					technique.periodState.periodLabel,
					ohcl.getRange(0).firstTime, ohcl.getRange(0).maxTime);
			} else {
				// Later requests start at the last date already loaded. That row is fetched again
				// and overwritten by the merge.
				sendRequest(indicator.format,
					technique.periodState.periodLabel,
					chartData.getRange(0).maxTime, ohcl.getRange(0).maxTime);
			}
		}
	}

	/**
	 * Both dates are formatted as yyyyMMdd. The server is chosen from TechChartView.currentStock's
	 * code, and this listener receives the answer.
	 */
	private void sendRequest(String indicator, String period, long start,
			long end) {
		final String req = RequestBuilder.getInstance().buildChartRequest(
			stockInfo.code, indicator, period,
			dateFormat.format(start),
			dateFormat.format(end));
		technique.preferences.sendRequest(this, req, "STK",
			100000,
			Server.fromMarketCode(TechChartView.currentStock.code));
	}
}
