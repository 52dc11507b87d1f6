/*
 * Shows a table of warrants, with buttons for all, buy or sales rows and for reloading. initView
 * inflates the layout, styles the header and adds one striped row per warrant. Each filter button
 * starts a new load task, which reads this view's package-private fields to build rows and calls
 * showLoading, clearRows and hideLoading on it. Reload goes to the WarrantListPage.
 */
package com.drateto.finance.warrant;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.WarrantListPage;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;

public class WarrantTableView2 extends RelativeLayout implements View.OnClickListener{
	
	/**
	 * textSize is in pixels and is used for titles, query time and rows. padding is in dip for the
	 * titles and is passed unconverted to rows.
	 */
	int textSize;
	int padding;
	/**
	 * Row labels alternate between these two colours: the first colour for even positions, the
	 * second for odd ones.
	 */
	int labelColorEven = Color.rgb(252, 252, 252);
	int labelColorOdd  = Color.rgb(232, 245, 252);
	
	/**
	 * The list given to initView. Every task filters this same list, so switching between all, buy
	 * and sales never changes it.
	 */
	private WarrantList warrants;
	private ViewGroup inflatedView;
	
	private MiddleController host;
	private WarrantListPage orderManager;
	private TextView queryTimeLabel;
	private Button showAllButton;
	private Button showBuysButton;
	private Button showSalesButton;
	private Button reloadButton;
	
	/**
	 * Package-private so the load tasks can build rows with this context and listener.
	 */
	Context context;
	ViewRenderer clickListener;
	
	/**
	 * Child 0 is treated as the header row, and data rows start at index 1.
	 */
	TableLayout warrantTable;
	
	public WarrantTableView2(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Must run once before any other method. The layout is inflated before any findViewById, and
	 * textSize is resolved before the titles and rows use it. addRows here appends without
	 * clearing.
	 */
	public void initView(WarrantList warrants, MiddleController controller, ViewRenderer renderer, WarrantListPage listener) {
		
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflatedView = (ViewGroup) inflater.inflate(LayoutIds.warrant_table, this, true);
		warrantTable = (TableLayout) inflatedView.findViewById(ViewIds.warrant_table);
		
		textSize = BaseScreenView.resolveDimen(controller.getActivity(), 4);
		padding = 5;
		
		this.warrants = warrants;
		host = controller;
		orderManager = listener;
		clickListener = renderer;
		
		queryTimeLabel = (TextView) inflatedView.findViewById(ViewIds.query_time_label);
		showAllButton = (Button) inflatedView.findViewById(ViewIds.show_all_button);
		showBuysButton = (Button) inflatedView.findViewById(ViewIds.show_buys_button);
		showSalesButton = (Button) inflatedView.findViewById(ViewIds.show_sales_button);
		reloadButton = (Button) inflatedView.findViewById(ViewIds.reload_button);
		
		// Button text uses a separately resolved dimension, not textSize.
		showAllButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseScreenView.resolveDimen(host.getActivity(), 0));
		showBuysButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseScreenView.resolveDimen(host.getActivity(), 0));
		showSalesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseScreenView.resolveDimen(host.getActivity(), 0));
		reloadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseScreenView.resolveDimen(host.getActivity(), 0));
		
		
		showAllButton.setOnClickListener(this);
		showBuysButton.setOnClickListener(this);
		showSalesButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		
		applyTitleStyle(textSize, padding);
		addRows(warrants);
		setupQueryTime(getQueryTime());
	}
	
	private void applyTitleStyle(int textSize, int padding) {
		TextView warrantNameTitle = (TextView) inflatedView.findViewById(ViewIds.warrant_title_warrant_name);
		TextView typeTitle = (TextView) inflatedView.findViewById(ViewIds.warrant_title_warrant_type);
		TextView warrantPriceNowTitle = (TextView) inflatedView.findViewById(ViewIds.warrant_title_warrant_price_for_now);
		TextView underlyingProductNameTitle = (TextView) inflatedView.findViewById(ViewIds.warrant_title_warrant_product_name);
		TextView underlyingProductPriceTitle = (TextView) inflatedView.findViewById(ViewIds.warrant_title_warrant_product_price);
		TextView excercisePriceTitle = (TextView) inflatedView.findViewById(ViewIds.warrant_title_warrant_excercise_price);
		TextView exerciseRatioTitle = (TextView) inflatedView.findViewById(ViewIds.warrant_title_warrant_exercise_ratio);
		TextView priceLevelTitle = (TextView) inflatedView.findViewById(ViewIds.warrant_title_warrant_price_level);
		TextView lastTradingDayTitle = (TextView) inflatedView.findViewById(ViewIds.warrant_title_warrant_last_trading_day);
		TextView remainingDaysTitle = (TextView) inflatedView.findViewById(ViewIds.warrant_title_warrant_remaining_days);
		
		warrantNameTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		typeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		warrantPriceNowTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		underlyingProductNameTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		underlyingProductPriceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		excercisePriceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		exerciseRatioTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		priceLevelTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		lastTradingDayTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		remainingDaysTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		// Converts padding from dip to pixels; for example, 5 at density 2.0 gives 10 px,
		// truncated by the int cast. The name column gets no left padding.
		float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, context.getResources().getDisplayMetrics());
		typeTitle.setPadding((int) spacing, 0, 0, 0);
		warrantPriceNowTitle.setPadding((int) spacing, 0, 0, 0);
		underlyingProductNameTitle.setPadding((int) spacing, 0, 0, 0);
		underlyingProductPriceTitle.setPadding((int) spacing, 0, 0, 0);
		excercisePriceTitle.setPadding((int) spacing, 0, 0, 0);
		exerciseRatioTitle.setPadding((int) spacing, 0, 0, 0);
		priceLevelTitle.setPadding((int) spacing, 0, 0, 0);
		lastTradingDayTitle.setPadding((int) spacing, 0, 0, 0);
		remainingDaysTitle.setPadding((int) spacing, 0, 0, 0);
	}
	
	private void setupQueryTime(String formatedText) {
		this.queryTimeLabel.setText(formatedText);
		this.queryTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}
	
	public boolean hasRows () {
		// Example: a header plus 3 rows gives 4 children, and 4 - 1 > 0 is true; a header alone
		// gives false.
		return warrantTable.getChildCount() - 1 > 0;
	}
	
	public void clearRows () {
		// Removes every child after index 0, keeping the header.
		warrantTable.removeViews(1, warrantTable.getChildCount() - 1);
	}
	
	/**
	 * Runs on the calling thread and appends without clearing. It stripes rows by index i, as
	 * AllWarrantsLoadTask does.
	 */
	public void addRows(WarrantList warrants) {
		if(warrants.size() > 0) {
			for(int i=0; i<warrants.size(); i++) {
				WarrantRow row = new WarrantRow(context);
				
				row.setWarrant(warrants.get(i));
				row.setTextSizeAndPadding(textSize, padding);
				row.setOnUIClickListener(clickListener);
				
				if(i%2==0)
					row.setLabelBackgroundColor(labelColorEven);
				else
					row.setLabelBackgroundColor(labelColorOdd);
				
				warrantTable.addView(row);
			}
		}
	}
	
	/**
	 * The tasks call this in onPreExecute and call hideLoading at the end of showRows.
	 */
	final void showLoading() {
		host.sendRequest(context.getString(StringResources.data_sorting));
	}
	
	final void hideLoading() {
		host.disconnect();
	}
	
	/**
	 * Makes a new task on each call, since an AsyncTask instance can execute only once.
	 */
	public void loadAllWarrants() {
		new AllWarrantsLoadTask(this).execute(new WarrantList[] {warrants});
	}
	
	public void loadBuyWarrants() {
		new BuyWarrantsLoadTask(this).execute(new WarrantList[] {warrants});
	}
	
	public void loadSalesWarrants() {
		new SalesWarrantsLoadTask(this).execute(new WarrantList[] {warrants});
	}
	
	private String getQueryTime() {
		ValueFormatter vf = ValueFormatter.getInstance();
		String text = vf.formatDateTimeCompact(MobileInfo.getInstance().getServerTime());
		
		// Takes characters 8 to 13 of the formatted text as hours, minutes and seconds; for
		// example, "093015" there becomes "09:30:15". The text must be at least 14 characters
		// long, or substring throws.
		text = "查詢時間:" + text.substring(8, 10) + ":" + text.substring(10, 12) + ":" + text.substring(12, 14);
		
		return text;
	}
	
	public void reload() {
		// Leaves the table as it is; refreshing is up to the page.
		orderManager.recreateConnections();
	}

	@Override
	public void onClick(View view) {
		// Buttons are matched by identity, and clicks from any other view are ignored.
		if(showAllButton == view) {
			loadAllWarrants();
		} else if (showBuysButton == view) {
			loadBuyWarrants();
		} else if (showSalesButton == view) {
			loadSalesWarrants();
		} else if (reloadButton == view) {
			reload();
		}
	}
}
