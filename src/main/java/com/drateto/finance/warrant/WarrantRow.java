/*
 * A table row that shows one WarrantInfo as ten text cells and forwards taps on two of them.
 * setWarrant must run first: it creates the cells, fills and colors them from the warrant, and
 * adds them to the row. The sizing, padding and color methods act on those cells and fail if
 * called before it. Taps on the name cell (id 0) and the product cell (id 5) reach onClick, which
 * passes them with this row to the ViewRenderer set through setOnUIClickListener.
 */
package com.drateto.finance.warrant;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.drateto.resources.StringResources;

public class WarrantRow extends TableRow implements View.OnClickListener
{
	private Context		context;

	private TextView			nameView;
	private TextView			typeView;
	private TextView			priceNowView;
	private TextView			productNameView;
	private TextView			productPriceView;
	private TextView			exercisePriceView;
	private TextView			exerciseRatioView;
	private TextView			priceLevelView;
	private TextView			lastTradingDayView;
	private TextView			remainingDaysView;
	private WarrantInfo	warrant;
	private ViewRenderer	uiClickListener;

	/**
	 * colorBuy is the row background behind all cells; colorSell is the green used for the sell
	 * type and for values below their reference.
	 */
	private static final int	colorBuy			= Color.rgb(166, 202, 240);
	private static final int	colorSell			= Color.rgb(0, 102, 0);

	public WarrantRow(Context context)
	{
		this(context, null);
	}

	public WarrantRow(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.context = context;
	}

	public void setWarrant(WarrantInfo warrant)
	{
		this.warrant = warrant;

		// Once cells get their own color from setLabelBackgroundColor, these 1-pixel right and
		// bottom margins leave gaps where the row's background shows as grid lines.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = 1;
		layoutParams.bottomMargin = 1;

		setOrientation(TableRow.HORIZONTAL);

		nameView = new TextView(context);
		typeView = new TextView(context);
		priceNowView = new TextView(context);
		productNameView = new TextView(context);
		productPriceView = new TextView(context);
		exercisePriceView = new TextView(context);
		exerciseRatioView = new TextView(context);
		priceLevelView = new TextView(context);
		lastTradingDayView = new TextView(context);
		remainingDaysView = new TextView(context);

		// Ids let the click handler tell the name cell from the product cell
		nameView.setId(0);
		productNameView.setId(5);

		// Black is set first as the default, and the setters below override it only for values
		// that meet their coloring rules, so this call must stay before them.
		setLabelTextColor(Color.BLACK);

		// These ten lines decide which WarrantInfo getter fills which cell, and the addView order
		// below fixes the column order.
		setWarrantName(this.warrant.getProductName());
		setType(this.warrant.getVolume());
		setPriceForNow(this.warrant.getChange());
		setProductName(this.warrant.getSell());
		setProductPrice(this.warrant.getTotal());
		setExcercisePrice(this.warrant.getTarget());
		setExerciseRatio(this.warrant.getTargetPrice());
		setPriceLevel(this.warrant.getTargetChange());
		setLastTradingDay(this.warrant.getContractPrice());
		setRemainingDays(this.warrant.getExerciseRatio());

		addView(nameView, layoutParams);
		addView(typeView, layoutParams);
		addView(priceNowView, layoutParams);
		addView(productNameView, layoutParams);
		addView(productPriceView, layoutParams);
		addView(exercisePriceView, layoutParams);
		addView(exerciseRatioView, layoutParams);
		addView(priceLevelView, layoutParams);
		addView(lastTradingDayView, layoutParams);
		addView(remainingDaysView, layoutParams);

		setBackgroundColor(colorBuy);

		// The row itself is the click listener for its two linked cells.
		setupOnClickListener(this);

		invalidate();
	}

	public void setOnUIClickListener(ViewRenderer listener)
	{
		uiClickListener = listener;
	}

	public void setupOnClickListener(OnClickListener listener)
	{
		// Only these two cells react to taps, and the other eight never reach onClick.
		nameView.setOnClickListener(listener);
		productNameView.setOnClickListener(listener);
	}

	protected void setWarrantName(String name)
	{
		SpannableString underlineString = new SpannableString(name);
		underlineString.setSpan(new UnderlineSpan(), 0, underlineString.length(), 0);
		nameView.setText(underlineString);
		nameView.setTextColor(Color.BLUE);
	}

	protected void setType(String type)
	{
		// Compared against the localized buy and sell strings; any other value keeps the default
		// black text.
		if (type.equals(context.getString(StringResources.warrant_buys)))
		{
			typeView.setTextColor(Color.RED);
		}
		else if (type.equals(context.getString(StringResources.warrant_sales)))
		{
			typeView.setTextColor(colorSell);
		}

		typeView.setText(type);
		typeView.setGravity(Gravity.CENTER);
	}

	protected void setPriceForNow(String price)
	{
		// Both values fall back to 0 when they do not parse. For example, price "12.5" against an
		// in-out value of "12.0" turns the cell red, "11" turns it green, and equal values leave
		// it black.
		float old = 0;
		try
		{
			old = Float.valueOf(warrant.getInOut());
		}
		catch (NumberFormatException ex) {}
		float current = 0;
		try
		{
			current = Float.valueOf(price);
		}
		catch (NumberFormatException ex) {}
		if (current > old) priceNowView.setTextColor(Color.RED);
		else if (old > current) priceNowView.setTextColor(colorSell);
		priceNowView.setText(price);
		priceNowView.setGravity(Gravity.RIGHT);
	}

	protected void setProductName(String name)
	{
		SpannableString underlineString = new SpannableString(name);
		underlineString.setSpan(new UnderlineSpan(), 0, underlineString.length(), 0);
		productNameView.setText(underlineString);
		productNameView.setGravity(Gravity.CENTER);
		productNameView.setTextColor(Color.BLUE);
	}

	protected void setProductPrice(String price)
	{
		float old = 0;
		try
		{
			// Same rule as setPriceForNow, but the reference value is the warrant's valid
			// leverage.
			old = Float.valueOf(warrant.getValidLeverage());
		}
		catch (NumberFormatException ex) {}
		float current = 0;
		try
		{
			current = Float.valueOf(price);
		}
		catch (NumberFormatException ex) {}
		if (current > old) productPriceView.setTextColor(Color.RED);
		else if (old > current) productPriceView.setTextColor(colorSell);
		productPriceView.setText(price);
		productPriceView.setGravity(Gravity.RIGHT);
	}

	protected void setExcercisePrice(String price)
	{
		exercisePriceView.setText(price);
		exercisePriceView.setGravity(Gravity.RIGHT);
	}

	protected void setExerciseRatio(String ratio)
	{
		exerciseRatioView.setText(ratio);
		exerciseRatioView.setGravity(Gravity.RIGHT);
	}

	protected void setPriceLevel(String level)
	{
		// The 內 check runs first, so a level holding both characters gets the magenta color.
		if (-1 != level.lastIndexOf("內"))
		{
			priceLevelView.setTextColor(Color.rgb(255, 100, 255));
		}
		else if (-1 != level.lastIndexOf("外"))
		{
			priceLevelView.setTextColor(Color.rgb(100, 100, 255));
		}
		else
		{
			priceLevelView.setTextColor(Color.BLACK);
		}
		priceLevelView.setText(level);
		priceLevelView.setGravity(Gravity.RIGHT);
	}

	protected void setLastTradingDay(String day)
	{
		lastTradingDayView.setText(day);
		lastTradingDayView.setGravity(Gravity.CENTER);
	}

	protected void setRemainingDays(String days)
	{
		remainingDaysView.setText(days);
		remainingDaysView.setGravity(Gravity.CENTER);
	}

	public void setTextSizeAndPadding(int textSizePx, int paddingDp)
	{
		setTextSizeAndPaddingSize(textSizePx);
		setPaddingLeft(paddingDp);
	}

	public void setTextSizeAndPaddingSize(int sizePx)
	{
		// All ten cells share one pixel size, so callers scale it before calling.
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
		typeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
		priceNowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
		productNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
		productPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
		exercisePriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
		exerciseRatioView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
		priceLevelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
		lastTradingDayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
		remainingDaysView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
	}

	public void setPaddingLeft(int paddingDp)
	{
		// Converts with the screen density, so 4 dp at density 2.0 gives 8 px, and the cast to int
		// drops any fraction. The name cell, as first column, gets no left padding.
		float sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, context
				.getResources().getDisplayMetrics());

		typeView.setPadding((int) sizePx, 0, 0, 0);
		priceNowView.setPadding((int) sizePx, 0, 0, 0);
		productNameView.setPadding((int) sizePx, 0, 0, 0);
		productPriceView.setPadding((int) sizePx, 0, 0, 0);
		exercisePriceView.setPadding((int) sizePx, 0, 0, 0);
		exerciseRatioView.setPadding((int) sizePx, 0, 0, 0);
		priceLevelView.setPadding((int) sizePx, 0, 0, 0);
		lastTradingDayView.setPadding((int) sizePx, 0, 0, 0);
		remainingDaysView.setPadding((int) sizePx, 0, 0, 0);
	}

	public void setLabelBackgroundColor(int color)
	{
		// Cell backgrounds cover the row's colorBuy everywhere except in the margin gaps.
		nameView.setBackgroundColor(color);
		typeView.setBackgroundColor(color);
		priceNowView.setBackgroundColor(color);
		productNameView.setBackgroundColor(color);
		productPriceView.setBackgroundColor(color);
		exercisePriceView.setBackgroundColor(color);
		exerciseRatioView.setBackgroundColor(color);
		priceLevelView.setBackgroundColor(color);
		lastTradingDayView.setBackgroundColor(color);
		remainingDaysView.setBackgroundColor(color);
	}

	private void setLabelTextColor(int color)
	{
		nameView.setTextColor(color);
		typeView.setTextColor(color);
		priceNowView.setTextColor(color);
		productNameView.setTextColor(color);
		productPriceView.setTextColor(color);
		exercisePriceView.setTextColor(color);
		exerciseRatioView.setTextColor(color);
		priceLevelView.setTextColor(color);
		lastTradingDayView.setTextColor(color);
		remainingDaysView.setTextColor(color);
	}

	@Override
	public void onClick(View v)
	{
		// Does nothing until setOnUIClickListener has supplied a renderer. The tapped cell is
		// passed on, so the renderer can tell which column was hit by its id.
		if (uiClickListener != null)
		{
			uiClickListener.render(v, this, null);
		}
	}

	public WarrantInfo getWarrant()
	{
		return warrant;
	}
}
