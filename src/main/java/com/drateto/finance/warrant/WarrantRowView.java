/*
 * Shows one WarrantInfo2 as a table row of text labels. setWarrant creates the labels, fills and
 * colours them from the warrant's getters, adds them to the row and wires clicks. Until then the
 * label fields are null, so setWarrant must run before any other method that touches labels. Only
 * the labels with ids 0 and 5 react to taps, and onClick hands the tapped view and this row to the
 * ViewRenderer given to setOnUIClickListener. The public sizing and colour methods restyle the
 * labels afterwards.
 */
package com.drateto.finance.warrant;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

public class WarrantRowView extends TableRow implements View.OnClickListener {
	/**
	 * Used to create the labels and to get the display metrics in setPaddingLeft.
	 */
	private Context context;
	private WarrantInfo2 warrant;
	
	/**
	 * Receives label taps. It is null until setOnUIClickListener is called, and while it is null
	 * onClick does nothing.
	 */
	private ViewRenderer clickListener;
	
	private TextView dealerLabel;
	private TextView typeLabel;
	private TextView priceNowLabel;
	private TextView upDownLabel;
	private TextView buyLabel;
	private TextView sellLabel;
	private TextView wholeLabel;
	private TextView productNameLabel;
	private TextView productPriceNowLabel;
	private TextView productUpDownLabel;
	private TextView priceForContractLabel;
	private TextView useLabel;
	private TextView inOutSideLabel;
	private TextView finalDayLabel;
	private TextView leftDayLabel;
	private TextView effectLabel;
	private TextView ivLabel;
	private TextView limitLabel;
	private TextView extraLabel1;
	private TextView extraLabel2;
	
	/**
	 * Dark green, used for negative values and for the second group of type strings.
	 */
	private static final int downColor = Color.rgb(0, 102, 0);
	/**
	 * Amber, used where a parsed value is zero or cannot be parsed, and for wholeLabel.
	 */
	private static final int highlightColor = Color.rgb(238, 201, 0);

	public WarrantRowView(Context context) {
		this(context, null);
	}

	public WarrantRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public void setWarrant(WarrantInfo2 warrant) {
		this.warrant = warrant;
		
		// One LayoutParams instance with 5-pixel margins on all sides is passed to every addView
		// call below.
		final TableRow.LayoutParams pm = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
		pm.rightMargin = 5;
		pm.leftMargin = 5;
		pm.bottomMargin = 5;
		pm.topMargin = 5;
		
		setOrientation(HORIZONTAL);
		setBackgroundColor(Color.BLACK);
		
		// The labels are created anew on each call, replacing whatever these fields held before.
		dealerLabel = new TextView(context);
		typeLabel = new TextView(context);
		priceNowLabel = new TextView(context);
		upDownLabel = new TextView(context);
		buyLabel = new TextView(context);
		sellLabel = new TextView(context);
		wholeLabel = new TextView(context);
		productNameLabel = new TextView(context);
		productPriceNowLabel = new TextView(context);
		productUpDownLabel = new TextView(context);
		priceForContractLabel = new TextView(context);
		useLabel = new TextView(context);
		inOutSideLabel = new TextView(context);
		finalDayLabel = new TextView(context);
		leftDayLabel = new TextView(context);
		effectLabel = new TextView(context);
		ivLabel = new TextView(context);
		limitLabel = new TextView(context);
		extraLabel1 = new TextView(context);
		extraLabel2 = new TextView(context);
		
		// Ids 0 and 5 let the ViewRenderer tell the two clickable labels apart; the other labels
		// keep the default id.
		dealerLabel.setId(0);
		productNameLabel.setId(5);
		
		// White is applied as the base colour first. The setters below override it per label, and
		// any label a setter leaves uncoloured stays white, such as typeLabel with an unmatched
		// string.
		setLabelTextColor(Color.WHITE);
		// The pairings on these lines decide which warrant value each label shows, whatever the
		// setter names say.
		setmDelar(this.warrant.getName());
		setmtype(this.warrant.getType());
		setmUpDown(this.warrant.getUnderlyingCode());
		setmPriceNow(this.warrant.getIssuer());
		setmBuy(this.warrant.getUnderlyingName());
		setmSell(this.warrant.getUnderlyingPrice());
		setmwhole(this.warrant.getStrikePrice());
		setmProductName(this.warrant.getPriceLevel());
		setmProductUpDown(this.warrant.getRemainingDays());
		setmPriceforContract(this.warrant.getBuyPrice());
		setmProductPriceNow(this.warrant.getLastTradingDay());
		setmUse(this.warrant.getSellPrice());
		setmInOutSide(this.warrant.getPremium());
		setmFinalDay(this.warrant.getDelta());
		setmLeftDay(this.warrant.getImpliedVolatility());
		setmEffect(this.warrant.getOpenInterest());
		setmIV(this.warrant.getStatus());
		setmLimit(this.warrant.getNote());
		
		// The order of addView calls sets the on-screen column order: typeLabel is second, and
		// effectLabel and ivLabel come before finalDayLabel and leftDayLabel.
		this.addView(dealerLabel, pm);
		this.addView(typeLabel, pm);
		this.addView(priceNowLabel, pm);
		this.addView(upDownLabel, pm);
		this.addView(buyLabel, pm);
		this.addView(sellLabel, pm);
		this.addView(wholeLabel, pm);
		this.addView(productNameLabel, pm);
		this.addView(productPriceNowLabel, pm);
		this.addView(productUpDownLabel, pm);
		this.addView(priceForContractLabel, pm);
		this.addView(useLabel, pm);
		this.addView(inOutSideLabel, pm);
		this.addView(effectLabel, pm);
		this.addView(ivLabel, pm);
		this.addView(finalDayLabel, pm);
		this.addView(leftDayLabel, pm);
		this.addView(limitLabel, pm);
		
		// The row itself is the listener, so taps are routed through onClick below.
		setupOnClickListener(this);
		
		invalidate();
	}
	
	public void setOnUIClickListener(ViewRenderer cl) {
		this.clickListener = cl;
	}
	
	/**
	 * Only dealerLabel and productNameLabel get the listener. Calling this before setWarrant
	 * throws NullPointerException, because those labels do not exist yet.
	 */
	public void setupOnClickListener(OnClickListener l) {
		dealerLabel.setOnClickListener(l);
		productNameLabel.setOnClickListener(l);
	}

	/**
	 * Underlined across its whole length, like productNameLabel, which is the other label that
	 * receives clicks.
	 */
	protected void setmDelar(String s) {
		SpannableString spanStr = new SpannableString(s);
		spanStr.setSpan(new UnderlineSpan(), 0, spanStr.length(), 0);
		dealerLabel.setText(spanStr);
		dealerLabel.setTextColor(Color.WHITE);
	}

	protected void setmtype(String s) {
		// Only exact matches count: the first three strings turn the label red and the next three
		// turn it downColor. Any other text keeps the white set by setLabelTextColor.
		if (s.equals("認購") || s.equals("上限") || s.equals("牛證")) {
			this.typeLabel.setTextColor(Color.RED);
		} else if (s.equals("認售") || s.equals("下限") || s.equals("熊證")) {
			this.typeLabel.setTextColor(downColor);
		}
		this.typeLabel.setText(s);
		this.typeLabel.setGravity(Gravity.CENTER);
	}

	protected void setmUpDown(String s) {
		
		// The colour comes from the warrant's underlying code parsed as a float, not from s. If
		// parsing fails, value stays 0 and the label gets highlightColor. For example "-1.5" gives
		// downColor and "ABC" gives highlightColor.
		float value = 0;
		try {
			value = Float.valueOf(warrant.getUnderlyingCode());
		} catch (Exception ex) {
			// ignore warrant.getUnderlyingCode() != float
		}
		
		if (value > 0)
			this.upDownLabel.setTextColor(Color.RED);
		else if (value < 0)
			upDownLabel.setTextColor(downColor);
		else
			this.upDownLabel.setTextColor(highlightColor);

		this.upDownLabel.setText(s);
		this.upDownLabel.setGravity(Gravity.RIGHT);

	}

	protected void setmPriceNow(String s) {
		// Uses the same sign test on the underlying code as setmUpDown, but zero or unparsable
		// text gives yellow instead of highlightColor.
		float value = 0;
		try {
			value = Float.valueOf(warrant.getUnderlyingCode());
		} catch (Exception ex) {
			// ignore warrant.getUnderlyingCode() != float
		}

		if (value > 0)
			this.priceNowLabel.setTextColor(Color.RED);
		else if (value < 0)
			this.priceNowLabel.setTextColor(downColor);
		else
			this.priceNowLabel.setTextColor(Color.YELLOW);

		this.priceNowLabel.setText(s);
		this.priceNowLabel.setGravity(Gravity.RIGHT);

	}

	protected void setmProductName(String s) {
		SpannableString spanStr = new SpannableString(s);
		spanStr.setSpan(new UnderlineSpan(), 0, spanStr.length(), 0);
		this.productNameLabel.setText(spanStr);
		this.productNameLabel.setGravity(Gravity.CENTER);
		this.productNameLabel.setTextColor(Color.WHITE);
	}

	protected void setmProductPriceNow(String s) {
		// The sign of the warrant's remaining days decides the colour. For example "0" or text
		// that is not a number gives yellow.
		float value = 0;
		try {
			value = Float.valueOf(warrant.getRemainingDays());
		} catch (Exception ex) {
			// ignore warrant.getRemainingDays() != float
		}
		
		if (value > 0)
			this.productPriceNowLabel.setTextColor(Color.RED);
		else if (value < 0)
			this.productPriceNowLabel.setTextColor(downColor);
		else
			this.productPriceNowLabel.setTextColor(Color.YELLOW);
		this.productPriceNowLabel.setText(s);
		this.productPriceNowLabel.setGravity(Gravity.RIGHT);
	}

	protected void setmBuy(String s) {
		// Follows the same colouring rule as setmUpDown, reading the underlying code rather than
		// s.
		float value = 0;
		try {
			value = Float.valueOf(warrant.getUnderlyingCode());
		} catch (Exception ex) {
			// ignore warrant.getUnderlyingCode() != float
		}
		
		if (value > 0)
			this.buyLabel.setTextColor(Color.RED);
		else if (value < 0)
			this.buyLabel.setTextColor(downColor);
		else
			this.buyLabel.setTextColor(highlightColor);
		this.buyLabel.setText(s);
		this.buyLabel.setGravity(Gravity.RIGHT);
	}

	protected void setmSell(String s) {
		float value = 0;
		try {
			value = Float.valueOf(warrant.getUnderlyingCode());
		} catch (Exception ex) {
			// ignore warrant.getUnderlyingCode() != float
		}
		
		if (value > 0)
			this.sellLabel.setTextColor(Color.RED);
		else if (value < 0)
			this.sellLabel.setTextColor(downColor);
		else
			this.sellLabel.setTextColor(highlightColor);
		this.sellLabel.setText(s);
		// Centred horizontally only, unlike the right-aligned numeric labels.
		this.sellLabel.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	protected void setmwhole(String s) {
		this.wholeLabel.setTextColor(highlightColor);
		this.wholeLabel.setText(s);
		this.wholeLabel.setGravity(Gravity.LEFT);
	}

	protected void setmProductUpDown(String s) {
		// Like setmProductPriceNow, except that zero or unparsable remaining days give
		// highlightColor instead of yellow.
		float value = 0;
		try {
			value = Float.valueOf(warrant.getRemainingDays());
		} catch (Exception ex) {
			// ignore warrant.getRemainingDays() != float
		}
		
		if (value > 0) {
			this.productUpDownLabel.setTextColor(Color.RED);
		} else if (value < 0) {
			this.productUpDownLabel.setTextColor(downColor);
		} else {
			this.productUpDownLabel.setTextColor(highlightColor);
		}
		this.productUpDownLabel.setText(s);
		this.productUpDownLabel.setGravity(Gravity.RIGHT);
	}

	protected void setmPriceforContract(String s) {
		this.priceForContractLabel.setText(s);
		this.priceForContractLabel.setTextColor(Color.WHITE);
		this.priceForContractLabel.setGravity(Gravity.RIGHT);
	}

	protected void setmInOutSide(String s) {
		// The characters are checked in order, so text containing both takes the first colour.
		if(s.contains("內")) {
			this.inOutSideLabel.setTextColor(Color.rgb(255, 100, 255));
		} else if(s.contains("外")) {
			this.inOutSideLabel.setTextColor(Color.rgb(100, 100, 255));
		} else {
			this.inOutSideLabel.setTextColor(Color.WHITE);
		}
		
		this.inOutSideLabel.setText(s);
		this.inOutSideLabel.setGravity(Gravity.RIGHT);
	}

	protected void setmUse(String s) {
		this.useLabel.setText(s);
		this.useLabel.setTextColor(Color.WHITE);
		this.useLabel.setGravity(Gravity.RIGHT);
	}

	protected void setmFinalDay(String s) {
		this.finalDayLabel.setText(s);
		this.finalDayLabel.setTextColor(Color.WHITE);
		this.finalDayLabel.setGravity(Gravity.RIGHT);
	}

	protected void setmLeftDay(String s) {
		this.leftDayLabel.setText(s);
		this.leftDayLabel.setTextColor(Color.WHITE);
		this.leftDayLabel.setGravity(Gravity.RIGHT);
	}

	protected void setmEffect(String s) {
		this.effectLabel.setText(s);
		this.effectLabel.setTextColor(Color.WHITE);
		this.effectLabel.setGravity(Gravity.RIGHT);
	}

	protected void setmLimit(String s) {
		this.limitLabel.setText(s);
		this.limitLabel.setTextColor(Color.YELLOW);
		this.limitLabel.setGravity(Gravity.RIGHT);
	}

	protected void setmIV(String s) {
		this.ivLabel.setText(s);
		this.ivLabel.setTextColor(Color.WHITE);
		this.ivLabel.setGravity(Gravity.RIGHT);
	}
	
	/**
	 * Applies the text size and then the left padding; both need the labels that setWarrant
	 * creates.
	 */
	public void setSizeAndPadding(int textSize, int paddingLeft) {
		setTextSizeAndPaddingSize(textSize);
		setPaddingLeft(paddingLeft);
	}
	
	/**
	 * Sets only the text size, in raw pixels (COMPLEX_UNIT_PX), so the caller must pass a size
	 * that is already scaled.
	 */
	public void setTextSizeAndPaddingSize(int textSize) {
		dealerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		typeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		priceNowLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		upDownLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		buyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		sellLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		wholeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		productNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		productPriceNowLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		productUpDownLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		priceForContractLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		useLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		inOutSideLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		finalDayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		leftDayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		effectLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		ivLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		limitLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}
	
	public void setPaddingLeft(int leftPadding) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// leftPadding is taken as dp, converted to pixels and truncated by the int cast. For
		// example, 3 dp at density 1.5 gives 4.5 px, applied as 4. Top, right and bottom padding
		// are reset to 0.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftPadding, metrics);
		dealerLabel.setPadding((int) px, 0, 0, 0);
		priceNowLabel.setPadding((int) px, 0, 0, 0);
		upDownLabel.setPadding((int) px, 0, 0, 0);
		buyLabel.setPadding((int) px, 0, 0, 0);
		sellLabel.setPadding((int) px, 0, 0, 0);
		wholeLabel.setPadding((int) px, 0, 0, 0);
		productNameLabel.setPadding((int) px, 0, 0, 0);
		productPriceNowLabel.setPadding((int) px, 0, 0, 0);
		productUpDownLabel.setPadding((int) px, 0, 0, 0);
		priceForContractLabel.setPadding((int) px, 0, 0, 0);
		useLabel.setPadding((int) px, 0, 0, 0);
		inOutSideLabel.setPadding((int) px, 0, 0, 0);
		finalDayLabel.setPadding((int) px, 0, 0, 0);
		leftDayLabel.setPadding((int) px, 0, 0, 0);
		effectLabel.setPadding((int) px, 0, 0, 0);
		ivLabel.setPadding((int) px, 0, 0, 0);
		limitLabel.setPadding((int) px, 0, 0, 0);
	}
	
	/**
	 * These label backgrounds sit over the row's black background set in setWarrant.
	 */
	public void setLabelBackgroundColor(int color) {
		dealerLabel.setBackgroundColor(color);
		priceNowLabel.setBackgroundColor(color);
		upDownLabel.setBackgroundColor(color);
		buyLabel.setBackgroundColor(color);
		sellLabel.setBackgroundColor(color);
		wholeLabel.setBackgroundColor(color);
		productNameLabel.setBackgroundColor(color);
		productPriceNowLabel.setBackgroundColor(color);
		productUpDownLabel.setBackgroundColor(color);
		priceForContractLabel.setBackgroundColor(color);
		useLabel.setBackgroundColor(color);
		inOutSideLabel.setBackgroundColor(color);
		finalDayLabel.setBackgroundColor(color);
		leftDayLabel.setBackgroundColor(color);
		effectLabel.setBackgroundColor(color);
		ivLabel.setBackgroundColor(color);
		limitLabel.setBackgroundColor(color);
	}
	
	/**
	 * Used only by setWarrant, as the base colour before the per-label setters run.
	 */
	private void setLabelTextColor(int color) {
		dealerLabel.setTextColor(color);
		typeLabel.setTextColor(color);
		priceNowLabel.setTextColor(color);
		upDownLabel.setTextColor(color);
		buyLabel.setTextColor(color);
		sellLabel.setTextColor(color);
		wholeLabel.setTextColor(color);
		productNameLabel.setTextColor(color);
		productPriceNowLabel.setTextColor(color);
		productUpDownLabel.setTextColor(color);
		priceForContractLabel.setTextColor(color);
		useLabel.setTextColor(color);
		inOutSideLabel.setTextColor(color);
		finalDayLabel.setTextColor(color);
		leftDayLabel.setTextColor(color);
		effectLabel.setTextColor(color);
		ivLabel.setTextColor(color);
		limitLabel.setTextColor(color);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.render(v, this, null);
		}
	}

	/**
	 * Returns the warrant last given to setWarrant, or null before the first call.
	 */
	public WarrantInfo2 getWarrant() {
		return warrant;
	}
}
