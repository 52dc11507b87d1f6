package com.drateto.account.transfer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.object.ACCInfo;

/**
 * Transfer (100204) for the logged-in trading account.
 */
public class TransferPage extends BaseScreenView {
	private final MiddleController host;
	private final PageView caller;

	public TransferPage(MiddleController host, PageView caller) {
		super(host);
		this.host = host;
		this.caller = caller;
	}

	@Override
	public void refresh() {
		LinearLayout page = getMainLayout();
		page.addView(createHeader(ACCInfo.getInstance().getSecuritiesName(), 1));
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
