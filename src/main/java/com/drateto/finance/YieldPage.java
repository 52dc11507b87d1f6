package com.drateto.finance;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.view.BaseScreenView;

/**
 * Smart report (100097, MENU_I29).
 */
public class YieldPage extends BaseScreenView {
	private final MiddleController host;
	private final PageView caller;

	public YieldPage(MiddleController host, PageView caller) {
		super(host);
		this.host = host;
		this.caller = caller;
	}

	@Override
	public void refresh() {
		LinearLayout page = getMainLayout();
		page.addView(createHeader(menuName("MENU_I29"), 1));
	}

	/**
	 * The title is the MENU_Name entry at the position of the code in MENU_Code.
	 */
	private static String menuName(String code) {
		String[] codes = (String[]) MiddleController.settings.getItem("MENU_Code");
		String[] names = (String[]) MiddleController.settings.getItem("MENU_Name");
		for (int i = 0; codes != null && i < codes.length; i++) {
			if (codes[i].equals(code)) {
				return names[i];
			}
		}
		return "";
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
