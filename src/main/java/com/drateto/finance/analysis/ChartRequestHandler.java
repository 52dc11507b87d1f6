/*
 * Fetches chart bars and ICA date/time rows for the chart page's current stock, and applies the
 * replies on this handler's thread. onPacketReceived turns GETCHART and GETICDATA packets into
 * messages 0 and 1. handleMessage then routes chart replies by mode: a full load after reset, or
 * an in-place merge into chartData after refresh. Each full load or merge rebuilds lastKey from
 * the newest bar, and refresh sends lastKey as its start point. Each IC reply rebuilds pendingKey
 * the same way, and the next merge passes it to requestIcData. chartData is shared by all three
 * reply paths.
 */
package com.drateto.finance.analysis;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drateto.finance.phone.chart.IndicatorChartView;
import com.drateto.finance.phone.chart.QuoteInfoView;
import com.drateto.finance.phone.technical.Formula;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.HistoryData;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.phone.network.object.RequestBuilder;

import java.util.Arrays;
import java.util.Vector;

public class ChartRequestHandler extends Handler implements NetworkListener {
	final DiagramPage chart;
	/**
	 * Indexed by chart.formulaType when building the ICA query; the empty entries send an empty
	 * period code.
	 */
	public final String[] periodCodes = { "1", "", "2", "4", "", "", "", "3",
			"8" };
	/**
	 * Stays null until a full load succeeds. While it is null, mergeIncremental does nothing and
	 * applyIcData takes its error branch.
	 */
	HistoryData chartData = null;
	/**
	 * The newest bar's date, time, high, low and close, followed by "00". Bars with no low or
	 * close use "01" and "00" in their place.
	 */
	private StringBuffer lastKey = new StringBuffer();
	/**
	 * Same format as lastKey, but built from the data after an IC reply; it is the start point for
	 * the IC request made after a merge.
	 */
	private StringBuffer pendingKey = new StringBuffer();
	/**
	 * 0 means GETCHART replies replace the data; 1 means they are merged. The mode also decides
	 * how much view setup an IC reply does.
	 */
	private int mode;

	public ChartRequestHandler(DiagramPage chart) {
		this.chart = chart;
	}

	/**
	 * Both keys are cleared and mode is set to 0 before sending, so the reply is treated as a
	 * fresh load that starts from an empty date.
	 */
	public void reset() {
		this.chartData = null;

		for (IndicatorChartView view : (Vector<IndicatorChartView>) chart.formulaViews)
			view.setData(null);

		this.lastKey.setLength(0);
		this.pendingKey.setLength(0);
		mode = 0;
		this.requestChart("");
	}

	/**
	 * Mode must be set before sending so the reply is merged. If no load has happened, lastKey is
	 * empty, and mergeIncremental ignores the reply because chartData is null.
	 */
	public void refresh() {
		mode = 1;
		requestChart(lastKey.toString());
	}

	/**
	 * Sets the shared static QuoteDecoder.defaultCode before sending. The market argument joins
	 * marketType and exchange; for example, "03" plus "1" gives "031". The last argument is always
	 * "300".
	 */
	private void requestChart(String startDate) {
		QuoteDecoder.defaultCode = chart.currentStock.code;
		String letter = chart.currentStock.marketType
				+ chart.currentStock.exchange;
		String message = RequestBuilder.getInstance().buildChartQuery(
				chart.currentStock.code, letter,
				Formula.codes[chart.formulaType], startDate, "", "300");
		chart.activity.getNetworkHandle().sendCommand(this, message, "STK", 100000,
				PendingRequest.PRIORITY_HIGH, true,
				NetworkHandle.Server.fromMarketCode(chart.currentStock.code));
	}

	/**
	 * Only market types "03" and "04" send anything. A null or empty start date asks for a count
	 * of "300"; a non-empty start key sends an empty count.
	 */
	private void requestIcData(String startDate) {
		String market = chart.currentStock.code;
		String type = chart.currentStock.marketType;
		if (type.equals("03") || type.equals("04")) {
			QuoteDecoder.defaultCode = market;
			if (startDate == null)
				startDate = "";
			String count = "";
			if (startDate.length() == 0)
				count = "300";
			String message = RequestBuilder.getInstance().buildQuery("ICA",
					market, this.periodCodes[chart.formulaType], count,
					startDate, "");
			chart.activity.getNetworkHandle().sendCommand(this, message, "STK",
					100000, PendingRequest.PRIORITY_HIGH, true,
					NetworkHandle.Server.fromMarketCode(market));
		}
	}

	/**
	 * Packets are posted as messages so that all parsing and view updates run on this handler's
	 * looper. Other function names are dropped.
	 */
	@Override
	public void onPacketReceived(NetworkPacket packet) {
		String functionName = packet.functionName;
		if (functionName.equalsIgnoreCase("GETCHART")) {
			sendMessage(obtainMessage(0, packet));
		} else if (functionName.equalsIgnoreCase("GETICDATA")) {
			sendMessage(obtainMessage(1, packet));
		}
	}

	/**
	 * Shows the timeout text, plus the value extracted from func, through showMessage with level
	 * 3.
	 */
	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String publisher,
			String func) {
		String msg = chart.messages.getMessage("ERROR_PUBLISH_TIMEOUT",
				server.toString(), publisher)
				+ " == " + ValueFormatter.extractFunValue(func);
		chart.activity.showMessage(3, msg);
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server,
			String publisher, String func, int serverAreaID,
			boolean repliedFromCache) {
	}

	/**
	 * Chart replies that arrive in a mode other than 0 or 1 are ignored.
	 */
	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		NetworkPacket packet = (NetworkPacket) msg.obj;

		switch (what) {
		case 0:
			if (mode == 0)
				applyChartResponse(packet);
			else if (mode == 1)
				mergeIncremental(packet);
			break;
		case 1:
			applyIcData(packet);
			break;
		default:
			break;
		}
	}

	private void applyChartResponse(NetworkPacket packet) {
		// Cleared first so that every failure path leaves it false. It is set true again only
		// after a landscape load succeeds.
		chart.chartShown = false;

		// On a server or packet error, the error text is stored and the connection is rebuilt;
		// chartData keeps its previous value.
		if (packet.serverCode != 0 || packet.errorCode != 0) {
			chart.errorMessage = packet.errorText;
			chart.activity.disconnect();
			chart.recreateConnections();
			return;
		}

		try {
			this.chartData = QuoteDecoder.parseIntradayChart(
					Formula.codes[chart.formulaType], packet.payload);
			chart.fullScreenView.setSearchLineStatus(true);
			chart.fullScreenView.setBarSize(chart.textSize);

			// Saved parameters are keyed by formula name, "_" and formulaType, for example "KD_3".
			// The value is a comma-separated list of integers. A non-numeric entry throws, which
			// falls to the GET_DATA_ERROR path.
			String formulaName = chart.fullScreenView.getFormula().getName();
			formulaName = formulaName + "_" + chart.formulaType;
			String formulaData = chart.loadFormula(formulaName);
			if (formulaData != null) {
				String[] parameter = formulaData.split(",");
				int[] formulaParameter = new int[parameter.length];
				for (int i = 0; i < formulaParameter.length; i++)
					formulaParameter[i] = Integer.parseInt(parameter[i]);
				chart.fullScreenView.setParams(chart.formulaType,
						formulaParameter);
			} else
				chart.fullScreenView.setParams(chart.formulaType,
						null);

			chart.fullScreenView.setData(chartData);
			chart.fullScreenView.setScreenType(chart.landscape ? 0 : 1);
			chart.fullScreenView.initDiagram();

			for (int i = 0; i < chart.formulaViews.size(); i++) {
				IndicatorChartView view = (IndicatorChartView) chart.formulaViews
						.get(i);
				view.setBarSize(chart.textSize);
				view.setSearchLineStatus(true);
				chart.applyFormulaValues(view);
				view.switchMode(chart.landscape ? 0 : 1);
				String name = view.getFormula().getName();
				// Only LEGAL, INVESTORS, and LongTerm outside market types "03" and "04" get the
				// bar data here. BargainingChip views are filled by applyIcData instead.
				if (name.equals("LEGAL")
						|| name.equals("INVESTORS")
						|| (name.equals("LongTerm")
								&& !chart.currentStock.marketType.equals("03") && !chart.currentStock.marketType
									.equals("04")))
					view.setData(chartData);
				view.updateRange();
			}

			// Asked for only after the views hold the new data; the empty start date makes it a
			// 300-count request.
			requestIcData("");

			chart.chartView = null;
			// A new QuoteInfoView is built on each full load, replacing the previous one.
			chart.chartView = new QuoteInfoView(chart.context, chart);
			chart.chartView.setData(chart.currentStock.marketType,
					chart.currentStock.pageSize, chartData);
			chart.chartView.setRequestedOrientation(chart.landscape ? 0 : 1);

			if (true == chart.landscape)
				chart.chartShown = true;

			chart.recreateConnections();
			chart.activity.disconnect();

			if (true == chart.dataReceived) {
				chart.dataReceived = false;
			}
			chart.activity.sendUpdate(chart.currentStock.code, false);

			// lastKey is never null, so only its length matters here.
			if (lastKey != null && lastKey.length() > 0)
				lastKey.delete(0, lastKey.length());

			// Key of the last bar, used as the start point of the next incremental request
			if (chartData != null && chartData.rangeCount > 0) {
				lastKey.append(chartData.dates[chartData.rangeCount - 1]);
				lastKey.append(chartData.times[chartData.rangeCount - 1]);
				lastKey.append(chartData.highs[chartData.rangeCount - 1]);
				if (chartData.lows == null
						|| chartData.lows[chartData.rangeCount - 1] == null)
					lastKey.append("01");
				else
					lastKey.append(chartData.lows[chartData.rangeCount - 1]);
				if (chartData.closes == null
						|| chartData.closes[chartData.rangeCount - 1] == null)
					lastKey.append("00");
				else
					lastKey.append(chartData.closes[chartData.rangeCount - 1]);
				lastKey.append("00");
			} else {
				// With no bars, the key falls back to the stock's lot, pinyin and ticker plus
				// "010000".
				lastKey.append(chart.currentStock.lot);
				lastKey.append(chart.currentStock.pinyin);
				lastKey.append(chart.currentStock.ticker);
				lastKey.append("010000");
			}

			// The refresh timer is armed only once the page is initialized; updateIndex 0 leaves
			// it off.
			if (true == chart.initialized && chart.updateIndex > 0)
				chart.handler.postDelayed(chart.flashRunnable,
						chart.updateIntervals[chart.updateIndex]);

		} catch (Exception e) {
			// Any parse, parameter or view failure is reported as GET_DATA_ERROR and the
			// connection is rebuilt.
			e.printStackTrace();
			chart.errorMessage = chart.messages.getMessage("GET_DATA_ERROR");
			chart.activity.disconnect();
			chart.recreateConnections();
		}
	}

	/**
	 * Appends the delta to chartData in place, so every view holding that object sees the change.
	 */
	private void mergeIncremental(NetworkPacket packet) {
		HistoryData newData = chartData;
		// Failed replies, or replies with no base data, are dropped without an error message.
		if (packet.serverCode != 0 || packet.errorCode != 0 || newData == null)
			return;

		try {
			HistoryData deltaData = QuoteDecoder.parseIntradayChart(
					Formula.codes[chart.formulaType], packet.payload);
			if (deltaData.rangeCount <= 0)
				return;

			StringBuffer deltaFirst = new StringBuffer();
			deltaFirst.append(deltaData.dates[0]);
			deltaFirst.append(deltaData.times[0]);
			deltaFirst.append(deltaData.highs[0]);
			// Formula codes "3", "4", "8", "9" and "A" include low and close in the key. Other
			// codes use "010000", which matches the fallback tail that lastKey uses for those
			// bars.
			if (Formula.codes[chart.formulaType].equals("3")
					|| Formula.codes[chart.formulaType].equals("4")
					|| Formula.codes[chart.formulaType].equals("8")
					|| Formula.codes[chart.formulaType].equals("9")
					|| Formula.codes[chart.formulaType].equals("A")) {
				deltaFirst.append(deltaData.lows[0]);
				deltaFirst.append(deltaData.closes[0]);
				deltaFirst.append("00");
			} else
				deltaFirst.append("010000");

			// Skip the first new bar when it repeats the last known one
			boolean overlapped = deltaFirst.toString().equals(
					lastKey.toString());
			// Example: 300 stored bars and a 5-bar delta whose first bar equals lastKey give
			// offset 1, so rangeCount becomes 304.
			int offset = overlapped ? 1 : 0;
			newData.precision += deltaData.precision - offset;
			newData.rangeCount += deltaData.rangeCount - offset;
			newData.dates = chart.storage.merge(newData.dates, offset,
					deltaData.dates);
			newData.times = chart.storage.merge(newData.times, offset,
					deltaData.times);
			newData.highs = chart.storage.merge(newData.highs, offset,
					deltaData.highs);
			// Lows and closes are merged only for the same formula codes that carry them in the
			// key.
			if (Formula.codes[chart.formulaType].equals("3")
					|| Formula.codes[chart.formulaType].equals("4")
					|| Formula.codes[chart.formulaType].equals("8")
					|| Formula.codes[chart.formulaType].equals("9")
					|| Formula.codes[chart.formulaType].equals("A")) {
				newData.lows = chart.storage.merge(newData.lows, offset,
						deltaData.lows);
				newData.closes = chart.storage.merge(newData.closes, offset,
						deltaData.closes);
			}
			newData.openPrices = chart.storage.merge(
					newData.openPrices, offset, deltaData.openPrices);
			newData.highPrices = chart.storage.merge(
					newData.highPrices, offset, deltaData.highPrices);
			newData.lowPrices = chart.storage.merge(
					newData.lowPrices, offset, deltaData.lowPrices);
			newData.closePrices = chart.storage.merge(
					newData.closePrices, offset, deltaData.closePrices);
			newData.volumes = chart.storage.merge(
					newData.volumes, offset, deltaData.volumes);

			chart.fullScreenView.setData(newData);
			chart.fullScreenView.setBarSize(chart.textSize);
			chart.fullScreenView.setScreenType(chart.landscape ? 0 : 1);
			chart.fullScreenView.initDiagram();
			chart.fullScreenView.invalidate();

			for (int i = 0; i < chart.formulaViews.size(); i++) {
				IndicatorChartView view = (IndicatorChartView) chart.formulaViews
						.get(i);
				view.setBarSize(chart.textSize);
				view.setSearchLineStatus(true);
				chart.applyFormulaValues(view);
				view.switchMode(chart.landscape ? 0 : 1);
				String name = view.getFormula().getName();
				// Unlike a full load, only the matching views are given data and redrawn here.
				if (name.equals("LEGAL")
						|| name.equals("INVESTORS")
						|| (name.equals("LongTerm")
								&& !chart.currentStock.marketType.equals("03") && !chart.currentStock.marketType
									.equals("04"))) {
					view.setData(newData);
					view.updateRange();
					view.invalidate();
				}
			}

			// pendingKey comes from the last IC reply; if it is still empty, this sends a fresh
			// 300-count request.
			requestIcData(pendingKey.toString());

			// Rebuilt from the merged data so that the next refresh starts after the newest bar.
			this.lastKey.delete(0, this.lastKey.length());
			this.lastKey.append(newData.dates[newData.rangeCount - 1]);
			this.lastKey.append(newData.times[newData.rangeCount - 1]);
			this.lastKey.append(newData.highs[newData.rangeCount - 1]);
			if (newData.lows == null
					|| newData.lows[newData.rangeCount - 1] == null)
				this.lastKey.append("01");
			else
				this.lastKey.append(newData.lows[newData.rangeCount - 1]);
			if (newData.closes == null
					|| newData.closes[newData.rangeCount - 1] == null)
				this.lastKey.append("00");
			else
				this.lastKey.append(newData.closes[newData.rangeCount - 1]);
			this.lastKey.append("00");

			// The quote info cursor moves to the newest bar only when the chart is shown, that is,
			// after a landscape load.
			if (true == chart.chartShown) {
				chart.chartView.setIndex(newData.rangeCount - 1);
				chart.chartView.postInvalidate();
			}
		} catch (Exception e) {
			// Only the connection is closed; no error message is set.
			e.printStackTrace();
			chart.activity.disconnect();
		}
	}

	private void applyIcData(NetworkPacket packet) {
		// Server or packet errors are ignored, unlike in the other two reply paths.
		if (packet.serverCode != 0 || packet.errorCode != 0) {
			return;
		}

		HistoryData newData = this.chartData;
		String type = chart.currentStock.marketType;
		// A null chartData or a market type other than "03"/"04" goes to the final else, which
		// stores packet.errorText and rebuilds the connection.
		if (newData != null && (type.equals("03") || type.equals("04"))) {
			if (packet.serverCode == 0 && packet.errorCode == 0) {
				// Both arrays are padded to rangeCount with "0" and keep their existing entries,
				// so bars added by merges get default values.
				if (newData.tradeDates == null) {
					newData.tradeDates = new String[newData.rangeCount];
					Arrays.fill(newData.tradeDates, "0");
				} else if (newData.tradeDates.length < newData.rangeCount) {
					String[] temp = new String[newData.rangeCount];
					Arrays.fill(temp, "0");
					System.arraycopy(newData.tradeDates, 0, temp, 0,
							newData.tradeDates.length);
					newData.tradeDates = temp;
				}

				if (newData.tradeTimes == null) {
					newData.tradeTimes = new String[newData.rangeCount];
					Arrays.fill(newData.tradeTimes, "0");
				} else if (newData.tradeTimes.length < newData.rangeCount) {
					String[] temp = new String[newData.rangeCount];
					Arrays.fill(temp, "0");
					System.arraycopy(newData.tradeTimes, 0, temp, 0,
							newData.tradeTimes.length);
					newData.tradeTimes = temp;
				}

				HistoryData newIC = QuoteDecoder.parseDateTimeTable(packet.payload);
				// Walk both series backwards and copy values where the bar keys match
				int i = newData.rangeCount - 1;
				int j = newIC.rangeCount - 1;
				try {
				// Both series are walked from their newest bar, which assumes they are sorted
				// ascending. A larger key on the IC side means it has an extra bar, so j moves
				// back; a larger key on the chart side moves i back. Example: chart keys 5,4,3
				// against IC keys 6,4 copy only the bar with key 4. A field that is not numeric
				// throws NumberFormatException, which returns before pendingKey is updated.
				while (i >= 0 && j >= 0) {
					long oldDate = Long.parseLong(newData.dates[i]
							+ newData.times[i] + newData.highs[i]
							+ newData.lows[i] + newData.closes[i]);
					long newDate = Long.parseLong(newIC.dates[j]
							+ newIC.times[j] + newIC.highs[j] + newIC.lows[j]
							+ newIC.closes[j]);
					if (oldDate == newDate) {
						newData.tradeDates[i] = newIC.tradeDates[j];
						newData.tradeTimes[i] = newIC.tradeTimes[j];
						i--;
						j--;
					} else if (oldDate < newDate) {
						j--;
					} else if (oldDate > newDate) {
						i--;
					}
				}
				} catch (RuntimeException e) {
					e.printStackTrace();
					return;
				}

				// Built in the same format as lastKey, from the newest chart bar.
				this.pendingKey.setLength(0);

				this.pendingKey.append(newData.dates[newData.rangeCount - 1]);
				this.pendingKey.append(newData.times[newData.rangeCount - 1]);
				this.pendingKey.append(newData.highs[newData.rangeCount - 1]);
				if (newData.lows == null
						|| newData.lows[newData.rangeCount - 1] == null)
					this.pendingKey.append("01");
				else
					this.pendingKey
							.append(newData.lows[newData.rangeCount - 1]);

				if (newData.closes == null
						|| newData.closes[newData.rangeCount - 1] == null)
					this.pendingKey.append("00");
				else
					this.pendingKey
							.append(newData.closes[newData.rangeCount - 1]);

				this.pendingKey.append("00");
				newData.fullName = Formula.codes[chart.formulaType];
				// After a full load, BargainingChip views get the complete setup. After a refresh
				// they get only the new data and a redraw.
				if (this.mode == 0) {
					for (IndicatorChartView view : (Vector<IndicatorChartView>) chart.formulaViews) {
						String name = view.getFormula().getName();
						if (name.equals("BargainingChip1")
								|| name.equals("BargainingChip2")) {
							view.setData(newData);
							view.setBarSize(chart.textSize);
							view.setSearchLineStatus(true);
							chart.applyFormulaValues(view);
							view.switchMode(chart.landscape ? 0 : 1);
							view.updateRange();
							view.requestLayout();
							view.invalidate();
						}
					}
				} else if (this.mode == 1) {
					for (IndicatorChartView view : (Vector<IndicatorChartView>) chart.formulaViews) {
						String name = view.getFormula().getName();
						if (name.equals("BargainingChip1")
								|| name.equals("BargainingChip2")) {
							view.setData(newData);
							view.updateRange();
							view.invalidate();
						}
					}
				}

			} else {
				Log.d("Corwin", "tele.message==" + packet.errorText);
			}
		} else {
			chart.errorMessage = packet.errorText;
			chart.activity.disconnect();
			chart.recreateConnections();
		}
	}
}
