/*
 * Builds a periodic fixed-amount fund purchase screen. refresh loads the user's accounts, then
 * stacks a top bar, a two-tab host and a button panel in the main layout. The tab host calls back
 * into createTabContent, which fills only the offshore tab with an inflated form sized on a grid
 * of 15 rows by 20 columns of the display. The apply button opens a confirm dialog through
 * SingleOrderClickListener. The helper listener classes each hold this page and read its
 * package-private fields.
 */
package com.drateto.account.fund;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.R;
import com.drateto.account.speedorder.ActionBarItemListener;
import com.drateto.account.speedorder.OnOrderViewListener;
import com.drateto.account.speedorder.SpeedOrderView;
import com.drateto.account.speedorder.SpeedOrderViewBuilder;
import com.drateto.cupcake.widget.OnTabChangeListener;
import com.drateto.cupcake.widget.TabContentFactory;
import com.drateto.cupcake.widget.TabHost;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;

import java.util.List;

public class PeriodicFundPage extends BaseScreenView implements
		ActionBarItemListener, OnOrderViewListener, TabContentFactory {
	/**
	 * Set by SingleOrderClickListener when the confirm dialog is shown and dismissed by
	 * ConfirmCancelListener; it stays null until apply is first pressed.
	 */
	AlertDialog orderDialog;

	/**
	 * Also read by DomesticNoticeClickListener to move back to the offshore tab.
	 */
	TabHost fundTabHost;

	private View.OnClickListener oneTimeClickListener;

	/**
	 * Built in recreateConnections; AccountPickerListener replaces its title with the picked
	 * account name.
	 */
	SpeedOrderView speedOrderBar;

	OnTabChangeListener tabListener;

	private View confirmView = null;

	private View periodicView = null;

	/**
	 * Filled by refresh with UserDetailInfo entries; onViewClick reads it, so refresh must run
	 * before the top bar is clicked.
	 */
	private List accountList;

	/**
	 * Captured once in the constructor and used as the context for inflation, tab indicators and
	 * dialogs.
	 */
	Activity activity;

	/**
	 * getRowHeight splits the display height into this many rows.
	 */
	private final int rowCount = 15;

	/**
	 * getColumnWidth splits the display width into this many columns; the form gives 5 to labels
	 * and 15 to inputs.
	 */
	private final int columnCount = 20;

	/**
	 * Must equal the literal DomesticTabListener2 compares tags against.
	 */
	private final String domesticFundTag = "國內基金";

	/**
	 * Must equal the literal DomesticNoticeClickListener switches to.
	 */
	private final String offshoreFundTag = "境外基金";

	private TextView customerTypeText;

	private TextView timeNowText;

	private TextView fundCompanyLabel;

	private TextView fundItemLabel;

	private TextView fundCurrencyLabel;

	private Spinner fundCompanySpinner;

	private Spinner fundItemSpinner;

	private Spinner fundCurrencySpinner;

	private TextView fundInfoText;

	private TextView fundCostText;

	private CheckBox earlyCheckBox;

	private CheckBox middleCheckBox;

	private CheckBox lateCheckBox;

	private EditText earlyEditText;

	private EditText middleEditText;

	private EditText lateEditText;

	private TextView fundAccountText;

	private Spinner accountSpinner;

	private TextView illustrateText;

	private TextView illustrateText2;

	private CheckBox riskCheckBox;

	private CheckBox knowCheckBox;

	private CheckBox revenueCheckBox;

	/**
	 * A new panel is created in refresh; onRefresh sets its apply listener, so it must exist
	 * before any offshore tab content is built.
	 */
	private OrderButtonPanel buttonPanel;

	private MiddleController frame;

	private PageView pageHandler;

	public PeriodicFundPage(final MiddleController controller,
			PageView pageHandler) {
		super(controller);
		// The listeners are created before any view exists and read page fields only when they
		// fire.
		tabListener = new DomesticTabListener2(this);
		oneTimeClickListener = new SingleOrderClickListener(this);
		activity = getActivity();
		this.frame = controller;
		this.pageHandler = pageHandler;
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public com.drateto.finance.phone.core.PageView getListener() {
		return this;
	}

	@Override
	public void refresh() {
		UserGroup userGroup = UserGroup.getInstance();
		accountList = userGroup.getAccountListByContext(getActivity(), 0);
		// The panel must exist before recreateConnections adds it and before the tab factory
		// reaches onRefresh.
		buttonPanel = new OrderButtonPanel();
		recreateConnections();
	}

	public void recreateConnections() {
		// Appends, in order, the top bar, the tab host and the button panel to the main layout;
		// this method removes nothing first.
		LinearLayout mainLayout = getMainLayout();
		speedOrderBar = createTopBar();
		mainLayout.addView(speedOrderBar.getView(),
				speedOrderBar.getTopBarLayoutParams());
		tabView = LayoutInflater.from(activity).inflate(
				R.layout.order_fund_tab, null);
		fundTabHost = (TabHost) tabView
				.findViewById(R.id.onetimefund_tabhost);
		fundTabHost.setup();
		// Both tabs name this page as their TabContentFactory, so their bodies come from
		// createTabContent.
		fundTabHost.addTab(fundTabHost.newTabSpec(domesticFundTag)
				.setIndicator(this.createTabIndicator(domesticFundTag))
				.setContent(this));
		fundTabHost.addTab(fundTabHost.newTabSpec(offshoreFundTag)
				.setIndicator(this.createTabIndicator(offshoreFundTag))
				.setContent(this));
		// The listener is attached before the offshore tab is selected; it acts only on the
		// domestic tag, so this selection shows no notice.
		fundTabHost.setOnTabChangedListener(tabListener);
		fundTabHost.setCurrentTabByTag(offshoreFundTag);
		mainLayout.addView(tabView, createMainLayoutParams());
		tabView.requestLayout();
		tabView.invalidate();
		// The panel is one and a half rows tall, e.g. 192 px when a row is 128 px.
		mainLayout.addView(buttonPanel.createButtons(activity,
				(int) (this.getRowHeight() * 1.5)));
	}

	@Override
	public View createView(Context context, ViewGroup viewGroup) {
		return null;
	}

	private View tabView = null;

	private String title = "";

	/**
	 * Inflates a new form on every call and binds the fields before sizing them, because
	 * setLabelTexts dereferences the bound widgets. It then gives the panel's apply button the
	 * single-order listener.
	 */
	private View onRefresh() {
		periodicView = LayoutInflater.from(activity).inflate(
				R.layout.order_fund_periodic_offshore, null);
		bindViews();
		setLabelTexts();
		buttonPanel.setApplyListener(oneTimeClickListener);
		return periodicView;
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public View createTabContent(String tag) {
		ScrollView scrollView = new ScrollView(activity);
		// Only the offshore tag gets a form; any other tag returns an empty ScrollView.
		if (tag.equals(offshoreFundTag)) {
			scrollView.addView(onRefresh());
		} else if (tag.equals(domesticFundTag)) {
			// domestic funds have no content; the tab listener shows a notice
		}
		return scrollView;
	}

	@Override
	public boolean canHandle(int keyCode) {
		return false;
	}

	@Override
	public boolean handleTouch(int message, View view, MotionEvent event,
			String[] keys) {
		// Only this message value is handled; it passes pageHandler to frame with id 9, the same
		// call onItemClick makes through middle for the back item.
		if (message == 400002) {
			this.frame.setListener(9, pageHandler);
			return true;
		}
		return false;
	};

	private SpeedOrderView createTopBar() {
		// Item 1 gets the back text, which case 1 in onItemClick matches. This page is passed to
		// both setClickListener and setListener.
		SpeedOrderViewBuilder builder = new SpeedOrderViewBuilder(getActivity());
		builder.setText(1, "返回")
				.setTitle(this.getTitle2()).setSubtitle(title)
				.setIcon(
						getActivity().getResources().getDrawable(
								R.drawable.img_topbar_arrow_d))
				.setRightIcon(
						getActivity().getResources().getDrawable(
								R.drawable.img_speedorder_title))
				.setClickListener(this).setListener(this);
		return builder.build();
	}

	/**
	 * Builds a white, centered, size-18 label on the tab indicator background, with its height
	 * taken from getDimen(3).
	 */
	private View createTabIndicator(String title) {
		TextView textView = new TextView(activity);
		textView.setTextColor(Color.WHITE);
		textView.setText(title);
		textView.setTextSize(18);
		textView.setHeight(getDimen(3));
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.cht_tab_indicator_background);
		return textView;
	}

	private String getTitle2() {
		return "定期定額申購";
	}

	@Override
	public void onItemClick(View itemView, int position) {
		switch (position) {
		case 1: // back button
			middle.setListener(9, pageHandler);
			return;
		default:

		}
	}

	@Override
	public void onViewClick(View view) {
		// With zero or one account there is nothing to choose, so the click does nothing.
		if (accountList.size() >= 2) {
			String[] accountListName = new String[accountList.size()];
			// Names keep the list's order, so the index the picker reports points back to the same
			// account.
			for (int i = 0; i < accountList.size(); i++) {
				accountListName[i] = ((UserDetailInfo) accountList.get(i))
						.getBidAccount();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setItems(accountListName, new AccountPickerListener(this,
					accountListName));
			builder.show();
		}
	}

	/**
	 * Runs on every apply click, so each dialog gets a freshly inflated view. Its minimum width is
	 * nine tenths of the 20-column width, e.g. 54 * 20 * 9 / 10 = 972 px on a 1080 px wide
	 * display.
	 */
	final View createConfirmView() {
		confirmView = LayoutInflater.from(activity).inflate(
				R.layout.periodicfund_confirm, null);
		confirmView
				.setMinimumWidth(this.getColumnWidth() * columnCount * 9 / 10);
		Button cancelButton = (Button) confirmView.findViewById(R.id.btn_c_cancel);
		cancelButton.setOnClickListener(new ConfirmCancelListener(this));
		return confirmView;
	}

	/**
	 * Must run after periodicView is inflated, since every later sizing and text call dereferences
	 * these fields.
	 */
	private void bindViews() {
		customerTypeText = (TextView) this.periodicView
				.findViewById(R.id.tv_customer_type);
		timeNowText = (TextView) this.periodicView.findViewById(R.id.tv_time_now);
		fundCompanyLabel = (TextView) this.periodicView.findViewById(R.id.tv_fund_com);
		fundCompanySpinner = (Spinner) this.periodicView
				.findViewById(R.id.spinner_fund_com);
		fundItemLabel = (TextView) this.periodicView
				.findViewById(R.id.tv_fund_item);
		fundItemSpinner = (Spinner) this.periodicView
				.findViewById(R.id.spinner_fund_item);
		fundInfoText = (TextView) this.periodicView
				.findViewById(R.id.tv_fund_info);
		fundCurrencyLabel = (TextView) this.periodicView
				.findViewById(R.id.tv_fund_currency);
		fundCurrencySpinner = (Spinner) this.periodicView
				.findViewById(R.id.spinner_fund_currency);
		fundCostText = (TextView) this.periodicView.findViewById(R.id.tv_fund_cost);
		earlyCheckBox = (CheckBox) this.periodicView.findViewById(R.id.cb_fund_early);
		earlyEditText = (EditText) this.periodicView.findViewById(R.id.et_fund_early);
		middleCheckBox = (CheckBox) this.periodicView.findViewById(R.id.cb_fund_middle);
		middleEditText = (EditText) this.periodicView
				.findViewById(R.id.et_fund_middle);
		lateCheckBox = (CheckBox) this.periodicView.findViewById(R.id.cb_fund_late);
		lateEditText = (EditText) this.periodicView.findViewById(R.id.et_fund_late);
		fundAccountText = (TextView) this.periodicView
				.findViewById(R.id.tv_fund_account);
		accountSpinner = (Spinner) this.periodicView
				.findViewById(R.id.spinner_fund_account);
		illustrateText = (TextView) this.periodicView
				.findViewById(R.id.tv_fund_illustrate);
		illustrateText2 = (TextView) this.periodicView
				.findViewById(R.id.tv_fund_illustrate2);
		riskCheckBox = (CheckBox) this.periodicView.findViewById(R.id.cb_fund_risk);
		knowCheckBox = (CheckBox) this.periodicView.findViewById(R.id.cb_fund_know);
		revenueCheckBox = (CheckBox) this.periodicView
				.findViewById(R.id.cb_fund_revenue);
	}

	private void setLabelTexts() {
		// relocate widgets

		int rowHeight = this.getRowHeight();
		int columnWidth = this.getColumnWidth();
		this.applyRowHeight(rowHeight);
		// On a 1080 px width a column is 54 px, so the label column is 270 px and the input column
		// is 15 * 54 = 810 px.
		int leftColumnWidth = columnWidth * 5;
		this.applyColumnWidths(leftColumnWidth);
		// With gap at 0, each spinner spans the whole input column and is one row tall.
		int gap = 0;
		int rightColumnWidth = columnWidth * 15;
		this.setLayoutSize(fundCompanySpinner, (rightColumnWidth - gap),
				rowHeight);
		this.setLayoutSize(fundItemSpinner, (rightColumnWidth - gap),
				rowHeight);
		this.setLayoutSize(fundCurrencySpinner, (rightColumnWidth - gap),
				rowHeight);
		this.setLayoutSize(accountSpinner, (rightColumnWidth - gap),
				rowHeight);

		// set texts
		riskCheckBox.setText("投資風險預告書");
		knowCheckBox.setText("公開說明書及投資人需知；短線交易說明；反稀釋機制說明");
		revenueCheckBox.setText("通路報酬揭露");

		earlyCheckBox.setText(" 6日申購金額");
		middleCheckBox.setText("16日申購金額");
		lateCheckBox.setText("26日申購金額");
	}

	/**
	 * Every form widget gets one row of height except fundInfoText and knowCheckBox, which get two
	 * rows.
	 */
	private void applyRowHeight(int rowHeight) {
		customerTypeText.setHeight(rowHeight);
		timeNowText.setHeight(rowHeight);
		fundCompanyLabel.setHeight(rowHeight);
		fundItemLabel.setHeight(rowHeight);
		fundInfoText.setHeight(rowHeight * 2);
		fundCurrencyLabel.setHeight(rowHeight);
		fundCostText.setHeight(rowHeight);
		earlyCheckBox.setHeight(rowHeight);
		earlyEditText.setHeight(rowHeight);
		middleCheckBox.setHeight(rowHeight);
		middleEditText.setHeight(rowHeight);
		lateCheckBox.setHeight(rowHeight);
		lateEditText.setHeight(rowHeight);
		fundAccountText.setHeight(rowHeight);
		illustrateText.setHeight(rowHeight);
		illustrateText2.setHeight(rowHeight);
		riskCheckBox.setHeight(rowHeight);
		knowCheckBox.setHeight(rowHeight * 2);
		revenueCheckBox.setHeight(rowHeight);
	}

	private void applyColumnWidths(int leftColumnWidth) {
		DisplayMetrics metrics = frame.getActivity().getResources()
				.getDisplayMetrics();
		// getMetrics fills the object with the default display's current size, and widthPixels is
		// read from it below.
		frame.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		// Labels take the left column width. The three day rows split the remaining width 3:2
		// between checkbox and amount field, e.g. (1080 - 270) * 3 / 5 = 486 px and (1080 - 270) *
		// 2 / 5 = 324 px. illustrateText2 and the three agreement boxes span the whole remainder.
		customerTypeText.setWidth(leftColumnWidth);
		timeNowText.setWidth(leftColumnWidth);
		fundCompanyLabel.setWidth(leftColumnWidth);
		fundItemLabel.setWidth(leftColumnWidth);
		fundCurrencyLabel.setWidth(leftColumnWidth);
		fundCostText.setWidth(leftColumnWidth);
		earlyCheckBox.setWidth((metrics.widthPixels - leftColumnWidth) * 3 / 5);
		earlyEditText.setWidth((metrics.widthPixels - leftColumnWidth) * 2 / 5);
		middleCheckBox
				.setWidth((metrics.widthPixels - leftColumnWidth) * 3 / 5);
		middleEditText
				.setWidth((metrics.widthPixels - leftColumnWidth) * 2 / 5);
		lateCheckBox.setWidth((metrics.widthPixels - leftColumnWidth) * 3 / 5);
		lateEditText.setWidth((metrics.widthPixels - leftColumnWidth) * 2 / 5);
		fundAccountText.setWidth(leftColumnWidth);
		illustrateText.setWidth(leftColumnWidth);
		illustrateText2.setWidth(metrics.widthPixels - leftColumnWidth);
		riskCheckBox.setWidth(metrics.widthPixels - leftColumnWidth);
		knowCheckBox.setWidth(metrics.widthPixels - leftColumnWidth);
		revenueCheckBox.setWidth(metrics.widthPixels - leftColumnWidth);
	}

	/**
	 * Overwrites width and height on the view's existing layout params, then sets them back so the
	 * new size takes effect.
	 */
	private void setLayoutSize(View view, int width, int height) {
		ViewGroup.LayoutParams param = view.getLayoutParams();
		param.height = height;
		param.width = width;
		view.setLayoutParams(param);
	}

	/**
	 * Splits the display height into 15 rows, e.g. 1920 / 15 = 128 px; integer division drops any
	 * remainder.
	 */
	private int getRowHeight() {
		DisplayMetrics metrics = frame.getActivity().getResources()
				.getDisplayMetrics();
		frame.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		return metrics.heightPixels / rowCount;
	}

	/**
	 * Splits the display width into 20 columns, e.g. 1080 / 20 = 54 px; integer division drops any
	 * remainder.
	 */
	private int getColumnWidth() {
		DisplayMetrics metrics = frame.getActivity().getResources()
				.getDisplayMetrics();
		frame.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		return metrics.widthPixels / this.columnCount;
	}
}
