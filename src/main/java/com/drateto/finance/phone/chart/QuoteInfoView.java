/*
 * Draws a compact quote-detail panel for one bar of a HistoryData series: a header line, then
 * labelled open, close, high, low and volume values. A caller supplies the series through setData,
 * picks the bar with setIndex, selectLatestIndex or setRequestedOrientation, and the view paints
 * that bar in onDraw. Orientation switches between a three-column, two-row layout and a
 * two-column, three-row layout. getViewHeight repeats the same text-size calculation as onDraw so
 * a parent can size the view to fit. A touch-down is passed to the ToggleCallback.
 */
package com.drateto.finance.phone.chart;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.drateto.finance.phone.technical.Formula;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.HistoryData;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.widget.view.FuturesNumberView;

/** 繪製詳細資料的自訂View. */
public class QuoteInfoView extends View {

	private String marketCode;
	/**
	 * Divisor for volumes, applied only when marketCode is "06"; it must be nonzero there, or the
	 * integer division in onDraw throws ArithmeticException.
	 */
	private int volumeUnit;
	private HistoryData quoteData;
	/**
	 * Reused for the header line on every draw and cleared at the start of each one.
	 */
	private StringBuffer textBuffer;
	private Paint paint;
	/**
	 * Index into every per-bar array of quoteData; nothing here checks its bounds, so it must stay
	 * within rangeCount while drawing.
	 */
	private int dataIndex;
	private ToggleCallback listener;
	/**
	 * True for any orientation other than portrait. It selects the layout in onDraw and the row
	 * count in getViewHeight.
	 */
	private boolean landscape;
	/**
	 * Number of fraction digits used only when the data is incomplete and the symbol is not a
	 * futures symbol.
	 */
	private int decimalPlaces = 2;

	public QuoteInfoView(Context context, ToggleCallback listener) {
		super(context);
		this.listener = listener;
		textBuffer = new StringBuffer();
		paint = new Paint();
	}

	/**
	 * quoteData must not be null because its rangeCount is read at once. With zero bars, dataIndex
	 * becomes -1, but onDraw returns before using it.
	 */
	public void setData(String marketCode, int volumeUnit, HistoryData quoteData) {
		this.marketCode = marketCode;
		this.volumeUnit = volumeUnit;
		this.quoteData = quoteData;
		dataIndex = quoteData.rangeCount - 1;
	}

	public void selectLatestIndex() {
		// Unlike setData, this clamps an empty series to index 0 instead of -1.
		if (quoteData.rangeCount > 0) {
			dataIndex = quoteData.rangeCount - 1;
		} else {
			dataIndex = 0;
		}
	}

	/**
	 * The index is stored without checks, so the caller must keep it in range.
	 */
	public void setIndex(int index) {
		dataIndex = index;
	}

	public void setRequestedOrientation(int orientation) {
		// This jumps to the last bar, but measures the series by closePrices.length rather than
		// rangeCount.
		if (null != quoteData) {
			dataIndex = quoteData.closePrices.length - 1;
		}
		
		if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientation) {
			landscape = false;
		} else {
			landscape = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn until there is at least one bar, so a -1 index from setData is never
		// dereferenced.
		if (quoteData == null || quoteData.rangeCount <= 0) {
			return;
		}

		// Both orientations take the text size from UIFace.scaleByScreenWidth with different
		// arguments. The values start at x = valueWidth, the measured width of a fixed label
		// string, so they clear their titles.
		float textSize, valueWidth;

		if (landscape) {
			textSize = UIFace.scaleByScreenWidth(getContext(),
					0, 14);
		} else {
			textSize = UIFace.scaleByScreenWidth(getContext(),
					1, 18);
		}

		ValueFormatter formatter = ValueFormatter.getInstance();
		valueWidth = formatter.measureTextWidth("\u96e3:", textSize);

		paint.setTextSize(textSize);
		paint.setAntiAlias(true);

		// 顯示日期
		textBuffer.delete(0, textBuffer.length());

		// For the listed Formula.codes entries, the header keeps only characters 2 and 3 of the
		// date, so those date strings need at least four characters. It also adds the lows and
		// closes entries. Other series show the full date, the time and the highs entry.
		if (quoteData.fullName.equals(Formula.codes[0]) || quoteData.fullName.equals(Formula.codes[2]) ||
			quoteData.fullName.equals(Formula.codes[3]) || quoteData.fullName.equals(Formula.codes[7]) || 
			quoteData.fullName.equals(Formula.codes[8])) {
			textBuffer.append(quoteData.dates[dataIndex].substring(2, 4));
			textBuffer.append("/");
			textBuffer.append(quoteData.times[dataIndex]);
			textBuffer.append("/");
			textBuffer.append(quoteData.highs[dataIndex]);
			textBuffer.append(' ');
			textBuffer.append(quoteData.lows[dataIndex]);
			textBuffer.append(':');
			textBuffer.append(quoteData.closes[dataIndex]);
		} else {
			textBuffer.append(quoteData.dates[dataIndex]);
			textBuffer.append("/");
			textBuffer.append(quoteData.times[dataIndex]);
			textBuffer.append("/");
			textBuffer.append(quoteData.highs[dataIndex]);
		}

		paint.setColor(Color.WHITE);
		// The header is drawn on the first text baseline, y = textSize.
		canvas.drawText(textBuffer.toString(), valueWidth, textSize, paint);

		SystemMessage messages = SystemMessage.getInstance();
		// Futures symbols print raw values when the data is incomplete instead of a fixed number
		// of decimals.
		boolean isFutures = ValueFormatter.containsAnyToken(quoteData.symbol, MarketSuffix.FUTURES_SUFFIX);
		long marketUnit;

		if (true == landscape) {
			// The float division works on an int quotient, so a width of 1000 gives start = 333
			// and columns at 0, 333 and 666. Each value sits valueWidth to the right of its
			// column's title.
			float start = getWidth() / 3;

			// 標題
			paint.setColor(Color.WHITE);
			canvas.drawText(messages.getMessage("PRODUCT_RT_TIME"), 0, textSize, paint);
			canvas.drawText(messages.getMessage("PRODUCT_RT_OPEN"), start, textSize, paint);
			canvas.drawText(messages.getMessage("PRODUCT_RT_CLOSE"), start * 2, textSize, paint);
			canvas.drawText(messages.getMessage("PRODUCT_RT_HI"), 0, textSize * 2, paint);
			canvas.drawText(messages.getMessage("PRODUCT_RT_LOW"), start, textSize * 2, paint);
			canvas.drawText(messages.getMessage("PRODUCT_RT_VOLUM"), start * 2, textSize * 2, paint);

			// Each price follows the same pattern. setColorFor picks the color first. Complete
			// data is drawn by FuturesNumberView after UIFace.formatAmount. Otherwise futures show
			// String.valueOf and other symbols use "%1.Nf" with N = decimalPlaces.
			setColorFor(dataIndex, quoteData.openPrices[dataIndex]);
			if (quoteData.complete == true) {
				FuturesNumberView.drawNumber(canvas, paint, valueWidth + start, textSize, UIFace
						.formatAmount(String.valueOf(quoteData.openPrices[dataIndex]),
								quoteData.dataSource));
			} else {
				if (isFutures) {
					canvas.drawText(String.valueOf(quoteData.openPrices[dataIndex]),
							valueWidth + start, textSize, paint);
				} else {
					canvas.drawText(String.format("%1." + decimalPlaces + "f", quoteData.openPrices[dataIndex]),
							valueWidth + start, textSize, paint);
				}
			}

			setColorFor(dataIndex, quoteData.closePrices[dataIndex]);
			if (quoteData.complete == true) {
				FuturesNumberView.drawNumber(canvas, paint, valueWidth + start * 2, textSize, UIFace
						.formatAmount(String.valueOf(quoteData.closePrices[dataIndex]),
								quoteData.dataSource));
			} else {
				if (isFutures) {
					canvas.drawText(String.valueOf(quoteData.closePrices[dataIndex]),
							valueWidth + start * 2, textSize, paint);
				} else {
					canvas.drawText(String.format("%1." + decimalPlaces + "f", quoteData.closePrices[dataIndex]),
							valueWidth + start * 2, textSize, paint);
				}
			}

			setColorFor(dataIndex, quoteData.highPrices[dataIndex]);
			if (quoteData.complete == true) {
				FuturesNumberView.drawNumber(canvas, paint, valueWidth, textSize * 2, UIFace
						.formatAmount(String.valueOf(quoteData.highPrices[dataIndex]),
								quoteData.dataSource));
			} else {
				if (isFutures) {
					canvas.drawText(String.valueOf(quoteData.highPrices[dataIndex]),
							valueWidth, textSize * 2, paint);
				} else {
					canvas.drawText(String.format("%1." + decimalPlaces + "f", quoteData.highPrices[dataIndex]),
							valueWidth, textSize * 2, paint);
				}
			}

			setColorFor(dataIndex, quoteData.lowPrices[dataIndex]);
			if (quoteData.complete == true) {
				FuturesNumberView.drawNumber(canvas, paint, valueWidth + start, textSize * 2, UIFace
						.formatAmount(String.valueOf(quoteData.lowPrices[dataIndex]),
								quoteData.dataSource));
			} else {
				if (isFutures) {
					canvas.drawText(String.valueOf(quoteData.lowPrices[dataIndex]),
							valueWidth + start, textSize * 2, paint);
				} else {
					canvas.drawText(String.format("%1." + decimalPlaces + "f", quoteData.lowPrices[dataIndex]),
							valueWidth + start, textSize * 2, paint);
				}
			}
			
			paint.setColor(Color.YELLOW);			
			
			// Only market "06" divides volume by volumeUnit, and the long division truncates:
			// 12345 / 1000 prints 12.
			if (true == marketCode.equals("06")) {
				marketUnit = quoteData.volumes[dataIndex] / volumeUnit;
				canvas.drawText(UIFace.formatVolume(marketCode, Long.toString(marketUnit)), 
						valueWidth + (start * 2), textSize * 2, paint);
			} else {
				canvas.drawText(UIFace.formatVolume(marketCode, Long.toString(quoteData.volumes[dataIndex])), 
						valueWidth + (start * 2), textSize * 2, paint);
			}
		} else {
			// In portrait the layout has two columns, so width 720 puts the second column at 360,
			// across three rows.
			float start = getWidth() / 2;

			// 標題
			paint.setColor(Color.WHITE);
			canvas.drawText(messages.getMessage("PRODUCT_RT_TIME"), 0, textSize, paint);
			canvas.drawText(messages.getMessage("PRODUCT_RT_HI"), start, textSize, paint);
			canvas.drawText(messages.getMessage("PRODUCT_RT_OPEN"), 0, textSize * 2, paint);
			canvas.drawText(messages.getMessage("PRODUCT_RT_LOW"), start, textSize * 2, paint);
			canvas.drawText(messages.getMessage("PRODUCT_RT_CLOSE"), 0, textSize * 3, paint);
			canvas.drawText(messages.getMessage("PRODUCT_RT_VOLUM"),start, textSize * 3, paint);

			setColorFor(dataIndex, quoteData.highPrices[dataIndex]);
			if (quoteData.complete == true) {
				FuturesNumberView.drawNumber(canvas, paint, valueWidth + start, textSize, UIFace
						.formatAmount(String.valueOf(quoteData.highPrices[dataIndex]), 
								quoteData.dataSource));
			} else {
				if (isFutures) {
					canvas.drawText(String.valueOf(quoteData.highPrices[dataIndex]),
							valueWidth + start, textSize, paint);
				} else {
					canvas.drawText(String.format("%1." + decimalPlaces + "f", quoteData.highPrices[dataIndex]),
							valueWidth + start, textSize, paint);
				}
			}

			setColorFor(dataIndex, quoteData.openPrices[dataIndex]);
			if (quoteData.complete == true) {
				FuturesNumberView.drawNumber(canvas, paint, valueWidth, textSize * 2, UIFace
						.formatAmount(String.valueOf(quoteData.openPrices[dataIndex]), 
								quoteData.dataSource));
			} else {
				if (isFutures) {
					canvas.drawText(String.valueOf(quoteData.openPrices[dataIndex]),
							valueWidth, textSize * 2, paint);
				} else {
					canvas.drawText(String.format("%1." + decimalPlaces + "f", quoteData.openPrices[dataIndex]),
							valueWidth, textSize * 2, paint);
				}
			}

			setColorFor(dataIndex, quoteData.lowPrices[dataIndex]);
			if (quoteData.complete == true) {
				FuturesNumberView.drawNumber(canvas, paint, valueWidth + start, textSize * 2, UIFace
						.formatAmount(String.valueOf(quoteData.lowPrices[dataIndex]),
								quoteData.dataSource));
			} else {
				if (isFutures) {
					canvas.drawText(String.valueOf(quoteData.lowPrices[dataIndex]),
							valueWidth + start, textSize * 2, paint);
				} else {
					canvas.drawText(String.format("%1." + decimalPlaces + "f", quoteData.lowPrices[dataIndex]),
							valueWidth + start, textSize * 2, paint);
				}
			}

			setColorFor(dataIndex, quoteData.closePrices[dataIndex]);
			if (quoteData.complete == true) {
				FuturesNumberView.drawNumber(canvas, paint, valueWidth, textSize * 3, UIFace
						.formatAmount(String.valueOf(quoteData.closePrices[dataIndex]),
								quoteData.dataSource));
			} else {
				if (isFutures) {
					canvas.drawText(String.valueOf(quoteData.closePrices[dataIndex]),
							valueWidth, textSize * 3, paint);
				} else {
					canvas.drawText(String.format("%1." + decimalPlaces + "f", quoteData.closePrices[dataIndex]),
							valueWidth, textSize * 3, paint);
				}
			}
			
			paint.setColor(Color.YELLOW);			
			// The same "06" volume rule as in landscape, placed in the second column of the third
			// row.
			if (true == marketCode.equals("06")) {
				marketUnit = quoteData.volumes[dataIndex] / volumeUnit;
				canvas.drawText(UIFace.formatVolume(marketCode, Long.toString(marketUnit)), 
						valueWidth + start, textSize * 3, paint);
			} else {
				canvas.drawText(UIFace.formatVolume(marketCode, Long.toString(quoteData.volumes[dataIndex])), 
						valueWidth + start, textSize * 3, paint);
			}
		}
	}

	/** 取得顯示項目的寬度 */
	public int getViewWidth() {
		// This is the full display width from the resources, not the measured width of this view.
		return getResources().getDisplayMetrics().widthPixels;
	}

	/** 取得顯示項目的高度 */
	public int getViewHeight() {
		// The height must match the rows drawn in onDraw, so it uses the same scale arguments. For
		// a scaled size of 20, landscape gives 20 * 2 + 6 = 46 and portrait gives 20 * 3 + 6 = 66.
		if (true == landscape) {
			return ((int) (UIFace.scaleByScreenWidth(getContext(),
					0, 14) * 2) + 6);
		} else {
			return ((int) (UIFace.scaleByScreenWidth(getContext(),
					1, 18) * 3) + 6);
		}
	}

	/**
	 * 以與前一筆的收盤價相比設定繪製顏色，第一筆固定為黃色。
	 * 
	 * @param index 目前的資料索引
	 * @param value 目前的價格
	 */
	private void setColorFor(int index, double value) {
		// Bar 0 has no previous close to compare with. Every other price is compared against
		// closePrices[index - 1], and UIFace.compareDoubles returns the color to use.
		if (index == 0) {
			paint.setColor(Color.YELLOW);
		} else {
			paint.setColor(UIFace.compareDoubles(
					quoteData.closePrices[index - 1], value));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN notifies the listener, always with false; listener must be non-null by
		// then.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			listener.onToggle(false);
		}

		// Returning true for every action, including ACTION_DOWN, makes Android deliver the rest
		// of the gesture to this view.
		return true;
	}
	
	/**
	 * This sets the decimal count for the "%1.Nf" format; for example, count 3 turns 12.5 into
	 * "12.500". It takes effect on the next draw.
	 */
	public void setScale(int count) {
		decimalPlaces = count;
	}
}
