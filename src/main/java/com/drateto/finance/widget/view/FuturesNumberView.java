/*
 * Draws a price whose text may hold a fraction. split breaks the text into integer, numerator and
 * denominator, and each part goes to its own NumberCell; the size and colour setters apply to all
 * three cells. onMeasure adds the integer width to the wider fraction part, and onDraw places the
 * group by gravity, with the denominator on the integer baseline and the numerator above it. The
 * static drawNumber, measureTextWidth, measureWidth and measureHeight split the text the same way
 * for callers that paint with their own Paint, using half the text size for the fraction.
 */
package com.drateto.finance.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.drateto.finance.widget.Styleable;

/**
 * A price that may carry a fraction, as ValueFormatter.formatFraction writes it: "integer@numerator|
 * denominator", for example "97@5|32" for 97 5/32. The integer part is drawn at the text size and
 * the fraction after it at a smaller size, the numerator above the denominator. Text without "@" is
 * drawn as it is.
 */
public class FuturesNumberView extends View {
	private final NumberCell numberCell = new NumberCell(this, 0);
	private final NumberCell numeratorCell = new NumberCell(this, 1);
	private final NumberCell denominatorCell = new NumberCell(this, 1);
	private String text = "";
	private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

	public FuturesNumberView(Context context) {
		this(context, null);
	}

	public FuturesNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The defaults of 14 sp and opaque white are set before the attributes are read, so any
		// size or colour given in XML overrides them.
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		setTextColor(0xFFFFFFFF);
		if (attrs != null) {
			readAttributes(context, attrs);
		}
	}

	protected void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.FuturesNumberView);
		applyAttributes(a, Styleable.FuturesNumberView_android_textSize, Styleable.FuturesNumberView_android_textColor,
				Styleable.FuturesNumberView_android_gravity, Styleable.FuturesNumberView_android_text,
				Styleable.FuturesNumberView_number, Styleable.FuturesNumberView_numerator, Styleable.FuturesNumberView_denominator);
		a.recycle();
	}

	/**
	 * Reads size, colour, gravity and text; the number, numerator and denominator attributes give
	 * the parts when there is no text.
	 */
	protected void applyAttributes(TypedArray a, int textSize, int textColor, int gravity, int text, int number,
			int numerator, int denominator) {
		// The size changes only when the attribute is present; colour falls back to opaque white
		// and gravity to the current value.
		if (a.hasValue(textSize)) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(textSize, 0));
		}
		setTextColor(a.getColor(textColor, 0xFFFFFFFF));
		setGravity(a.getInt(gravity, this.gravity));
		String value = a.getString(text);
		// The text attribute wins. Otherwise number is used, and "@numerator|denominator" is
		// appended only when both parts are given, so number 97, numerator 5 and denominator 32
		// give "97@5|32".
		if (value == null && a.getString(number) != null) {
			value = a.getString(number);
			if (a.getString(numerator) != null && a.getString(denominator) != null) {
				value += "@" + a.getString(numerator) + "|" + a.getString(denominator);
			}
		}
		if (value != null) {
			setText(value);
		}
	}

	/** Splits "k@n|d" into {k, n, d}; text without a fraction gives {text, "", ""}. */
	public static String[] split(String text) {
		if (text == null) {
			return new String[] {"", "", ""};
		}
		int at = text.indexOf('@');
		// The bar is searched only after the at sign. "97@5|32" splits at indexes 2 and 4 into
		// {"97", "5", "32"}, while "97@5" and "97|5" come back whole as the integer part.
		int bar = text.indexOf('|', at + 1);
		if (at < 0 || bar < 0) {
			return new String[] {text, "", ""};
		}
		return new String[] {text.substring(0, at), text.substring(at + 1, bar), text.substring(bar + 1)};
	}

	public void setText(String text) {
		// Null is stored as the empty string, so getText never returns null; requestLayout follows
		// because the measured width depends on the parts.
		this.text = text == null ? "" : text;
		String[] parts = split(this.text);
		numberCell.setText(parts[0]);
		numeratorCell.setText(parts[1]);
		denominatorCell.setText(parts[2]);
		requestLayout();
		invalidate();
	}

	public String getText() {
		return text;
	}

	/** The integer part as shown: "0" is blank and "+0" or "-0" keeps only the sign. */
	public String getNumberString() {
		return numberCell.getText();
	}

	public String getNumeratorString() {
		return numeratorCell.getText();
	}

	public void setTextColor(int color) {
		numberCell.getPaint().setColor(color);
		numeratorCell.getPaint().setColor(color);
		denominatorCell.getPaint().setColor(color);
		invalidate();
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
		invalidate();
	}

	public void setTextSize(int unit, float size) {
		// Converted once with the display metrics, so 14 sp becomes 14 times the scaled density,
		// and that pixel value goes to every cell.
		float px = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
		numberCell.setTextSize2(px);
		numeratorCell.setTextSize2(px);
		denominatorCell.setTextSize2(px);
		requestLayout();
		invalidate();
	}

	/**
	 * Forwards unchanged to setTextSize, as setFontSize below does.
	 */
	public void applyTextSize(int unit, float size) {
		setTextSize(unit, size);
	}

	public void setFontSize(int unit, float size) {
		setTextSize(unit, size);
	}

	/**
	 * In pixels, taken from the integer cell's paint.
	 */
	public float getTextSize() {
		return numberCell.getPaint().getTextSize();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each cell is measured without limits so that its natural size comes back, whatever spec
		// this view received.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		numberCell.measure(unspecified, unspecified);
		numeratorCell.measure(unspecified, unspecified);
		denominatorCell.measure(unspecified, unspecified);
		int width = numberCell.getMeasuredWidth() + Math.max(numeratorCell.getMeasuredWidth(), denominatorCell.getMeasuredWidth())
				+ getPaddingLeft() + getPaddingRight();
		// The larger of the integer line and the stacked numerator and denominator, plus padding;
		// resolveSize then honours an EXACTLY size or an AT_MOST cap.
		int height = (int) Math.max(numberCell.getPaint().descent() - numberCell.getPaint().ascent(),
				numeratorCell.getTextHeight() + denominatorCell.getTextHeight()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float numberWidth = numberCell.getTextWidth();
		float fractionWidth = Math.max(numeratorCell.getTextWidth(), denominatorCell.getTextWidth());
		float contentWidth = numberWidth + fractionWidth;
		float x;
		// Only the horizontal bits choose x; LEFT and any value other than RIGHT or
		// CENTER_HORIZONTAL start at the left padding.
		switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
		case Gravity.RIGHT:
			x = getWidth() - getPaddingRight() - contentWidth;
			break;
		case Gravity.CENTER_HORIZONTAL:
			x = (getWidth() - contentWidth) / 2;
			break;
		default:
			x = getPaddingLeft();
		}
		Paint p = numberCell.getPaint();
		float textHeight = p.descent() - p.ascent();
		float top;
		switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
		case Gravity.TOP:
			top = getPaddingTop();
			break;
		case Gravity.BOTTOM:
			top = getHeight() - getPaddingBottom() - textHeight;
			break;
		default:
			top = (getHeight() - textHeight) / 2;
		}
		// ascent is negative, so subtracting it puts the baseline one ascent below the top of the
		// text box.
		float baseline = top - p.ascent();
		numberCell.draw(canvas, x, baseline);
		// The numerator and denominator share the x just after the integer part; the numerator's
		// baseline is raised by its own text height so it sits above the denominator, which stays
		// on the integer baseline.
		numeratorCell.draw(canvas, x + numberWidth, baseline - numeratorCell.getTextHeight());
		denominatorCell.draw(canvas, x + numberWidth, baseline);
	}

	/**
	 * Draws text at (x, baseline y) with the paint's size and colour; a fraction goes after the
	 * integer part at half the size, numerator over denominator.
	 */
	public static void drawNumber(Canvas canvas, Paint paint, float x, float y, String text) {
		String[] parts = split(text);
		canvas.drawText(parts[0], x, y, paint);
		if (parts[1].length() > 0) {
			// The caller's paint is resized in place and restored at the end. The numerator's
			// baseline is half the full size above y.
			float size = paint.getTextSize();
			float left = x + paint.measureText(parts[0]);
			paint.setTextSize(size / 2);
			canvas.drawText(parts[1], left, y - size / 2, paint);
			canvas.drawText(parts[2], left, y, paint);
			paint.setTextSize(size);
		}
	}

	/**
	 * Measured with a fresh Paint: the integer part at textSize plus the wider fraction part at
	 * half size. Null text gives 0.
	 */
	public static float measureTextWidth(String text, float textSize) {
		if (text == null) {
			return 0;
		}
		String[] parts = split(text);
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		float width = paint.measureText(parts[0]);
		if (parts[1].length() > 0) {
			paint.setTextSize(textSize / 2);
			width += Math.max(paint.measureText(parts[1]), paint.measureText(parts[2]));
		}
		return width;
	}

	public static int measureWidth(String text, float textSize) {
		// Rounded up, so a width of 40.2 becomes 41 pixels and no fractional pixel is cut off.
		return (int) Math.ceil(measureTextWidth(text, textSize));
	}

	/** Height of a line of digits at textSize: the integer part sets it, fraction or not. */
	public static int measureHeight(String text, float textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		return (int) Math.ceil(paint.descent() - paint.ascent());
	}
}
