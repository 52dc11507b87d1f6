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
 * Grid quote (100106, 14方格): opened with the market type and exchange of the calling page's
 * product.
 */
public class GridQuotePage extends BaseScreenView {
	private final MiddleController host;
	private final PageView caller;
	private final Object det;

	public GridQuotePage(MiddleController host, Object det, PageView caller) {
		super(host);
		this.host = host;
		this.caller = caller;
		this.det = det;
	}

	@Override
	public void refresh() {
		LinearLayout page = getMainLayout();
		page.addView(createHeader("14方格", 1));
		String[] keyword = (String[]) det;
		addLine(page, keyword[0] + " " + keyword[1]);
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
