/*
 * Shows the configuration screen when a widget is added. It reads the widget id from the launching
 * intent and closes at once if the id is invalid or no stock group bytes are stored; otherwise it
 * builds the settings sections chosen by the widget type given to the constructor. Data-source
 * rows and a color row are inflated from layouts, and each gets a click listener holding its item.
 * dataItems, stockItems and colorItems are therefore the state shared by those listeners and
 * clickOk, which shows a confirm dialog that either saves or finishes.
 */
package com.drateto.appwidget;

import com.drateto.resources.ViewIds;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.appwidget.WidgetDataSourceDialog.SourceType;
import com.drateto.appwidget.data.ByteStore;
import com.drateto.appwidget.data.CustomStockList;
import com.drateto.finance.sqlite.record.SummaryRecord;

import java.util.ArrayList;

public class WidgetConfig extends Activity {
	/**
	 * Set as the activity result before any check in onCreate, so every early finish reports this
	 * value.
	 */
	protected int resultCode = RESULT_CANCELED;
	/**
	 * Filled from the "appWidgetId" extra; if it stays INVALID_APPWIDGET_ID, the screen closes
	 * immediately.
	 */
	protected int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	/**
	 * Types 0, 1, 2, 3 and 5 show the data section. Types 0, 1 and 5 also get the index-plus-group
	 * rows and the click-function section.
	 */
	protected int widgetType;
	/**
	 * These are raw lists, so callers cast elements to DataSourceItem or ColorItem when reading
	 * them.
	 */
	protected ArrayList colorItems;
	protected ArrayList stockItems;
	protected ArrayList dataItems;

	/**
	 * The system creates activities through a no-argument constructor, so this one serves
	 * subclasses passing their own type through super(typeId).
	 */
	public WidgetConfig(int typeId) {
		widgetType = typeId;
	}

	/**
	 * Lazily creates one default charge item when onCreate did not fill the list, so clickOk
	 * always finds an element at index 0.
	 */
	protected ArrayList getDataItems() {
		if (dataItems == null) {
			dataItems = new ArrayList();
			DataSourceItem item = new DataSourceItem(this, getString(StringRes.appwidget_setting_data_charge), "Internet", "\u4e00\u822c\u7db2\u969b\u7db2\u8def", SourceType.Type_Charge);
			dataItems.add(item);
		}
		return dataItems;
	}

	protected ArrayList getStockItems() {
		return stockItems;
	}

	/**
	 * This lazy fallback differs from the list built in onCreate only in passing 0 instead of 1 as
	 * ColorItem's third argument.
	 */
	protected ArrayList getColorItems() {
		if (colorItems == null) {
			colorItems = new ArrayList();
			int normalColor = getResources().getColor(ColorResources.appwidget_round_background);
			ColorItem item = new ColorItem(this, getString(StringRes.appwidget_setting_color_group), 0, normalColor);
			colorItems.add(item);
		}
		return colorItems;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setResult(resultCode);
		Intent intent = getIntent();
		widgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}

		// 檢查是否仍存在群組
		byte[] stockGroupBS = ByteStore.loadBytes(this, "AppWidgetUID" + getString(StringRes.app_pid));
		if (stockGroupBS == null) {
			finish();
			Toast.makeText(this, StringRes.appwidget_setting_no_group, Toast.LENGTH_SHORT).show();
			return;
		}

		setContentView(LayoutRes.appwidget_config);

		if (widgetType == 0 || widgetType == 1 || widgetType == 2 || widgetType == 3 || widgetType == 5) {
			((LinearLayout) findViewById(ViewIds.setting_data)).setVisibility(View.VISIBLE);

			// 收費模式選單
			String needCharge = getString(StringRes.app_widget_charge);
			// Only an app_widget_charge value of "Y", in any case, adds the charge list. It
			// replaces any lazily built dataItems with one item that uses the first entry of type
			// and label.
			if (needCharge.equalsIgnoreCase("Y")) {
				String type[] = { "Internet", "CHT", "FET" };
				String label[] = { "一般網際網路", "中華至尊優惠包", "遠傳e券商" };
				dataItems = new ArrayList();
				DataSourceItem item1 = new DataSourceItem(this, getString(StringRes.appwidget_setting_data_charge), type[0], label[0], SourceType.Type_Charge);
				dataItems.add(item1);
				((LinearLayout) findViewById(ViewIds.chagre_data)).setVisibility(View.VISIBLE);
				LinearLayout settingList = (LinearLayout) findViewById(ViewIds.charge_data_list);
				LinearLayout settingItem = buildDataItemView(this, (DataSourceItem) dataItems.get(0));
				settingList.addView(settingItem);
			}

			// 參考指標、自選股列表
			stockItems = new ArrayList();
			// Types 2 and 3 get a single stock item preset to the default index code. Types 0, 1
			// and 5 get an index item followed by group "1" read from CustomStockList, separated
			// by a one-pixel divider view.
			if (widgetType != 0 && widgetType != 1 && widgetType != 5) {
				String[] codes = getDefaultIndexCodes();
				DataSourceItem item = new DataSourceItem(this, getString(StringRes.appwidget_setting_data_stock), codes[0], codes[1], SourceType.Type_Stock);
				stockItems.add(item);
				LinearLayout settingItem = buildDataItemView(this, (DataSourceItem) stockItems.get(0));
				LinearLayout settingList = (LinearLayout) findViewById(ViewIds.setting_data_list);
				settingList.addView(settingItem);
			} else {
				String[] codes = getDefaultIndexCodes();
				DataSourceItem item1 = new DataSourceItem(this, getString(StringRes.appwidget_setting_data_index), codes[0], codes[1], SourceType.Type_Index);
				stockItems.add(item1);
				CustomStockList firstList = new CustomStockList(this);
				DataSourceItem item2 = new DataSourceItem(this, getString(StringRes.appwidget_setting_data_group), "1", firstList.findValue("1"), SourceType.Type_Group);
				stockItems.add(item2);
				LinearLayout settingList = (LinearLayout) findViewById(ViewIds.setting_data_list);
				LinearLayout settingItem = buildDataItemView(this, (DataSourceItem) stockItems.get(0));
				settingList.addView(settingItem);
				View divide = new View(this);
				divide.setBackgroundColor(getResources().getColor(ColorResources.listview_round_divider));
				settingList.addView(divide, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1));
				settingItem = buildDataItemView(this, (DataSourceItem) stockItems.get(1));
				settingList.addView(settingItem);
			}

			// 外觀顏色設定
			if (WidgetHelper.isApiAbove7()) {
				colorItems = new ArrayList();

				int normalColor = getResources().getColor(ColorResources.appwidget_round_background);
				ColorItem item = new ColorItem(this, getString(StringRes.appwidget_setting_color_group), 1, normalColor);
				colorItems.add(item);
				((LinearLayout) findViewById(ViewIds.setting_color)).setVisibility(View.VISIBLE);
				LinearLayout settingList = (LinearLayout) findViewById(ViewIds.setting_color_list);
				LinearLayout settingItem = buildColorItemView(this, colorItems);
				settingList.addView(settingItem);
			}
		}
		if (widgetType == 0 || widgetType == 1 || widgetType == 5) {
			findViewById(ViewIds.setting_click_function).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the first ColorItem is shown. mutate() gives this view its own drawable state, so
	 * setting colour and stroke does not change other views that share the same background
	 * resource.
	 */
	private LinearLayout buildColorItemView(Context context, ArrayList data) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRes.appwidget_setting_color_layout, null);
		ColorItem colorItem = (ColorItem) data.get(0);
		TextView title = (TextView) view.findViewById(ViewIds.title);
		title.setText(colorItem.name);
		TextView appearance = (TextView) view.findViewById(ViewIds.item);
		GradientDrawable appearanceBG = (GradientDrawable) appearance.getBackground().mutate();
		appearanceBG.setColor(colorItem.color);
		appearanceBG.setStroke(colorItem.strokeWidth, colorItem.strokeColor);
		appearanceBG.invalidateSelf();
		view.setOnClickListener(new ColorButtonClickListener(this, colorItem, appearance));
		return view;
	}

	/**
	 * The title shows the item's id and the value text shows its label. The listener receives both
	 * the item and that TextView.
	 */
	private LinearLayout buildDataItemView(Context context, DataSourceItem data) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRes.appwidget_setting_data_layout, null);
		TextView title = (TextView) view.findViewById(ViewIds.title);
		title.setText(data.id);
		TextView dataTextView = (TextView) view.findViewById(ViewIds.item);
		dataTextView.setText(data.label);

		view.setOnClickListener(new DataSourceClickListener(this, data, dataTextView));
		return view;
	}

	/**
	 * Base hooks: no record is selected, and choosing one just closes the screen; subclasses can
	 * override both.
	 */
	protected SummaryRecord getSelectedRecord() {
		return null;
	}

	protected void onRecordSelected(SummaryRecord record) {
		finish();
	}

	/**
	 * Returns a new two-element array, code first and label second, used as a DataSourceItem's
	 * value and label.
	 */
	private String[] getDefaultIndexCodes() {
		String[] code = { "POW00", "加權指" };
		return code;
	}

	/**
	 * OK in the confirm dialog goes to SaveClickListener and cancel to FinishClickListener;
	 * getDataItems guarantees that index 0 exists.
	 */
	public void clickOk(View v) {
		ArrayList item = getDataItems();
		DataSourceItem datas = (DataSourceItem) item.get(0);
		String msg = "【提醒您】您所使用的連線資費可能不包含此報價推播功能之傳輸費，用戶將需自行負擔網路傳輸費，如需協助請洽範例客服(02)5550-0100#1000，謝謝您!";
		WidgetHelper.showConfirmDialog(this, msg, "確定", new SaveClickListener(this), "取消", new FinishClickListener(this));
	}

	public void clickCancel(View v) {
		finish();
	}
}
