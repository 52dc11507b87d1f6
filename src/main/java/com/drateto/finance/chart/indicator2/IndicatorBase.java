/*
 * Holds the shared state of an indicator layer and gives every ChartLayer and ScaleLayer call a
 * default that either does nothing or returns an empty or zero result, so a subclass fills only
 * the steps it needs. The two helper families take a values array from the caller: the
 * [series][bar] ones read the selected bar, and the [row][column] ones read the selected row. Both
 * fall back to the last entry when nothing is selected. The range scan fills a PriceRange for the
 * visible window, and the label helpers format one value into its header label and compare it with
 * the one before to give a trend of -1, 0 or 1.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;

import java.text.DecimalFormat;

/**
 * Base of every indicator layer. ChartView drives a layer through ChartLayer (updateScale,
 * drawChart, drawValueScale) and reads its header labels; the indicator classes override one of
 * several names for each step, so each step here hands on, name by name, until it reaches the one a
 * class overrides.
 *
 * Series data comes in two layouts: the OHLC indicators keep values[series][bar], the text-column
 * indicators values[row][column]. The helpers below take the values array in the layout their
 * callers use. As everywhere in the charts, PriceRange.minValue holds the top (largest) value and
 * maxValue the bottom one.
 */
public abstract class IndicatorBase extends BaseChartLayer implements ScaleLayer {

	/**
	 * Starting values for priority and displayType. getPriority reports priority, and nothing in
	 * this class changes either one.
	 */
	public static final int defaultPriority = 0;
	public static final int defaultDisplayType = 0;

	protected int priority = defaultPriority;
	protected int displayType = defaultDisplayType;
	/**
	 * Size passed in by setTextSize, 26 until that is called.
	 */
	protected int textSize = 26;
	/**
	 * Count of scale lines set by setScaleLines or setGridLines, 4 by default.
	 */
	protected int gridLines = 4;
	/**
	 * setDecimals and setAccuracy set accuracy and decimalPrecision together, so both hold the
	 * same number after that call. setDecimalPrecision alone changes only the second.
	 */
	protected int accuracy = 2;
	protected int decimalPrecision = 2;
	protected int lineCount;
	/**
	 * Number of lines an OHLC indicator computes. Their constructors set it before calling
	 * setParams, and compute sizes values by it.
	 */
	protected int seriesCount;
	protected int dataCount;
	protected int dataSize;
	protected boolean lastRowMissing;
	protected String stockCode;
	/**
	 * Data that the OHLC subclasses cast to OhlcChartData in compute and check for null before
	 * computing or drawing.
	 */
	protected ChartData data;
	protected ChartData chartData;
	protected IndicatorParams params;
	protected double maxValue;
	/**
	 * Shared Paint objects. MacdIndicator resets paint at the start of each draw.
	 */
	protected Paint paint = new Paint();
	protected Paint linePaint = new Paint();
	/** Header label per series or column, with %s for the value. */
	protected String[] labelFormats;
	/** The same labels in 萬 (10^4) units, used from 10^4 up. */
	protected String[] largeLabelFormats;
	/** The same labels in 億 (10^8) units, used from 10^8 up. */
	protected String[] altLabelFormats;
	/**
	 * Fixed two-decimal format used for every unscaled header value.
	 */
	protected DecimalFormat formatter = new DecimalFormat("0.00");

	/**
	 * Hands on to getTitle, which gives an empty string here. The OHLC indicators override getName
	 * to return their NAME.
	 */
	public String getName() {
		return getTitle();
	}

	public String getTitle() {
		return "";
	}

	// ---- data ----

	@Override
	public void setData(ChartData data) {
	}

	@Override
	public void setData(ChartData data, int index) {
		// Starts the data chain setDataAt, loadData, bindData, updateData, which ends in the
		// one-argument setData. That method does nothing here, so the data and index are dropped
		// unless a subclass overrides a step.
		setDataAt(data, index);
	}

	public void setDataAt(ChartData data, int index) {
		loadData(data, index);
	}

	public void loadData(ChartData data, int index) {
		bindData(data, index);
	}

	public void bindData(ChartData data, int index) {
		updateData(data, index);
	}

	public void updateData(ChartData data, int index) {
		setData(data);
	}

	// ---- value range ----

	@Override
	public void updateScale(ChartArea area, ChartArea scaleArea, SelectionState state, PriceRange range) {
		// Starts the range chain updateRange, computeRange, calculateRange, measure. measure
		// leaves range untouched, so a layer that overrides none of these keeps whatever range the
		// caller passed in.
		updateRange(area, scaleArea, state, range);
	}

	public void updateRange(ChartArea area, ChartArea scaleArea, SelectionState state, PriceRange range) {
		computeRange(area, scaleArea, state, range);
	}

	public void computeRange(ChartArea area, ChartArea scaleArea, SelectionState state, PriceRange range) {
		calculateRange(area, scaleArea, state, range);
	}

	public void calculateRange(ChartArea area, ChartArea scaleArea, SelectionState state, PriceRange range) {
		measure(area, scaleArea, state, range);
	}

	public void measure(ChartArea area, ChartArea scaleArea, SelectionState state, PriceRange range) {
	}

	/**
	 * Range of values[series][bar] over the bars in view: minValue gets the largest value and
	 * maxValue the smallest; with nothing in view they become 1 and 0.
	 */
	public void updateRange(ChartArea area, ChartArea scaleArea, SelectionState state, PriceRange range, double[][] values) {
		// Starts from the extremes so the first value seen replaces both. minValue collects the
		// largest value through Math.max, and maxValue the smallest through Math.min.
		range.minValue = -Double.MAX_VALUE;
		range.maxValue = Double.MAX_VALUE;
		// A step of 0 or less would divide by zero in the window width, so in that case nothing is
		// scanned.
		if (values != null && values.length > 0 && state.step > 0) {
			// The bar count comes from series 0, so every series must be at least that long.
			int count = values[0].length;
			int begin = Math.max(0, state.offset);
			// The window runs from offset (never below 0) to offset + width / step + 1, cut at the
			// last bar. For example, offset 5, width 200 and step 10 give bars 5 to 26. With 100
			// bars the end stays 26; with 20 bars it becomes 19.
			int end = Math.min(count - 1, state.offset + area.width / state.step + 1);
			for (int i = 0; i < values.length; i++) {
				for (int j = begin; j <= end; j++) {
					range.minValue = Math.max(range.minValue, values[i][j]);
					range.maxValue = Math.min(range.maxValue, values[i][j]);
				}
			}
		}
		// When nothing was scanned (no values, no bars in view, or step 0), maxValue becomes 0
		// first. The next test then sets minValue to 1, so the range spans 0 to 1.
		if (range.maxValue == Double.MAX_VALUE) {
			range.maxValue = 0;
		}
		if (range.minValue == -Double.MAX_VALUE) {
			range.minValue = range.maxValue + 1;
		}
	}

	/**
	 * These four names all run the same scan as updateRange with values.
	 */
	public void updateSeriesRange(ChartArea area, ChartArea scaleArea, SelectionState state, PriceRange range, double[][] values) {
		updateRange(area, scaleArea, state, range, values);
	}

	public void measureValues(ChartArea area, ChartArea scaleArea, SelectionState state, PriceRange range, double[][] values) {
		updateRange(area, scaleArea, state, range, values);
	}

	public void computeSeriesRange(ChartArea area, ChartArea scaleArea, SelectionState state, PriceRange range, double[][] values) {
		updateRange(area, scaleArea, state, range, values);
	}

	public void applyRange(ChartArea area, ChartArea scaleArea, SelectionState state, PriceRange range, double[][] values) {
		updateRange(area, scaleArea, state, range, values);
	}

	// ---- drawing ----

	@Override
	public void drawChart(Canvas canvas, ChartArea area, SelectionState state, PriceRange range) {
		// Drawing chain: draw, drawSeries, drawIndicator, and the last draws nothing.
		// MacdIndicator overrides draw, so its own drawing replaces the rest of the chain.
		draw(canvas, area, state, range);
	}

	public void draw(Canvas canvas, ChartArea area, SelectionState state, PriceRange range) {
		drawSeries(canvas, area, state, range);
	}

	public void drawSeries(Canvas canvas, ChartArea area, SelectionState state, PriceRange range) {
		drawIndicator(canvas, area, state, range);
	}

	public void drawIndicator(Canvas canvas, ChartArea area, SelectionState state, PriceRange range) {
	}

	@Override
	public void drawValueScale(Canvas canvas, ChartArea area, SelectionState state, PriceRange range) {
		// Value-scale chain: drawLabels, drawOverlay, drawAxis, drawValues, and the last draws
		// nothing here.
		drawLabels(canvas, area, state, range);
	}

	public void drawLabels(Canvas canvas, ChartArea area, SelectionState state, PriceRange range) {
		drawOverlay(canvas, area, state, range);
	}

	public void drawOverlay(Canvas canvas, ChartArea area, SelectionState state, PriceRange range) {
		drawAxis(canvas, area, state, range);
	}

	public void drawAxis(Canvas canvas, ChartArea area, SelectionState state, PriceRange range) {
		drawValues(canvas, area, state, range);
	}

	public void drawValues(Canvas canvas, ChartArea area, SelectionState state, PriceRange range) {
	}

	// ---- header labels ----

	/** Number of header values (lines or columns). */
	public int getLabelCount() {
		// Count chain ending at getSeriesCount, which returns 0 unless a subclass overrides one of
		// the steps.
		return getValueCount();
	}

	public int getValueCount() {
		return getLineCount();
	}

	public int getLineCount() {
		return getColumnCount();
	}

	public int getColumnCount() {
		return getCount();
	}

	public int getCount() {
		return getSeriesCount();
	}

	public int getSeriesCount() {
		return 0;
	}

	/** Palette index of header value i. */
	public int getLabelColor(int index) {
		// By default the palette index is the value's own index, so value 2 uses color 2.
		return getColorIndex(index);
	}

	public int getColorIndex(int index) {
		return index;
	}

	/** Header text of value i at the selected bar, or the last bar when none is selected. */
	public String getLabelText(int index, SelectionState state) {
		// Text chain through getValueText, getLabel, formatLabel, formatValue and getValueLabel to
		// getCurrentBarText, which gives an empty string here.
		return getValueText(index, state);
	}

	public String getValueText(int index, SelectionState state) {
		return getLabel(index, state);
	}

	public String getLabel(int index, SelectionState state) {
		return formatLabel(index, state);
	}

	public String formatLabel(int index, SelectionState state) {
		return formatValue(index, state);
	}

	public String formatValue(int index, SelectionState state) {
		return getValueLabel(index, state);
	}

	public String getValueLabel(int index, SelectionState state) {
		return getCurrentBarText(index, state);
	}

	public String getCurrentBarText(int index, SelectionState state) {
		return "";
	}

	/** -1 when value i fell from the bar before, 1 when it rose, else 0. */
	public int getDirection(int index, SelectionState state) {
		// Trend chain through eight more names to getValueY, which returns 0 here, meaning neither
		// rise nor fall.
		return compareAt(index, state);
	}

	public int compareAt(int index, SelectionState state) {
		return compareValues(index, state);
	}

	public int compareValues(int index, SelectionState state) {
		return getCurrentBarTrend(index, state);
	}

	public int getCurrentBarTrend(int index, SelectionState state) {
		return getLabelColor(index, state);
	}

	public int getLabelColor(int index, SelectionState state) {
		return getValueColor(index, state);
	}

	public int getValueColor(int index, SelectionState state) {
		return getColorIndex(index, state);
	}

	public int getColorIndex(int index, SelectionState state) {
		return getValueColorIndex(index, state);
	}

	public int getValueColorIndex(int index, SelectionState state) {
		return getValueIndex(index, state);
	}

	public int getValueIndex(int index, SelectionState state) {
		return getValueY(index, state);
	}

	public int getValueY(int index, SelectionState state) {
		return 0;
	}

	// values[series][bar] helpers

	private static int barAt(SelectionState state, int count) {
		// A selectedIndex of -1 means no bar is selected, so the last one is used. An empty array
		// gives -1, which every caller rejects with its lower-bound check.
		return state.selectedIndex != -1 ? state.selectedIndex : count - 1;
	}

	public String getLabel(int index, SelectionState state, double[][] values) {
		// A missing or too short labelFormats leaves the bare value as the label.
		String format = labelFormats != null && index < labelFormats.length ? labelFormats[index] : "%s";
		String text = "";
		if (values != null && index < values.length) {
			int bar = barAt(state, values[index].length);
			// A selection outside this series gives an empty value, so the label shows only its
			// fixed text: "MA5:%s" becomes "MA5:", while a value of 12.3 would give "MA5:12.30".
			if (bar >= 0 && bar < values[index].length) {
				text = formatter.format(values[index][bar]);
			}
		}
		return String.format(format, text);
	}

	/**
	 * Alternative names for getLabel over values[series][bar].
	 */
	public String getValueTextOf(int index, SelectionState state, double[][] values) {
		return getLabel(index, state, values);
	}

	public String getValueText(int index, SelectionState state, double[][] values) {
		return getLabel(index, state, values);
	}

	public String getSeriesText(int index, SelectionState state, double[][] values) {
		return getLabel(index, state, values);
	}

	public String formatSeriesValue(int index, SelectionState state, double[][] values) {
		return getLabel(index, state, values);
	}

	public int compareAt(int index, SelectionState state, double[][] values) {
		if (values != null && index < values.length) {
			int bar = barAt(state, values[index].length);
			// Bar 0 has no bar before it, so the trend stays 0 there, as it does for a selection
			// out of range.
			if (bar > 0 && bar < values[index].length) {
				return compare(values[index][bar], values[index][bar - 1]);
			}
		}
		return 0;
	}

	/**
	 * Alternative names that all return the trend from compareAt.
	 */
	public int getValueYOf(int index, SelectionState state, double[][] values) {
		return compareAt(index, state, values);
	}

	public int getSeriesTrend(int index, SelectionState state, double[][] values) {
		return compareAt(index, state, values);
	}

	public int compareSeriesAt(int index, SelectionState state, double[][] values) {
		return compareAt(index, state, values);
	}

	private static int compare(double current, double previous) {
		// Comparison is exact, so equal values, and any NaN, give 0.
		return current > previous ? 1 : current < previous ? -1 : 0;
	}

	// values[row][column] helpers

	/**
	 * Header text of column i at the selected row: labelFormats[i] with the value, or with the value
	 * in 億 or 萬 when those labels are set and the value reaches that unit.
	 */
	public String labelAt(int column, SelectionState state, double[][] values) {
		// Starts with the plain labels. formats switches to a unit set only when that set exists
		// and the value's magnitude reaches its unit.
		String[] formats = labelFormats;
		String text = "";
		if (values != null && values.length > 0) {
			int row = barAt(state, values.length);
			if (row >= 0 && row < values.length && column < values[row].length) {
				double value = values[row][column];
				// The 億 test runs first so the larger unit wins. With both sets present,
				// 250,000,000 gives 2.50 in the 億 label; with only the 萬 set it gives 25000.00 in
				// the 萬 label. A value of 35,000 gives 3.50 in the 萬 label. Math.abs makes
				// negative values scale the same way.
				if (altLabelFormats != null && Math.abs(value) >= 100000000d) {
					formats = altLabelFormats;
					value /= 100000000d;
				} else if (largeLabelFormats != null && Math.abs(value) >= 10000d) {
					formats = largeLabelFormats;
					value /= 10000d;
				}
				// Compares array identity to tell whether a unit set was chosen. Scaled values are
				// written with a fresh two-decimal format, and unscaled ones go through formatter.
				text = formats == labelFormats ? formatter.format(value) : new DecimalFormat("0.00").format(value);
			}
		}
		// With no format for the column, the number alone is returned, or an empty string when no
		// row or column was found.
		return formats != null && column < formats.length ? String.format(formats[column], text) : text;
	}

	/**
	 * Alternative names for labelAt.
	 */
	public String formatLabel(int column, SelectionState state, double[][] values) {
		return labelAt(column, state, values);
	}

	public String formatDetailLabel(int column, SelectionState state, double[][] values) {
		return labelAt(column, state, values);
	}

	public String formatValueLabel(int column, SelectionState state, double[][] values) {
		return labelAt(column, state, values);
	}

	public String formatFromValues(int column, SelectionState state, double[][] values) {
		return labelAt(column, state, values);
	}

	public String formatColumnValue(int column, SelectionState state, double[][] values) {
		return labelAt(column, state, values);
	}

	public String formatColoredValues(int column, SelectionState state, double[][] values) {
		return labelAt(column, state, values);
	}

	public String formatPlainValues(int column, SelectionState state, double[][] values) {
		return labelAt(column, state, values);
	}

	/** -1, 0 or 1 as column i at the selected row fell, held or rose against the row before. */
	public int colorIndexAt(int column, SelectionState state, double[][] values) {
		if (values != null && values.length > 0) {
			int row = barAt(state, values.length);
			// Row 0 has no row before it and so gives 0, as does a column past the end of the
			// selected row.
			if (row > 0 && row < values.length && column < values[row].length) {
				return compare(values[row][column], values[row - 1][column]);
			}
		}
		return 0;
	}

	/**
	 * Alternative names for colorIndexAt.
	 */
	public int compareToPrevious(int column, SelectionState state, double[][] values) {
		return colorIndexAt(column, state, values);
	}

	public int compareFromValues(int column, SelectionState state, double[][] values) {
		return colorIndexAt(column, state, values);
	}

	public int resolveValueColor(int column, SelectionState state, double[][] values) {
		return colorIndexAt(column, state, values);
	}

	public int getColumnColorIndex(int column, SelectionState state, double[][] values) {
		return colorIndexAt(column, state, values);
	}

	public int getValueColorIndex(int column, SelectionState state, double[][] values) {
		return colorIndexAt(column, state, values);
	}

	public int getDetailValueIndex(int column, SelectionState state, double[][] values) {
		return colorIndexAt(column, state, values);
	}

	// ---- parameters ----

	public IndicatorParams getParams() {
		// Getter chain of five more names ending in getPlotStyle, which returns null unless a
		// subclass overrides a step.
		return getOverlay();
	}

	public IndicatorParams getOverlay() {
		return getSettings();
	}

	public IndicatorParams getSettings() {
		return getMarker();
	}

	public IndicatorParams getMarker() {
		return getAxisConfig();
	}

	public IndicatorParams getAxisConfig() {
		return getPlotStyle();
	}

	public IndicatorParams getPlotStyle() {
		return null;
	}

	/** A new parameter set with the defaults, or null when the indicator takes none. */
	public IndicatorParams createParams() {
		// Default chain ending in getSecondaryStyle, which returns null here. The indicator
		// classes override createParams itself, and their constructors pass its result to
		// setParams.
		return getDefaultParams();
	}

	public IndicatorParams getDefaultParams() {
		return getOptions();
	}

	public IndicatorParams getOptions() {
		return getSecondaryOverlay();
	}

	public IndicatorParams getSecondaryOverlay() {
		return getSecondaryMarker();
	}

	public IndicatorParams getSecondaryMarker() {
		return getSecondaryAxisConfig();
	}

	public IndicatorParams getSecondaryAxisConfig() {
		return getSecondaryStyle();
	}

	public IndicatorParams getSecondaryStyle() {
		return null;
	}

	public void setParams(IndicatorParams params) {
		// Setter chain setSettings, setMarker, setRenderer, setPlotStyle. The last stores nothing
		// here, so the params field is set only if a subclass overrides a step.
		setSettings(params);
	}

	public void setSettings(IndicatorParams params) {
		setMarker(params);
	}

	public void setMarker(IndicatorParams params) {
		setRenderer(params);
	}

	public void setRenderer(IndicatorParams params) {
		setPlotStyle(params);
	}

	public void setPlotStyle(IndicatorParams params) {
	}

	// ---- settings ----

	@Override
	public void setTextSize(int textSize) {
		// Only stored; this class draws no text with it.
		this.textSize = textSize;
	}

	@Override
	public void setScaleLines(int lines) {
		// Same as setGridLines.
		setGridLines(lines);
	}

	@Override
	public void setGridLines(int gridLines) {
		// Stores the count, then offers it to the setGridCount hook, which does nothing here.
		this.gridLines = gridLines;
		setGridCount(gridLines);
	}

	public void setGridCount(int gridCount) {
	}

	public void setLineWidth(int width) {
		// Width chain setStrokeWidth, setSize, setPadding. The last does nothing here, and
		// linePaint is not changed by this chain.
		setStrokeWidth(width);
	}

	public void setStrokeWidth(int width) {
		setSize(width);
	}

	public void setSize(int width) {
		setPadding(width);
	}

	public void setPadding(int width) {
	}

	/** Decimal places of the prices shown. */
	public void setDecimals(int decimals) {
		setAccuracy(decimals);
	}

	public void setAccuracy(int accuracy) {
		// Stores the same number twice: in accuracy, and through setDecimalPrecision in
		// decimalPrecision.
		this.accuracy = accuracy;
		setDecimalPrecision(accuracy);
	}

	public void setDecimalPrecision(int decimalPrecision) {
		this.decimalPrecision = decimalPrecision;
	}

	public void setStockCode(String stockCode) {
		// Only stored here.
		this.stockCode = stockCode;
	}

	public int getPriority() {
		// Stays defaultPriority (0) unless a subclass changes the field.
		return priority;
	}
}
