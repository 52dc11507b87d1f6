package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;

/**
 * The plain pages Middle opens from another page: back returns to the page that opened them.
 */
public abstract class CallerPage extends BaseScreenView {
	protected final MiddleController host;
	protected final PageView caller;

	protected CallerPage(MiddleController host, PageView caller) {
		super(host);
		this.host = host;
		this.caller = caller;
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
