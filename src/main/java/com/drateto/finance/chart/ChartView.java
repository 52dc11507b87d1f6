/*
 * Lays out and paints a chart view with up to four regions: a top label strip, the main plot, a
 * value scale beside the plot and a time scale beneath it. It also maps touch coordinates back to
 * data indices. The constructor reads style attributes for backgrounds, sizes, padding and
 * visibility. layoutChart turns the view size into each ChartArea's outer and inner rectangles,
 * then calls updateLayers, which clamps the scroll offset and lets every ChartLayer recompute the
 * shared valueScale. onDraw paints each region with the canvas translated and clipped to its inner
 * rectangle, handing the shared timeScale (offset, step, selection) and valueScale to the layers.
 */
package com.drateto.finance.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.drateto.finance.chart.indicator2.IndicatorBase;
import com.drateto.finance.chart.indicator2.ScaleLayer;
import com.drateto.finance.chart.series.PeriodBoundary;
import com.drateto.finance.chart.series.SeriesRange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 繪製技術指標的互動區域
 */
public class ChartView extends View {

	/**
	 * 時間格式化
	 */
	private static final SimpleDateFormat[] timeFormats = {
		new SimpleDateFormat("MM/dd HH:mm"),
		new SimpleDateFormat("MM/dd HH:mm"),
		new SimpleDateFormat("yyyy/MM/dd"),
		new SimpleDateFormat("yyyy/MM"),
	};

	/**
	 * Shared by layout, grid, label and hit-test code; while it is null, updateLayers resets the
	 * value range and drawTimeLabels takes its no-data branch.
	 */
	private ChartData		data;				// 繪圖資料
	private Drawable		chartBackground = null;		    // 技術圖表背景
	private Drawable		valueScaleBackground = null;	    // 數值尺標背景
	private Drawable		timeScaleBackground = null;	    // 時間尺標背景
	private int				diagramTextSize = 0;						// 顯示字體大小
	/**
	 * Every entry is cast to ChartLayer wherever it is read, so setLayers must only receive
	 * ChartLayer instances.
	 */
	private ArrayList		layers = new ArrayList();		// 繪圖圖層
	/**
	 * Subset of layers that are IndicatorBase with at least one label, filled by setLayers; only
	 * the first entry is drawn in the top strip.
	 */
	private ArrayList		textLayers = new ArrayList();
	private ChartArea		chartArea = new ChartArea();//技術圖表
	private ChartArea		timeScaleArea = new ChartArea();//時間尺標
	private ChartArea		topArea = new ChartArea();//上方顯示
	private ChartArea		valueScaleArea = new ChartArea();//數值尺標
	private int				lineColor = 0xFF3A3A3A;		    // 格線顏色
	private OnChartEventListener listener = null;
	private Paint 			paint = new Paint();
	private ChartSettings 	settings = new ChartSettings(this);
	/**
	 * Line height of diagramTextSize plus one pixel, computed in setDiagramTextSize and used as
	 * the height of both the top strip and the time scale.
	 */
	private int				timeUnitHeight = 0;
	private SimpleDateFormat timeFormat = null;
	private SimpleDateFormat timeFormatSelect = null;
	/**
	 * Holds the scroll offset (first visible index), the visible length, the pixel step per data
	 * point and the selected index; layers receive this same instance when drawing.
	 */
	private SelectionState	timeScale = new SelectionState();
	/**
	 * Value range filled by the layers in updateLayers and shared with them again when drawing.
	 */
	private PriceRange		valueScale = new PriceRange();
	/**
	 * When it equals 5, the value scale sits to the right of the plot; any other value puts it on
	 * the left and shifts the plot right by its width.
	 */
	private int				valueScaleAlign = 5;
	/**
	 * Fixed value-scale width in pixels; 0 means layoutChart derives the width from the
	 * orientation ratios instead.
	 */
	public int				widthValueScale = 0;
	/**
	 * Fractions of the view width used for the value-scale width, e.g. a 1080 px portrait view
	 * gives 1080 * 0.15 = 162 px.
	 */
	public double			portraitRatio = 0.15;
	public double			landscapeRatio = 0.085;
	/**
	 * When false, drawTimeLabels skips the highlighted time label under the selected index.
	 */
	private boolean 		timeScaleOnSelectVisibility = true;

	/**
	 * Indexed by data.getTimeType(), so the type must be 0 to 3 for the time-unit label to be
	 * drawn.
	 */
	private static final String[] timeUnitLabels =
		{ "時", "日", "月", "年", };

	public ChartView(Context context) {
		this(context, null);
	}

	public ChartView(Context context, AttributeSet attrs) {
		this(context, attrs, StyleResources.style_chart_view);
	}

	/**
	 * In layout edit mode no styled attributes are read and fixed defaults are applied. Otherwise
	 * every visual setting comes from the ChartView styleable, with defStyle as the default style.
	 * Many of these setters call layoutChart while the view still has zero size, so the real
	 * geometry is only set once onLayout or onSizeChanged runs.
	 */
	public ChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, 0);

		if (isInEditMode()) {
			// Layout 編輯模式預設值
			setChartBackground(null);
			setTimeScaleBackground(null);
			setLineColor(0xFF3A3A3A);
			setDiagramTextSize(26);
			setUnitWidth(4);

			setBorderWidth(2);
			setLineWidth(1);

			setScaleLines(3);

			setAreaVisibility(false, false, false);
			setTimeLineVisibility(true);
			setTimeUnitVisibility(false);

			setValueScaleAlign(5);
			setTimeFormat(null);

		} else {
			// 連結 ChartView Style
			int[] res = StyleableResources.ChartView;
			// The attributes must be read before recycle at the end; any read after recycle would
			// use a released TypedArray.
			TypedArray typed_array = context.obtainStyledAttributes(attrs, res,
					defStyle, 0);

			// 設定圖屬性
			setChartBackground(typed_array
					.getDrawable(StyleableResources.ChartView_ChartBackground));
			setValueScaleBackground(typed_array
					.getDrawable(StyleableResources.ChartView_ValueScaleBackground));
			setTimeScaleBackground(typed_array
					.getDrawable(StyleableResources.ChartView_TimeScaleBackground));
			setLineColor(typed_array.getColor(
					StyleableResources.ChartView_LineColor, 0xFF3A3A3A));
			setDiagramTextSize(typed_array.getDimensionPixelSize(
					StyleableResources.ChartView_DiagramTextSize, 26));
			setUnitWidth(typed_array.getDimensionPixelSize(
					StyleableResources.ChartView_UnitWidth, 10));

			setBorderWidth(typed_array.getDimensionPixelSize(
					StyleableResources.ChartView_BorderWidth, 0));
			setLineWidth(typed_array.getDimensionPixelSize(
					StyleableResources.ChartView_LineWidth, 1));

			setScaleLines(typed_array.getInt(
					StyleableResources.ChartView_ScaleLines, 3));

			setValueScaleAlign(typed_array.getInt(
					StyleableResources.ChartView_ValueScaleAlign, 5));
			setTimeFormat(typed_array
					.getString(StyleableResources.ChartView_TimeFormat));
			setTimeFormatSelect(typed_array
					.getString(StyleableResources.ChartView_TimeFormatSelect));

			setAreaVisibility(typed_array.getBoolean(
							StyleableResources.ChartView_ValueBarVisibility, false),
					typed_array.getBoolean(
							StyleableResources.ChartView_TimeScaleVisibility, false),
					typed_array.getBoolean(
							StyleableResources.ChartView_ValueScaleVisibility, false));
			setTimeLineVisibility(typed_array.getBoolean(
					StyleableResources.ChartView_TimeLineVisibility, true));
			setTimeUnitVisibility(typed_array.getBoolean(
					StyleableResources.ChartView_TimeUnitVisibility, false));

			// 繪圖區內距
			int padding = typed_array.getDimensionPixelSize(
					StyleableResources.ChartView_PaddingChart, 0);
			// Each side falls back to the shared PaddingChart value, so setting only PaddingChart
			// pads all four sides equally.
			setChartPadding(
					typed_array.getDimensionPixelSize(StyleableResources.ChartView_PaddingChartTop, padding),
					typed_array.getDimensionPixelSize(StyleableResources.ChartView_PaddingChartBottom, padding),
					typed_array.getDimensionPixelSize(StyleableResources.ChartView_PaddingChartLeft, padding),
					typed_array.getDimensionPixelSize(StyleableResources.ChartView_PaddingChartRight,padding));

			// 數值尺標內距
			setValueScalePadding(
					typed_array.getDimensionPixelSize(
							StyleableResources.ChartView_PaddingScaleLeft, 0),
					typed_array.getDimensionPixelSize(
							StyleableResources.ChartView_PaddingScaleRight, 0));

			// 時間尺標內距
			setTimeScalePadding(
					typed_array.getDimensionPixelSize(StyleableResources.ChartView_PaddingTimeTop, 0),
					typed_array.getDimensionPixelSize(StyleableResources.ChartView_PaddingTimeBottom, 0));

			// Returns the TypedArray to the framework once every attribute has been read.
			typed_array.recycle();
		}
	}

	/**
	 * 取得座標所在的資料索引
	 */
	public int findIndexAt(float x, float y){
		// Returns -1 without data. Otherwise it walks the series ranges and accumulates the pixel
		// shift between them. It stops at the first range that contains the computed index and
		// converts that index with data.toDataIndex. It uses the same unit width as drawing, so a
		// touch lands on the column the layers painted there.
		int result = -1;
		if(data != null){
			int index = -1;
			int tempIndex = -1;
			float fixArea = 0;
			SeriesRange prev = null;
			SeriesRange sr = null;
			//跟ChartLayer繪圖一樣, 才能正確判別該點是選擇哪一個資料點
			double unit = getUnitWith();
			// Clamps x into the inner plot, so touches on the padding or border map to the first
			// or last visible column rather than outside it.
			float px = x - chartArea.innerLeft;
			px = (px >= 0)? px: 0;
			px = (px <= chartArea.innerWidth)? px: chartArea.innerWidth;

			for (int i = 0, block = data.getRangeCount(); i < block; ++i) {
				sr = data.getRange(i);
				//計算繪圖區域修正的Pixel
				if (prev != null) {
					// Pixels taken up by earlier ranges, less the gap between ranges, are added so
					// the index is measured within the current range.
					fixArea += (sr.end - prev.start) * unit - data.getRangeGap();
				}
				// With step 10, innerLeft 5 and x 125, px is 120, so index is offset + 12 before
				// any range correction.
				index = timeScale.offset + (int)((px + fixArea) / unit);
				if(sr.contains(index)){
					//index就在身上, 就不用再算了
					tempIndex = index;
					break;
				}else{
					//算出index在身上可能的值
					int distance = Math.abs(index - tempIndex);
					// When the index falls outside this range, the nearer of the range's end and
					// start replaces the candidate if it is closer than the current one; the
					// candidate starts at -1, so the first range always supplies one.
					if(distance>Math.abs(index - sr.end)){
						tempIndex = sr.end;
					}

					if(distance>Math.abs(index - sr.start)){
						tempIndex = sr.start;
					}
				}
				prev = sr;
			}
			// Converts the chart position into an index of the underlying data, so callers get a
			// data index rather than a screen column.
			result = data.toDataIndex(tempIndex);
		}
		return result;
	}

	/**
	 * 更新圖層
	 */
	public void updateLayers() {
		// Does nothing until layers are installed, so calling it early leaves offset and
		// valueScale unchanged.
		if (layers.size() > 0) {
			if (data == null) {
				// Without data the range is set to max 0 and min 1.
				valueScale.maxValue = 0;
				valueScale.minValue = 1;

			} else {
				// 計算時間尺標
				if (timeScale.step == 0) {
					// A step of 0 means the whole data set is spread across the width, so there is
					// nothing to scroll and the offset is pinned to 0.
					timeScale.offset = 0;

				} else {
					// Number of whole columns that fit; e.g. innerWidth 400 and step 10 give 40
					// columns.
					int unit = chartArea.innerWidth / timeScale.step;
					int max = Math.max(data.getDataCount() - unit, 0);
					// Clamps the offset to the range -1 to max. With 100 points and 40 columns,
					// max is 60, so scrollToEnd's Integer.MAX_VALUE becomes 60 and length becomes
					// 60 + 40 - 1 = 99.
					timeScale.offset = Math.max(-1, Math.min(
							timeScale.offset, max));
					timeScale.length = timeScale.offset + unit - 1;
				}

				// Each layer gets the same valueScale instance, so its minimum and maximum come
				// from all layers together.
				for (int i = 0, block = layers.size(); i < block; ++i) {
					((ChartLayer) layers.get(i)).updateScale(chartArea,
							valueScaleArea, timeScale, valueScale);
				}

				// Moves the minimum away from the maximum when they are equal, so a flat series
				// never leaves a zero-height value range.
				if(valueScale.minValue == valueScale.maxValue){
					valueScale.minValue = valueScale.maxValue + 100;
				}
			}
		}
	}

	public int getBorderWidth() {
		return settings.borderWidth;
	}

	public int getDiagramTextSize() {
		return diagramTextSize;
	}

	/**
	 * 取得數值尺標和時間尺標起始位置
	 */
	public int getIndexStart() {
		return timeScale.offset;
	}

	/**
	 * 取得圖層集合
	 */
	public ArrayList getLayers() {
		// The clone is a shallow copy: callers can reorder or drop entries without touching the
		// view, but they still share the layer objects.
		return (ArrayList) layers.clone();
	}

	/**
	 * 取得圖層數目
	 */
	public int getLayerSize() {
		return layers.size();
	}

	/**
	 * 取得線粗
	 */
	public int getLineWidth() {
		return settings.lineWidth;
	}

	/**
	 * 取得選擇的索引
	 */
	public int getSelect() {
		return timeScale.getSelectedIndex();
	}

	public SelectionState getTimeScale() {
		return timeScale;
	}

	public ChartViewDrawable getTimeScaleDrawable() {
		return new ChartViewDrawable(this);
	}

	/**
	 * 取得單位寬度
	 */
	public int getUnitWidth() {
		return timeScale.step;
	}

	/**
	 * 取得實際單位寬度
	 */
	private double getUnitWith(){
		// Pixel width of one data point as used for hit testing; a nonzero step is used unchanged.
		double unit = timeScale.step;

		if (data != null) {
			int unitCount = data.getUnitCount();
			int allDataCount = data.getDataCount();

			//單位寬度為 0 時依繪圖區域寬度計算
			if (unit == 0) {
				// With a non-negative gap, the gaps between ranges are taken out first; e.g. width
				// 500, 3 ranges, gap 10 and 120 points give (500 - 20) / 120 = 4.0.
				if (data.getRangeGap() >= 0) {
					unit = (double) (chartArea.innerWidth - (data.getRangeCount() - 1) * data.getRangeGap())
							/ allDataCount;

				} else {
					// With a negative gap, the width is divided by the data's unit count instead
					// of the point count.
					unit = (double) chartArea.innerWidth / unitCount;
				}
			}
		}
		return unit;
	}

	public ChartCanvasDrawable getValueBarDrawable() {
		return new ChartCanvasDrawable(this);
	}

	public int getWidthValueScale(){
		return widthValueScale;
	}

	/**
	 * 重新調整 ChartView 內的排版跟大小
	 */
	public void layoutChart() {
		// 先決定頂端區域的大小
		if (topArea.visible) {
			// Both the top strip and the time scale are one text line tall, so their heights
			// follow diagramTextSize.
			topArea.height = timeUnitHeight;
		} else {
			topArea.height = 0;
		}

		// 底部時間尺標
		if (timeScaleArea.visible) {
			timeScaleArea.height = timeUnitHeight;
		} else {
			timeScaleArea.height = 0;
		}

		// 繪圖區域的高度
		chartArea.height = Math.max(0, getHeight() - topArea.height
				- timeScaleArea.height);

		// 數值尺標的高度
		if (valueScaleArea.visible) {
			valueScaleArea.height = chartArea.height;
		} else {
			valueScaleArea.height = 0;
		}

		// 頂端資訊區域的寬度
		if (topArea.visible) {
			topArea.width = getWidth();
		} else {
			topArea.width = 0;
		}

		// 數值尺標的寬度
		if (valueScaleArea.visible) {
			// A widthValueScale of 0 falls back to the orientation ratio; any other value is used
			// as a fixed width.
			valueScaleArea.width = widthValueScale == 0 ? getValueScaleWidth()
					: widthValueScale;
		} else {
			valueScaleArea.width = 0;
		}

		// 繪圖區域的寬度
		chartArea.width = Math.max(0, getWidth() - valueScaleArea.width);

		// 底部時間尺標的寬度
		if (timeScaleArea.visible) {
			timeScaleArea.width = chartArea.width;
		} else {
			timeScaleArea.width = 0;
		}

		// 設定各區域 top
		chartArea.top = topArea.height;
		valueScaleArea.top = chartArea.top;
		timeScaleArea.top = chartArea.top + chartArea.height;

		// 設定各區域 left
		if (valueScaleAlign == 5) {
			// Value scale on the right: the plot starts at 0 and the scale starts where the plot
			// ends. The time scale always follows the plot's left edge, so it stays aligned with
			// the columns.
			chartArea.left = 0;
			valueScaleArea.left = valueScaleArea.visible ? chartArea.width : 0;

		} else {
			chartArea.left = valueScaleArea.visible ? valueScaleArea.width : 0;
			valueScaleArea.left = 0;
		}
		timeScaleArea.left = chartArea.left;

		// 不需要邊界的 area 沒有內部區塊
		topArea.innerWidth = topArea.width;
		topArea.innerHeight = topArea.height;
		topArea.innerLeft = topArea.left;
		topArea.innerTop = topArea.top;

		// 繪圖區域扣掉四邊內距的寬高
		chartArea.innerWidth = chartArea.width - chartArea.paddingLeft
				- chartArea.paddingRight - (settings.borderWidth * 2);
		// Padding and border can exceed a small view; negative inner sizes are clamped to 0, and
		// onDraw skips regions whose inner size is 0.
		if (chartArea.innerWidth < 0) {
			chartArea.innerWidth = 0;
		}
		chartArea.innerHeight = chartArea.height - chartArea.paddingTop
				- chartArea.paddingBottom - (settings.borderWidth * 2);
		if (chartArea.innerHeight < 0) {
			chartArea.innerHeight = 0;
		}

		// 繪圖區域內部區塊的起始位置
		if (chartArea.innerWidth == 0) {
			// A collapsed inner width puts the inner origin at the horizontal centre of the area
			// rather than at the padding edge.
			chartArea.innerLeft = chartArea.left + chartArea.width / 2;

		} else {
			chartArea.innerLeft = chartArea.left + chartArea.paddingLeft
					+ settings.borderWidth;
		}
		if (chartArea.innerHeight == 0) {
			// Unlike the horizontal case, the vertical centre still adds the border width.
			chartArea.innerTop = chartArea.top + chartArea.height / 2
					+ settings.borderWidth;

		} else {
			chartArea.innerTop = chartArea.top + chartArea.paddingTop
					+ settings.borderWidth;
		}

		// 數值尺標扣掉四邊內距的寬高
		valueScaleArea.innerWidth = valueScaleArea.width
				- valueScaleArea.paddingLeft - valueScaleArea.paddingRight;
		if (valueScaleArea.innerWidth < 0) {
			valueScaleArea.innerWidth = 0;
		}
		// The value scale also subtracts the border top and bottom, so its inner height matches
		// the plot's and its labels line up with plot rows.
		valueScaleArea.innerHeight = valueScaleArea.height
				- valueScaleArea.paddingTop - valueScaleArea.paddingBottom
				- (settings.borderWidth * 2);
		if (valueScaleArea.innerHeight < 0) {
			valueScaleArea.innerHeight = 0;
		}

		// 數值尺標內部區塊的起始位置
		if (valueScaleArea.innerWidth == 0) {
			valueScaleArea.innerLeft = valueScaleArea.left + valueScaleArea.width
					/ 2;

		} else {
			valueScaleArea.innerLeft = valueScaleArea.left + valueScaleArea.paddingLeft;
		}
		if (valueScaleArea.innerHeight == 0) {
			valueScaleArea.innerTop = valueScaleArea.top + valueScaleArea.height / 2
					+ settings.borderWidth;

		} else {
			valueScaleArea.innerTop = valueScaleArea.top + valueScaleArea.paddingTop
					+ settings.borderWidth;
		}

		// 時間尺標扣掉四邊內距的寬度
		timeScaleArea.innerWidth = timeScaleArea.width - timeScaleArea.paddingLeft
				- timeScaleArea.paddingRight;
		if (timeScaleArea.innerWidth < 0) {
			timeScaleArea.innerWidth = 0;
		}
		// The time scale has no border, so only its own padding is subtracted.
		timeScaleArea.innerHeight = timeScaleArea.height
				- timeScaleArea.paddingTop - timeScaleArea.paddingBottom;
		if (timeScaleArea.innerHeight < 0) {
			timeScaleArea.innerHeight = 0;
		}

		// 時間尺標內部區塊的起始位置
		if (timeScaleArea.innerWidth == 0) {
			timeScaleArea.innerLeft = timeScaleArea.left + timeScaleArea.width / 2;

		} else {
			timeScaleArea.innerLeft = timeScaleArea.left + timeScaleArea.paddingLeft;
		}
		if (timeScaleArea.innerHeight == 0) {
			timeScaleArea.innerTop = timeScaleArea.top + timeScaleArea.height / 2;

		} else {
			timeScaleArea.innerTop = timeScaleArea.top + timeScaleArea.paddingTop;
		}

		// 技術圖表圖層重新設定
		updateLayers();
	}

	/**
	 * 依畫面方向取得數值尺標寬度
	 */
	public int getValueScaleWidth(){
	    int rect_size = -1;
	    // The orientation is read on each call, so the derived width follows rotation once
	    // layoutChart runs again.
	    if(getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
	        rect_size = (int) (getWidth() * landscapeRatio);
	    } else {
	        rect_size = (int) (getWidth() * portraitRatio);
	    }
	    return rect_size;
	}

	/**
	 * 移動時間尺標和數值尺標起始位置
	 */
	public void scrollBy(int offset) {
		// Offsets are data-point counts, not pixels; updateLayers then clamps the result, so
		// scrolling past either end stops at the limit.
		timeScale.offset += offset;
		updateLayers();
	}

	public void scrollTo(int offset) {
		timeScale.offset = offset;
		updateLayers();
	}

	public void scrollToEnd() {
		// Relies on the clamp in updateLayers to turn Integer.MAX_VALUE into the last scrollable
		// offset.
		scrollTo(Integer.MAX_VALUE);
	}

	/**
	 * 設定 Layer 資料
	 */
	public void setLayerData(ChartData data, int visibility) {
		if (layers.size() > 0) {
			for (Object chart_layer_object : layers) {
				ChartLayer chart_layer_instance = (ChartLayer) chart_layer_object;
				chart_layer_instance.setData(data, visibility);
			}
		}
	}

	/**
	 * 設定繪圖資料
	 */
	public void setData(ChartData data) {
		this.data = data;
		// New data clears any selection, because an index from the old data could point anywhere
		// in the new data.
		timeScale.setSelectedIndex(-1);
		if (layers.size() > 0) {
			for (Object chart_layer_object : layers) {
				ChartLayer chart_layer_instance = (ChartLayer) chart_layer_object;
				chart_layer_instance.setData(data);
			}
			// Layout and scroll run only when layers exist, so data set before setLayers is stored
			// but not scrolled to the end until the next layout.
			layoutChart();
			scrollToEnd();
		}
	}

	@Override
	public void invalidate() {
		super.invalidate();
	}

	/**
	 * 繪圖
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Gives topArea a width derived from the orientation ratio if layout has left it at 0.
		if(topArea.width == 0) {
			if(getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
				topArea.width = (int) (getWidth() * landscapeRatio);
			} else {
				topArea.width = (int) (getWidth() * portraitRatio);
			}
		}

		// Data that reports itself unsupported replaces the whole chart with a centred message at
		// 1.5 times the chart text size.
		if(data != null && data.isSupported() == false) {
			paint.setTextSize(getResources().getDimension(DimensionResources.dmn_chart_textsize) * 1.5f);
			ChartTextUtil.drawTextAt(canvas, paint, 0, 0xFF5B6164, 0, "此指標不支援", 0, chartArea.innerWidth / 2, 0, chartArea.innerHeight / 2);
		} else {
            // When topArea still has no width, that width is also adopted as the fixed value-scale
            // width and the layout is redone before painting.
            if(topArea.width == 0){
                if(getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                    topArea.width = (int) (getWidth() * landscapeRatio);
                } else {
                    topArea.width = (int) (getWidth() * portraitRatio);
                }
                widthValueScale = topArea.width;
                layoutChart();
            }

			//左上角資訊區域
			if (topArea.visible && topArea.width > 0 && topArea.height > 0) {
				//保存當前canvas的狀態
				canvas.save();
				//canvas繪圖區域偏移至新的位置
				canvas.translate(topArea.left, topArea.top);
				// 設定像素邊界
				canvas.clipRect(0, 0, topArea.width, topArea.height);
				//畫出資訊區域內的左上角資訊
				drawValueLabels(canvas, topArea);
				//返回save前的狀態
				canvas.restore();
			}

			//底部時間尺標的背景
			if (timeScaleArea.visible && timeScaleArea.width > 0
					&& timeScaleArea.height > 0 && timeScaleBackground != null) {
				// The background covers the whole time-scale area including padding, while the
				// labels below are clipped to the inner rectangle.
				timeScaleBackground.setBounds(timeScaleArea.left, timeScaleArea.top,
						timeScaleArea.left + timeScaleArea.width,
						timeScaleArea.top + timeScaleArea.height);
				timeScaleBackground.draw(canvas);
			}

			//底部時間尺標區域
			if (timeScaleArea.visible && timeScaleArea.innerWidth > 0
					&& timeScaleArea.innerHeight > 0) {
				// Translating to the inner origin lets drawTimeLabels work in local coordinates
				// where 0 is the first visible column.
				canvas.save();
				canvas.translate(timeScaleArea.innerLeft, timeScaleArea.innerTop);
				canvas.clipRect(0, 0, timeScaleArea.innerWidth, timeScaleArea.innerHeight);
				//底部時間尺標區域畫出時間軸
				drawTimeLabels(canvas, timeScaleArea);
				canvas.restore();
			}

			// 時間單位
			if (settings.timeUnitVisible && data != null) {
				// The unit label goes at the bottom corner on the same side as the value scale.
				int type = data.getTimeType();
				if (valueScaleAlign == 5) {
					ChartTextUtil.drawTextAt(canvas, paint,
							0, 0xFFCCCCCC, 0,
							timeUnitLabels[type], 2,
							valueScaleArea.innerLeft + valueScaleArea.innerWidth, 2, timeScaleArea.innerTop + timeScaleArea.innerHeight);

				} else {
					ChartTextUtil.drawTextAt(canvas, paint, 0,
							0xFFCCCCCC, 0, timeUnitLabels[type],
							1, timeScaleArea.innerLeft, 2, timeScaleArea.innerTop + timeScaleArea.innerHeight);
				}
			}

			//畫出數值尺標
			if (valueScaleArea.visible && valueScaleArea.innerWidth > 0
			        && valueScaleArea.innerHeight > 0) {
			    // The background is sized to the inner rectangle after translation, so value-scale
			    // padding stays unpainted.
			    canvas.save();
			    canvas.translate(valueScaleArea.innerLeft, valueScaleArea.innerTop);
			    canvas.clipRect(0, 0, valueScaleArea.innerWidth, valueScaleArea.innerHeight);

			    if (valueScaleBackground != null) {
			        valueScaleBackground.setBounds(
			            0, 0,
			            valueScaleArea.innerWidth,
			            valueScaleArea.innerHeight);
			        valueScaleBackground.draw(canvas);
			    }

			    //繪製繪圖圖層
			    for (Object chart_layer_object : layers) {
			        ChartLayer chart_layer_instance = (ChartLayer) chart_layer_object;
                    chart_layer_instance.drawValueScale(canvas, valueScaleArea,
                            timeScale, valueScale);
			    }
			    canvas.restore();
			}

			//繪圖區域背景
			if (chartArea.width > 0 && chartArea.height > 0 && chartBackground != null) {
				// The plot background fills the outer plot rectangle, under the border and
				// padding.
				chartBackground.setBounds(chartArea.left, chartArea.top, chartArea.left
						+ chartArea.width, chartArea.top + chartArea.height);
				// 繪製繪圖區域背景
				chartBackground.draw(canvas);
			}

			//繪圖區域
			if (chartArea.innerWidth > 0 && chartArea.innerHeight > 0) {

				//繪圖區域外框
				if(settings.borderWidth > 0){
					// The border is four filled strips inside the outer plot rectangle, matching
					// the borderWidth that layoutChart subtracted from the inner size.
					paint.reset();
					paint.setColor(0xFF888888);

					int left = chartArea.left;
					int right = chartArea.left + chartArea.width;
					int top = chartArea.top;
					int bottom = chartArea.top + chartArea.height;

					canvas.drawRect(left, top, right, top + settings.borderWidth, paint);//上
					canvas.drawRect(left, bottom - settings.borderWidth, right, bottom, paint);//下
					canvas.drawRect(left, top, left + settings.borderWidth, bottom, paint);//左
					canvas.drawRect(right - settings.borderWidth, top, right, bottom, paint);//右
				}

				//留一些空間畫外框
				canvas.save();
				// The grid and layers draw in inner coordinates clipped to the inner size, so
				// nothing spills onto the border or scales; save and restore undo this for later
				// drawing.
				canvas.translate(chartArea.innerLeft, chartArea.innerTop);//繪圖區域內距左進行偏移
				canvas.clipRect(0, 0, chartArea.innerWidth, chartArea.innerHeight);

				//畫出技術圖表上的格線
				if (settings.timeLineVisible) {
					drawGrid(canvas);
				}

				//繪製圖層
				for (Object chart_layer_object : layers) {

					ChartLayer chart_layer_instance = (ChartLayer) chart_layer_object;

					// Layers draw in list order, so later layers paint over earlier ones.
					chart_layer_instance.drawChart(canvas, chartArea, timeScale, valueScale);
				}
				canvas.restore();
			}
		}
	}

	/**
	 * 畫出技術圖表上的格線
	 */
	public void drawGrid(Canvas canvas) {
		paint.reset();
		paint.setColor(lineColor);

		if (data != null) {
			int unitCount = data.getUnitCount();
			int allDataCount = data.getDataCount();

			// Works out the same unit width as getUnitWith but in float, so grid lines land on the
			// same columns as the data.
			float unit = timeScale.step;

			//計算unit(實際單位寬度)
			if (unit == 0) {
				if (data.getRangeGap() >= 0) {
					unit = ((float) chartArea.innerWidth - (data.getRangeCount() - 1) * data.getRangeGap())
							/ allDataCount;
				} else {
					unit = (float) chartArea.innerWidth / unitCount;
				}
			}

			float positionX = 0.0f;//記錄目前繪製時的位置

			float xRight = chartArea.innerWidth;
			boolean isContinue = true;
			ArrayList boundaryCollection = data.getBoundaries();
			int boundaryIndex = 0;
			PeriodBoundary boundary = null;

			//找到現在的時間區段
			for (; boundaryIndex < boundaryCollection.size(); ++boundaryIndex) {
				// Skips the period boundaries that lie before the first visible index; the search
				// resumes from here for each range.
				boundary = (PeriodBoundary) boundaryCollection.get(boundaryIndex);

				if (timeScale.offset > boundary.index) {
					continue;
				}
				break;
			}

			SeriesRange sr = null, prev = null;
			for (int i = 0, block = data.getRangeCount(); isContinue && i < block; ++i) {
				sr = data.getRange(i);

				// Ranges that start before the scroll offset are skipped entirely.
				if (timeScale.offset > sr.start) {
					continue;
				}

				// 跟前一塊資料間的空間留白算到現在位置
				if (prev != null) {
					// Adds the gap between ranges and subtracts the pixels of the range just
					// passed, mirroring the correction in findIndexAt.
					positionX += (data.getRangeGap() - ((sr.end - prev.start) * unit));
				}

				for (; isContinue && boundaryIndex < boundaryCollection.size(); ++boundaryIndex) {
					boundary = (PeriodBoundary) boundaryCollection
							.get(boundaryIndex);

					if (boundary.index <= sr.start) {
						// e.g. a boundary at index 50 with offset 40 and unit 4 sits at 40 px plus
						// the accumulated range shift.
						float p = (boundary.index - timeScale.offset) * unit + positionX;
						// Once a line would fall past the right edge, both loops stop, because
						// later boundaries only lie further right.
						isContinue = p > xRight ? false : isContinue;

						//不要畫出邊界外去
						if(p > 0){
							// A line at 0 or less would sit on or left of the clip edge, so it is
							// skipped.
							canvas.drawLine(p, 0, p, chartArea.innerHeight,
									paint);
						}
					} else {
						break;
					}
				}
				prev = sr;
			}
		}
	}

	/**
	 * 畫出時間尺標的時間文字內容
	 */
	public void drawTimeLabels(Canvas canvas, ChartArea area) {
		if (data == null) {
			// 沒有資料
			paint.reset();
			paint.setTextSize(diagramTextSize);
			// Without data, an empty label is drawn at the bottom left and no time marks appear.
			ChartTextUtil.drawTextAt(canvas, paint,
					0, 0xFFCCCCCC, 0, "",
					1, 0, 2, timeScaleArea.innerHeight);

		} else {
			int type = data.getTimeType();
			int unitCount = data.getUnitCount();
			int allDataCount = data.getDataCount();
			// Same unit-width rule as drawGrid, but based on the passed area's inner width.
			float unitWidth = timeScale.step;

			//計算unit(實際單位寬度)
			if (unitWidth == 0) {
				if (data.getRangeGap() >= 0) {
					unitWidth = ((float) area.innerWidth - (data.getRangeCount() - 1) * data.getRangeGap())	/ allDataCount;

				} else {
					unitWidth = (float) area.innerWidth / unitCount;
				}
			}

			//時間尺標的開始繪圖點
			float sp = 0.0f;
			//選擇的資料點位置
			float selectX = 0.0f;
			paint.reset();
			paint.setTextSize(diagramTextSize);

			float xRight = area.innerWidth;
			boolean continueForward = true;
			ArrayList buffer = data.getBoundaries();
			int bufferOffset = 0;
			PeriodBoundary boundary = null;

			//找到現在的時間區段
			for (; bufferOffset < buffer.size(); ++bufferOffset) {
				boundary = (PeriodBoundary) buffer.get(bufferOffset);
				if (timeScale.offset > boundary.index) {
					continue;
				} else {
					break;
				}
			}
			SeriesRange range = null, previous = null;
			Calendar date = Calendar.getInstance();
			int color = 0;
			int coord = 0;
			// Right edge of the last label plus 4 px; a new label is drawn only if it starts past
			// this. e.g. a 30 px label at 100 sets 134, so a boundary at 120 is skipped.
			float lastPoint = -1;//前一個文字的結束位置, 若下一個現在位置小於這個值, 就不顯示

			for (int i = 0, block = data.getRangeCount(); continueForward && i < block; ++i) {
				range = data.getRange(i);
				if (timeScale.offset > range.start) {
					continue;
				}

				// 跟前一塊資料間的空間留白算到現在位置
				if (previous != null) {
					// Same range-gap shift as drawGrid, so time labels sit under their grid lines.
					sp +=(data.getRangeGap() - ((range.end - previous.start) * unitWidth));
				}

				//來看一下buffer有哪些資料點
				for (; continueForward	&& bufferOffset < buffer.size(); bufferOffset++) {
					boundary = (PeriodBoundary) buffer.get(bufferOffset);
					if (boundary.index <= range.start) {
						String text;
						float p = (boundary.index - timeScale.offset) * unitWidth + sp;

						continueForward = p > xRight ? false : continueForward;

						// With no custom format, the label is a single calendar field chosen by
						// the data's time type.
						if(p > lastPoint){
							if(timeFormat==null){
								date.setTimeInMillis(boundary.time);
								switch(type){
									// Yearly data shows the year in the highlight colour.
									case 3:
										coord = date.get(Calendar.YEAR);
										color = 0xFF00E4FF;
										break;
									case 2:
										coord = date.get(Calendar.MONTH)+1;

										//一月改顯示年
										if(coord==1){
											// Monthly data shows January as its year in the
											// highlight colour, marking each year change.
											coord = date.get(Calendar.YEAR);
											color = 0xFF00E4FF;
										} else {
											color = 0xFFCCCCCC;
										}
										break;
									case 1:
										coord = date.get(Calendar.DAY_OF_MONTH);
										color = 0xFFCCCCCC;
										break;
									case 0:
										coord = date.get(Calendar.HOUR_OF_DAY);
										color = 0xFFCCCCCC;
										break;
									default:
										break;
								}

								text = String.valueOf(coord);
								float[] widths = new float[text.length()];
								paint.getTextWidths(text, widths);

								//在尺標上顯示
								if (p + (widths[0] * widths.length) < xRight){
									// The width check estimates the label as the first glyph's
									// width times its length; labels that would cross the right
									// edge are dropped.
									lastPoint = p + ChartTextUtil.drawTextAt(canvas, paint,
											0, color, 0, String.valueOf(coord),
											1, p, 0, area.innerHeight / 2).width() + 4.0f;
								}
							}else{
								text = timeFormat.format(boundary.time);
								float[] widths = new float[text.length()];
								paint.getTextWidths(text, widths);

								// A formatted label that would overflow is shifted left to end at
								// the right edge instead of being dropped.
								if (p + (widths[0] * widths.length) > xRight){
									p -= (p + (widths[0] * widths.length)) - xRight;
								}

								// Checked again because the shift can pull the label back over the
								// previous one.
								if(p > lastPoint){
									lastPoint = p + ChartTextUtil.drawTextAt(canvas, paint,
										0, 0xFFCCCCCC, 0, text,
										1, p, 0, area.innerHeight / 2).width() + 4.0f;
								}
							}
						}
					} else {
						break;
					}
				}
				// Records the pixel position of the selected index from the range that contains
				// it; if no visible range contains it, the previous value, starting at 0, is kept.
				selectX = range.contains(timeScale.getSelectedIndex()) ?
					(timeScale.getSelectedIndex() - timeScale.offset) * unitWidth + sp : selectX;
				previous = range;
			}

			// The selected time is drawn boxed at selectX and kept within the area's bounds;
			// without a select format, the pattern comes from timeFormats by time type.
			if(timeScaleOnSelectVisibility && timeScale.getSelectedIndex() > -1){
				// 標示選擇時間
				Rect rect = new Rect(0, 0, area.innerWidth, area.innerHeight);
				if(timeFormatSelect==null){
					ChartTextUtil.drawTextInBounds(canvas, paint,
						4, 0xFFCCCCCC, 0xFFF06400, timeFormats[type]
											.format(data.getTime(timeScale.getSelectedIndex())),
										0, selectX, 0, area.innerHeight / 2, rect, new Rect[0]);
				}else{
					ChartTextUtil.drawTextInBounds(canvas, paint,
						4, 0xFFCCCCCC, 0xFFF06400, timeFormatSelect
										.format(data.getTime(timeScale.getSelectedIndex())),
										0, selectX, 0, area.innerHeight / 2, rect, new Rect[0]);
				}
			}
		}
	}

	/**
	 * 繪製左上角和變動資訊
	 */
	public void drawValueLabels(Canvas canvas, ChartArea area) {
		if (textLayers.size() > 0) {
			// 只畫第 1 個圖層
			IndicatorBase indicator = (IndicatorBase) textLayers.get(0);
			// Only the first text layer is shown, with its labels spaced evenly across the width
			// less a 5 px margin on each side.
			int items = indicator.getLabelCount();

			//將Canvas長度分為items份
			if (items > 0) {
				// Integer division happens before the float conversion: width 310 and 3 labels
				// give 100, so the labels start at x 5, 105 and 205.
				float frame = (area.width - 10) / items;
				paint.reset();
				paint.setTextSize(diagramTextSize);
				for (int i = 0; i < items; ++i) {
					//字體顏色
					int color = ChartDrawUtils.getColor(indicator.getLabelColor((i)));
					String text =  indicator.getLabelText(i, timeScale);
					//畫出各個指標名稱
					ChartTextUtil.drawTextAt(canvas, paint,
							0, color, 0, text,
							1, (i * frame) + 5, 0, area.height / 2);
				}
			}
		}
	}

	/**
	 * onLayout
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Layout is redone on every layout pass, not only on size changes, so visibility or
		// padding changes take effect on the next pass.
		layoutChart();
	}

	/**
	 * onSizeChanged
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutChart();

		if (listener != null) {
			// Event code 0 tells the listener that the size changed and the layout has been
			// redone.
			listener.onChartEvent(0);
		}
	}

	public void setAction(int action) {
	}

	/**
	 * 設定邊框寬度
	 */
	public void setBorderWidth(int value) {
		settings.borderWidth = value;
	}

	/**
	 * 設定圖表背景
	 */
	public void setChartBackground(Drawable drawable) {
		this.chartBackground = drawable;
	}

	/**
	 * 設定數值尺標背景
	 */
	public void setValueScaleBackground(Drawable drawable) {
		this.valueScaleBackground = drawable;
	}

	/**
	 * 設定時間尺標背景
	 */
	public void setTimeScaleBackground(Drawable drawable) {
		this.timeScaleBackground = drawable;
	}

	/**
	 * 設定字型大小
	 */
	public void setDiagramTextSize(int value) {
		diagramTextSize = value;

		// 時間單位所需的高度
		Paint paint = new Paint();
		paint.setTextSize(value);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Height from font top to bottom plus one pixel; e.g. a metric span of 30.6 gives 31.
		timeUnitHeight = (int) (fm.bottom - fm.top) + 1;
		// Re-runs layout here because the top strip and time-scale heights depend on the text
		// size.
		layoutChart();

		if (layers.size() > 0) {
			for (Object chart_layer_object : layers) {
				ChartLayer chart_layer_instance = (ChartLayer) chart_layer_object;
				chart_layer_instance.setTextSize(value);
			}

			// 檢查數值尺標寬度
			int newValue = getValueScaleWidth();
			// The listener hears only about growth: if the orientation-based width exceeds the
			// current fixed width, it gets the new width.
			if(widthValueScale < newValue && listener != null){
				listener.onValueScaleWidthChanged(newValue);
			}
		}
	}

	/**
	 * 設定圖層集合
	 */
	public void setLayers(ArrayList chartLayers) {
		// Replaces any earlier layers. Each new layer receives the current text size and
		// scale-line count, plus the data if some is already set.
		layers.clear();
		textLayers.clear();
		for (Object chart_layer_object : chartLayers) {
			ChartLayer chart_layer_instance = (ChartLayer) chart_layer_object;
			layers.add(chart_layer_instance);
			chart_layer_instance.setTextSize(diagramTextSize);
			// Both ScaleLayer and IndicatorBase get the scale-line count; a layer of both types
			// receives it twice.
			if (chart_layer_instance instanceof ScaleLayer) {
				((ScaleLayer) chart_layer_instance).setScaleLines(settings.scaleLines);
			}

			if(chart_layer_instance instanceof IndicatorBase) {
				IndicatorBase layer = (IndicatorBase) chart_layer_instance;
				layer.setScaleLines(settings.scaleLines);
				// Indicators with no labels are left out of textLayers, so drawValueLabels uses
				// the first indicator that has labels.
				if (layer.getLabelCount() > 0) {
					textLayers.add(layer);
				}
			}

			if (data != null) {
				chart_layer_instance.setData(data);
			}
		}
	}

	/**
	 * 設定線顏色
	 */
	public void setLineColor(int value) {
		lineColor = value;
	}

	/**
	 * 設定線寬度
	 */
	public void setLineWidth(int value) {
		settings.lineWidth = value;
	}

	/**
	 * 設定繪圖區內距
	 */
	private void setChartPadding(int top, int bottom, int left, int right) {
		chartArea.paddingTop = top;
		chartArea.paddingBottom = bottom;
		chartArea.paddingLeft = left;
		chartArea.paddingRight = right;

		// The value scale shares the plot's top and bottom padding and the time scale shares its
		// left and right padding, which keeps the scales aligned with the plot's inner rectangle.
		valueScaleArea.paddingTop = top;
		valueScaleArea.paddingBottom = bottom;
		timeScaleArea.paddingLeft = left;
		timeScaleArea.paddingRight = right;

		layoutChart();
	}

	/**
	 * 設定數值尺標內距
	 */
	private void setValueScalePadding(int left, int right) {
		valueScaleArea.paddingLeft = left;
		valueScaleArea.paddingRight = right;
		layoutChart();
	}

	/**
	 * 設定時間尺標內距
	 */
	private void setTimeScalePadding(int top, int bottom) {
		timeScaleArea.paddingTop = top;
		timeScaleArea.paddingBottom = bottom;
		layoutChart();
	}

	/**
	 * 設定刻劃線數
	 */
	public void setScaleLines(int value) {
		settings.scaleLines = value;
	}

	/**
	 * 設定選擇的索引
	 */
	public void setSelect(int select) {
		timeScale.setSelectedIndex(select);
		invalidate();
	}

	/**
	 * 時間文字格式
	 */
	public void setTimeFormat(String format) {
		// A null or empty pattern clears the custom format and restores the per-type calendar
		// labels in drawTimeLabels.
		if (format != null && format.length() != 0) {
			timeFormat = new SimpleDateFormat(format);

		} else {
			timeFormat = null;
		}
	}

	/**
	 * 設定選取後的時間格式
	 */
	public void setTimeFormatSelect(String format){
		if (format != null && format.length() != 0) {
			timeFormatSelect = new SimpleDateFormat(format);

		} else {
			timeFormatSelect = null;
		}
	}

	public void setTimeLineVisibility(boolean value) {
		settings.timeLineVisible = value;
	}

	public void setTimeScale(SelectionState time_scale) {
		// Copies field by field, so later changes to the passed object do not affect this view.
		timeScale.offset = time_scale.offset;
		timeScale.length = time_scale.length;
		timeScale.step = time_scale.step;
		timeScale.selectedIndex = time_scale.selectedIndex;

		updateLayers();
	}

	/**
	 * 設定時間單位顯示
	 */
	public void setTimeUnitVisibility(boolean visible) {
		settings.timeUnitVisible = visible;
	}

	/**
	 * 設定單位寬度
	 */
	public void setUnitWidth(int value) {
		timeScale.step = value;
		// A step of 0 switches to fitting all data to the width, and the offset is reset to 0.
		updateLayers();
	}

	/**
	 * 設定各尺規排列的方式
	 */
	public void setValueScaleAlign(int value) {
		valueScaleAlign = value;
	}

	/**
	 * 設定各區域的顯示
	 */
	public void setAreaVisibility(boolean bar_visible,
			boolean time_scale_visible, boolean value_scale_visible) {
		topArea.visible = bar_visible;
		timeScaleArea.visible = time_scale_visible;
		valueScaleArea.visible = value_scale_visible;

		layoutChart();
	}

	public void setWidthValueScale(int widthValueScale){
        // Besides storing the fixed width, this also gives the top strip the orientation-ratio
        // width, so onDraw will not recompute it.
        if(getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            topArea.width = (int) (getWidth() * landscapeRatio);
        } else {
            topArea.width = (int) (getWidth() * portraitRatio);
        }
		this.widthValueScale = widthValueScale;

		layoutChart();
	}

	public void setOnChartEventListener(OnChartEventListener listener){
		this.listener = listener;
	}

	/**
	 * 取得 ValueScale 的寬度
	 */
	public int getFrameWidth(){
		return valueScaleArea.width;
	}

	public void setTimeScaleOnSelectVisibility(boolean b){
		timeScaleOnSelectVisibility = b;
	}
}
