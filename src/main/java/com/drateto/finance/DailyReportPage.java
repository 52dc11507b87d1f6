package com.drateto.finance;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.view.BaseScreenView;

/**
 * Daily hot report (100065): ButtonList puts the report name in the controller's tag before it
 * opens the page.
 */
public class DailyReportPage extends BaseScreenView {
	private final MiddleController host;
	private final PageView caller;

	public DailyReportPage(MiddleController host, PageView caller) {
		super(host);
		this.host = host;
		this.caller = caller;
	}

	@Override
	public void refresh() {
		LinearLayout page = getMainLayout();
		page.addView(createHeader((String) host.getTag(), 1));
		addLine(page, (String) host.getTag());
	}

	private void addLine(LinearLayout page, String text) {
		TextView line = new TextView(getActivity());
		line.setText(text);
		line.setPadding(10, 5, 10, 5);
		page.addView(line);
	}

	@Override
	public boolean handleTouch(int action, View view, MotionEvent event, String[] params) {
		// Back returns to the page that opened this one.
		if (action == 400009 || action == 400002) {
			host.setListener(9, caller);
			return true;
		}
		return false;
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public boolean canHandle(int item) {
		return false;
	}
}
