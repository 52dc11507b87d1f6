/*
 * Screen of an ex-rights and ex-dividend calculator with two tabs: one computes a reference price
 * from the last close and the dividends, the other computes the cost, shares, proceeds and profit
 * of a trade. refresh inflates the tab host once, finds the inputs and buttons, and attaches
 * ReferenceCalcClickListener and PlCalcClickListener. Those listeners read the fields and call
 * back into the helpers here for validation, rounding, formatting and messages.
 * recreateConnections lays out the header, tabs and bottom menu, so it needs the tab host built
 * first.
 */
package com.drateto.finance.calculator;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.cupcake.widget.TabHost;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.Colors;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalculatorPage extends BaseScreenView {
	private MiddleController activity;
	private PageView pageHost;
	private MobileInfo mobileInfo;
	private SystemMessage systemMessage;
	private LinearLayout container;
	/**
	 * Match-parent width, wrap-content height and weight 1 let the tab host take the space between
	 * header and bottom menu.
	 */
	private LinearLayout.LayoutParams tabLayoutParams;

	private boolean initialized = false;
	private int mode;
	/**
	 * Package-visible fields are read by the click and tab listeners; they stay null until the
	 * first refresh.
	 */
	TabHost tabHost;
	private ListView listView;
	EditText lastClosingPriceEdit;
	EditText stockDividendsEdit;
	EditText cashDividendsEdit;
	TextView referencePriceText;
	EditText buyAveragePriceEdit;
	EditText buyAmountEdit;
	EditText sellAveragePriceEdit;

	EditText plStockDividendsEdit;
	EditText plCashDividendsEdit;

	CalcResultAdapter resultAdapter;
	private Button referenceCalcButton;
	private Button plCalcButton;

	int currentTab;

	public CalculatorPage(MiddleController activity, PageView pageHost) {
		super(activity);
		this.activity = activity;
		this.mobileInfo = MobileInfo.getInstance();
		this.systemMessage = SystemMessage.getInstance();

		this.tabLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		this.tabLayoutParams.weight = 1.0F;

		this.pageHost = pageHost;
	}

	/**
	 * Appends header, tab host and bottom menu in that order, and relies on tabHost having been
	 * created by refresh.
	 */
	public void recreateConnections() {
		this.container = getMainLayout();
		this.container.addView(this.createHeader("除權息計算機", 1));
		this.container.addView(this.tabHost, this.tabLayoutParams);
		this.container.addView(this
				.getBottomMenuView((StockInfo[]) null, (StockInfo) null));
	}

	@Override
	public void refresh() {
		// Builds the screen only on the first call; later calls leave the existing tab host and
		// any entered values untouched.
		if (this.tabHost == null) {
			this.tabHost = (TabHost) LayoutInflater
					.from(this.activity.getActivity()).inflate(
							LayoutIds.androidcht_ui_calculating, null);
			this.tabHost.setup();

			TabChangeListener listener = new TabChangeListener(this);
			this.tabHost.setOnTabChangedListener(listener);

			this.listView = (ListView) this.tabHost
					.findViewById(ViewIds.androidcht_ui_calculating_tabcontent2_listview);
			this.resultAdapter = new CalcResultAdapter(this.activity
					.getActivity().getApplicationContext(), null);

			this.listView.setAdapter(this.resultAdapter);
			// Runs once while the adapter holds no values, so the height comes from the six empty
			// rows.
			setListViewHeightToContent(this.listView);

			this.tabHost.addTab(this.tabHost.newTabSpec("參考價計算")
					.setIndicator(this.createTabTitle("參考價計算"))
					.setContent(
							ViewIds.androidcht_ui_calculating_tabcontent1));

			this.tabHost.addTab(this.tabHost.newTabSpec("損益計算")
					.setIndicator(this.createTabTitle("損益計算"))
					.setContent(
							ViewIds.androidcht_ui_calculating_tabcontent2));

			this.tabHost.setCurrentTab(0);

			this.lastClosingPriceEdit = (EditText) this.tabHost
					.findViewById(ViewIds.androidcht_ui_calculating_tabcontent1_last_closing_price);
			this.stockDividendsEdit = (EditText) this.tabHost
					.findViewById(ViewIds.androidcht_ui_calculating_tabcontent1_stock_dividends);
			this.cashDividendsEdit = (EditText) this.tabHost
					.findViewById(ViewIds.androidcht_ui_calculating_tabcontent1_cash_dividends);
			this.referencePriceText = (TextView) this.tabHost
					.findViewById(ViewIds.androidcht_ui_calculating_tabcontent1_reference_price);
			this.referenceCalcButton = (Button) this.tabHost
					.findViewById(ViewIds.androidcht_ui_calculating_tabcontent1_calculating);

			this.buyAveragePriceEdit = (EditText) this.tabHost
					.findViewById(ViewIds.androidcht_ui_calculating_tabcontent2_buy_average_price);
			this.buyAmountEdit = (EditText) this.tabHost
					.findViewById(ViewIds.androidcht_ui_calculating_tabcontent2_buy_stock_amount);
			this.sellAveragePriceEdit = (EditText) this.tabHost
					.findViewById(ViewIds.androidcht_ui_calculating_tabcontent2_sell_average_price);
			this.plStockDividendsEdit = (EditText) this.tabHost
					.findViewById(ViewIds.androidcht_ui_calculating_tabcontent2_stock_dividends);
			this.plCashDividendsEdit = (EditText) this.tabHost
					.findViewById(ViewIds.androidcht_ui_calculating_tabcontent2_cash_dividends);
			this.plCalcButton = (Button) this.tabHost
					.findViewById(ViewIds.androidcht_ui_calculating_tabcontent2_calculating);

			// Layout and listeners come last because both need the tab host and the views found
			// above.
			this.recreateConnections();
			this.onRefresh();
		}
	}

	@Override
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public boolean handleTouch(int event, View view, MotionEvent motionEvent,
			String[] parameters) {
		boolean handled = false;
		// Either of these two event codes completes the page through the activity and reports the
		// touch as handled; any other event is left unhandled.
		if ((event == 400009 || event == 400002)) {
			this.activity.onComplete(9, this.pageHost);
			handled = true;
		}

		return handled;
	}

	@Override
	public boolean canHandle(int pageId) {
		return false;
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}

	@Override
	public PageView getListener() {
		return this;
	}

	private TextView createTabTitle(String title) {
		TextView tabTitle = new TextView(this.activity.getActivity());
		tabTitle.setTextColor(-1);
		tabTitle.setTextSize(0, (float) this.getDimen(4));
		tabTitle.setHeight(this.getDimen(3));
		tabTitle.setText(title);
		tabTitle.setGravity(17);
		tabTitle
				.setBackgroundResource(DrawableIds.cht_tab_indicator_background);
		tabTitle.setTextColor(this.activity.getActivity().getResources()
				.getColorStateList(
						Colors.cht_tab_intent_indicator_text));
		return tabTitle;
	}

	private void onRefresh() {
		this.referenceCalcButton
				.setOnClickListener(new ReferenceCalcClickListener(this));
		this.plCalcButton.setOnClickListener(new PlCalcClickListener(this));
	}

	void showMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.activity.getActivity());

		// The dialog closes through its single button, which cancels it, or by a touch outside.
		builder.setMessage(message).setTitle("提示訊息").setCancelable(false)
				.setPositiveButton("確定", new CancelDialogListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}

	// price step that applies to the given price range
	double getPriceTick(double price) {
		double priceTick;
		// Bands are half-open, so a boundary price takes the larger step: 9.99 gives 0.01, while
		// 10.0 and 45.3 both give 0.05. Prices of 1000 and above fall to the else branch and get
		// 5.0.
		if (price >= 0.0D && price < 10.0D) {
			priceTick = 0.01D;
		} else if (price >= 10.0D && price < 50.0D) {
			priceTick = 0.05D;
		} else if (price >= 50.0D && price < 100.0D) {
			priceTick = 0.1D;
		} else if (price >= 100.0D && price < 500.0D) {
			priceTick = 0.5D;
		} else if (price >= 500.0D && price < 1000.0D) {
			priceTick = 1.0D;
		} else {
			priceTick = 5.0D;
		}

		return priceTick;
	}

	/**
	 * Sets the list height to the sum of every row's measured height, plus one divider between
	 * each pair of rows. Rows are measured at most as wide as the list and with unspecified
	 * height. Nothing happens when the list has no adapter.
	 */
	public static void setListViewHeightToContent(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
					Integer.MIN_VALUE);

			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, (View) null, listView);
				listItem.measure(desiredWidth, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ listView.getDividerHeight()
					* (listAdapter.getCount() - 1);
			listView.setLayoutParams(params);
			listView.requestLayout();
		}

	}

	/**
	 * Rounds half up to a whole number through the double's decimal string, so 10014.25 becomes
	 * 10014 and 11946.9 becomes 11947. longValueExact throws ArithmeticException when the result
	 * does not fit in a long, and an infinite or NaN value fails when its string is parsed;
	 * callers catch both.
	 */
	long roundToLong(double value) {
		String valueStr = String.valueOf(value);
		BigDecimal bd1 = new BigDecimal(valueStr);
		BigDecimal bd2 = bd1.setScale(0, 4);
		return bd2.longValueExact();
	}

	/**
	 * Uses the same half-up rounding to the given scale; going through String.valueOf lets the
	 * decimal text decide, so 2.675 gives 2.68 at scale 2.
	 */
	double roundToScale(double value, int scale) {
		String valueStr = String.valueOf(value);
		BigDecimal bd1 = new BigDecimal(valueStr);
		BigDecimal bd2 = bd1.setScale(scale, 4);
		return bd2.doubleValue();
	}

	/**
	 * Accepts a non-empty string of digits with an optional fraction of at least one digit, such
	 * as "12" or "0.5". Signs, exponents, a trailing "12." and a multi-digit integer part starting
	 * with 0 before a fraction, such as "05.3", are rejected.
	 */
	public boolean isValidNumber(String doubleStr) {
		boolean isValid = false;
		if (doubleStr != null && !doubleStr.equals("")) {
			Pattern pattern = Pattern.compile("^\\d*(\\.\\d{1,})?$");
			Matcher matcher = pattern.matcher(doubleStr);
			// reject a leading zero in a multi-digit integer part
			if (doubleStr.indexOf(".") > 0) {
				String integerStr = doubleStr.substring(0,
						doubleStr.indexOf("."));
				if (integerStr.length() > 1
						&& integerStr.substring(0, 1).equals("0")) {
					return isValid;
				}
			}

			isValid = matcher.matches();
		}

		return isValid;
	}

	/**
	 * Turns a string starting with "." into one starting with "0.", so ".5" becomes "0.5"; null,
	 * empty and other strings pass through unchanged.
	 */
	String padLeadingZero(String doubleStr) {
		if (doubleStr != null && !doubleStr.equals("")
				&& doubleStr.indexOf(".") == 0) {
			doubleStr = "0" + doubleStr;
		}

		return doubleStr;
	}

	/**
	 * A null or blank pattern falls back to "#.##", which keeps at most two decimals and drops
	 * trailing zeros: 43.65 stays "43.65" and 2433.0 becomes "2433".
	 */
	public static String formatNumber(double value, String DENOM_FORMAT) {
		if (DENOM_FORMAT == null || DENOM_FORMAT.trim().equals("")) {
			DENOM_FORMAT = "#.##";
		}

		DecimalFormat df = new DecimalFormat(DENOM_FORMAT);
		return df.format(value);
	}
}
