/*
 * Draws a round gauge: a frame disc, a colored disc inside it, an arc whose length is a percentage
 * of 360 degrees, a center disc painted over the arc, then a center label with a smaller caption
 * below it. All geometry comes from the viewWidth and viewHeight fields, not from the measured
 * size, so setViewSize is how the drawing size changes. The setters store values, most of them
 * passed through TextFit.scaleDp with the Activity, then request a layout and a redraw, and onDraw
 * reads the stored values on the next pass.
 */
package com.drateto.finance.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drateto.finance.widget.e.TextFit;

public class SubscriptionCirclePieView extends View {

	private final String logTag = "SubscriptionCirclePieView";

	private final boolean drawEnabled = false;

	private Paint paint;

	/**
	 * COLOR_WHITE and COLOR_WHITE_ALT parse the same string, so they hold equal values.
	 */
	public static final int COLOR_WHITE = Color.parseColor("#ffffff");
	public static final int COLOR_GREEN = Color.parseColor("#008400");
	public static final int COLOR_BLUE = Color.parseColor("#045da0");
	public static final int COLOR_RED = Color.parseColor("#ff0000");
	public static final int COLOR_BLACK = Color.parseColor("#000000");
	public static final int COLOR_WHITE_ALT = Color.parseColor("#ffffff");

	/**
	 * Default sizes in dp; each constructor passes them through TextFit.scaleDp and stores the
	 * result truncated to int.
	 */
	private final int defaultInnerSize = 10;
	private final int defaultSubTextSize = 6;
	private final int defaultInnerWidth = 5;
	private final int defaultEdgeOffset = 10;
	private final int defaultEdgeWidth = 1;
	private final int defaultWidth = 47;
	private final int defaultHeight = 47;

	private RectF arcRect;

	private String centerText;
	private int centerTextSize;
	private int centerTextColor;
	private String subText;
	private int subTextSize;
	private int subTextColor;

	private int innerCircleColor;
	private int frameCircleColor;
	private int centerColor;

	private int innerCircleWidth;
	private int subTextOffset;
	private int edgeFrameWidth;

	private float viewWidth;
	private float viewHeight;

	private int arcStart;
	/**
	 * Arc length in degrees, derived from setData's percentText; 0 draws nothing. arcStart marks
	 * where the arc ends, since onDraw starts it sweepAngle degrees earlier.
	 */
	private float sweepAngle;
	private int fillColor;

	private Activity activity;

	public SubscriptionCirclePieView(Context context) {
		super(context);

		// Throws ClassCastException unless the context is an Activity.
		activity = (Activity) context;

		paint = new Paint();
		arcRect = new RectF();

		centerText = "-";
		centerTextSize = (int) TextFit.scaleDp(activity, defaultInnerSize);
		centerTextColor = SubscriptionCirclePieView.COLOR_WHITE;

		subText = "溢價差";
		subTextSize = (int) TextFit.scaleDp(activity, defaultSubTextSize);
		subTextColor = SubscriptionCirclePieView.COLOR_WHITE;

		innerCircleColor = SubscriptionCirclePieView.COLOR_GREEN;
		frameCircleColor = SubscriptionCirclePieView.COLOR_WHITE;
		centerColor = SubscriptionCirclePieView.COLOR_BLACK;

		innerCircleWidth = (int) TextFit.scaleDp(activity, defaultInnerWidth);
		subTextOffset = (int) TextFit.scaleDp(activity, defaultEdgeOffset);
		edgeFrameWidth = (int) TextFit.scaleDp(activity, defaultEdgeWidth);
		viewWidth = (int) TextFit.scaleDp(activity, defaultWidth);
		viewHeight = (int) TextFit.scaleDp(activity, defaultHeight);
		// In Canvas angles, which run clockwise from 3 o'clock, 270 is 12 o'clock, so by default
		// the arc ends at the top.
		arcStart = 270;
		sweepAngle = 0;
		fillColor = SubscriptionCirclePieView.COLOR_RED;

	}

	public SubscriptionCirclePieView(Context context, AttributeSet attrs) {
		super(context, attrs);

		activity = (Activity) context;

		paint = new Paint();
		arcRect = new RectF();

		centerText = "-";
		centerTextSize = (int) TextFit.scaleDp(activity, defaultInnerSize);
		centerTextColor = SubscriptionCirclePieView.COLOR_WHITE;

		subText = "溢價差";
		subTextSize = (int) TextFit.scaleDp(activity, defaultSubTextSize);
		subTextColor = SubscriptionCirclePieView.COLOR_WHITE;

		innerCircleColor = SubscriptionCirclePieView.COLOR_GREEN;
		frameCircleColor = SubscriptionCirclePieView.COLOR_WHITE;
		centerColor = SubscriptionCirclePieView.COLOR_BLACK;

		innerCircleWidth = (int) TextFit.scaleDp(activity, defaultInnerWidth);
		subTextOffset = (int) TextFit.scaleDp(activity, defaultEdgeOffset);
		edgeFrameWidth = (int) TextFit.scaleDp(activity, defaultEdgeWidth);
		viewWidth = (int) TextFit.scaleDp(activity, defaultWidth);
		viewHeight = (int) TextFit.scaleDp(activity, defaultHeight);
		arcStart = 270;
		sweepAngle = 0;

		fillColor = SubscriptionCirclePieView.COLOR_RED;
	}

	public SubscriptionCirclePieView(Context context, AttributeSet attrs,
			int defStyle) {
		this(context, attrs);

		activity = (Activity) context;

		paint = new Paint();
		arcRect = new RectF();

		centerText = "-";
		centerTextSize = (int) TextFit.scaleDp(activity, defaultInnerSize);
		centerTextColor = SubscriptionCirclePieView.COLOR_WHITE;

		subText = "溢價差";
		subTextSize = (int) TextFit.scaleDp(activity, defaultSubTextSize);
		subTextColor = SubscriptionCirclePieView.COLOR_WHITE;

		innerCircleColor = SubscriptionCirclePieView.COLOR_GREEN;
		frameCircleColor = SubscriptionCirclePieView.COLOR_WHITE;
		centerColor = SubscriptionCirclePieView.COLOR_BLACK;

		innerCircleWidth = (int) TextFit.scaleDp(activity, defaultInnerWidth);
		subTextOffset = (int) TextFit.scaleDp(activity, defaultEdgeOffset);
		edgeFrameWidth = (int) TextFit.scaleDp(activity, defaultEdgeWidth);
		viewWidth = (int) TextFit.scaleDp(activity, defaultWidth);
		viewHeight = (int) TextFit.scaleDp(activity, defaultHeight);
		arcStart = 270;
		sweepAngle = 0;

		fillColor = SubscriptionCirclePieView.COLOR_RED;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Half the smaller side, so the discs fit a non-square size: viewWidth 100 and viewHeight
		// 80 give radius 40, centered at (50, 40).
		float radius = 0;
		if (viewWidth > viewHeight)
			radius = viewHeight / 2;
		else
			radius = viewWidth / 2;

		float center_x = viewWidth / 2;
		float center_y = viewHeight / 2;

		paint.setColor(frameCircleColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		canvas.drawCircle(center_x, center_y, radius, paint);

		paint.setColor(innerCircleColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		// Drawn over the frame disc with a radius smaller by edgeFrameWidth, which leaves a frame
		// of that width: with radius 40 and edgeFrameWidth 2 this disc has radius 38.
		canvas.drawCircle(center_x, center_y, radius - edgeFrameWidth, paint);

		canvas.drawColor(Color.TRANSPARENT);
		// reset clears the color and style set above, so the arc paint is rebuilt from defaults
		// before its stroke width is applied.
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(innerCircleWidth);
		// The arc's bounds are inset by four times the frame width on every side; with a 100 by 80
		// view and edgeFrameWidth 2 they run from (8, 8) to (92, 72).
		arcRect.left = edgeFrameWidth * 4;
		arcRect.top = edgeFrameWidth * 4;
		arcRect.right = viewWidth - edgeFrameWidth * 4;
		arcRect.bottom = viewHeight - edgeFrameWidth * 4;

		paint.setColor(fillColor);
		// Starting at arcStart - sweepAngle and sweeping clockwise, the arc always ends at
		// arcStart: with arcStart 270 and sweepAngle 90 it runs from 180 (9 o'clock) to 270 (12
		// o'clock).
		canvas.drawArc(arcRect, (arcStart - sweepAngle), sweepAngle, false,
				paint);

		paint.reset();
		paint.setColor(centerColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		// Painted after the arc so it covers the arc's inner part; its radius is reduced by
		// innerCircleWidth + edgeFrameWidth, e.g. 40 - (5 + 2) = 33.
		canvas.drawCircle(center_x, center_y, radius
				- (innerCircleWidth + edgeFrameWidth), paint);

		paint.reset();
		paint.setAntiAlias(true);
		paint.setTextSize(centerTextSize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(centerTextColor);
		// With Align.CENTER, x is the horizontal middle of the text and y is its baseline, so the
		// label sits just above the center point.
		canvas.drawText(centerText, center_x, center_y, paint);

		paint.setTextSize(subTextSize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(subTextColor);
		// The caption's baseline is subTextOffset below the center.
		canvas.drawText(subText, center_x, (center_y + subTextOffset), paint);
	}

	/**
	 * 設定起始角度
	 * 
	 * @param arcStart
	 *            起始角度
	 */
	public void setArcStart(int arcStart) {

		this.arcStart = arcStart;

		requestLayout();
		invalidate();
	}

	/**
	 * 設定填滿顏色
	 * 
	 * @param fillColor
	 *            顏色，如Color.RED或#FF0000
	 */
	public void setFillColor(int fillColor) {

		this.fillColor = fillColor;

		requestLayout();
		invalidate();
	}

	/* 設定介面的參數 */
	/**
	 * 設定外圈邊框寬度
	 * 
	 * @param Width
	 *            寬度(dp)
	 */
	public void setEdgeFrameWitdh(int Width) {

		this.edgeFrameWidth = (int) TextFit.scaleDp(activity, Width);

		requestLayout();
		invalidate();
	}

	/**
	 * 設定內弧邊框寬度
	 * 
	 * @param Width
	 *            寬度(dp)
	 */
	public void setInnerCircleWitdh(int Width) {

		this.innerCircleWidth = (int) TextFit.scaleDp(activity, Width);

		requestLayout();
		invalidate();
	}

	/**
	 * 設定內圈顏色
	 * 
	 * @param color
	 *            顏色，如Color.RED或#FF0000
	 */
	public void setCenterColor(int color) {

		this.centerColor = color;

		requestLayout();
		invalidate();
	}

	/**
	 * 設定內弧顏色
	 * 
	 * @param color
	 *            顏色，如Color.RED或#FF0000
	 */
	public void setInnerCircleColor(int color) {

		this.innerCircleColor = color;

		requestLayout();
		invalidate();
	}

	/**
	 * 設定外框顏色
	 * 
	 * @param color
	 *            顏色，如Color.RED或#FF0000
	 */
	public void setFrameCircleColor(int color) {

		this.frameCircleColor = color;

		requestLayout();
		invalidate();
	}

	/* 設定顯示顏色和文字 */
	/**
	 * 設定圖案內容
	 * 
	 * @param text
	 *            圖案中央顯示的文字
	 * @param centerTextSizeDP
	 *            圖案中央顯示文字的大小(dp)
	 * @param centerTextColor
	 *            圖案中央顯示文字的顏色
	 * @param subText
	 *            圖案下方顯示的文字
	 * @param subTextSizeDP
	 *            圖案下方顯示文字的大小(dp)
	 * @param subTextColor
	 *            圖案下方顯示文字的顏色
	 * @param frameCircleColor
	 *            圖案外圈顏色
	 * @param innerCircleColor
	 *            圖案中間顏色
	 * @param centerColor
	 *            圖案中心顏色
	 * @param percentText
	 *            圓弧所佔的百分比文字，"--" 表示 0
	 */
	public void setData(String text, int centerTextSizeDP,
			int centerTextColor, String subText, int subTextSizeDP,
			int subTextColor, int frameCircleColor, int innerCircleColor,
			int centerColor, String percentText) {

		this.centerText = text;
		this.centerTextSize = (int) TextFit.scaleDp(activity,
				centerTextSizeDP);
		this.centerTextColor = centerTextColor;

		this.subText = subText;
		this.subTextSize = (int) TextFit.scaleDp(activity, subTextSizeDP);
		this.subTextColor = subTextColor;

		this.frameCircleColor = frameCircleColor;
		this.innerCircleColor = innerCircleColor;
		this.centerColor = centerColor;

		// percentText must not be null, or equals throws NullPointerException. "--" means 0;
		// otherwise the part before the first % is parsed, so "25%" gives 25 and "12.5" gives
		// 12.5, and text that isn't a number makes parseFloat throw NumberFormatException.
		if (!percentText.equals("--")) {

			if (percentText.indexOf("%") > -1) {
				sweepAngle = Float.parseFloat(percentText.substring(0,
						percentText.indexOf("%")));
			} else {
				sweepAngle = Float.parseFloat(percentText);
			}

			// Turns a percentage into degrees: 25 becomes 25 * 360 / 100 = 90, and 100 gives a
			// full circle.
			sweepAngle = sweepAngle * 360 / 100;

		} else {
			sweepAngle = 0;
		}

		requestLayout();
		invalidate();
	}

	/**
	 * 圖案顯示大小
	 * 
	 * @param layout_Width
	 *            顯示寬度
	 * @param layout_Heigh
	 *            顯示高度
	 */
	public void setViewSize(int layout_Width, int layout_Heigh) {

		// Unlike the other size setters, these values are used as given, without TextFit.scaleDp.
		// getLayoutParams() must be non-null, and viewWidth and viewHeight are updated too because
		// onDraw draws from them, not from the measured size.
		this.getLayoutParams().width = layout_Width;
		this.getLayoutParams().height = layout_Heigh;

		viewWidth = layout_Width;
		viewHeight = layout_Heigh;

		requestLayout();
		invalidate();

	}

}
