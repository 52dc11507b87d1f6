package com.drateto.finance.news;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.view.CallerPage;

/**
 * Function settings (100084, MENU_I25), opened at the page number the host intent carries.
 */
public class NewsPage extends CallerPage {
	private final int pageNumber;

	public NewsPage(MiddleController host, PageView caller, int pageNumber) {
		super(host, caller);
		this.pageNumber = pageNumber;
	}

	@Override
	public void refresh() {
		LinearLayout page = getMainLayout();
		page.addView(createHeader(menuName("MENU_I25"), 1));
		addLine(page, String.valueOf(pageNumber + 1));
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

	private void addLine(LinearLayout page, String text) {
		TextView line = new TextView(getActivity());
		line.setText(text);
		line.setPadding(10, 5, 10, 5);
		page.addView(line);
	}
}
