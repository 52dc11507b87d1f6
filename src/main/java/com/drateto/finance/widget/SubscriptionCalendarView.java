/*
 * A disabled, non-clickable Button that shows a text label over one of three backgrounds (start,
 * puchase or end), chosen by a position code. setCalendarText and setCalendarTextSize fill in
 * default values and pass everything on to setCalendarTextAndColor, which fits the text with
 * TextFit; setLayoutAndText sets size, text, background and top padding in one call. The Activity
 * saved by the constructor is used for every TextFit.scaleDp call.
 */
package com.drateto.finance.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.drateto.finance.widget.e.TextFit;

public class SubscriptionCalendarView extends Button {

	private final String logTag = "SubscriptionCalenderView";
	/**
	 * These codes are public and not final, so reassigning one changes which value later
	 * setCalendarBackground and setLayoutAndText calls map to each background.
	 */
	public static int STYLE_START = 0;
	public static int STYLE_PURCHASE = 1;
	public static int STYLE_END = 2;

	private final boolean clickable = false;

	private final int defaultTextSize = 16;
	private int textStyle;

	private Activity activity;

	public SubscriptionCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		activity = (Activity) context;
		initView();

	}

	public SubscriptionCalendarView(Context context, AttributeSet attrs,
			int defStyle) {
		this(context, attrs);

		activity = (Activity) context;
		initView();
	}

	private void initView() {

		setBackgroundResource(DrawableIds.start);
		setText("default");
		setClickable(false);
		setEnabled(false);
	}

	/**
	 * 設定顯示的日期文字
	 * 
	 * @param text
	 *            設定顯示的文字內容
	 */
	public void setCalendarText(String text) {

		// Uses 16 as the size and, through setCalendarTextSize, black as the color.
		setCalendarTextSize(text, defaultTextSize);

		requestLayout();
		invalidate();
	}

	/**
	 * 設定顯示的日期文字和文字尺寸
	 * 
	 * @param text
	 *            設定顯示的文字內容
	 * @param textSizeDP
	 *            設定文字尺寸(dp)
	 */
	public void setCalendarTextSize(String text, int textSizeDP) {

		setCalendarTextAndColor(text, textSizeDP, Color.BLACK);
	}

	/**
	 * 設定顯示的日期文字和文字尺寸、顏色
	 * 
	 * @param text
	 *            設定顯示的文字內容
	 * @param textSizeDP
	 *            設定文字尺寸(dp)
	 * @param color
	 *            文字顏色
	 */
	public void setCalendarTextAndColor(String text, int textSizeDP, int color) {

		// The text is fitted to the view's current width.
		TextFit.fitTextWithColor(this, text, getWidth(),
				TextFit.scaleDp(activity, textSizeDP), color);

		requestLayout();
		invalidate();

	}

	/**
	 * 設定文字顏色
	 * 
	 * @param color
	 *            顯示的文字顏色，如Color.BLACK或#000000
	 */
	public void setCalendarTextColor(int color) {

		setTextColor(color);

		requestLayout();
		invalidate();

	}

	/**
	 * 設定背景
	 * 
	 * @param CAL_VIEW_position
	 *            STYLE_START(開始)、STYLE_PURCHASE(中間)，其他值為結束
	 */
	public void setCalendarBackground(int CAL_VIEW_position) {

		if (CAL_VIEW_position == STYLE_START) {

			setBackgroundResource(DrawableIds.start);

		} else if (CAL_VIEW_position == STYLE_PURCHASE) {

			setBackgroundResource(DrawableIds.puchase);

		} else {
			setBackgroundResource(DrawableIds.end);
		}

		requestLayout();
		invalidate();
	}

	/**
	 * 設定向上拉動的距離(dp)
	 * 
	 * @param space
	 *            向上拉動的距離
	 */
	public void setTextUpSpacing(int space) {
		// Sets only the top padding; left, right and bottom become 0, discarding any padding set
		// before.
		this.setPadding(0, (int) TextFit.scaleDp(activity, space), 0, 0);

		requestLayout();
		invalidate();
	}

	/**
	 * 設定 View 尺寸、 顯示文字內容、尺寸、顏色、向上拉動距離、顯示背景
	 * 
	 * @param layout_Width
	 *            View的寬度(dp)
	 * @param layout_Heigh
	 *            View的高度(dp)
	 * @param title
	 *            顯示的文字內容
	 * @param textSize
	 *            設定文字尺寸(dp)
	 * @param color
	 *            顯示的文字顏色，如Color.BLACK或#000000
	 * @param textUpSpacing
	 *            向上拉動的距離(dp)
	 * @param CAL_VIEW_position
	 *            STYLE_START(開始)、STYLE_PURCHASE(中間)，其他值為結束
	 */
	public void setLayoutAndText(int layout_Width, int layout_Heigh,
			String title, int textSize, int color, int textUpSpacing,
			int CAL_VIEW_position) {

		// getLayoutParams() must already be non-null, e.g. after inflation or addView, or this
		// line throws NullPointerException.
		this.getLayoutParams().width = (int) TextFit.scaleDp(activity,
				layout_Width);
		this.getLayoutParams().height = (int) TextFit.scaleDp(activity,
				layout_Heigh);

		// The text is fitted to the requested width scaled through TextFit.scaleDp, not to
		// getWidth(), which is 0 before the first layout pass.
		TextFit.fitTextWithColor(this, title,
				(int) TextFit.scaleDp(activity, layout_Width), TextFit
						.scaleDp(activity, textSize), color);

		if (CAL_VIEW_position == STYLE_START) {
			setBackgroundResource(DrawableIds.start);
		} else if (CAL_VIEW_position == STYLE_PURCHASE) {
			setBackgroundResource(DrawableIds.puchase);
		} else {
			setBackgroundResource(DrawableIds.end);
		}

		// Padding is set after setBackgroundResource because a background drawable with its own
		// padding can replace the view's padding.
		this.setPadding(0, (int) TextFit.scaleDp(activity, textUpSpacing), 0, 0);

		requestLayout();
		invalidate();

	}

}
