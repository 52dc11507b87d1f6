/*
 * Shows a page that holds only a header. Its title is looked up by menu code in the shared
 * MiddleController settings.
 */
package com.drateto.finance;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.view.CallerPage;

/**
 * Smart report (100097, MENU_I29).
 */
public class YieldPage extends CallerPage {
	public YieldPage(MiddleController host, PageView caller) {
		super(host, caller);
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
		// A missing MENU_Code list skips the loop. The name is taken at the matching index, so
		// MENU_Name must be parallel and at least as long. For example, codes {MENU_I28, MENU_I29}
		// with names {A, B} return B.
		for (int i = 0; codes != null && i < codes.length; i++) {
			if (codes[i].equals(code)) {
				return names[i];
			}
		}
		// When there is no match or no code list, the title is empty rather than null.
		return "";
	}
}
