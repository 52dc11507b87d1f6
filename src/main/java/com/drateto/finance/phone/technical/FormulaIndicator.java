package com.drateto.finance.phone.technical;

import com.drateto.finance.phone.core.object.HistoryData;

/**
 * A formula over price bars. setData copies the chart's bars into data, where each array has
 * data.count entries, oldest first; the subclass's calculate reads them.
 */
public abstract class FormulaIndicator extends Formula {
	/**
	 * The bars a formula reads. Bars without open, high or low (the intraday line) take the close
	 * for them.
	 */
	protected static class Bars {
		public int count;
		public double[] open;
		public double[] high;
		public double[] low;
		public double[] close;
		public double[] volume;
		public String productCode;
	}

	protected Bars data = new Bars();
	protected HistoryData history;

	/**
	 * A null history leaves no bars, so calculate gives empty lines.
	 */
	public void setData(HistoryData history) {
		this.history = history;
		Bars bars = new Bars();
		HistoryData h = history == null ? new HistoryData() : history;
		double[] close = h.closePrices == null ? new double[0] : h.closePrices;
		bars.count = close.length;
		bars.productCode = h.symbol;
		bars.close = close;
		bars.open = h.openPrices != null ? h.openPrices : close;
		bars.high = h.highPrices != null ? h.highPrices : close;
		bars.low = h.lowPrices != null ? h.lowPrices : close;
		bars.volume = new double[bars.count];
		for (int i = 0; h.volumes != null && i < bars.count; i++) {
			bars.volume[i] = h.volumes[i];
		}
		data = bars;
	}

	/**
	 * 0 lets the value scale follow the lines both ways; 1 pins its top at 0 and 2 its bottom at
	 * 0.
	 */
	public int getRangeMode() {
		return 0;
	}

	/**
	 * Prices are shown with two decimals.
	 */
	public int getDecimalPlaces() {
		return 2;
	}

	/**
	 * Scale labels use the formula's own format.
	 */
	public String formatValue(double v) {
		return String.format(getFormat(), v);
	}

	public String formatDecimal(double v) {
		return String.format("%1." + getDecimalPlaces() + "f", v);
	}

	public String formatInteger(double v) {
		return Long.toString(Math.round(v));
	}
}
