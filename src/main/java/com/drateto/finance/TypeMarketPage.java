/*
 * Lets the user pick a market and a type within it from two spinners, then submit the choice. Both
 * lists come from MiddleController.settings. CHIHOT_Code and CHIHOT_Name give the markets; for a
 * market code X, X_HOT_ORDER_Name and X_HOT_ORDER_Code give its types. The chosen positions live
 * in marketIndex and typeIndex, written by MarketSelectListener and TypeSelectListener and
 * restored into the spinners on each redraw. For the query tag, handleTouch turns both indexes
 * into codes and a label, passes them to the host with setExtras and completes with code 100066.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.LayoutIds;

public class TypeMarketPage extends BaseScreenView
{
	/** 頁面標題 */
	private String     title;
	/** 父頁面 */
	private PageView   parent;
	/** 主控制器 */
	MiddleController     host;
	/** 系統訊息管理物件 */
	private SystemMessage messages;
	/**
	 * Index into CHIHOT_Code and CHIHOT_Name, which must line up entry for entry; starts at 0.
	 */
	int marketIndex;
	/**
	 * Index into the type arrays of the market at marketIndex; its Name and Code arrays must line
	 * up.
	 */
	int typeIndex;

	/**
	 * 指定父頁面及主控制器、初始化訊息管理物件並取得頁面標題
	 * @param host 主控制器
	 * @param parent 父頁面
	 */
	public TypeMarketPage(MiddleController host, PageView parent)
	{
		super(host);
		this.host = host;
		this.parent = parent;
		messages = SystemMessage.getInstance();
		// The host's tag must hold a String when this page is built.
		title = (String) host.getTag();
	}

	/**
	 * 由其他頁面回到此頁面時更新畫面物件
	 */
	@Override
	public void refresh() 
	{
		recreateConnections();
	}

	/**
	 * 未實作
	 */
	@Override
	public void setMode(int mode) {}
	
	/**
	 * 重置各view彼此間的關聯，產生兩個spinner分別指定市場類別及市場、設定各按鈕相關按鍵資訊
	 */
	public void recreateConnections() 
	{
		String[] market = (String[])MiddleController.settings.getItem("CHIHOT_Code");
		
		LinearLayout root = getMainLayout();
		View header = createHeader(title, 1);
		root.addView(header);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout rowType = new LinearLayout(host.getActivity());
		rowType.setOrientation(LinearLayout.HORIZONTAL);
		TextView typeLabelView = new TextView(host.getActivity());
		typeLabelView.setTextColor(Color.WHITE);
		typeLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
		typeLabelView.setText(messages.getMessage("TYPE"));

		rowType.addView(typeLabelView);

		// The type spinner starts with the types of the market at marketIndex, selected at
		// typeIndex, so a redraw shows the earlier choice.
		String[] type = (String[])MiddleController.settings.getItem(market[marketIndex] + "_HOT_ORDER_Name");
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(host.getActivity(),
															android.R.layout.simple_spinner_item,
															type
															);
		typeAdapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
		// Built before the market row because MarketSelectListener needs this spinner to swap its
		// adapter.
		final Spinner typeSpinner = new Spinner(host.getActivity());
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setSelection(typeIndex);
		typeSpinner.setOnItemSelectedListener(new TypeSelectListener(this));

		rowType.addView(typeSpinner, param);

		LinearLayout rowMarket = new LinearLayout(host.getActivity());
		rowMarket.setOrientation(LinearLayout.HORIZONTAL);
		TextView marketLabelView = new TextView(host.getActivity());
		marketLabelView.setTextColor(Color.WHITE);
		marketLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
		marketLabelView.setText(messages.getMessage("MARKET"));

		rowMarket.addView(marketLabelView);

		String[] name = (String[])MiddleController.settings.getItem("CHIHOT_Name");
		ArrayAdapter<String> nameAdapter = new ArrayAdapter<String>(host.getActivity(),
				android.R.layout.simple_spinner_item,
				name
				);
		nameAdapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);

		Spinner nameSpinner = new Spinner(host.getActivity());
		nameSpinner.setAdapter(nameAdapter);
		nameSpinner.setSelection(marketIndex);
		nameSpinner.setOnItemSelectedListener(new MarketSelectListener(this, market, typeSpinner));

		rowMarket.addView(nameSpinner, param);

		Button button = new Button(host.getActivity());
		button.setText(messages.getMessage("QUERY"));
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
		button.setOnClickListener(host);
		
		LinearLayout layoutHorizontal = new LinearLayout(host.getActivity());
		layoutHorizontal.setOrientation(LinearLayout.VERTICAL);
		// The market row is placed above the type row even though it is built second.
		layoutHorizontal.addView(rowMarket);
		layoutHorizontal.addView(rowType);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		layoutHorizontal.addView(button, params);
		
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		root.addView(layoutHorizontal, params);
		root.addView(getBottomMenuView(null, null));
	}

	/**
	 * 未實作
	 */
	@Override
	public boolean canHandle(int tag) {
		return false;
	}
	
	/**
	 * 返回時回到上一頁；查詢時將選定的市場及市場類別資訊回傳至mainController並切換頁面
	 */
	@Override
	public boolean handleTouch(int tag, View eventView, MotionEvent event,
			String[] input) 
	{
		boolean isProcessed = false;
		
		switch (tag)
		{
		// Both back tags return to the parent page with completion code 9.
		case 400009:
		case 400002:
			host.onComplete(9, parent);
			isProcessed = true;
			break;
		case 400005:
			// Example: with market codes [M0, M1], names [N0, N1] and marketIndex 1, the keys
			// M1_HOT_ORDER_Code and M1_HOT_ORDER_Name are read. typeIndex 2 then yields {M1, N1
			// plus newline plus the third type name, the third type code}.
			String[] market = (String[])MiddleController.settings.getItem("CHIHOT_Code");
			String[] name = (String[])MiddleController.settings.getItem("CHIHOT_Name");
			String[] type_Code = (String[])MiddleController.settings.getItem(market[marketIndex] + "_HOT_ORDER_Code");
			String[] type_Name = (String[])MiddleController.settings.getItem(market[marketIndex] + "_HOT_ORDER_Name");
			String[] selectedInput = {market[marketIndex], name[marketIndex] + "\n" + type_Name[typeIndex], type_Code[typeIndex]};
			host.setExtras(selectedInput);
			host.onComplete(100066, this);
			break;
		}
		return isProcessed;
	}
	
	/**
	 * 未實作
	 */
	@Override
	public void setEditable(boolean isEditable) {
		
	}
	
	/**
	 * 子類別若須釋出記憶體，在此設定
	 */
	@Override
	public void release()
	{
		super.release();
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
		
	}
}
