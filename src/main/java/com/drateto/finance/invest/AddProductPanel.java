/*
 * Builds the screen for closing all or part of one held stock position. The constructor loads
 * saved fee settings from TB_CHARGE_INFO. It then fills the layout with the product's id, name,
 * current price and share count, and colours it by position side. The panel holds the shared
 * state, and the listener classes in this package read and change its package-private fields
 * directly. Header clicks go to the callback set by setClickListener, while the confirm button
 * computes the close and hands it to the listener set by setConfirmListener.
 */
package com.drateto.finance.invest;

import android.database.Cursor;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.helper.ButtonClickCallback;
import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.helper.ContentViewHelper.ViewNotFoundException;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.sqlite.record.FeeSettings;
import com.drateto.finance.sqlite.record.InvestProductDataObject;
import com.drateto.finance.sqlite.table.CursorRecordReader;
import com.drateto.finance.sqlite.util.DbManager;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AddProductPanel {

	private ContentViewHelper viewHelper;
	private ImageView productSearchIcon;
	private Button toolbarFirstButton;
	private Button toolbarSecondButton;
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Package-private so the listener classes can read and clear these inputs and reach the shared
	 * objects below without accessors.
	 */
	TextView productNameView;
	EditText productInput;
	EditText priceInput;
	EditText stockAmountInput;
	MiddleController activity;
	DbManager database;
	/**
	 * First row of TB_CHARGE_INFO, or null when the table is empty; the fee-save callback and the
	 * confirm listener each create an empty FeeSettings on first use if it is still null.
	 */
	FeeSettings chargeInfo;
	/**
	 * The held position being closed; on a partial close ConfirmClickListener2 rewrites its share
	 * count, cost and profit fields in place before passing it on.
	 */
	InvestProductDataObject productData;
	ButtonClickCallback clickListener;
	ProductConfirmListener confirmListener;

	/**
	 * Fee settings are read before the views are built, so chargeInfo is already set, or still
	 * null, by the time any button can be clicked.
	 */
	public AddProductPanel(MiddleController parent, ContentViewHelper helper, DbManager db, InvestProductDataObject data) {
		viewHelper = helper;
		activity = parent;
		database = db;
		productData = data;

		// Only the first row is used; with no rows the cursor is just closed and chargeInfo stays
		// null.
		Cursor c = db.query("TB_CHARGE_INFO", null, null, null, null, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			chargeInfo = CursorRecordReader.readRecordByIndex(c);
		}
		c.close();

		initViews();
	}

	private void initViews() {
		viewHelper.setContentView(LayoutIds.androidcht_ui_invest_calculatiing_add_product,
				2);
		try {
			// Header labels read Back, Close Inventory Position and Fee Settings.
			viewHelper.setHeaderButtons("返回", "庫存平倉", "費用設定");
			// Header clicks are forwarded to clickListener only when they happen, so
			// setClickListener may be called after construction; the confirm-style header callback
			// opens the fee dialog.
			viewHelper.setButtonClickCallback(new PanelForwardClickListener(this));
			viewHelper.setConfirmClickCallback(new ChargeSettingClickListener(this));

			LinearLayout contentLayout = (LinearLayout) viewHelper.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_content_layout);
			productInput = (EditText) viewHelper
					.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_prodinput);
			productNameView = (TextView) viewHelper
					.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_prodname);
			priceInput = (EditText) viewHelper
					.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_price);
			stockAmountInput = (EditText) viewHelper
					.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_stock_amount);
			toolbarFirstButton = (Button) viewHelper
					.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_toolbar_b1);
			toolbarSecondButton = (Button) viewHelper
					.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_toolbar_b2);
			confirmButton = (Button) viewHelper
					.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_confirm_button);
			cancelButton = (Button) viewHelper
					.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_cancel_button);
			productSearchIcon = (ImageView) viewHelper
					.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_prodsearch);

			productNameView.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					(int) UIFace.toScaledDimension(activity.getActivity(), 16));

			confirmButton.setText("確認平倉");
			// Inputs start from the held position, so confirming without edits closes every held
			// share at the current price.
			productInput.setText(productData.getProductId());
			productNameView.setText(productData.getProductName());
			priceInput.setText(productData.getCurrPrice());
			stockAmountInput.setText(productData.getStockAmount());

			toolbarFirstButton.setId(1);
			toolbarSecondButton.setId(2);
			toolbarFirstButton
					.setHeight((int) UIFace.toScaledDimension(activity.getActivity(), 35));
			toolbarSecondButton
					.setHeight((int) UIFace.toScaledDimension(activity.getActivity(), 35));

			toolbarFirstButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					(int) UIFace.toScaledDimension(activity.getActivity(), 16));
			toolbarSecondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					(int) UIFace.toScaledDimension(activity.getActivity(), 16));

			toolbarSecondButton.setBackgroundResource(DrawableIds.cht_toggle_blue_button_toggled);
			toolbarFirstButton.setBackgroundResource(DrawableIds.cht_toggle_black_button_selector);

			productSearchIcon.setVisibility(View.INVISIBLE);

			// Only type "1" highlights the second toggle and greys the first; any other type value
			// takes the opposite branch.
			if (productData.getType().equals("1")) { // 多單，綠色
				toolbarSecondButton.setBackgroundResource(DrawableIds.cht_toggle_blue_button_toggled);
				toolbarSecondButton.setTextColor(Color.WHITE);
				toolbarFirstButton.setBackgroundResource(DrawableIds.cht_toggle_black_button_disable);
				toolbarFirstButton.setTextColor(Color.LTGRAY);

				contentLayout.setBackgroundColor(Color.parseColor("#99FF99"));
				confirmButton.setBackgroundResource(DrawableIds.cht_btn_blue);
				cancelButton.setBackgroundResource(DrawableIds.cht_btn_blue);
			} else { // 空單，紅色
				toolbarFirstButton.setBackgroundResource(DrawableIds.cht_toggle_blue_button_toggled);
				toolbarFirstButton.setTextColor(Color.WHITE);
				toolbarSecondButton.setBackgroundResource(DrawableIds.cht_toggle_black_button_disable);
				toolbarSecondButton.setTextColor(Color.LTGRAY);

				contentLayout.setBackgroundColor(Color.parseColor("#FF9797"));
				confirmButton.setBackgroundResource(DrawableIds.cht_btn_red);
				cancelButton.setBackgroundResource(DrawableIds.cht_btn_red);
			}

			// The product code field is fixed at 100 scaled units wide, and the name takes the
			// remaining row width through weight 1.
			LinearLayout.LayoutParams LLPParams = new LinearLayout.LayoutParams(
					(int) UIFace.toScaledDimension(activity.getActivity(), 100),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			productInput.setLayoutParams(LLPParams);

			LLPParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			productNameView.setLayoutParams(LLPParams);

			// Listeners are attached last, so if any earlier view lookup throws, the confirm and
			// cancel buttons get no handler.
			confirmButton.setOnClickListener(new ConfirmClickListener2(this));
			cancelButton.setOnClickListener(new ClearClickListener(this));
		} catch (ViewNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void setClickListener(ButtonClickCallback l) {
		clickListener = l;
	}

	public void setConfirmListener(ProductConfirmListener l) {
		confirmListener = l;
	}

	/**
	 * Produces a 14-digit local timestamp in year, month, day, hour, minute, second order;
	 * ProductListAdapter later cuts the month from characters 4-5 and the day from 6-7.
	 */
	final String formatTimestamp() {
		Date today = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN);
		return sdf.format(today);
	}
}
