/*
 * Builds and runs the speed-order settings screen, a form read from and written back to a
 * SpeedOrderPreference. recreateConnections builds the screen, and the bind methods fill it from
 * stored settings and wire it to this package's listener classes. marketType (1 stock, 2
 * futures/options) is shared state: the segment listeners change it. Units, limit editors, price
 * strategy visibility and the save keys all follow it. Leaving through the back item or touch code
 * 400002 first runs saveSettings. Control passes to the held page only when that save succeeds.
 */
package com.drateto.account.speedorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.account.speedorder.model.SpeedOrderMarket;
import com.drateto.account.speedorder.model.SpeedOrderPreference;
import com.drateto.account.AccountMessageHolder;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.UserGroup;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;

public class SpeedOrderSettingsView extends BaseScreenView implements ActionBarItemListener {

	/**
	 * Shared with the listener classes, which read its count lists and write values through it.
	 */
	SpeedOrderPreference settings;
	private TextView delegateLimitUnit, singleItemLimitUnit;
	private EditText autoExitEditor, totalOrderCountEditor, singleOrderCountEditor;
	private SpeedOrderMarket market;
	/**
	 * 1 for stock, 2 for futures/options; it starts at 1 and is reset by bindCommonUseOrderCounts
	 * and the segment listeners.
	 */
	int marketType;
	/**
	 * Last loaded or validated values; the two order counts are also the fallback text when an
	 * edit fails validation.
	 */
	private int autoExitSecond, singleOrderCount, totalOrderCount;
	/**
	 * Kept so the segment listeners can show or hide the price strategy area after a market
	 * switch.
	 */
	View priceStrategyView;
	/**
	 * Page passed to middle.setListener with code 9 after a successful save.
	 */
	private PageView handler;

	public SpeedOrderSettingsView(MiddleController middle, AccountMessageHolder holder) {
		super(middle);
		handler = holder.page;
		market = holder.market;
		settings = new SpeedOrderPreference(getActivity());
		marketType = 1;
		setActiveReportEnabled(false);
	}

	@Override
	public void refresh() {
		// Rebuilds the top bar and the settings form into the main layout from the current
		// settings.
		recreateConnections();
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		// The view is built into the main layout by recreateConnections rather than returned here.
		return null;
	}

	@Override
	public void setMode(int flag) {
	}

	public void recreateConnections() {
		ViewGroup base = getMainLayout();

		SpeedOrderViewBuilder builder = new SpeedOrderViewBuilder(getActivity());
		// Item 1 is labeled here, and onItemClick treats code 1 as the request to save and leave.
		builder.setText(1, "返回").setTitle("閃電下單設定").setListener(this);
		SpeedOrderView topbar = builder.build();
		base.addView(topbar.getView(), topbar.getTopBarLayoutParams());

		View layout = getLayoutInflater2().inflate(LayoutIds.speedorder_preference, null);
		LinearLayout view = (LinearLayout) layout.findViewById(ViewIds.speedorder_preference_content_view);
		bindLayout(view);

		base.addView(layout);
	}

	private void bindLayout(LinearLayout view) {
		// The unit labels must be found before bindCommonUseOrderCounts runs, because it writes
		// the default unit into them.
		delegateLimitUnit = (TextView) view.findViewById(ViewIds.speedorder_preference_delegate_limit_alert_unit);
		singleItemLimitUnit = (TextView) view.findViewById(ViewIds.speedorder_preference_single_item_order_limit_alert_unit);

		bindOrderConfirmCheckBoxes(view.findViewById(ViewIds.speedorder_preference_order_confirm_window));
		bindQuoteDisplayMode(view.findViewById(ViewIds.speedorder_preference_screen_settup));
		bindOrderRestriction(view.findViewById(ViewIds.speedorder_preference_order_item_source));
		bindAutoLogout(view.findViewById(ViewIds.speedorder_preference_auto_logout));
		bindCommonUseOrderCounts(view.findViewById(ViewIds.speedorder_preference_common_use_order_counts));
		// bindCommonUseOrderCounts runs first because it settles marketType, which decides whether
		// this area shows.
		priceStrategyView = view.findViewById(ViewIds.speedorder_preference_price_strategy_area);
		bindPriceStrategy(priceStrategyView);
		// These two calls set the editors that applyUnits and saveSettings later write to and read
		// from.
		bindOrderLimitAlert(view.findViewById(ViewIds.speedorder_preference_order_limit_alert));
		bindSingleItemOrderLimit(view.findViewById(ViewIds.speedorder_preference_single_item_order_limit));
	}

	private void bindOrderConfirmCheckBoxes(View view) {
		CheckBox transactionConfirmBox = (CheckBox) view.findViewById(ViewIds.speedorder_preference_order_condition_checkitem);
		CheckBox cancelOrderBox = (CheckBox) view.findViewById(ViewIds.speedorder_preference_delete_condition_checkitem);
		bindCheckBox(transactionConfirmBox, "TransactionConfirmWindow", settings.transactionConfirmWindow);
		bindCheckBox(cancelOrderBox, "CancelOrderConfirmWindow", settings.cancelOrderConfirmWindow);
	}

	private void bindCheckBox(CheckBox checkBox, String key, boolean settingValue) {
		// The stored value is set before the listener is attached, so binding does not write it
		// back.
		checkBox.setChecked(settingValue);
		checkBox.setOnCheckedChangeListener(new CheckBoxListener(this, checkBox, key));
	}

	private void bindQuoteDisplayMode(View view) {
		bindCheckedOptions(view, "QuoteDisplayMode");
	}

	/**
	 * Both options are found by the same ids inside the given section, so each section view
	 * carries its own pair. A stored "0" checks the first option and "1" the second; any other
	 * value leaves both as laid out. The first option's listener stores "0" and the second's
	 * stores "1".
	 */
	private void bindCheckedOptions(View view, String settingKey) {

		CheckedTextView condition01 = (CheckedTextView) view.findViewById(ViewIds.speedorder_preference_condition01);
		CheckedTextView condition02 = (CheckedTextView) view.findViewById(ViewIds.speedorder_preference_condition02);
		String savedValue = settings.getSettingValue(settingKey);

		if (savedValue.equals("0"))
			selectOption(condition01, condition02);
		else if (savedValue.equals("1"))
			selectOption(condition02, condition01);

		condition01.setOnClickListener(new ConditionOffClickListener(this, settingKey, condition01, condition02));
		condition02.setOnClickListener(new ConditionOnClickListener(this, settingKey, condition02, condition01));
	}

	/**
	 * Does nothing if the chosen item is already checked. Otherwise it checks that item, unchecks
	 * the other, and moves the check-mark drawable onto the chosen one.
	 */
	void selectOption(CheckedTextView checkedItem, CheckedTextView uncheckedItem) {
		if (!checkedItem.isChecked()) {
			checkedItem.setChecked(true);
			uncheckedItem.setChecked(false);
			checkedItem.setCheckMarkDrawable(getActivity().getResources().getDrawable(DrawableIds.ic_speedorder_chk));
			uncheckedItem.setCheckMarkDrawable(null);
		}
	}

	private void bindOrderRestriction(View view) {
		bindCheckedOptions(view, "OrderRestriction");
	}

	void bindPriceStrategy(View view) {
		// VISIBLE: futures/options market selected.
		// GONE: stock market selected.
		if (marketType == 2) {
			view.setVisibility(View.VISIBLE);
			// The options are bound only when the area is shown, so MarketPriceType is read only
			// for futures/options.
			bindCheckedOptions(view, "MarketPriceType");
		}
		else {
			view.setVisibility(View.GONE);
		}
	}

	private void bindAutoLogout(View view) {
		autoExitEditor = (EditText) view.findViewById(ViewIds.speedorder_preference_condition_editor);
		// Shows the stored seconds; validateAutoExit later reads this editor back.
		autoExitEditor.setText(String.valueOf(settings.autoExitSecond));
	}

	/**
	 * Chooses which market segments to show from the user's account lists, then sets marketType,
	 * the unit labels and the count summary. It attaches segment listeners only for the account
	 * types that exist.
	 */
	private void bindCommonUseOrderCounts(View view) {

		ViewGroup segmentControl = (ViewGroup) view.findViewById(ViewIds.speedorder_preference_common_use_order_counts_segment_control);
		SegmentButton stock = (SegmentButton) segmentControl.findViewById(ViewIds.speedorder_preference_common_use_order_counts_stock_segment);
		SegmentButton futuresOptions = (SegmentButton) segmentControl.findViewById(ViewIds.speedorder_preference_common_use_order_counts_futures_segment);
		TextView title = (TextView) view.findViewById(ViewIds.speedorder_preference_common_use_order_counts_title_textview);
		TextView conditionText = (TextView) view.findViewById(ViewIds.speedorder_preference_condition_text);
		int symbol = 0;
		UserGroup userGroup = UserGroup.getInstance();
		List userStock = userGroup.getAccountList(getActivity(), 0);
		// symbol is a two-bit mask: bit 0 is set when account list 0, treated below as stock, is
		// non-empty. Bit 1 is set when list 1 is non-empty, e.g. only stock gives 0b01 and both
		// give 0b11.
		symbol |= (userStock == null ? 0 : userStock.size()) > 0 ? 0b1 : 0b0;
		List userFutures = userGroup.getAccountList(getActivity(), 1);
		symbol |= (userFutures == null ? 0 : userFutures.size()) > 0 ? 0b10 : 0b0;
		symbol &= 0b11;

		// user's account has stock account only
		if (symbol == 0b1) {
			futuresOptions.setVisibility(View.GONE);
			stock.requestLayout();
			stock.setBackgroundResource(DrawableIds.btn_speedorder_segment_button);
			stock.setChecked(true);
			marketType = 1;
		}
		// user's account has futures/OP_options account only
		else if (symbol == 0b10) {
			stock.setVisibility(View.GONE);
			futuresOptions.requestLayout();
			futuresOptions.setBackgroundResource(DrawableIds.btn_speedorder_segment_button);
			futuresOptions.setChecked(true);
			marketType = 2;
		}
		// user's account has both stock and futures/OP_Options accounts, or neither
		else {
			// With both or neither account types, the market from the message holder picks the
			// segment; if it matches neither value, marketType keeps its current value.
			if (market == SpeedOrderMarket.STOCK) {
				stock.setChecked(true);
				futuresOptions.setChecked(false);
				marketType = 1;
			}
			else if (market == SpeedOrderMarket.FUTURES_OPTIONS) {
				stock.setChecked(false);
				futuresOptions.setChecked(true);
				marketType = 2;
			}
			stock.setBackgroundResource(DrawableIds.btn_speedorder_segment_button_left);
			futuresOptions.setBackgroundResource(DrawableIds.btn_speedorder_segment_button_right);
		}

		// change market unit to default one
		String unit = marketType == 1 ? "張" : "口";
		title.setText(unit + "數設定");
		delegateLimitUnit.setText(unit);
		singleItemLimitUnit.setText(unit);

		// With no accounts, symbol is 0 and neither segment gets a listener, so the market cannot
		// be switched.
		if ((symbol & 0b1) > 0)
			stock.setOnCheckedChangeListener(new StockSegmentListener(this, title, conditionText, futuresOptions));
		if ((symbol & 0b10) > 0)
			futuresOptions.setOnCheckedChangeListener(new FuturesSegmentListener(this, title, conditionText, stock));

		View editorBtn = view.findViewById(ViewIds.speedorder_preference_condition1);
		// The dialog uses whichever marketType is current when it is clicked, not the one set
		// here.
		editorBtn.setOnClickListener(new CommonUseOrderClickListener(this, title, conditionText));

		if (marketType == 1)
			conditionText.setText(joinOptions(settings.stockCommonUseOrderCount));
		else if (marketType == 2)
			conditionText.setText(joinOptions(settings.futuresOptionsCommonUseOrderCount));

		conditionText.requestLayout();
	}

	/**
	 * Joins the entries that are not "0" with "/", e.g. ["5","0","20"] gives "5/20". A null, empty
	 * or all-"0" list gives "". Entries must be non-null strings.
	 */
	String joinOptions(List dataSet) {
		String result = "";
		if (dataSet == null || dataSet.isEmpty())
			return result;

		StringBuilder builder = new StringBuilder();
		Iterator<String> iterator = dataSet.iterator();
		while (iterator.hasNext()) {
			String value = iterator.next();
			if (value.equals("0"))
				continue;
			builder.append(value).append("/");
		}
		// all entries may be "0", leaving nothing to trim
		if (builder.length() > 0)
			builder.deleteCharAt(builder.length() - 1);
		result = builder.toString();
		return result;
	}

	/**
	 * Sets both limit unit labels, then reloads both limit editors and fields from the stored
	 * values for flag, replacing any unsaved edits in them.
	 */
	void applyUnits(int flag, String unit) {

		delegateLimitUnit.setText(unit);
		singleItemLimitUnit.setText(unit);

		// reset value
		totalOrderCount = loadTotalOrderCount(flag);
		singleOrderCount = loadSingleOrderCount(flag);
	}

	private void bindOrderLimitAlert(View view) {
		totalOrderCountEditor = (EditText) view.findViewById(ViewIds.speedorder_preference_condition_editor);
		totalOrderCount = loadTotalOrderCount(marketType);
	}

	/**
	 * Reads the stored total limit for market 1, or for futures/options on any other value. It
	 * shows the limit in the editor, with 0 shown as empty, and returns it.
	 */
	private int loadTotalOrderCount(int marketType) {
		int value;

		if (marketType == 1)
			value = settings.stockMaxTotalOrderCounts;
		else
			value = settings.foMaxTotalOrderCounts;
		totalOrderCountEditor.setText(value == 0 ? "" : String.valueOf(value));
		return value;
	}

	private void bindSingleItemOrderLimit(View view) {
		singleOrderCountEditor = (EditText) view.findViewById(ViewIds.speedorder_preference_condition_editor);
		singleOrderCount = loadSingleOrderCount(marketType);
	}

	/**
	 * Same pattern as loadTotalOrderCount, but for the single-item limit editor.
	 */
	private int loadSingleOrderCount(int marketType) {
		int value;

		if (marketType == 1)
			value = settings.stockMaxSingleOrderCounts;
		else
			value = settings.foMaxSingleOrderCounts;
		singleOrderCountEditor.setText(value == 0 ? "" : String.valueOf(value));
		return value;
	}

	/**
	 * Validates the three editors in this order and stops at the first failure, returning false
	 * without writing anything. The failing validator has already shown a message and reset its
	 * editor. On success it writes both count lists as comma strings, the auto-exit seconds, and
	 * the two limits under the current market's keys.
	 */
	final boolean saveSettings() {
		boolean result = false;
		if (!validateAutoExit())
			return result;
		if (!validateTotalOrderCount())
			return result;
		if (!validateSingleOrderCount())
			return result;

		settings.setSettingValue("StockCommonUseOrderCount", settings.toCommaString(settings.stockCommonUseOrderCount));
		settings.setSettingValue("FuturesOptionsCommonUseOrderCount", settings.toCommaString(settings.futuresOptionsCommonUseOrderCount));
		settings.setIntValue("AutoExitSecond", autoExitSecond);
		// Only the current market's limits are written, so the other market's stored limits stay
		// as they were.
		String key = marketType == 1 ? "StockMaxSingleOrderCounts" : "FoMaxSingleOrderCounts";
		settings.setIntValue(key, singleOrderCount);
		key = marketType == 1 ? "StockMaxTotalOrderCounts" : "FoMaxTotalOrderCounts";
		settings.setIntValue(key, totalOrderCount);
		result = true;
		return result;
	}

	/**
	 * Valid data contents: <br>
	 * 1.設定範圍10-999間。預設為999。 <br>
	 * 2.當輸入值小於10或大於999時，則跳彈跳視窗提醒限制輸入限制範圍10~999。 <br>
	 */
	private boolean validateAutoExit() {
		String message = null;
		boolean isError = false;
		String content = autoExitEditor.getText().toString();
		if (TextUtils.isEmpty(content)) {
			// An empty field means the default of 999 seconds.
			content = "999";
		}
		else if (!TextUtils.isDigitsOnly(content)) {
			isError = true;
			message = "輸入欄位格式錯誤。";
		}
		else if (content.contains(".")) {
			isError = true;
			message = "僅可輸入整數。";
		}
		else {
			// min caps the value at 1000 before longValue, so a very long digit string cannot
			// overflow; e.g. "123456789012" becomes 1000 and fails the range check.
			long value = new BigInteger(content).min(BigInteger.valueOf(1000)).longValue();
			if (value < 10 || value > 999) {
				isError = true;
				message = "輸入限制10~999";
			}
		}

		if (isError) {
			// On any error the editor and the field are reset to 999, not to the previous value.
			content = "999";
			ValueFormatter.hideKeyboard(autoExitEditor);
			DialogHelper.showMessage(getActivity(), message);
			autoExitEditor.setText(content);
		}
		// content is now in 10..999 or is "999", so parseInt cannot fail here.
		autoExitSecond = Integer.parseInt(content);
		return !isError;
	}

	private boolean validateTotalOrderCount() {
		String message = null;
		boolean isError = false;
		String content = totalOrderCountEditor.getText().toString();
		if (TextUtils.isEmpty(content)) {
			// Empty is stored as 0, which loadTotalOrderCount shows as an empty field again.
			content = "0";
		}
		else if (!TextUtils.isDigitsOnly(content)) {
			isError = true;
			message = "輸入欄位格式錯誤。";
			// On error the field falls back to the last loaded or validated total.
			content = String.valueOf(totalOrderCount);
		}
		else if (content.contains(".")) {
			isError = true;
			message = "僅可輸入整數。";
			content = String.valueOf(totalOrderCount);
		}
		else if (new BigInteger(content).bitLength() > 31) {
			isError = true;
			message = "輸入欄位格式錯誤。";
			content = String.valueOf(totalOrderCount);
		}

		if (isError) {
			ValueFormatter.hideKeyboard(totalOrderCountEditor);
			DialogHelper.showMessage(getActivity(), message);
			totalOrderCountEditor.setText(content);
		}
		// content is now "0", a digit string that fits an int, or the previous total, so parseInt
		// succeeds.
		totalOrderCount = Integer.parseInt(content);
		return !isError;
	}

	/**
	 * Applies the same rules as validateTotalOrderCount to the single-item editor and
	 * singleOrderCount.
	 */
	private boolean validateSingleOrderCount() {
		String message = null;
		boolean isError = false;
		String content = singleOrderCountEditor.getText().toString();
		if (TextUtils.isEmpty(content)) {
			content = "0";
		}
		else if (!TextUtils.isDigitsOnly(content)) {
			isError = true;
			message = "輸入欄位格式錯誤。";
			content = String.valueOf(singleOrderCount);
		}
		else if (content.contains(".")) {
			isError = true;
			message = "僅可輸入整數。";
			content = String.valueOf(singleOrderCount);
		}
		else if (new BigInteger(content).bitLength() > 31) {
			isError = true;
			message = "輸入欄位格式錯誤。";
			content = String.valueOf(singleOrderCount);
		}

		if (isError) {
			ValueFormatter.hideKeyboard(totalOrderCountEditor);
			DialogHelper.showMessage(getActivity(), message);
			singleOrderCountEditor.setText(content);
		}
		singleOrderCount = Integer.parseInt(content);
		return !isError;
	}

	@Override
	public boolean handleTouch(int focus, View v, MotionEvent ev, String[] params) {
		// Touch code 400002 saves, and only a successful save passes control to the stored page
		// with listener code 9; a failed save keeps the user on this screen.
		if (focus == 400002) {
			if (saveSettings()) {
				middle.setListener(9, handler);
				return true;
			}
		}
		return false;
	}

	@Override
	public void setEditable(boolean isEditable) {
	}

	@Override
	public boolean canHandle(int type) {
		return false;
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public void onItemClick(View view, int code) {
		// Item code 1, the back item labeled in recreateConnections, behaves the same as touch
		// code 400002.
		if (code == 1 && saveSettings()) {
			middle.setListener(9, handler);
		}
	}
}
