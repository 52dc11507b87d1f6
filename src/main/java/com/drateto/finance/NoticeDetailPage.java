package com.drateto.finance;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;

/**
 * The page after the precautions are agreed to (100158): it confirms the agreement and goes on to
 * the login form (100046).
 */
public class NoticeDetailPage extends BaseScreenView implements View.OnClickListener {
	private final MiddleController host;
	private final PageView caller;

	public NoticeDetailPage(MiddleController host, PageView caller) {
		super(host);
		this.host = host;
		this.caller = caller;
	}

	@Override
	public void onClick(View v) {
		host.onComplete(100046, this);
	}

	@Override
	public void refresh() {
		LinearLayout page = getMainLayout();
		page.addView(createHeader(SystemMessage.getInstance().getMessage("Precautions"), 1));
		Button next = new Button(getActivity());
		next.setText("OK");
		next.setOnClickListener(this);
		page.addView(next);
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
