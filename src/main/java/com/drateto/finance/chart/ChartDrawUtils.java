package com.drateto.finance.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.text.TextPaint;

import java.text.DecimalFormat;

/**
 * Static drawing helpers for the price charts. Every series method maps data index i to a column
 * starting at x = (i - state.offset) * state.step. state.step is integer-typed and must be
 * positive, because width / state.step is an integer division.
 */
public abstract class ChartDrawUtils {

	/**
	 * Shared by all line and grid methods. Each caller sets the colour it needs, and the grid
	 * methods reset it before and after use, so no style set here carries over between calls.
	 */
	private static Paint linePaint = new Paint();
	
	public static float lineWidth = 2;
	
	public static int getColor(int index) {
		// index must be within ColorPalette.colors or this throws ArrayIndexOutOfBoundsException.
		return ColorPalette.colors[index];
	}
	
	/**
	 * Draw one bar per time for a single series. The colour of each bar is
	 * taken from the sign array: -1 is drawn in green, 1 in red, anything
	 * else in yellow.
	 * 
	 * @param canvas
	 *            the canvas onto which to draw
	 * @param width
	 *            the width of the drawn area
	 * @param height
	 *            the height of the drawn area
	 * @param state
	 *            selection state
	 * @param range
	 *            the value range of the drawn area
	 * @param data
	 *            the series to be drawn
	 * @param sign
	 *            the sign of each value
	 */
	public static void drawSignedBars(Canvas canvas, int width, int height, SelectionState state, PriceRange range, double[/* time */] data, byte[] sign) {
		Paint paint = new Paint();

		// minValue maps to y = 0 (top) and maxValue to y = height (bottom). For example, height
		// 100, minValue 20 and maxValue 10 give dy = 10, so a value of 15 has its top edge at y =
		// 50.
		double dy = height / (range.minValue - range.maxValue);
		int i, lim, dx;
		
		// Limit the points to what we are actually displaying
		lim = Math.min(data.length - 1, state.offset + width / state.step + 1);
		// With offset 10, width 200 and step 5, lim = 10 + 40 + 1 = 51. The extra index covers a
		// partly visible column at the right edge.
		for (i = Math.max(0, state.offset); i <= lim; i ++) {
			dx = i - state.offset;

			// The right edge stops one pixel short of the next column, leaving a gap between bars.
			// With step 5 and dx 2, the bar spans x 10 to 14.
			float xl = (float) state.step * dx;
			float xr = (float) (dx + 1) * state.step - 1;
			float yt = (float) (height - (data[i] - range.maxValue) * dy);

			if(sign[i] == -1) {
				paint.setColor(Color.GREEN);
			} else if(sign[i] == 1) {
				paint.setColor(Color.RED);
			} else {
				paint.setColor(Color.YELLOW);
			}

			canvas.drawRect(xl, yt, xr, height, paint);
		}
	}
	
	public static void drawAbsBars(Canvas canvas, int width, int height, SelectionState state, PriceRange range, double[][] data, int column) {
		Paint paint = new Paint();

		// Bars grow up from the bottom edge by |value| * dy, so zero sits at the bottom no matter
		// what maxValue is.
		double dy = height / (range.minValue - range.maxValue);
		int i, lim, dx;
		
		// Limit the points to what we are actually displaying
		lim = Math.min(data.length - 1, state.offset + width / state.step + 1);
		for (i = Math.max(0, state.offset); i <= lim; i ++) {
			dx = i - state.offset;
			
			float xl = (float) state.step * dx;
			float xr = (float) (dx + 1) * state.step - 1;
			// The cast truncates before scaling, so 3.7 is drawn as 3.
			float yt = (float) (height - (int)Math.abs(data[i][column]) * dy);

			paint.setColor(Color.YELLOW);

			canvas.drawRect(xl, yt, xr, height, paint);
		}
	}
	
	/**
	 * Draw the bars for a signed series. The series is represented as a
	 * double array, where the first dimension represents the times, and the
	 * second the value at each time. The column argument selects which series
	 * in the second dimension we are interested in drawing (assuming there
	 * are multiple series). If the value is positive, it is drawn in red.
	 * If it is negative, it is drawn in green.
	 * 
	 * @param canvas
	 *            the canvas onto which to draw
	 * @param width
	 *            the width of the drawn area
	 * @param height
	 *            the height of the drawn area
	 * @param state
	 *            selection state
	 * @param range
	 *            the value range of the drawn area
	 * @param data
	 *            the series to be drawn
	 * @param column
	 *            the column in the data double array to draw
	 */
	public static void drawSignBars(Canvas canvas, int width, int height, SelectionState state, PriceRange range, double[][/* time */] data, int column) {
		Paint paint = new Paint();

		// Scaled by the larger magnitude of the two range ends, so the biggest absolute value
		// fills the full height. For range -50..20 and height 100, dy = 2, and a value of -25
		// reaches y = 50.
		double dy = height / Math.max(Math.abs(range.minValue), Math.abs(range.maxValue));
		int i, lim, dx;
		
		// Limit the points to what we are actually displaying
		lim = Math.min(data.length - 1, state.offset + width / state.step + 1);
		for (i = Math.max(0, state.offset); i <= lim; i ++) {
			dx = i - state.offset;
			
			float xl = (float) state.step * dx;
			float xr = (float) (dx + 1) * state.step - 1;
			float yt = (float) (height - Math.abs(data[i][column]) * dy);

			if(data[i][column] < 0) {
				paint.setColor(Color.GREEN);
			} else if(data[i][column] > 0) {
				paint.setColor(Color.RED);
			} else {
				paint.setColor(Color.YELLOW);
			}

			canvas.drawRect(xl, yt, xr, height, paint);
		}
	}
	
	/**
	 * Draw a single-series line chart. The series is represented as a double
	 * (array), where each element represents the value at the corresponding
	 * time.
	 * 
	 * @param canvas
	 *            the canvas onto which to draw
	 * @param color
	 *            the line colour
	 * @param width
	 *            the width of the drawn area
	 * @param height
	 *            the height of the drawn area
	 * @param state
	 *            selection state
	 * @param range
	 *            the value range of the drawn area
	 * @param data
	 *            the series to be drawn
	 * @param addTime
	 *            the first index from which lines are drawn
	 */
 	public static void drawLineSeries(
 			Canvas canvas, 
 			int color, 
 			int width, int height, 
 			SelectionState state, PriceRange range, 
 			double[/* time */] data, 
 			int addTime) {

		// Uses height - 1 so that maxValue lands on y = height - 1, the last pixel row inside the
		// area.
		double dy = (height - 1) / (range.minValue - range.maxValue);
		int i, lim, dx;	
		float x = 0, y = 0, xOld = 0, yOld = 0;
	
		linePaint.setColor(color);
		
		// Limit the points to what we are actually displaying
		lim = Math.min(
			data.length - 1, 
			state.offset + width / state.step + 1);
		// Starts one index before the visible range so the first visible segment enters from the
		// left edge.
		for (i = Math.max(0, state.offset - 1); i <= lim; i ++) {
			dx = i - state.offset;
			// This is the centre of the bar column (xl + xr) / 2. With step 5 and dx 2 it is (10 +
			// 14) / 2 = 12.
			x = ((float) state.step * dx + (float) (dx + 1) * state.step - 1) / 2;
			y = (float) ((range.minValue - data[i]) * dy);
			
			// check the display range
			if(i >= addTime && i > Math.max(0, state.offset - 1)) {
				// The segment ending at index i is drawn only once i reaches addTime. It starts
				// from the point at i - 1, which was still computed.
				canvas.drawLine(xOld, yOld, x, y, linePaint);
			}
			
			xOld = x;
			yOld = y;
		}
	}
	
 	/**
 	 * Same as drawLineSeriesColumnSkip, always including the last segment.
 	 */
 	public static void drawLineSeriesColumn(
 			Canvas canvas, 
 			int color, 
 			int width, 
 			int height, 
 			SelectionState state, 
 			PriceRange range, 
			double[/* time */][/* series */] data, 
			int column) {
 		drawLineSeriesColumnSkip(
 				canvas, color, 
 				width, height, 
 				state, range, 
 				data, column, false);
 	}

	/**
	 * Draws one column of a multi-series array as a polyline. When skipLast is set, the segment
	 * ending at index lim is left out.
	 */
	public static void drawLineSeriesColumnSkip(
		Canvas canvas, 
		int color, 
		int width, int height, 
		SelectionState state, PriceRange range,
		double[/* time */][/* series */] data, 
		int column, 
		boolean skipLast) {
		double dy = (height - 1) / (range.minValue - range.maxValue);
		int i, lim, dx;
		float x = 0, y = 0, xOld = 0, yOld = 0;

		linePaint.setColor(color);
		
		// Limit the points to what we are actually displaying
		lim = Math.min(
			data.length - 1, 
			state.offset + width / state.step + 1);
		for (i = Math.max(0, state.offset - 1); i <= lim; i ++) {
			dx = i - state.offset;
			
			// Draw from previous point to current point
			xOld = x;
			yOld = y;
			
			// Start one point before the visible range so the first
			// visible line has a starting point
			x = ((float) state.step * dx + (float) (dx + 1) * state.step - 1) / 2;
			y = (float) ((range.minValue - data[i][column]) * dy);

			// Skip the first point, and optionally the last one
			if(i >= 0 && xOld != 0 && !(skipLast && i == lim)) {
				canvas.drawLine(xOld, yOld, x, y, linePaint);
			} 
		}
	}
 	
 	public static void drawThresholdBars(Canvas canvas, int width,
			int height, SelectionState state, PriceRange range,
			double data[], double threshold, int addTime) {
 		Paint paint = new Paint();

		double dy = height / (range.minValue - range.maxValue);
		int i, lim, dx;

		// Starts one index before addTime so the first bar at addTime has its left neighbour.
		int startIndex = Math.max(addTime - 1, state.offset);
		// Limit the points to what we are actually displaying
		lim = Math.min(data.length - 1, state.offset + width / state.step + 1);
		// The threshold line is not clamped. Only the bar ends are.
		float threshY = (float) (height - (threshold - range.maxValue) * dy);
		for (i = startIndex; i <= lim; i++) {
			dx = i - state.offset;

			float xl = (float) state.step * dx;
			float xr = (float) (dx + 1) * state.step - 1;
			float yt = (float) (height - (data[i] - range.maxValue) * dy);
			// Keeps the bar end one pixel inside the area when the value lies outside the range.
			if (yt <= 0) {
				yt = 1;
			}
			if (yt >= height) {
				yt = height - 1;
			}

			// Screen y grows downward, so a value below the threshold has yt below threshY. Each
			// branch passes the smaller y as the top. When the value equals the threshold, the
			// white bar has zero height.
			if (threshold > data[i]) {
				paint.setColor(Color.GREEN);
				canvas.drawRect(xl, threshY, xr, yt, paint);
			} else if (threshold < data[i]) {
				paint.setColor(Color.RED);
				canvas.drawRect(xl, yt, xr, threshY, paint);
			} else {
				paint.setColor(Color.WHITE);
				canvas.drawRect(xl, yt, xr, threshY, paint);
			}
		}
	}
 	
	public static void drawCenteredBars(Canvas canvas, int width, int height,
			SelectionState state, PriceRange range, double[/* time */][] data,
			int column) {
		Paint paint = new Paint();

		// Zero is at mid-height, and the largest magnitude in the range reaches the top or bottom
		// edge.
		double dy = height / 2 / Math.max(Math.abs(range.minValue),
				Math.abs(range.maxValue));
		int i, lim, dx;

		// Limit the points to what we are actually displaying
		lim = Math.min(data.length - 1, state.offset + width / state.step + 1);
		// height is an int, so the halving truncates. A height of 101 gives a baseline at 50.
		float threshY = (float) (height / 2);
		for (i = Math.max(0, state.offset); i <= lim; i++) {
			dx = i - state.offset;

			float xl = (float) state.step * dx;
			float xr = (float) (dx + 1) * state.step - 1;
			float yt = (float) (threshY - data[i][column] * dy);
			if (yt >= height) {
				yt = height - 1;
			}

			if (data[i][column] < 0) {
				paint.setColor(Color.GREEN);
			} else if (data[i][column] > 0) {
				paint.setColor(Color.RED);
			} else {
				paint.setColor(Color.WHITE);
			}

			canvas.drawRect(xl, yt, xr, threshY, paint);
		}
	}
	
	public static void drawTickLine(Canvas canvas, int width, int height, 
			SelectionState state, PriceRange range, double[] data) {
				int color = getColor(0);
				linePaint.setColor(color);

				// Limit the points to what we are actually displaying
				int i;
				int lim = Math.min(data.length - 1, state.offset + width / state.step + 1);
				double dy = height / (range.minValue - range.maxValue);
				// Starts one index early, like the line series, so a tick straddling the left edge
				// is still drawn.
				for (i = Math.max(0, state.offset - 1) ; i <= lim ; i++){
					
					int dx = i - state.offset;

					// The tick spans the middle half of the step
					float xl = (float) (dx * state.step + state.step / 4); 
					// Integer arithmetic: with step 5 the tick runs from x 1 to x 3 in its column.
					float xr = (float) ((dx * state.step) + (state.step * 3 / 4));
					float yt = (float)(height - (data[i] - range.maxValue) * dy);
					canvas.drawLine(xl, yt, xr, yt, linePaint);
				}
	}

	public static void drawAxisLabels(
			Canvas canvas, 
			ChartArea area, 
			SelectionState state, 
			PriceRange range, 
			int fontSize, 
			int divisions, 
			DecimalFormat decimalFormat) {
		drawAxisLabelsBounded(canvas, area, state, range, fontSize, 
				divisions, decimalFormat, /* bounded */ false);
	}
	
	/**
	 * Draws the labels for minValue at the top, maxValue at the bottom, and divisions evenly
	 * spaced values between them. Rectangles already drawn are passed along in bound to the later
	 * calls.
	 */
	public static void drawAxisLabelsBounded(
			Canvas canvas, 
			ChartArea area, 
			SelectionState state, 
			PriceRange range, 
			int fontSize, 
			int divisions, 
			DecimalFormat decimalFormat,
			boolean bounded) {
		Rect rect = null;
		
		TextPaint p = new TextPaint();
		p.setTextSize(fontSize);

		// Value step between labels. For minValue 100, maxValue 60 and 3 divisions, this is 10, so
		// the labels are 90, 80 and 70.
		double dy = (range.minValue - range.maxValue) / (divisions + 1);
		
		float dv = area.height / (divisions + 1);
		float dvOffset;
		
		// Bounds of the labels drawn so far
		Rect bound[] = { null, null };
		
		// choose the number of decimals from the size of the range
		DecimalFormat labelFormat = null;  
		
		// Decimal places grow as the span shrinks. A span of 0.3 selects "0.00". The decimalFormat
		// argument is not used here.
		double span = range.minValue - range.maxValue;
		if(span >= 5) {
			labelFormat = new DecimalFormat("0");
		} else if(span >= 0.5) {
			labelFormat = new DecimalFormat("0.0");
		} else if(span >= 0.05) {
			labelFormat = new DecimalFormat("0.00");
		} else if(span >= 0.005) {
			labelFormat = new DecimalFormat("0.000");
		} else {
			labelFormat = new DecimalFormat("0.0000");
		}
		
		// draw the top value
		String labelMin = labelFormat.format(range.minValue);
		
		// abbreviate, and adjust font-size if it's too wide
		labelMin = abbreviateNumber(labelMin, range);
		// The paint size is set back to fontSize first, so a label shrunk earlier does not shrink
		// the next one.
		fitTextSizeInt(p, labelMin, fontSize, area.width);
		
		// Nothing has been drawn yet, so no earlier bounds are passed.
		bound[0] = ChartTextUtil.drawTextWithStyle(canvas, p,
				4, -1, 0,
				labelMin, 2, area.width, 1, 0, null, new Rect[]{}, ChartTextUtil.defaultIndex, bounded);
		
		// draw the bottom value
		String labelMax = labelFormat.format(range.maxValue);
		
		// abbreviate, and adjust font-size if it's too wide
		labelMax = abbreviateNumber(labelMax, range);
		fitTextSizeInt(p, labelMax, fontSize, area.width);

		// bound now holds the top label's rectangle for the bottom label call.
		bound[1] = ChartTextUtil.drawTextWithStyle(
				canvas, p, 4, -1,
				0, labelMax, 2, area.width,
				2, area.height, null, bound, ChartTextUtil.defaultIndex, bounded); 
		
		// values in between
		for (int i = 1; i <= divisions; i++) {
			// draw label
			String label = labelFormat.format(range.minValue - i * dy);
			
			// abbreviate, and adjust font-size if it's too wide
			label = abbreviateNumber(label, range);			
			fitTextSizeInt(p, label, fontSize, area.width);
			
			dvOffset = dv * i;
			
			rect = ChartTextUtil.drawTextWithStyle(
			canvas,
			p, 4, -1, 0, 
			label, 2, area.width, 0, dvOffset, null, bound, ChartTextUtil.defaultIndex, bounded);
			// bound[0] widens to cover every interior label drawn so far.
			if(rect != null) {
				if(bound[0].left > rect.left) {
					bound[0].left = rect.left;
				}
				if(bound[0].right < rect.right) {
					bound[0].right = rect.right;
				}
				if(bound[0].top > rect.top) {
					bound[0].top = rect.top;
				}
				if(bound[0].bottom < rect.bottom) {
					bound[0].bottom = rect.bottom;
				}		
			}
		}	
	}

	/**
	 * Same layout as drawAxisLabelsBounded, but without number abbreviation, and nullAble is
	 * forwarded to ChartTextUtil.drawLabel.
	 */
	public static void drawAxisLabelsNullable(
			Boolean nullAble,
			Canvas canvas, 
			ChartArea area, 
			SelectionState state, 
			PriceRange range, 
			int fontSize, 
			int divisions, 
			DecimalFormat decimalFormat) {
		Rect rect = null;
		
		TextPaint p = new TextPaint();
		p.setTextSize(fontSize);

		double dy = (range.minValue - range.maxValue) / (divisions + 1);
		
		float dv = area.height / (divisions + 1);
		float dvOffset;
		
		// Bounds of the labels drawn so far
		Rect bound[] = { null, null };
		
		// choose the number of decimals from the size of the range
		DecimalFormat labelFormat = null;  
		
		double span = range.minValue - range.maxValue;
		if(span >= 5) {
			labelFormat = new DecimalFormat("0");
		} else if(span >= 0.5) {
			labelFormat = new DecimalFormat("0.0");
		} else if(span >= 0.05) {
			labelFormat = new DecimalFormat("0.00");
		} else if(span >= 0.005) {
			labelFormat = new DecimalFormat("0.000");
		} else {
			labelFormat = new DecimalFormat("0.0000");
		}
		
		// draw the top value
		String labelMin = labelFormat.format(range.minValue);
		
		// adjust font-size if it's too wide
		fitTextSizeInt(p, labelMin, fontSize, area.width);
		
		bound[0] = ChartTextUtil.drawLabel(
				nullAble,
				canvas, p,
				4, -1, 0,
				labelMin, 2, area.width, 1, 0, null, new Rect[]{});
		
		// draw the bottom value
		String labelMax = labelFormat.format(range.maxValue);
		
		// adjust font-size if it's too wide
		fitTextSizeInt(p, labelMax, fontSize, area.width);

		bound[1] = ChartTextUtil.drawLabel(
				nullAble,
				canvas, p, 4, -1,
				0, labelMax, 2, area.width,
				2, area.height, null, bound); 
		
		// values in between
		for (int i = 1; i <= divisions; i++) {
			p.setTextSize(fontSize);
			
			// draw label
			String label = labelFormat.format(range.minValue - i * dy);
			
			// adjust font-size if it's too wide
			fitTextSizeInt(p, label, fontSize, area.width);
			
			dvOffset = dv * i;
			
			rect = ChartTextUtil.drawLabel(
			nullAble,
			canvas,
			p, 4, -1, 0, 
			label, 2, area.width, 0, dvOffset, null, bound);
			if(rect != null) {
				if(bound[0].left > rect.left) {
					bound[0].left = rect.left;
				}
				if(bound[0].right < rect.right) {
					bound[0].right = rect.right;
				}
				if(bound[0].top > rect.top) {
					bound[0].top = rect.top;
				}
				if(bound[0].bottom < rect.bottom) {
					bound[0].bottom = rect.bottom;
				}		
			}
		}	
	}
 		
	/**
	 * Formats values with the caller's decimalFormat instead of picking decimals from the span.
	 */
	public static void drawFormattedLabels(
		Canvas canvas, 
		ChartArea area,
		SelectionState state, 
		PriceRange range, 
		int fontSize, 
		int divisions,
		DecimalFormat decimalFormat) {
		TextPaint p = new TextPaint();
		p.setTextSize(fontSize);

		double dy = (range.minValue - range.maxValue) / (divisions + 1);
		
		float dv = area.height / (divisions + 1);
		float dvOffset;
		
		// Bounds of the labels drawn so far
		Rect bound[] = { null, null };
		
		// draw the top value
		String labelMin = decimalFormat.format(range.minValue);
		
		// abbreviate, and adjust font size if it's too wide
		labelMin = abbreviateNumber(labelMin, range);
		fitTextSizeInt(p, labelMin, fontSize, area.width);
		
		bound[0] = ChartTextUtil.drawTextInBounds(canvas, p, 
			4,
			-1, 0, 
			labelMin, 2, 
			area.width,
			1, 0, null, new Rect[]{});
		
		// draw the bottom value
		String labelMax = decimalFormat.format(range.maxValue);
		
		// abbreviate, and adjust font size if it's too wide
		labelMax = abbreviateNumber(labelMax, range);
		fitTextSizeInt(p, labelMax, fontSize, area.width);
		
		bound[1] = ChartTextUtil.drawTextInBounds(canvas, p, 
			4,
			-1, 0,
			labelMax, 2,
			area.width,
			2, area.height, null, bound); 
		
		// values in between
		for (int i = 1; i <= divisions; i++) {
			// draw label
			String label = decimalFormat.format(range.minValue - i * dy);
			
			// abbreviate, and adjust font size if it's too wide
			label = abbreviateNumber(label, range);
			fitTextSizeInt(p, label, fontSize, area.width);

			dvOffset = dv * i;
			
			Rect rect2 = ChartTextUtil.drawTextInBounds(canvas, p, 
				4,
				-1, 0, label, 
				2, 
				area.width, 
				0, dvOffset, null, bound);
			
			if(rect2 != null) {
				if(bound[0].left > rect2.left) {
					bound[0].left = rect2.left;
				}
				if(bound[0].right < rect2.right) {
					bound[0].right = rect2.right;
				}
				if(bound[0].top > rect2.top) {
					bound[0].top = rect2.top;
				}
				if(bound[0].bottom < rect2.bottom) {
					bound[0].bottom = rect2.bottom;
				}
			}
		}	
	}

	public static void drawFormattedLabelsDefault(
			Canvas canvas, 
			ChartArea area,
			SelectionState state, 
			PriceRange range, 
			int fontSize, 
			int divisions,
			DecimalFormat decimalFormat) {		
		drawPositiveScaleLabels(
			canvas, area, state, range,
			fontSize, divisions, decimalFormat, /* bounded */ false);
	}
		
	/*
	 * Fixed labels 80, 50 and 20 at 2/10, 5/10 and 8/10 of the height
	 */
	public static void drawPositiveScaleLabels(
			Canvas canvas, 
			ChartArea area,
			SelectionState state, 
			PriceRange range, 
			int fontSize, 
			int divisions,
			DecimalFormat decimalFormat,
			boolean bounded) {		
		Rect rect = null;
		
		TextPaint p = new TextPaint();
		p.setTextSize(fontSize);
	
		float pad = area.height / 10;
		Rect bound[] = { null };
		
		// scale
		p.setTextSize(fontSize);
		// These positions match the dashed lines of drawFixedGridLines at 2/10, 5/10 and 8/10 of
		// the height.
		rect = ChartTextUtil.drawTextInBounds(
				canvas,
				p, 4, -1, 0, 
				"80", 2, area.width, 0, pad * 2f, null, bound);
		bound[0] = rect;
		if(rect != null) {
			if(bound[0].left > rect.left) {
				bound[0].left = rect.left;
			}
			if(bound[0].right < rect.right) {
				bound[0].right = rect.right;
			}
			if(bound[0].top > rect.top) {
				bound[0].top = rect.top;
			}
			if(bound[0].bottom < rect.bottom) {
				bound[0].bottom = rect.bottom;
			}		
		}
		
		// scale
		p.setTextSize(fontSize);
		Rect rect2 = ChartTextUtil.drawTextInBounds(
				canvas,
				p, 4, -1, 0, 
				"50", 2, area.width, 0, pad * 5f, null, bound);
			if(rect2 != null) {
				if(bound[0].left > rect2.left) {
					bound[0].left = rect2.left;
				}
				if(bound[0].right < rect2.right) {
					bound[0].right = rect2.right;
				}
				if(bound[0].top > rect2.top) {
					bound[0].top = rect2.top;
				}
				if(bound[0].bottom < rect2.bottom) {
					bound[0].bottom = rect2.bottom;
				}		
		}

		// scale
		p.setTextSize(fontSize);
		Rect rect3 = ChartTextUtil.drawTextInBounds(
				canvas,
				p, 4, -1, 0, 
				"20", 2, area.width, 0, pad * 8f, null, bound);
			if(rect3 != null) {
				if(bound[0].left > rect3.left) {
					bound[0].left = rect3.left;
				}
				if(bound[0].right < rect3.right) {
					bound[0].right = rect3.right;
				}
				if(bound[0].top > rect3.top) {
					bound[0].top = rect3.top;
				}
				if(bound[0].bottom < rect3.bottom) {
					bound[0].bottom = rect3.bottom;
				}		
			}
	}
	
	/*
	 * Fixed labels -20, -50 and -80 at 2/10, 5/10 and 8/10 of the height
	 */
	public static void drawNegativeScaleLabels(
			Canvas canvas, 
			ChartArea area,
			SelectionState state, 
			PriceRange range, 
			int fontSize, 
			int divisions,
			DecimalFormat decimalFormat,
			boolean bounded) {		
		Rect rect = null;
		
		TextPaint p = new TextPaint();
		p.setTextSize(fontSize);
	
		float pad = area.height / 10;
		Rect bound[] = { null };
		
		// scale
		p.setTextSize(fontSize);
		rect = ChartTextUtil.drawTextInBounds(
				canvas,
				p, 4, -1, 0, 
				"-20", 2, area.width, 0, pad * 2f, null, bound);
		bound[0] = rect;
		if(rect != null) {
			if(bound[0].left > rect.left) {
				bound[0].left = rect.left;
			}
			if(bound[0].right < rect.right) {
				bound[0].right = rect.right;
			}
			if(bound[0].top > rect.top) {
				bound[0].top = rect.top;
			}
			if(bound[0].bottom < rect.bottom) {
				bound[0].bottom = rect.bottom;
			}		
		}
		
		// scale
		p.setTextSize(fontSize);
		Rect rect2 = ChartTextUtil.drawTextInBounds(
				canvas,
				p, 4, -1, 0, 
				"-50", 2, area.width, 0, pad * 5f, null, bound);
			if(rect2 != null) {
				if(bound[0].left > rect2.left) {
					bound[0].left = rect2.left;
				}
				if(bound[0].right < rect2.right) {
					bound[0].right = rect2.right;
				}
				if(bound[0].top > rect2.top) {
					bound[0].top = rect2.top;
				}
				if(bound[0].bottom < rect2.bottom) {
					bound[0].bottom = rect2.bottom;
				}		
		}

		// scale
		p.setTextSize(fontSize);
		Rect rect3 = ChartTextUtil.drawTextInBounds(
				canvas,
				p, 4, -1, 0, 
				"-80", 2, area.width, 0, pad * 8f, null, bound);
			if(rect3 != null) {
				if(bound[0].left > rect3.left) {
					bound[0].left = rect3.left;
				}
				if(bound[0].right < rect3.right) {
					bound[0].right = rect3.right;
				}
				if(bound[0].top > rect3.top) {
					bound[0].top = rect3.top;
				}
				if(bound[0].bottom < rect3.bottom) {
					bound[0].bottom = rect3.bottom;
				}		
			}
	}
	
	public static void drawQuarterScaleLabels(Canvas canvas, ChartArea area,
			SelectionState state, PriceRange range, int fontSize, int divisions,
			DecimalFormat decimalFormat) {
		drawQuarterScaleLabelsBounded(canvas, area, state, range, fontSize, divisions, decimalFormat, /* bounded */ false);
	}
	
	/*
	 * Fixed labels 75, 50 and 25 at quarters of the height
	 */
	public static void drawQuarterScaleLabelsBounded(Canvas canvas, ChartArea area,
			SelectionState state, PriceRange range, int fontSize, int divisions,
			DecimalFormat decimalFormat,
			boolean bounded) {
		Rect rect = null;
		
		TextPaint p = new TextPaint();
		p.setTextSize(fontSize);
	
		float pad = area.height / 10;
		Rect bound[] = { null };
		
		// scale
		p.setTextSize(fontSize);
		rect = ChartTextUtil.drawTextInBounds(
				canvas,
				p, 4, -1, 0, 
				"75", 2, area.width, 0, pad * 2.5f, null, bound);
		bound[0] = rect;
		if(rect != null) {
			if(bound[0].left > rect.left) {
				bound[0].left = rect.left;
			}
			if(bound[0].right < rect.right) {
				bound[0].right = rect.right;
			}
			if(bound[0].top > rect.top) {
				bound[0].top = rect.top;
			}
			if(bound[0].bottom < rect.bottom) {
				bound[0].bottom = rect.bottom;
			}		
		}
		
		// scale
		p.setTextSize(fontSize);
		Rect rect2 = ChartTextUtil.drawTextInBounds(
				canvas,
				p, 4, -1, 0, 
				"50", 2, area.width, 0, pad * 5f, null, bound);
			if(rect2 != null) {
				if(bound[0].left > rect2.left) {
					bound[0].left = rect2.left;
				}
				if(bound[0].right < rect2.right) {
					bound[0].right = rect2.right;
				}
				if(bound[0].top > rect2.top) {
					bound[0].top = rect2.top;
				}
				if(bound[0].bottom < rect2.bottom) {
					bound[0].bottom = rect2.bottom;
				}		
		}

		// scale
		p.setTextSize(fontSize);
		Rect rect3 = ChartTextUtil.drawTextInBounds(
				canvas,
				p, 4, -1, 0, 
				"25", 2, area.width, 0, pad * 7.5f, null, bound);
			if(rect3 != null) {
				if(bound[0].left > rect3.left) {
					bound[0].left = rect3.left;
				}
				if(bound[0].right < rect3.right) {
					bound[0].right = rect3.right;
				}
				if(bound[0].top > rect3.top) {
					bound[0].top = rect3.top;
				}
				if(bound[0].bottom < rect3.bottom) {
					bound[0].bottom = rect3.bottom;
				}		
			}
	}
	
	/**
	 * Draws a solid outline plus divisions dashed horizontal lines, evenly spaced.
	 */
	public static void drawGridLines(
		Canvas canvas, 
		ChartArea chartArea,
		int divisions)
	{
		// Clears any colour or effect left on the shared paint by earlier series drawing.
		linePaint.reset();
		linePaint.setColor(0xFF3A3A3A);
		linePaint.setStyle(Paint.Style.STROKE);
		
		// outline the whole area 
		canvas.drawRect(0, 0, chartArea.width - 1, chartArea.height - 1, linePaint);
		
		// dashed lines
		PathEffect dotted = new DashPathEffect(new float[]{2, 2}, 0); 
		linePaint.setPathEffect(dotted);
		
		// draw horizontal lines to separate the chart into blocks,
		// excluding the first and last lines.
		float dis = (chartArea.height - 1) / (divisions + 1);
		// With height 101 and 3 divisions, dis = 25, so lines fall at y 25, 50 and 75. The top and
		// bottom are covered by the outline.
		for (int x = 1; x <= divisions; x++)
			canvas.drawLine(
				0, dis * x, 
				chartArea.width, dis * x, 
				linePaint);
		
		// Removes the dash effect so later line series on the shared paint draw solid.
		linePaint.reset();
	}
	
	public static void drawFixedGridLines(
		Canvas canvas, 
		ChartArea chartArea,
		int divisions)
	{
		linePaint.reset();
		linePaint.setColor(0xFF3A3A3A);
		linePaint.setStyle(Paint.Style.STROKE);
		
		// outline the whole area 
		canvas.drawRect(0, 0, chartArea.width - 1, chartArea.height - 1, linePaint);
		
		// dashed lines
		PathEffect dotted = new DashPathEffect(new float[]{2, 2}, 0); 
		linePaint.setPathEffect(dotted);
		
		// draw horizontal lines at 2/10, 5/10 and 8/10 of the height
		float dis = (chartArea.height - 1) / 10;

		canvas.drawLine(
			0, dis * 2, 
			chartArea.width, dis * 2, 
			linePaint);
		canvas.drawLine(
			0, dis * 5, 
			chartArea.width, dis * 5, 
			linePaint);
		canvas.drawLine(
			0, dis * 8, 
			chartArea.width, dis * 8, 
			linePaint);		
		
		linePaint.reset();
	}
	
	public static void drawCenterLine(Canvas g, ChartArea chartArea, SelectionState state)
	{
		if (state.selectedIndex != -1)
		{
			// Integer form of the column centre used by the line series. With step 5 and dx 2 it
			// gives x = 12. For even steps it is half a pixel left of the float centre.
			int x = ((state.selectedIndex - state.offset) * (2 * state.step) + 
					state.step - 1) / 2;
			linePaint.setColor(0xFFF06400);
			g.drawLine(x, 0, x, chartArea.height, linePaint);
		}
	}

	public static void fitTextSizeInt(
		Paint paint, 
		String text, 
		int textSize,
		int width) {
		fitTextSize(paint, text, (float) textSize, width);
	}
	
	/*
	 * Shrinks the text size in steps of 2 until the text fits in 95% of the width
	 */
	public static void fitTextSize(
		Paint paint, 
		String text, 
		float textSize,
		int width) {
		// text must be non-empty. dist[0] is reused to hold the summed width.
		float[] dist = new float[text.length()];

		float length = textSize;
		paint.setTextSize(length);
		paint.getTextWidths(text, dist);

		for (int i = 1; i < dist.length; i++) {
			dist[0] += dist[i];
		}
		
		// A width of 0 turns fitting off. Otherwise, with width 100, the text must measure at most
		// 95.
		while (width != 0 && dist[0] > width * 0.95) {
			// Each pass shrinks the current size by 2 and re-measures.
			paint.setTextSize(paint.getTextSize() - 2);
			paint.getTextWidths(text, dist);

			for (int i = 1; i < dist.length; i++) {
				dist[0] += dist[i];
			}	
		}	
	}
	
	/**
	 * Shortens long integer labels with Chinese units 萬 (10^4) and 億 (10^8). The rule is based
	 * only on the string length, so a sign or decimal point counts toward it.
	 */
	public static String abbreviateNumber(String label, PriceRange range) {
		// Spans under 5 are shown with decimals, and those labels are left as they are.
		if(range != null && range.minValue - range.maxValue < 5) {  
			return label;
		}
		
		int len = label.length();
		
		if(len < 7) {
			return label;				
		} else if(len < 9) {
			// Seven or eight characters: the last four digits are dropped, so "1234567" becomes
			// "123萬".
			label = label.substring(0, len - 4) + "萬";
			return label;
		} else if(len < 10) {
			// Nine characters: "123456789" keeps "123" and becomes "1.23億".
			StringBuilder sb = new StringBuilder(label.substring(0, len - 6));
			sb.insert(sb.length() - 2, ".");
			label = sb.append("億").toString();
			return label;
		} else if(len < 11) {
			// Ten characters: "1234567890" keeps "123" and becomes "12.3億".
			StringBuilder sb = new StringBuilder(label.substring(0, len - 7));
			sb.insert(sb.length() - 1, ".");
			label = sb.append("億").toString();
			return label;
		} else {
			// Eleven or more: the last eight digits are dropped, so "12345678901" becomes "123億".
			label = label.substring(0, len - 8) + "億";		
			return label;
		}
	}
}
