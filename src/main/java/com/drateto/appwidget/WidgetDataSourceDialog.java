/*
 * Shows a dialog listing selectable data sources. Callers set the source type, title and
 * DataSourceCallback before showing it, because onCreate reads sourceType to pick the header and
 * builds a SourceListAdapter around this dialog. The adapter is exposed through getAdapter, and
 * the list and callback are package-visible.
 */
package com.drateto.appwidget;

import com.drateto.resources.ViewIds;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public class WidgetDataSourceDialog extends Dialog {
	/** 列表 **/
	ListView sourceList;
	/** 回呼函式 **/
	DataSourceCallback selectListener;

	/**
	 * Defaults to Type_Index, which resolveTitle maps to the stock title.
	 */
	SourceType sourceType = SourceType.Type_Index;
	String title;
	private SourceListAdapter adapter;
	private Context context;

	public WidgetDataSourceDialog(Context context) {
		super(context);
		this.context = context;
	}

	public void setSelectListener(DataSourceCallback listener) {
		selectListener = listener;
	}

	public void setSourceType(SourceType dataType) {
		sourceType = dataType;
	}

	public void setDialogTitle(String pTitle) {
		title = pTitle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, which is why it comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.appwidget_data_dialog);
		this.setCancelable(true);
		// Back can cancel the dialog, but taps outside it do not.
		this.setCanceledOnTouchOutside(false);

		TextView titleView = (TextView) findViewById(ViewIds.setting_title_text);
		String titleString = resolveTitle(sourceType);
		titleView.setText(titleString);

		sourceList = (ListView) findViewById(ViewIds.setting_data_list);
		adapter = new SourceListAdapter(this, context);
		sourceList.setAdapter(adapter);

		Button cancelBtn = (Button) findViewById(ViewIds.cancelButton);
		cancelBtn.setOnClickListener(new DismissClickListener(this));
	}

	/**
	 * Type_Index and Type_Stock both fall through to the default stock title; only Charge and
	 * Group have their own strings.
	 */
	private String resolveTitle(SourceType type) {
		String title;
		switch (type) {
		case Type_Charge:
			title = context.getResources().getString(StringRes.appwidget_dialog_data_title_charge);
			break;
		case Type_Group:
			title = context.getResources().getString(StringRes.appwidget_dialog_data_title_group);
			break;
		default:
			title = context.getResources().getString(StringRes.appwidget_dialog_data_title_stock);
			break;
		}

		return title;
	}

	public SourceListAdapter getAdapter() {
		return adapter;
	}

	public enum SourceType {
		Type_Index,
		Type_Group,
		Type_Stock,
		Type_Charge
	}
}
